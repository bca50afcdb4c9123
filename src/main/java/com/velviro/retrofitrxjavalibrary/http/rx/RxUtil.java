/*
 * Builds ObservableTransformers that callers apply with compose. Each one runs a request off the
 * main thread, delivers results on the main thread and stops at a chosen Activity or Fragment
 * lifecycle event. Both public overloads share the private builder.
 */
package com.velviro.retrofitrxjavalibrary.http.rx;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行、结果回到主线程，并在给定生命周期事件时取消
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<ActivityEvent> provider, ActivityEvent event) {
        // The explicit <T> fixes the lifecycle transformer's element type to match the stream.
        return applySchedulers(provider.<T>bindUntilEvent(event));
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<FragmentEvent> provider, FragmentEvent event) {
        return applySchedulers(provider.<T>bindUntilEvent(event));
    }

    private static <T> ObservableTransformer<T, T> applySchedulers(final LifecycleTransformer<T> untilEvent) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // compose comes last, so the lifecycle cutoff applies after the thread switch.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(untilEvent);
            }
        };
    }
}
