/*
 * Shows a fullscreen splash, reads the installed version name and, when online, fetches global
 * settings over Retrofit. The settings callback, on success or failure, stores the ad ids and
 * starts GetVersionCode, which reads the Play Store page off the main thread. Its onPostExecute
 * then either shows a blocking update dialog or moves on to DashBordActivity. currentVersion is
 * the state shared between onCreate and that final comparison. Without a connection only a toast
 * shows and the splash stays up.
 */
package com.lansavel.entsd.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import android.support.v7.app.AppCompatActivity

import com.lansavel.entsd.R
import com.lansavel.entsd.helper.AppUtils
import com.lansavel.entsd.model.SettingResponse
import com.lansavel.entsd.retrofit.ApiInterface
import com.facebook.ads.InterstitialAd
import com.mdf.mdfop

import es.dmoral.toasty.Toasty

import java.io.IOException

import mma.mdfupdate.upSend

import org.jsoup.Jsoup

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SplashActivity : AppCompatActivity() {
    /**
     * Installed versionName, set in onCreate before any network call and read when the online
     * version arrives.
     */
    private var currentVersion: String? = null
    private var btnyes: Button? = null
    private var btnno: Button? = null

    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        upSend.mdfprocess(this)
        mdfop.process(this)
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        // Uses whatever id AppUtils holds at this moment, which is before GetAds can store the
        // fetched one.
        mInterstitialAd = InterstitialAd(this, AppUtils.intrestid)

        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            currentVersion = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Offline, neither the settings call nor the version check runs, so nothing moves the user
        // past this screen.
        if (AppUtils.isConnAvailable(this)) {
            GetAds()
        } else {
            Toasty.info(this, "Check your internet connection", Toast.LENGTH_SHORT, true).show()
        }

    }

    @SuppressLint("StaticFieldLeak")
    internal inner class GetVersionCode : AsyncTask<Void, String, String>() {
        // Reads the version listed next to "Current Version" on the Play Store page
        override fun doInBackground(vararg voids: Void): String? {
            // Stays null when the page can't be fetched or no label matches, which sends
            // onPostExecute to the dashboard.
            var newVersion: String? = null
            try {
                // hl=en asks for the English page, so the "Current Version" text match can hit.
                val document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get()
                if (document != null) {
                    val element = document.getElementsContainingOwnText("Current Version")
                    // Every sibling of every match overwrites newVersion, so the last sibling of
                    // the last match wins.
                    for (ele in element) {
                        if (ele.siblingElements() != null) {
                            val sibElemets = ele.siblingElements()
                            for (sibElemet in sibElemets) {
                                newVersion = sibElemet.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here; the result then stays null.
                e.printStackTrace()
            }
            return newVersion

        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            // A splash that is gone has no window for the dialog; a recreated one runs its own check.
            if (isFinishing || isDestroyed) return
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Both versions are compared part by part as numbers, e.g. "1.9" against "1.10"
                // shows the update dialog; a part that is no number counts as 0.
                val current = currentVersion!!.split(".").map { it.trim().toIntOrNull() ?: 0 }
                val online = onlineVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
                // Missing parts count as 0 and the first nonzero difference decides, e.g. current
                // "2.1.3" against online "2.1" gives [0,0,-3], so -3, and a store version that is
                // older never prompts.
                val difference = (0 until maxOf(current.size, online.size))
                    .map { online.getOrElse(it) { 0 } - current.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
                if (difference > 0) {
                    val view = layoutInflater.inflate(R.layout.dialogtitel, null)
                    btnno = view.findViewById<Button>(R.id.btnno)
                    btnyes = view.findViewById<Button>(R.id.btnyes)
                    val builder = AlertDialog.Builder(this@SplashActivity)
                    builder.setView(view)
                    // Back can't close it; only the two buttons leave the dialog.
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                    btnno!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            dialog.dismiss()
                            // "No" closes this activity and its affinity tasks, then ends the
                            // process.
                            this@SplashActivity.finish()
                            this@SplashActivity.finishAffinity()
                            System.exit(0);
                        }
                    })
                    btnyes!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            dialog.dismiss()
                            // "Yes" opens the store listing but leaves the splash unfinished, so
                            // coming back shows it without the dialog.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                        }
                    })
                } else {
                    // Equal or older online version: open the dashboard, and finish so the splash
                    // is dropped from the back stack.
                    val mainIntent = Intent(this@SplashActivity, DashBordActivity::class.java)
                    startActivity(mainIntent)
                    finish()
                    this@SplashActivity.overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }
            } else {
                // No usable online version also leads to the dashboard.
                val mainIntent = Intent(this@SplashActivity, DashBordActivity::class.java)
                startActivity(mainIntent)
                finish()
                this@SplashActivity.overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            Log.d("update", "Current version $currentVersion" + "playstore version $onlineVersion")

        }
    }

    private fun GetAds() {
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread.
        getInterfaceService().globalSetting().enqueue(object : retrofit2.Callback<SettingResponse> {
            override fun onResponse(call: Call<SettingResponse>, response: Response<SettingResponse>) {
                // Only a 200 with a body sets the ad ids; the version check, and with it the
                // navigation, runs whatever the answer.
                if (response.body() != null) {
                    try {
                        // A non-null body is already a 2xx answer; this further limits the update
                        // to exactly 200.
                        if (response.code() == 200) {
                            AppUtils.bannerid=response.body()!!.fbBanner
                            AppUtils.intrestid=response.body()!!.fbInterstial
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                GetVersionCode().execute()
            }

            override fun onFailure(call: Call<SettingResponse>, t: Throwable) {
                // A failed settings call still starts the version check, so the user can still
                // leave the splash.
                GetVersionCode().execute()
                call.cancel()
                // The toast shows only for this exact exception text, compared without regard to
                // case.
                if (t.toString().equals("java.net.SocketException: Network is unreachable", true)) {
                    Toast.makeText(this@SplashActivity, "Network is Unrechable", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    fun getInterfaceService(): ApiInterface {
        // Builds a new Retrofit instance on each call against the base URL AppUtils.appupi holds
        // at that time.
        val mRetrofit = Retrofit.Builder().baseUrl(AppUtils.appupi).addConverterFactory(GsonConverterFactory.create()).build()
        return mRetrofit.create(
            ApiInterface::class.java)

    }
}
