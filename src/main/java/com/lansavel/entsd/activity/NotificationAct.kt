/*
 * Runs a screen that shows notifications fetched from a server and also serves as a menu hub. On
 * creation it checks connectivity and a stored VPN flag, loads the list through getNews only when
 * no VPN is found, shows a banner ad, and wires buttons to wallet, group, history, logout, rating,
 * sharing and a start action. The start action loads an interstitial ad and moves on to BonusTask
 * once the ad is dismissed or fails. getNews gets a fresh Retrofit client from interfaceService
 * and fills notilist, which backs the list adapter, unless the server's code ends the session
 * instead.
 */
package com.lansavel.entsd.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import android.support.v7.app.AppCompatActivity
import com.lansavel.entsd.R
import com.gardefen.nc.BonusTask
import com.lansavel.entsd.adapt.AdapterNotification
import com.lansavel.entsd.helper.AppUtils
import com.lansavel.entsd.helper.KeyPrefe
import com.lansavel.entsd.helper.LoginPrefe
import com.gardefen.nc.Login as LoginActivity
import com.lansavel.entsd.model.NotiResponce
import com.lansavel.entsd.retrofit.ApiInterface
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NotificationAct : AppCompatActivity() {
    /**
     * Backing list for AdapterNotification; getNews clears it before refilling, so repeated
     * fetches do not stack earlier results.
     */
    private val notilist = ArrayList<NotiResponce>()
    private lateinit var btn_logut: LinearLayout
    private lateinit var btn_start: LinearLayout
    private lateinit var btn_rate: LinearLayout
    private lateinit var btn_share: LinearLayout
    private lateinit var btn_group: LinearLayout
    private lateinit var btn_wallet: LinearLayout
    /**
     * loginPreference and preflogin are two separate LoginPrefe instances for this activity;
     * sharing reads login state through loginPreference, while logout and the session-ending
     * response clear it through preflogin.
     */
    private lateinit var loginPreference: LoginPrefe
    private lateinit var list_news: ListView
    private lateinit var adbm: LinearLayout
    /**
     * Created once in onCreate and reused by every start-button press; each press replaces its
     * listener before calling loadAd.
     */
    lateinit var mInterstitialAd: InterstitialAd
    private lateinit var prefkey: KeyPrefe
    lateinit var preflogin: LoginPrefe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        loginPreference = LoginPrefe(this)
        // Registers the device id held in the test_device string resource with the ad SDK, so
        // requests from that device are treated as test requests.
        AdSettings.addTestDevice(getResources().getString(R.string.test_device));
        mInterstitialAd = InterstitialAd(
            this,
            AppUtils.intrestid
        )
        prefkey = KeyPrefe(this)
        preflogin = LoginPrefe(this)
        // adbm is looked up through the com.gardefen.nc resource class, while the banner below
        // looks up R.id.adbtm through this package's resource class.
        adbm = (findViewById(com.gardefen.nc.R.id.adbtm))
        // Without a connection nothing is fetched and no banner is requested; only a toast
        // appears, and the buttons below are still wired.
        if (AppUtils.isConnAvailable(this)) {
            // The list loads only when the stored VPN flag is unset and no VPN is active now.
            // Finding a VPN stores the flag instead, and while it stays stored later launches skip
            // the fetch, even after the VPN is turned off.
            if (!prefkey.isvp()) {
                if (AppUtils.isVpnConnectionActive()) {
                    prefkey.setVPon(true)
                } else {
                    getNews()
                }
            }
            // The banner is requested whenever a connection exists, independent of the VPN checks
            // above.
            val linearLayout = findViewById<LinearLayout>(R.id.adbtm)
            AppUtils.displayBannerAds(
                this,
                linearLayout,
                AppUtils.bannerid
            )
        } else {
            Toast.makeText(this, "no internet conncetion", Toast.LENGTH_SHORT).show()
        }
        btn_start = findViewById(R.id.btn_start)
        btn_wallet = findViewById(R.id.wallet)
        btn_group = findViewById(R.id.group)
        btn_logut = findViewById(R.id.logout)
        btn_rate = findViewById(R.id.rate)
        btn_share = findViewById(R.id.share)
        val showAnimation: Animation = AnimationUtils.loadAnimation(
            this,
            R.anim.left_to_right
        )
        val hideAnimation: Animation = AnimationUtils.loadAnimation(
            this,
            R.anim.right_to_left
        )

        // Toggles the ly_1 menu: when visible it is hidden with the right-to-left animation,
        // otherwise shown with the left-to-right one.
        findViewById<ImageView>(R.id.img_menu).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(findViewById<View>(R.id.ly_1).visibility == View.VISIBLE){
                    findViewById<LinearLayout>(R.id.ly_1).visibility = View.GONE
                    findViewById<View>(R.id.ly_1).startAnimation(hideAnimation)
                }else{
                    findViewById<LinearLayout>(R.id.ly_1).visibility = View.VISIBLE
                    findViewById<View>(R.id.ly_1).startAnimation(showAnimation)
                }
            }

        })


        btn_wallet.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val i = Intent(this@NotificationAct, WalletActivity::class.java)
                    startActivity(i)
                    overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }
            }

        )
        // The spinner appears at once and the user cannot cancel it; whichever branch or ad
        // callback runs first dismisses it.
        btn_start.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val hud: KProgressHUD = KProgressHUD.create(this@NotificationAct)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setWindowColor(resources.getColor(R.color.background))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
                // With a VPN active the press only closes the spinner, so BonusTask is never
                // reached.
                if (AppUtils.isVpnConnectionActive()) {
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                } else {

                    mInterstitialAd.setAdListener(object : InterstitialAdListener {
                        override fun onInterstitialDisplayed(ad: Ad?) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                        }

                        override fun onAdClicked(ad: Ad?) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                        }

                        // The ad is shown as soon as it loads; BonusTask opens only after the user
                        // dismisses it.
                        override fun onAdLoaded(ad: Ad?) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            Log.e("onAdLoaded", ad.toString())
                            if (mInterstitialAd.isAdLoaded()) {
                                mInterstitialAd.show();
                            }
                        }

                        // A failed load still leads on to BonusTask, so the user proceeds without
                        // seeing an ad.
                        override fun onError(ad: Ad?, adError: AdError?) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            Log.e("onError", adError!!.errorMessage)
                            val i = Intent(this@NotificationAct, BonusTask::class.java)
                            startActivity(i)
                            // Finishing removes this screen from the back stack, so going back
                            // from BonusTask does not land here.
                            finish()
                            overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }

                        override fun onInterstitialDismissed(ad: Ad?) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                            val i = Intent(this@NotificationAct, BonusTask::class.java)
                            startActivity(i)
                            finish()
                            overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }

                        override fun onLoggingImpression(ad: Ad?) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }

                        }

                    })
                    // Each press starts a new load, and the listener set just above decides what
                    // follows.
                    mInterstitialAd.loadAd()

                }
            }
        })
        btn_group.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val i = Intent(this@NotificationAct, GroupActivity::class.java)
                startActivity(i)
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
        })
        findViewById<LinearLayout>(R.id.history).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val i = Intent(this@NotificationAct, HistoryActivity::class.java)
                startActivity(i)
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }

        })
        btn_logut.setOnClickListener {
            val inflater: LayoutInflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.logout_dialog, null)
            // The button with id btnno dismisses the dialog, and the one with id btnyes logs out.
            val btnno = dialogView.findViewById<Button>(R.id.btnno)
            val btnyes = dialogView.findViewById<Button>(R.id.btnyes)

            val dialogBuilder1 = AlertDialog.Builder(this@NotificationAct)
            dialogBuilder1.setView(dialogView)
            dialogBuilder1.setCancelable(false)
            val alertDialog = dialogBuilder1.create()
            alertDialog.getWindow()!!
                .setBackgroundDrawableResource(android.R.color.transparent)
            alertDialog.show()
            btnno.setOnClickListener {
                alertDialog.dismiss()
            }
            btnyes.setOnClickListener {
                // clearSession runs before navigating. If the login screen is already in the task,
                // CLEAR_TOP removes the activities above it, and finish closes this screen as
                // well.
                preflogin.clearSession()
                val i = Intent(this@NotificationAct, LoginActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                finish()
            }
        }
        btn_rate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Builds the store page address from this app's own package name.
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val i = Intent(Intent.ACTION_VIEW, uri)

                startActivity(i)
            }
        })
        btn_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var sharecode = ""
                // The referral part is added only for a logged-in user. Example: logged in with
                // code X, the text reads "Let me introduce  <app name>  Here is my referral code
                // is:  X .You should try it here:" followed by the store link; logged out, that
                // middle part is empty.
                if (loginPreference.islogin()) {
                    sharecode = "Here is my referral code is:  " + loginPreference.getKEY_Referral() + " "
                }
                var msg =
                    "Let me introduce  " + getString(R.string.app_name) + "  " + sharecode + ".You should try it here:"
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                msg += "https://play.google.com/store/apps/details?id=" + packageName
                i.putExtra(Intent.EXTRA_TEXT, msg)
                startActivity(Intent.createChooser(i, "Share link!"))
            }
        })
        list_news =
            findViewById(R.id.list_news)
    }

    /**
     * Shows a blocking spinner, then requests the notification list asynchronously. Both callbacks
     * dismiss the spinner first, so it closes on success, error response and network failure
     * alike.
     */
    private fun getNews() {
        val hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setWindowColor(resources.getColor(R.color.background))
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        interfaceService
            .Notification()
            .enqueue(object : Callback<NotiResponce> {
                override fun onResponse(call: Call<NotiResponce?>, response: Response<NotiResponce?>) {
                    hud.dismiss()
                    // A non-null ex takes priority over the list. The value "01", in any letter
                    // case, ends the session and returns to login; any other non-null value only
                    // dismisses the spinner. An error answer has no body, and so no ex.
                    val ex = response.body()?.ex
                    if (ex != null) {
                        if (ex.equals("01", ignoreCase = true)) {
                             Toast.makeText(this@NotificationAct,"Something went wrong",Toast.LENGTH_SHORT).show()
                            preflogin.clearSession()
                            val i = Intent(this@NotificationAct, LoginActivity::class.java)
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(i)
                            finish()
                        }
                    } else {
                        try {
                            // Only status 200 fills the list; other codes leave the current list
                            // as it was. An exception while reading the body, such as a missing
                            // notificationlists, is caught and printed.
                            if (response.code() == 200) {
                                notilist.clear()
                                val count =
                                    response.body()!!.notificationlists!!.size
                                for (i in 0 until count) {
                                    val row = NotiResponce()
                                    row.notificationlists =
                                        response.body()!!.notificationlists!!
                                    notilist.add(row)
                                    if (this@NotificationAct != null) {
                                        val adapter = AdapterNotification(
                                            this@NotificationAct,
                                            R.layout.row_notification, notilist
                                        )
                                        list_news.adapter = adapter
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Cancels the call, then shows a toast only when the failure's text matches an
                // unreachable-network SocketException exactly, ignoring case; other failures only
                // close the spinner.
                override fun onFailure(call: Call<NotiResponce?>, t: Throwable) {
                    hud.dismiss()
                    call.cancel()
                    if (t.toString().equals("java.net.SocketException: Network is unreachable", true)) {
                        Toast.makeText(
                            this@NotificationAct,
                            "Network is Unrechable",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            })
    }

    /**
     * Getter with no backing field: each read builds a new Retrofit instance against
     * AppUtils.appupi with a Gson converter and returns a fresh ApiInterface.
     */
    val interfaceService: ApiInterface
        get() = Retrofit.Builder()
            .baseUrl(AppUtils.appupi)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)

    /**
     * Opens DashBordActivity without calling super or finish, so this screen stays in the back
     * stack beneath it.
     */
    override fun onBackPressed() {
        val i = Intent(this,DashBordActivity::class.java)
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        )
        startActivity(i);
    }
}
