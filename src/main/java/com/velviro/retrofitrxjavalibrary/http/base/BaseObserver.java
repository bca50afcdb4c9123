/*
 * Turns an RxJava Observer of reply envelopes into three callbacks that subclasses implement,
 * chosen by the envelope's code.
 */
package com.velviro.retrofitrxjavalibrary.http.base;

import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 按返回 code 分发：1 为成功，其它为业务错误；网络或解析异常为失败
 */
public abstract class BaseObserver<T> implements Observer<JsonResultModel<T>> {

    public abstract void onSuccess(T result);

    public abstract void onCodeError(T result);

    public abstract void onFailure(Throwable e);

    /**
     * The Disposable is not kept, so this observer cannot cancel the stream itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonResultModel<T> model) {
        if (model.getCode() == 1) {
            onSuccess(model.getResult());
        } else {
            // Any code other than 1, including 0, lands here, still carrying the result.
            onCodeError(model.getResult());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
