/*
 * interfaceService is a getter with no backing field, so each use builds a new Retrofit client
 * against AppUtils.appupi with Gson conversion. run shows a non-cancellable KProgressHUD, enqueues
 * the call and dismisses the HUD in both callbacks before doing anything else. The lambda sees
 * only a 200 answer that has a body.
 */
package com.lansavel.entsd.frag

import android.content.Context
import android.widget.Toast
import com.kaopiz.kprogresshud.KProgressHUD
import com.lansavel.entsd.R
import com.lansavel.entsd.helper.AppUtils
import com.lansavel.entsd.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// What the fragments share: the server's calls, built as NotificationAct builds them, each run
// under a spinner, with a toast where a call fails.
internal val interfaceService: ApiInterface
    get() = Retrofit.Builder()
        .baseUrl(AppUtils.appupi)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiInterface::class.java)

/**
 * A 201 with a body, or a 200 whose body is null, gets the "Something went wrong" toast and never
 * reaches onBody; a transport failure gets the network toast instead.
 */
internal fun <T> Call<T>.run(context: Context, onBody: (T) -> Unit) {
    val hud = KProgressHUD.create(context)
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setCancellable(false)
        .setWindowColor(context.resources.getColor(R.color.background))
        .setAnimationSpeed(2)
        .setDimAmount(0.5f)
        .show()
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            hud.dismiss()
            val body = response.body()
            if (response.code() == 200 && body != null) {
                onBody(body)
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            hud.dismiss()
            Toast.makeText(context, "Please check network", Toast.LENGTH_SHORT).show()
        }
    })
}
