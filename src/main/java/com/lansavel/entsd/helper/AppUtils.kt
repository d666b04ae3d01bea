/*
 * Holds app-wide mutable state in one singleton object and offers helpers for network checks,
 * listing launcher apps, setting a font, showing banner ads through the com.facebook.ads SDK,
 * detecting a VPN and hashing a string. The getAppList task fills appslist on a background thread.
 * On the main thread it then appends each package name plus ';' to packagea and copies the result
 * to packageb, so those strings are filled only after the task finishes. displayBannerAds checks
 * isConnAvailable before it adds a view to the caller's layout. The other fields are plain shared
 * values with no locking.
 */
package com.lansavel.entsd.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

import java.net.NetworkInterface
import java.util.Collections

import kotlin.jvm.JvmStatic

object AppUtils {

    /**
     * Reading this, or cnn_type, before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var read_link : String

    var appupi : String? = "http://203.0.113.10:9658/"

    @JvmField
    var bannerid = ""

    @JvmField
    var intrestid = ""

     var apppackage = "null"

    var imei = "null"

    lateinit var cnn_type : String

    var apnext : String = ""

    var apilogin : String? = "ddfgdfsgdfsdaftsadsa"

    var apiregister : String? = "cxcdfsgsdgfggdfggcgdhs"

    var apiresult : String? = "cjhfdygifghdsfhjdfsghj"

    var apiprogres : String? = "ProgR"

    var second : String? = ""

    var url : String? = ""

    var title : String? =""

    var taskOn : String? = ""

    var adsTask : String? = ""

    var apsize : String? = null

    var levelNo : String? = ""

    var packagea : String = ""

    var packageb : String = ""

    /**
     * Stays null until getAppList's doInBackground assigns it, and onPostExecute dereferences it
     * with !!.
     */
    var appslist: java.util.ArrayList<ApplicationInfo>? = null

    /**
     * A local holder that carries only a package name. It is unrelated to
     * android.content.pm.ApplicationInfo despite having the same simple name.
     */
    class ApplicationInfo {
        var packageName: String? = null
    }

    /**
     * Walks every network the ConnectivityManager reports, logging each index. It returns true at
     * the first one in state CONNECTED, and false when the list is empty or nothing is connected.
     */
    fun isConnAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager != null) {
            val allNetworkInfo = connectivityManager.allNetworkInfo

            if (allNetworkInfo != null) {
                for (i in allNetworkInfo.indices) {
                    Log.w("INTERNET:", i.toString())
                    if (allNetworkInfo[i].state == NetworkInfo.State.CONNECTED) {
                        Log.w("INTERNET:", "connected!")
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Start it with execute(). appslist, packagea and packageb change only after onPostExecute
     * runs on the main thread.
     */
    class getAppList(var context: Context) : AsyncTask<Void?, Void?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg voids: Void?): String? {
            val apps = java.util.ArrayList<ApplicationInfo>()
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val pm: PackageManager = context.getPackageManager()
            // Only activities that answer MAIN with LAUNCHER are returned, so apps without a
            // launcher entry are left out, and a package with two launcher activities appears
            // twice.
            var ril = pm.queryIntentActivities(mainIntent, 0)
            // Sorting by the label shown to the user means the list follows display-name order,
            // not package-name order.
            Collections.sort(ril, ResolveInfo.DisplayNameComparator(pm))
            for (ri in ril) {
                val app = ApplicationInfo()
                app.packageName = ri.activityInfo.packageName
                apps.add(app)
                val firstInstallTime = context.getPackageManager()
                    .getPackageInfo(app.packageName, 0).firstInstallTime
            }
            appslist = apps
            return null
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            for (i in appslist!!.indices) {
                // packagea is not cleared here, so each run adds to what is already there. For
                // example, packages a and b give "a;b;", ending with ';'.
                packagea = packagea + appslist!![i].packageName + ";"
            }
            packageb = packagea
        }

    }

    /**
     * Each call loads DroidSansMono.ttf from the app's assets again. The three helpers differ only
     * in the view type they accept.
     */
    fun textstyle(textview: TextView, context: Context) {
        val custom_font = Typeface.createFromAsset(context.assets, "DroidSansMono.ttf")
        textview.setTypeface(custom_font)
    }

    fun textstyleedit(textview: EditText, context: Context) {
        val custom_font = Typeface.createFromAsset(context.assets, "DroidSansMono.ttf")
        textview.setTypeface(custom_font)
    }

    fun textstylebutton(textview: Button, context: Context) {
        val custom_font = Typeface.createFromAsset(context.assets, "DroidSansMono.ttf")
        textview.setTypeface(custom_font)
    }


    /**
     * Holds the banner most recently created by displayBannerAds. Touching it before the first
     * call throws.
     */
    lateinit var adView: AdView

    @JvmStatic
    fun displayBannerAds(mContext: Context, linearLayout: LinearLayout, bannerid: String?) {
        // No banner is created when the id is null or no network is connected. An empty id string
        // still passes this check.
        if (bannerid != null) {
            if (isConnAvailable(mContext)) {
                // Registers a test device hash with AdSettings, so that device is served test ads.
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
                adView = AdView(mContext, bannerid, AdSize.BANNER_HEIGHT_50)

                // Add the ad view to your activity layout
                linearLayout.addView(adView)

                // Request an ad
                adView.loadAd()
                adView.setAdListener(object : AdListener {
                    override fun onError(p0: Ad?, p1: AdError?) {
                        Log.e("aderror: ",""+p0.hashCode()+"\n"+p1!!.errorMessage.toString())
                    }
                    override fun onAdLoaded(p0: Ad?) {

                    }

                    override fun onAdClicked(p0: Ad?) {

                        Log.e("adlistner: ",""+p0.toString()+"click")
                    }

                    override fun onLoggingImpression(p0: Ad?) {
                    }
                })


            }
        }

    }



    // A VPN is assumed active when a "tun0" interface is up.
    fun isVpnConnectionActive(): Boolean {
        val vpnInUse = ArrayList<String>()
        // If listing the interfaces throws, the exception is ignored and the list stays partial or
        // empty, so the method can return false.
        try {
            val networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in networkInterfaceList) {
                if (networkInterface.isUp) vpnInUse.add(networkInterface.name)
            }
        } catch (ex: Exception) {
        }
        return vpnInUse.contains("tun0")
    }



    // Two shift-xor hashes over the even and odd characters, combined with the user id.
    fun getHashCode(key: String , username_uid : Long, calcValue : Int) : Long
    {
        // Both hashes start from calcValue. Each step computes hash*33 xor char in Int arithmetic,
        // because shl and xor bind looser than +, so overflow wraps silently.
        var l_hash = calcValue
        var r_hash = calcValue
        var i = 0
        // Stops at the end of the string or at the first NUL char, so any text after a NUL is
        // ignored.
        while (i < key.length && key[i] != 0.toChar()) {
            l_hash = (l_hash shl 5) + l_hash xor key[i].toInt()
            // Characters at even indexes feed l_hash and odd indexes feed r_hash. For an
            // odd-length key, the last char reaches only l_hash.
            if (i == key.length - 1 || key[i + 1].toInt() == 0) break
            r_hash = (r_hash shl 5) + r_hash xor key[i + 1].toInt()
            i += 2
        }
        println(l_hash + r_hash * username_uid)
        // r_hash is widened to Long by the multiplication. Example: key "ab", calcValue 0 and uid
        // 2 give l_hash 97 and r_hash 98, so the result is 97 + 98*2 = 293.
        return (l_hash + r_hash * username_uid)
    }


}
