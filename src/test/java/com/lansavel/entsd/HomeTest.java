/*
 * Tests NotificationAct, the signed-in home screen. The cases cover its news list, a
 * session-expired answer, an error answer and starting offline. They also cover the menu toggle,
 * the start button, the logout dialog, rating, sharing and back. Most tests start the screen and
 * check a list, a toast, a dialog or the next started activity. The session test points the app's
 * API base at a local HttpServer that always gives the expired answer.
 */
package com.lansavel.entsd;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardefen.nc.BonusTask;
import com.gardefen.nc.Login;
import com.lansavel.entsd.activity.DashBordActivity;
import com.lansavel.entsd.activity.NotificationAct;
import com.lansavel.entsd.helper.AppUtils;
import com.lansavel.entsd.helper.LoginPrefe;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** NotificationAct, the news list and the signed-in home. */
public class HomeTest extends AppTestBase {
    @Test
    public void listsTheServersNotifications() throws Exception {
        signedIn("asha");
        NotificationAct home = start(NotificationAct.class);
        ListView list = home.findViewById(R.id.list_news);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Weekend bonus", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Tasks pay more points this weekend.", ((TextView) row.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void anExpiredSessionAnswerSignsTheUserOut() throws Exception {
        // The stand-in server never answers ex "01"; this one-off local server does.
        HttpServer expired = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        expired.createContext("/", exchange -> {
            // Every request gets the same JSON body with its length declared in the headers, then
            // the exchange is closed.
            byte[] body = "{\"ex\":\"01\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        expired.start();
        try {
            signedIn("asha");
            // Points the app's API base at the local server, so the screen's request gets the
            // expired answer. The app then toasts, opens Login and clears the login flag.
            AppUtils.INSTANCE.setAppupi("http://127.0.0.1:" + expired.getAddress().getPort() + "/");
            start(NotificationAct.class);
            assertToast("Something went wrong");
            assertStarted(Login.class);
            assertFalse(new LoginPrefe(app).islogin());
        } finally {
            // Stopping with no delay frees the port at once, even when an assertion fails.
            expired.stop(0);
        }
    }

    @Test
    public void anErrorAnswerEndsTheSpinnerAndListsNothing() throws Exception {
        signedIn("asha");
        // Replacing the notifications list with a plain string makes the server's answer unusable
        // as a list; the spinner must still close with no adapter set.
        server.data().addProperty("notifications", "none");
        NotificationAct home = start(NotificationAct.class);
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(null, ((ListView) home.findViewById(R.id.list_news)).getAdapter());
    }

    @Test
    public void offlineItSaysSoAndFetchesNothing() {
        // Going offline before the start means onCreate sees no connection, so it toasts and sends
        // no request.
        offline();
        NotificationAct home = start(NotificationAct.class);
        assertToast("no internet conncetion");
        assertEquals(null, ((ListView) home.findViewById(R.id.list_news)).getAdapter());
    }

    @Test
    public void menuShowsAndHidesItsButtons() {
        NotificationAct home = start(NotificationAct.class);
        View menu = home.findViewById(R.id.ly_1);
        // The menu button toggles the menu: a first click shows it and a second hides it.
        home.findViewById(R.id.img_menu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        home.findViewById(R.id.img_menu).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void startGoesThroughTheInterstitialToBonusTask() {
        NotificationAct home = start(NotificationAct.class);
        home.findViewById(R.id.btn_start).performClick();
        assertStarted(BonusTask.class);
    }

    @Test
    public void logoutAsksAndClearsTheSession() throws Exception {
        signedIn("asha");
        NotificationAct home = start(NotificationAct.class);
        home.findViewById(R.id.logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // No closes the dialog and keeps the session.
        dialog.findViewById(R.id.btnno).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new LoginPrefe(app).islogin());
        // The dialog is gone, so logout is clicked again to get a new one before choosing yes,
        // which clears the login flag and opens Login.
        home.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertFalse(new LoginPrefe(app).islogin());
        assertStarted(Login.class);
    }

    @Test
    public void rateAndShareWithTheReferralCode() throws Exception {
        signedIn("asha");
        NotificationAct home = start(NotificationAct.class);
        home.findViewById(R.id.rate).performClick();
        // Rating opens the app's store page, whose id is the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.lansavel.entsd", nextStarted().getDataString());
        home.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // On a reset server the only signed-in user gets RE1001, and the shared text must include
        // it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Here is my referral code is:  RE1001 "));
    }

    @Test
    public void backReturnsToTheDashboard() {
        // Back on the home screen starts DashBordActivity.
        start(NotificationAct.class).onBackPressed();
        assertStarted(DashBordActivity.class);
    }
}
