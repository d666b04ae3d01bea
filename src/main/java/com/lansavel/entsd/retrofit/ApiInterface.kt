/*
 * Declares a Retrofit service whose seven methods each send a POST to a fixed relative path,
 * resolved against the base URL of the Retrofit instance that creates it. Each returns a Call that
 * does nothing until it is executed or enqueued. Request objects become the body through that
 * instance's converter, and responses are parsed into the matching model type.
 */
package com.lansavel.entsd.retrofit

import com.lansavel.entsd.model.GroupRequest
import com.lansavel.entsd.model.GroupResponce
import com.lansavel.entsd.model.HistoryRequest
import com.lansavel.entsd.model.HistoryResponce
import com.lansavel.entsd.model.NotiResponce
import com.lansavel.entsd.model.RechargeRequest
import com.lansavel.entsd.model.RechargeResponce
import com.lansavel.entsd.model.RemunerationResponce
import com.lansavel.entsd.model.SettingResponse
import com.lansavel.entsd.model.TaskRequest
import com.lansavel.entsd.model.task_data1
import com.photoback.changer.more.model.TaskRequest1
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiInterface {

    /**
     * Only this call, History and Recharge add JSON content-type and no-cache headers.
     */
    @Headers("Content-Type: application/json","cache-control:no-cache")
    @POST("weruydfsjnbfdshjfdhj")
    fun Group(
        @Body GroupRequest: GroupRequest
    ): Call<GroupResponce>
    
    /**
     * This call has no static headers, so the converter alone sets the body's content type.
     */
    @POST("dfghdfgdshfgdshdsf")
    fun CheckPayment(
        @Body TaskRequest: TaskRequest
    ): Call<RemunerationResponce>

    @POST("dsfbgdshfgyugfusd")
    fun getlist(
        @Body TaskRequest1: TaskRequest1
    ): Call<task_data1>

    /**
     * This POST and the globalSetting POST send no body.
     */
    @POST("rtygfhdsgfhdstgfuydf")
    fun Notification(): Call<NotiResponce>

    @POST("retygdshfhsgfhshf")
    fun globalSetting(): Call<SettingResponse>

    @Headers("Content-Type: application/json","cache-control:no-cache")
    @POST("retuygfdhjdfghjfd")
    fun History(
        @Body HistoryRequest: HistoryRequest
    ): Call<HistoryResponce>

    @Headers("Content-Type: application/json","cache-control:no-cache")
    @POST("dsfggsdhfshjsdfdf")
    fun Recharge(
        @Body RechargeRequest: RechargeRequest
    ): Call<RechargeResponce>
}
