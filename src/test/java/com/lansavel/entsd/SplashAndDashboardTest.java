/*
 * Drives the splash and dashboard screens under Robolectric with helpers from AppTestBase, and
 * checks which activity each action starts and what its intent carries. The splash tests cover the
 * ad ids it stores in AppUtils, going on when the settings entry is removed, staying put offline,
 * and its store-version check before and after destruction. The dashboard tests click its icons
 * and back button, then check the intents, the exit dialog and the banner container.
 */
package com.lansavel.entsd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardefen.nc.Login;
import com.lansavel.entsd.activity.DashBordActivity;
import com.lansavel.entsd.activity.NotificationAct;
import com.lansavel.entsd.activity.SplashActivity;
import com.lansavel.entsd.helper.AppUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashAndDashboardTest extends AppTestBase {
    @Test
    public void splashTakesTheServersAdIdsAndOpensTheDashboard() {
        start(SplashActivity.class);
        assertStarted(DashBordActivity.class);
        // The splash must have copied the placement ids from the server's settings answer into
        // AppUtils' static fields by the time the dashboard has started.
        assertEquals("local-banner-placement", AppUtils.bannerid);
        assertEquals("local-interstitial-placement", AppUtils.intrestid);
    }

    @Test
    public void splashGoesOnWhenTheSettingsCallFails() {
        // Without the settings entry the call fails, and the splash must still move on to the
        // dashboard instead of stopping.
        server.data().remove("settings");
        start(SplashActivity.class);
        assertStarted(DashBordActivity.class);
    }

    /** Hands a store version to the splash's version check, as its background fetch does. */
    private static void storeVersion(SplashActivity splash, String version) throws Exception {
        // The version check is reached only by reflection, so it is looked up by its binary name,
        // Outer$Inner, and built with the SplashActivity it belongs to.
        Class<?> check = Class.forName(SplashActivity.class.getName() + "$GetVersionCode");
        Constructor<?> create = check.getDeclaredConstructor(SplashActivity.class);
        create.setAccessible(true);
        Method onPostExecute = check.getDeclaredMethod("onPostExecute", String.class);
        onPostExecute.setAccessible(true);
        // Calling onPostExecute directly runs the result handling on the test thread and skips the
        // background fetch.
        onPostExecute.invoke(create.newInstance(splash), version);
    }

    @Test
    public void aNewerThreePartStoreVersionOffersTheUpdateUnlessTheSplashIsGone() throws Exception {
        offline(); // so the splash starts no check of its own
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 1.0.1 must count as newer than the app's own version, so the update dialog comes up.
        storeVersion(splash.get(), "1.0.1");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.btnyes).performClick();
        assertEquals("market://details?id=com.lansavel.entsd", nextStarted().getDataString());

        // Once the activity is destroyed, the same version must raise no dialog, so the latest
        // dialog is still the first one.
        splash.pause().stop().destroy();
        storeVersion(splash.get(), "1.0.1");
        assertSame(update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashOfflineShowsItsToastAndStays() {
        offline();
        start(SplashActivity.class);
        assertToast("Check your internet connection");
        // Running the main looper lets any delayed step of the splash happen; even then no
        // activity may start.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void moreAndEditGoThroughTheUnfilledInterstitial() {
        DashBordActivity dashboard = start(DashBordActivity.class);
        // The interstitial never loads, because every load ends in no fill, so each click must
        // still reach its screen.
        dashboard.findViewById(R.id.img_more).performClick();
        assertStarted(Login.class);
        start(DashBordActivity.class).findViewById(R.id.img_edit).performClick();
        assertStarted(NotificationAct.class);
    }

    @Test
    public void shareCarriesTheReferralCodeOfASignedInUser() throws Exception {
        // The share text must carry the referral code the server holds for the signed-in user.
        signedIn("asha");
        start(DashBordActivity.class).findViewById(R.id.img_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Here is my referal code : RE1001. I Just Love this App:Rozz Earn"));
    }

    @Test
    public void rateOpensTheStorePage() {
        start(DashBordActivity.class).findViewById(R.id.img_rate).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lansavel.entsd", rate.getDataString());
    }

    @Test
    public void backAsksBeforeExitingAndTheBannerIsShown() {
        DashBordActivity dashboard = start(DashBordActivity.class);
        // Online, li_ads gets exactly one child, the banner; offline it stays empty, as the last
        // test checks.
        assertEquals(1, ((LinearLayout) dashboard.findViewById(R.id.li_ads)).getChildCount());
        dashboard.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Stay must close the dialog and keep the activity running; only Exit finishes it.
        dialog.findViewById(R.id.btn_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        ((Button) ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_exit)).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void offlineDashboardHasNoBanner() {
        offline();
        DashBordActivity dashboard = start(DashBordActivity.class);
        assertEquals(0, ((LinearLayout) dashboard.findViewById(R.id.li_ads)).getChildCount());
    }
}
