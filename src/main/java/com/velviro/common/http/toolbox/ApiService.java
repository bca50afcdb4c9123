/*
 * Retrofit endpoints, each returning an RxJava Observable: one form-encoded POST to a caller-given
 * URL, and GET actions under YGJ whose fixed query async=y is merged with the @Query parameters.
 * The GET replies are decoded into JsonResultModel wrappers around the payload type, and relative
 * paths resolve against the base URL set in RetrofitTools.
 */
package com.velviro.common.http.toolbox;

import com.velviro.docapprove.bean.IDocViewBean;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.sssb.bywx.bean.MaintenanceBean;
import com.velviro.task.bean.ClientMaterialBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit 接口
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<IDocViewBean> oaFileUpload(@Url String url, @Field("token") String token, @Field("mode") String mode,
                                          @Field("url") String fileUrl);

    @GET("YGJ/facilityMaintenanceAction!queryFacilityMaintenanceDate.action?async=y")
    Observable<JsonResultModel<List<String>>> queryFacilityMaintenanceDate(@Query("bid") String bid,
            @Query("facilityId") String facilityId, @Query("maintenanceType") String maintenanceType);

    @GET("YGJ/facilityMaintenanceAction!queryFacilityMaintenance.action?async=y")
    Observable<JsonResultModel<List<MaintenanceBean>>> queryFacilityMaintenance(@Query("bid") String bid,
            @Query("facilityId") String facilityId, @Query("maintenanceDate") String maintenanceDate,
            @Query("maintenanceType") String maintenanceType);

    /**
     * shopItemServiceList is a plain string parameter, so the caller has to serialise the list
     * before passing it.
     */
    @GET("YGJ/MaterialTicketAction!approvalMaterialTicker.action?async=y")
    Observable<JsonResultModel<Object>> approvalMaterialTicker(@Query("bid") String bid,
            @Query("shopItemServiceList") String shopItemServiceList,
            @Query("materialTicketCode") String materialTicketCode, @Query("remark") String remark);

    @GET("YGJ/cinAction!queryCinListCounts.action?async=y")
    Observable<JsonResultModel<Integer>> queryCinListCounts(@Query("bid") String bid);

    @GET("YGJ/cinAction!queryCinsList.action?async=y")
    Observable<JsonResultModel<List<ClientMaterialBean>>> queryCinsList(@Query("bid") String bid);
}
