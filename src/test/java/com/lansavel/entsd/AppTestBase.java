/*
 * Base class for every Robolectric test here. Before each test it takes the server from Host.setUp
 * and resets it, signs out of Google sign-in, and keeps the application and its default
 * preferences in fields. The helpers let tests call the API through the same Handlers HTTP call
 * the app uses and store a signed-in user under the app's preference keys. They also start
 * activities through setup and wait on started intents and on toasts. Waiting relies on
 * Host.waitFor, which returns false instead of throwing when time runs out.
 */
package com.lansavel.entsd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.gardefen.nc.Utils.Handlers;
import com.google.android.gms.auth.api.Auth;
import com.lansavel.entsd.helper.LoginPrefe;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import host.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts every test against a fresh stand-in server, as the app's host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    protected Application app;
    protected SharedPreferences sp;

    @Before
    public void startHost() throws Exception {
        server = Host.setUp();
        // Resetting brings the server's data back to its starting set, so users and balances from
        // an earlier test don't carry over and user ids start again at "1".
        server.reset();
        // Clears any Google sign-in left by an earlier test.
        Auth.GoogleSignInApi.signOut(null);
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Calls the Java API as the app's plain HTTP calls do. */
    protected JSONObject php(String query) throws Exception {
        // The query is added to request_for unescaped, so callers pass key=value pairs already
        // joined with &. An answer that is not a JSON object throws.
        return new JSONObject(new Handlers().makeServiceCall("http://api.example/AndroidClass/api_rozzearn.php?request_for=" + query));
    }

    /** A user the server knows, stored as Login stores a successful sign-in; returns the id. */
    protected String signedIn(String name) throws Exception {
        JSONObject user = php("login&name=" + name + "&email_id=" + name + "@mail.example");
        String id = user.getString("id");
        // The same id goes under both id and user_id, along with the server's referral values,
        // with status1 set to "0".
        sp.edit().putString("id", id).putString("user_id", id).putString("Name", name)
                .putString("refer_code", user.getString("refer_code"))
                .putString("refer_status", user.getString("refer_status"))
                .putString("status1", "0").commit();
        // The login flag, uid and referral code are written through LoginPrefe too, so screens
        // that check the session through it see a signed-in user.
        LoginPrefe loginPrefe = new LoginPrefe(app);
        loginPrefe.setUserlogin(true);
        loginPrefe.setKEY_UId(id);
        loginPrefe.setKEY_Referral(user.getString("refer_code"));
        return id;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume, so the activity's start-up requests have already
        // been sent when it is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next activity the app started, waiting for it as the looper runs. */
    protected Intent nextStarted() {
        // The one-element array lets the lambda keep the intent it polled, since a lambda can't
        // assign a local. Each poll takes the next started activity off the queue, so a matched
        // intent is used up, and null comes back if the wait times out.
        final Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void assertStarted(Class<?> screen) {
        Intent next = nextStarted();
        // Fails with both the expected class and the actual intent in the message; a null intent
        // or component fails rather than throwing.
        assertTrue("expected " + screen.getSimpleName() + ", got " + next,
                next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()));
    }

    protected void assertToast(String text) {
        assertTrue("expected toast " + text + ", got " + ShadowToast.getTextOfLatestToast(),
                Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    protected void offline() {
        // Removing all networks and the active network info makes the connectivity checks see no
        // connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
