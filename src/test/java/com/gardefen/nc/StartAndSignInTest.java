/*
 * Robolectric tests for the launch and sign-in screens, run against the test server from
 * AppTestBase. Splash is driven by advancing the main looper past its delay. Google sign-in is
 * faked by catching the sign-in intent Login starts and feeding a result back. Preferences set by
 * one step, such as the stored user or the language, decide where the next screen goes.
 */
package com.gardefen.nc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.lansavel.entsd.AppTestBase;
import com.lansavel.entsd.activity.NotificationAct;
import com.lansavel.entsd.helper.LoginPrefe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, Introducation, Login and Language. */
public class StartAndSignInTest extends AppTestBase {
    /**
     * Runs everything due on the main looper within the next 3 seconds, which covers Splash's
     * delayed hand-off.
     */
    private void afterSplashDelay() {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void splashOpensTheIntroForANewUserAndHomeForAStoredOne() throws Exception {
        start(Splash.class);
        afterSplashDelay();
        assertStarted(Introducation.class);

        // A stored user with a wallet of 120 points and 3 sends Splash to NotificationAct. The
        // wallet answer is then copied into preferences as the strings "120" and "3".
        String id = signedIn("asha");
        server.setWallet(id, 120, 3);
        start(Splash.class);
        afterSplashDelay();
        assertStarted(NotificationAct.class);
        assertTrue(Host.waitFor(() -> sp.getString("point", "").equals("120") && sp.getString("amount", "").equals("3")));
    }

    @Test
    public void splashGoesOnWhenTheVersionAnswerIsBroken() {
        // With no version entry the version answer is broken, yet Splash still goes on to the
        // intro.
        server.data().remove("version");
        start(Splash.class);
        afterSplashDelay();
        assertStarted(Introducation.class);
    }

    @Test
    public void splashOffersAnUpdateWhenTheServerHasAnotherVersion() {
        // A version_code of 2 differs from the app's, so the update dialog appears. Its three
        // buttons open the update link, go on to the intro or finish Splash.
        server.data().getAsJsonObject("version").addProperty("version_code", "2");
        Splash splash = start(Splash.class);
        afterSplashDelay();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Faster tasks and a new wallet.", ((TextView) update.findViewById(R.id.features)).getText().toString());
        update.findViewById(R.id.btn_update).performClick();
        assertEquals("http://api.example/app", nextStarted().getDataString());
        update.findViewById(R.id.btn_skip).performClick();
        assertStarted(Introducation.class);
        update.findViewById(R.id.exit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineSaysSoAndItsButtonCloses() {
        // Offline, Splash shows an alert whose positive button finishes it.
        offline();
        Splash splash = start(Splash.class);
        afterSplashDelay();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void introPagesLeadToLogin() {
        Introducation intro = start(Introducation.class);
        // Three presses: page 0 to 1, then 1 to 2, and the third, with no page left, opens Login.
        for (int page = 0; page < 3; page++) {
            intro.findViewById(R.id.btn_next).performClick();
        }
        assertStarted(Login.class);
    }

    /**
     * Builds Login, clicks the Google button, checks the sign-in intent it started and hands back
     * answer as an OK result. It returns the controller so a test can move the lifecycle.
     */
    private ActivityController<Login> signInWithGoogle(Intent answer) {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.google).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.getAction());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, answer);
        return controller;
    }

    private static Intent asha() {
        return new Intent()
                .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Asha")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "asha@mail.example")
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "token");
    }

    @Test
    public void googleSignInLogsInAndAsksForALanguage() {
        ActivityController<Login> login = signInWithGoogle(asha());
        // Login stores the account id and referral code in preferences and marks the LoginPrefe
        // session; the test waits because the answer is asynchronous.
        assertTrue(Host.waitFor(() -> sp.getString("id", "").equals("1")));
        assertEquals("RE1001", sp.getString("refer_code", ""));
        LoginPrefe session = new LoginPrefe(app);
        assertTrue(session.islogin());
        assertEquals("1", session.getKEY_UId());
        assertEquals("RE1001", session.getKEY_Referral());

        Dialog language = ShadowDialog.getLatestDialog();
        // Coming back to the screen signs in no second time.
        login.pause().resume();
        ShadowLooper.idleMainLooper();
        assertSame(language, ShadowDialog.getLatestDialog());
        // Submitting before choosing only shows a toast. Choosing Hindi stores a status1 of 1, and
        // submitting then opens NotificationAct and finishes Login.
        language.findViewById(R.id.btn_submit).performClick();
        assertToast("Select Language");
        language.findViewById(R.id.btn_hindi).performClick();
        assertEquals("1", sp.getString("status1", ""));
        language.findViewById(R.id.btn_submit).performClick();
        assertStarted(NotificationAct.class);
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void aLostLoginAnswerEndsTheLoadingAndSaysSo() {
        // Dropping the login answer sends the call down its failure path: a network toast, the
        // loading dialog closed and no session.
        server.drop("login");
        signInWithGoogle(asha());
        assertToast("Please check network");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new LoginPrefe(app).islogin());
    }

    @Test
    public void aSignInWithoutAnAccountLogsNoOneIn() {
        // An OK result with no account extras stores no id and leaves the session logged out.
        signInWithGoogle(new Intent());
        ShadowLooper.idleMainLooper();
        assertEquals("", sp.getString("id", ""));
        assertFalse(new LoginPrefe(app).islogin());
    }

    @Test
    public void languageChoiceIsStoredAndTitlesFollowIt() {
        // Hindi stores a status1 of 1 and English stores 0. AboutUs and Language read it for their
        // titles, so each choice is checked on a fresh AboutUs.
        start(Language.class).findViewById(R.id.btn_hindi).performClick();
        assertEquals("1", sp.getString("status1", ""));
        assertStarted(NotificationAct.class);
        assertEquals("हमारे बारे में", ((TextView) start(AboutUs.class).findViewById(R.id.txt_title)).getText().toString());

        Language language = start(Language.class);
        assertEquals("भाषा चुनें", ((TextView) language.findViewById(R.id.txt_title)).getText().toString());
        language.findViewById(R.id.btn_english).performClick();
        assertEquals("0", sp.getString("status1", ""));
        assertStarted(NotificationAct.class);
        assertEquals("About Us", ((TextView) start(AboutUs.class).findViewById(R.id.txt_title)).getText().toString());
    }
}
