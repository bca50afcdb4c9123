/*
 * Acts as the flatMap step of an RxJava chain. Given the result of a first request, it logs the
 * current thread name and returns the Observable of a second request, which yields the client
 * material list.
 */
package com.velviro.worktask.activity

import com.velviro.base.BaseActivity
import com.velviro.common.http.toolbox.RetrofitTools
import com.velviro.common.util.LogUtils
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel
import com.velviro.task.bean.ClientMaterialBean

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取物料列表请求服务
 */
internal object CinListFetcher : Function<JsonResultModel<Int>, Observable<JsonResultModel<List<ClientMaterialBean>>>> {

    @Throws(Exception::class)
    override fun apply(jsonResultModel: JsonResultModel<Int>): Observable<JsonResultModel<List<ClientMaterialBean>>> {
        return fetchCinList(jsonResultModel)
    }

    private fun fetchCinList(jsonResultModel: JsonResultModel<Int>): Observable<JsonResultModel<List<ClientMaterialBean>>> {
        // Logs the thread name so you can check which thread runs the flatMap step.
        LogUtils.d(BaseActivity.TAG, "Thread=" + Thread.currentThread().name)
        return RetrofitTools.getApiService().queryCinsList("5")
    }
}
