/*
 * Shows a full-screen dashboard with a banner ad and four image buttons. Two buttons run an
 * interstitial ad before opening another screen, one shares a referral message and one opens the
 * store listing. Both ad buttons share the single mInterstitialAd created in onCreate. Each click
 * replaces that ad's listener and calls loadAd, so the latest click decides where the ad leads. A
 * non-cancellable spinner covers the wait until an ad callback dismisses it. onDestroy releases
 * the ad, and onBackPressed asks for confirmation before closing the whole task.
 */
package com.lansavel.entsd.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.support.v7.app.AppCompatActivity
import com.lansavel.entsd.R
import com.lansavel.entsd.helper.AppUtils
import com.lansavel.entsd.helper.LoginPrefe
import com.gardefen.nc.Login as LoginActivity
import com.lansavel.entsd.activity.NotificationAct as NewsTitel
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.android.synthetic.main.activity_dash_bord.*

class DashBordActivity : AppCompatActivity() {

    // Assigned in onCreate and read only by the share button, so the !! there depends on onCreate
    // having run first.
    private var preflogin: LoginPrefe? = null
    private val REQUEST_WRITE_PERMISSION = 786
    internal var PICK_IMAGE_REQUEST = 101
    internal var counter = 1
    internal var str = ""
    // One interstitial serves both ad buttons; its listener is replaced on every click, and it is
    // released in onDestroy.
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.activity_dash_bord)
        supportActionBar!!.hide()
        preflogin = LoginPrefe(this@DashBordActivity)

        // The ad is only constructed here; no request is made until one of the ad buttons is
        // tapped.
        mInterstitialAd = InterstitialAd(this@DashBordActivity, AppUtils.intrestid)
        // A banner is requested only when AppUtils reports a connection; otherwise no banner is
        // requested.
        if (AppUtils.isConnAvailable(this@DashBordActivity)) {
            AppUtils.displayBannerAds(
                this@DashBordActivity,
                li_ads!!,
                AppUtils.bannerid
            )
        }
        img_more.setOnClickListener {
            // The spinner appears before any ad work starts and the user cannot cancel it, so it
            // stays until the VPN branch or one of the listener callbacks dismisses it.
            val hud = KProgressHUD.create(this@DashBordActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setWindowColor(resources.getColor(R.color.background))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()
            // With a VPN active, the spinner is dismissed at once, no ad loads and no screen
            // opens, so the user stays on the dashboard.
            if (AppUtils.isVpnConnectionActive()) {
                if (hud.isShowing && hud != null) {
                    hud.dismiss()
                }
            } else {
                // The anonymous listener captures this click's hud, so every callback dismisses
                // the spinner that belongs to this click.
                mInterstitialAd.setAdListener(object : AdListener, InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                    }

                    override fun onAdClicked(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                    }

                    // The user leaves only after closing the ad, or through onError; finish()
                    // removes the dashboard so back does not return to it.
                    override fun onInterstitialDismissed(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                        val intent = Intent(this@DashBordActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    // A failed load still leads to the same screen as a dismissed ad, so an ad
                    // failure does not strand the user.
                    override fun onError(ad: Ad?, adError: AdError?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                        Log.e("onError", adError!!.errorMessage)
                        val intent = Intent(this@DashBordActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    // The ad is shown as soon as it loads; navigation then waits for
                    // onInterstitialDismissed.
                    override fun onAdLoaded(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                        Log.e("onAdLoaded", ad.toString())
                        if (mInterstitialAd.isAdLoaded) {
                            mInterstitialAd.show()
                        }
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                    }
                })
                // The request starts only after the listener above is attached, and its results
                // arrive through that listener.
                mInterstitialAd.loadAd()
            }
        }
        // Uses the same ad flow as img_more, but both the dismiss path and the error path open
        // NewsTitel, the import alias for NotificationAct, instead of the login screen.
        img_edit.setOnClickListener {
            val hud = KProgressHUD.create(this@DashBordActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setWindowColor(resources.getColor(R.color.background))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()
            if (AppUtils.isVpnConnectionActive()) {
                if (hud.isShowing && hud != null) {
                    hud.dismiss()
                }
            } else {
                // This replaces any listener that an earlier img_more click set on the shared ad
                // object.
                mInterstitialAd.setAdListener(object : AdListener, InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                    }

                    override fun onAdClicked(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                        val intent = Intent(this@DashBordActivity, NewsTitel::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    override fun onError(ad: Ad?, adError: AdError?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                        Log.e("onError", adError!!.errorMessage)
                        val intent = Intent(this@DashBordActivity, NewsTitel::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                        Log.e("onAdLoaded", ad.toString())
                        if (mInterstitialAd.isAdLoaded) {
                            mInterstitialAd.show()
                        }
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        if (hud.isShowing && hud != null) {
                            hud.dismiss()
                        }
                    }
                })
                // Each tap issues a fresh request on the shared ad object.
                mInterstitialAd.loadAd()
            }

        }
        img_share.setOnClickListener {
            var message = ""
            // For a logged-in user, the text starts with the referral code from LoginPrefe;
            // otherwise it starts directly with the period that follows message.
            if (preflogin!!.islogin()) {
                message = "Here is my referal code : " + preflogin!!.getKEY_Referral()
            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                message + ". I Just Love this App:" + getString(R.string.app_name) + " Try it Now : https://play.google.com/store/apps/details?id=" + packageName
            )
            shareIntent.type = "text/plain"
            // The text is sent as plain text through ACTION_SEND, and the store link in it is
            // built from this app's packageName.
            startActivity(shareIntent)
        }
        // Opens the store page through the market scheme; without an app that handles that
        // scheme, the store's web page opens instead.
        img_rate.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    override fun onDestroy() {
        // onCreate always assigns the lateinit ad, so it is initialized by the time it is released
        // here.
        mInterstitialAd.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A new exit dialog is built on each back press; super.onBackPressed is never called, so
        // the back key alone never closes the dashboard.
        val view = layoutInflater.inflate(R.layout.exit_dialog, null)
        val btnExit = view.findViewById<Button>(R.id.btn_exit)
        val btnStay = view.findViewById<Button>(R.id.btn_stay)

        val builder = AlertDialog.Builder(this@DashBordActivity)
        builder.setView(view)
        // The dialog is not cancellable, so only its two buttons can close it.
        builder.setCancelable(false)
        val dialog = builder.create()
        val window = dialog.window!!
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        btnStay.setOnClickListener { dialog.dismiss() }
        btnExit.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity and every activity below it in the same task,
            // not just the dashboard.
            finishAffinity()
        }
    }
}
