/*
 * Declares the app's HTTP calls as a Retrofit interface. Every method posts to the same relative
 * path, api_rozzearn.php, and sends all its arguments as URL query parameters rather than a
 * request body. Because the path never changes, the request_for value passed first to every
 * method, together with the other query values, is all that tells one call from another on the
 * server. Each method only builds a Call. Nothing goes over the network until the caller runs
 * execute or enqueue on it, and the JSON reply is then converted into the declared model type.
 */
package com.gardefen.nc.Api;

import com.gardefen.nc.Model.Bonus_Model;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Model.TodayTask_Model;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {


    /**
     * Sends five identity values and decodes the reply as Login_Model. Most calls below reuse that
     * same type for unrelated replies, so its fields must cover what each of them returns.
     */
    @POST("api_rozzearn.php")
    Call<Login_Model> getLogin(
            @Query("request_for") String request_for,
            @Query("name") String name,
            @Query("email_id") String email_id,
            @Query("device_id") String device_id,
            @Query("google_id") String google_id
    );

    /**
     * The only call decoded as TodayTask_Model. points travels as text, so the caller formats the
     * number itself.
     */
    @POST("api_rozzearn.php")
    Call<TodayTask_Model> getTodayAddViewTaskPoint(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id,
            @Query("points") String points,
            @Query("today_task_id") String today_task_id
    );

    /**
     * Three ids pick one task entry. The reply shares the Bonus_Model shape with getBonusData and
     * getBonusAll.
     */
    @POST("api_rozzearn.php")
    Call<Bonus_Model> getAddViewTaskPoint(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id,
            @Query("task_id") String task_id,
            @Query("task_detail_id") String task_detail_id,
            @Query("task_url_id") String task_url_id
    );




    @POST("api_rozzearn.php")
    Call<Bonus_Model> getBonusData(
            @Query("request_for") String request_for,
            @Query("task_id") String task_id,
            @Query("user_id") String user_id
    );

    /**
     * Unlike getBonusData, this call sends no user_id.
     */
    @POST("api_rozzearn.php")
    Call<Bonus_Model> getBonusAll(
            @Query("request_for") String request_for,
            @Query("task_id") String task_id
    );






    @POST("api_rozzearn.php")
    Call<Login_Model> getConvert(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id,
            @Query("point") String point
    );

    @POST("api_rozzearn.php")
    Call<Login_Model> getsubscribe_playstore_url(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id,
            @Query("play_id") String play_id,
            @Query("point") String point
    );

    @POST("api_rozzearn.php")
    Call<Login_Model> getPoint(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id
    );

    @POST("api_rozzearn.php")
    Call<Login_Model> getwithdrawlimit(
            @Query("request_for") String request_for
    );

    @POST("api_rozzearn.php")
    Call<Login_Model> getWithdrawHistory(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id
    );

    /**
     * The number and the amount go as plain query strings, and nothing here checks their format.
     */
    @POST("api_rozzearn.php")
    Call<Login_Model> getInsert_W_Request(
            @Query("request_for") String request_for,
            @Query("paytm_mono") String paytm_mono,
            @Query("user_id")  String user_id,
            @Query("request_amount") String request_amount
    );



    @POST("api_rozzearn.php")
    Call<Login_Model> getViewSpecialTask(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id,
            @Query("special_taskid") String special_taskid,
            @Query("stask_id") String stask_id,
            @Query("title") String title,
            @Query("url") String url,
            @Query("point") String point
    );


    @POST("api_rozzearn.php")
    Call<Login_Model> getTask(
            @Query("request_for") String request_for
    );



    @POST("api_rozzearn.php")
    Call<Login_Model> getReferPoint(
            @Query("request_for") String request_for,
            @Query("user_id") String user_id,
            @Query("refer_code") String refer_code
    );





    @POST("api_rozzearn.php")
    Call<Login_Model> getAboutUs(
            @Query("request_for") String request_for
    );

    @POST("api_rozzearn.php")
    Call<Login_Model> getPrivacyPolicy(
            @Query("request_for") String request_for
    );




    @POST("api_rozzearn.php")
    Call<Login_Model> getContactUs(
            @Query("request_for") String request_for
    );

}
