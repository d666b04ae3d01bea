/*
 * Tests the wallet, referral and point-history screens, plus the two history adapters built
 * straight from model lists. Most tests seed the server first, with setWallet giving points then
 * rupees, extra logins or direct API calls. They then start a screen and poll until its views show
 * server data before clicking anything. The wallet converts whole rupees at 100 points each and
 * checks the server's limits before a withdrawal. The adapter tests need no server and check how
 * each status code is drawn.
 */
package com.gardefen.nc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gardefen.nc.Adapter.PointHistory_Adapter;
import com.gardefen.nc.Adapter.WithdrawHistory_Adapter;
import com.gardefen.nc.Model.Point_History_Model;
import com.gardefen.nc.Model.Withdraw_History_Model;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.lansavel.entsd.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** withdrawPayment, ReferAndEarn and PointHistory. */
public class WalletTest extends AppTestBase {
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the decor view so any field of the screen's layout can be looked up by id.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * txt_point turning non-empty shows the wallet fetch has answered, so callers can read both
     * balances and click straight away.
     */
    private withdrawPayment wallet() {
        withdrawPayment wallet = start(withdrawPayment.class);
        assertTrue(Host.waitFor(() -> text(wallet, R.id.txt_point).length() > 0));
        return wallet;
    }

    /**
     * The number goes into the payout field before the tap because the withdraw handler reads it
     * on click; the exact toast text is then awaited.
     */
    private void withdraw(withdrawPayment wallet, String number, String toast) {
        ((EditText) wallet.findViewById(R.id.edt_paytm_number)).setText(number);
        wallet.findViewById(R.id.withdraw_amount).performClick();
        assertToast(toast);
    }

    /**
     * Runs the whole path from sign-in: the result fed back to Login must store user_id "1", the
     * first user on a reset server. The bonus-task credit of 20 then has to show on a newly
     * started wallet.
     */
    @Test
    public void pointsEarnedOnBonusTaskShowInTheWallet() {
        Login login = start(Login.class);
        // Idling lets Login finish its setup before the sign-in button is clicked.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.google).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Asha").putExtra(GoogleSignInApi.EXTRA_EMAIL, "asha@mail.example"));
        assertTrue(Host.waitFor(() -> sp.getString("user_id", "").equals("1")));

        GridView grid = start(BonusTask.class).findViewById(R.id.bonus_task_data);
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.card).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertToast("Done!!");
        // One more second of looper time passes after the toast before the wallet is started, so
        // the credit has settled first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        withdrawPayment wallet = start(withdrawPayment.class);
        assertTrue(Host.waitFor(() -> text(wallet, R.id.txt_point).equals("20")));
        assertEquals("0", text(wallet, R.id.rupess));
    }

    /**
     * 250 points convert to 2 rupees, leaving 250 − 200 = 50 points. A second convert with only 50
     * points, under the 100 needed, is refused.
     */
    @Test
    public void convertMovesWholeRupeesOrSaysThePointsAreTooFew() throws Exception {
        server.setWallet(signedIn("asha"), 250, 0);
        withdrawPayment wallet = wallet();
        assertEquals("250", text(wallet, R.id.txt_point));
        wallet.findViewById(R.id.convert).performClick();
        assertTrue(Host.waitFor(() -> text(wallet, R.id.txt_point).equals("50") && text(wallet, R.id.rupess).equals("2")));
        assertToast("Convert Point to rupees successful!!");
        wallet.findViewById(R.id.convert).performClick();
        assertToast("Insufficient point !!");
    }

    /**
     * With 5 rupees, an empty number gets its own toast and a filled one hits the limit, which the
     * terms test shows as 10. With 20 rupees the request goes through, and the history shows one
     * Pending row of ₹ 20. A second request while that one is pending is refused.
     */
    @Test
    public void withdrawAnswersEachCase() throws Exception {
        String id = signedIn("asha");
        server.setWallet(id, 0, 5);
        withdrawPayment wallet = wallet();
        withdraw(wallet, "", "Enter Your Point");
        withdraw(wallet, "9876543210", "Withdrawal Limits!!");

        server.setWallet(id, 0, 20);
        wallet = wallet();
        withdraw(wallet, "9876543210", "Request successful!!");
        GridView history = wallet.findViewById(R.id.withdraw_history);
        assertTrue(Host.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1));
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("Pending", text(row, R.id.status));
        assertEquals("\u20b9 20", text(row, R.id.amount));
        withdraw(wallet, "9876543210", "Request is pending!!");

        // Signing in another user rewrites the stored ids, so the new wallet screen acts for a
        // user whose wallet was never set.
        signedIn("ravi");
        withdraw(wallet(), "9876543210", "Insufficient wallet balance!!");
    }

    @Test
    public void withdrawTermsShowTheServersLimits() throws Exception {
        signedIn("asha");
        withdrawPayment wallet = wallet();
        // The wallet stores the server's first limit in preferences, and the terms dialog shows
        // the limits from there.
        assertTrue(Host.waitFor(() -> sp.getString("first_limit", "").equals("10")));
        wallet.findViewById(R.id.withdraw_terms_and_conditions).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("First: Rs 10", text(terms.getWindow().getDecorView(), R.id.first_limit));
        assertEquals("Third: Rs 100", text(terms.getWindow().getDecorView(), R.id.third_limit));
        // No withdrawals exist for this user, so the empty-history view is shown.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.data_not_found).getVisibility());
    }

    @Test
    public void withdrawRowsTellAcceptedAndRejectedApart() {
        ArrayList<Withdraw_History_Model> rows = new ArrayList<>();
        // Status "1" must draw as Accepted with the reason hidden, and "2" as Rejected with the
        // reason shown. The same amount and reason are given to both rows, so only the status
        // differs.
        for (String status : new String[]{"1", "2"}) {
            Withdraw_History_Model model = new Withdraw_History_Model();
            model.setStatus(status);
            model.setRequest_amount("20");
            model.setRejected_reason("Wrong number");
            rows.add(model);
        }
        WithdrawHistory_Adapter adapter = new WithdrawHistory_Adapter(app, rows);
        View accepted = adapter.getView(0, null, null);
        View rejected = adapter.getView(1, null, null);
        assertEquals("Accepted", text(accepted, R.id.status));
        assertEquals(View.GONE, accepted.findViewById(R.id.rejected_reason_msg).getVisibility());
        assertEquals("Rejected", text(rejected, R.id.status));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rejected_reason_msg).getVisibility());
        assertEquals("Wrong number", text(rejected, R.id.rejected_reason));
    }

    /**
     * Starts a new screen for each attempt, so every code is checked on a freshly loaded page.
     */
    private ReferAndEarn refer(String code, String toast) {
        ReferAndEarn screen = start(ReferAndEarn.class);
        ((EditText) screen.findViewById(R.id.edt_refer_code)).setText(code);
        screen.findViewById(R.id.btn_refer_code).performClick();
        assertToast(toast);
        return screen;
    }

    @Test
    public void referralCodesAreCheckedAndCreditBothUsers() throws Exception {
        // The user who signs in first gets code RE1001, and the second one is the one whose
        // preferences are active.
        signedIn("ravi");
        signedIn("asha");
        refer("", "Enter Refer code");
        // RE1002 and the unknown RE9999 are both refused; only the first user's code RE1001 is
        // accepted.
        refer("RE1002", "Invalid refer code!!");
        refer("RE9999", "Invalid refer code!!");
        ReferAndEarn screen = refer("RE1001", "Refer code successful!!");
        assertEquals("ravi", text(screen, R.id.user_name1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_refer_code1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.edt_txt).getVisibility());
        // One accepted referral gives 50 points to each of the two users.
        assertEquals("50", php("get_point&user_id=1").getString("point"));
        assertEquals("50", php("get_point&user_id=2").getString("point"));
        // Using the same code a second time is refused and credits nothing more.
        refer("RE1001", "Invalid refer code!!");
        assertEquals("50", php("get_point&user_id=2").getString("point"));
    }

    @Test
    public void referralScreenShowsTheReferrerAndSharesAndCopiesTheCode() throws Exception {
        signedIn("asha");
        // refer_status "1" and refer_username make the screen show the referrer and hide the
        // submit button.
        sp.edit().putString("refer_status", "1").putString("refer_username", "ravi").commit();
        ReferAndEarn screen = start(ReferAndEarn.class);
        assertEquals("RE1001", text(screen, R.id.referral_code));
        assertEquals("ravi", text(screen, R.id.user_name1));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_refer_code).getVisibility());
        screen.findViewById(R.id.share).performClick();
        // The share action starts a chooser, and the text of the intent it wraps ends with the
        // user's code.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code as :RE1001"));
        screen.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RE1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * An empty history shows data_found. After one task credit of 20 and a 100-point conversion,
     * two rows appear in that order.
     */
    @Test
    public void pointHistoryListsCreditsAndConversions() throws Exception {
        String id = signedIn("asha");
        PointHistory empty = start(PointHistory.class);
        assertTrue(Host.waitFor(() -> empty.findViewById(R.id.data_found).getVisibility() == View.VISIBLE));

        php("add_viewTask_point&user_id=" + id + "&task_id=1&task_detail_id=1&task_url_id=11");
        // Sets the balance to exactly 100 before converting, replacing the 20 just credited, so
        // the conversion of 100 points succeeds.
        server.setWallet(id, 100, 0);
        php("convert_point_rs&user_id=" + id + "&point=100");
        GridView grid = start(PointHistory.class).findViewById(R.id.point_history_data);
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        assertEquals("+ 20", text(grid.getAdapter().getView(0, null, grid), R.id.point));
        assertEquals("Read Web News", text(grid.getAdapter().getView(0, null, grid), R.id.task_title));
        assertEquals("- 100", text(grid.getAdapter().getView(1, null, grid), R.id.point));

        // A lost answer ends the loading too.
        server.drop("point_history");
        start(PointHistory.class);
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void pointRowsAreGreenPlusForCreditsAndRedMinusForConversions() {
        ArrayList<Point_History_Model> rows = new ArrayList<>();
        // Statuses 1, 2, 3, 6 and 7 fill the first five rows, and 9 fills the last.
        for (String status : new String[]{"1", "2", "3", "6", "7", "9"}) {
            Point_History_Model model = new Point_History_Model();
            model.setStatus(status);
            model.setPoints("10");
            rows.add(model);
        }
        PointHistory_Adapter adapter = new PointHistory_Adapter(app, rows);
        // Each of the first five rows must draw as a green plus, and only the row with status 9 as
        // a red minus.
        for (int i = 0; i < 5; i++) {
            TextView point = adapter.getView(i, null, null).findViewById(R.id.point);
            assertEquals("+ 10", point.getText().toString());
            assertEquals(Color.parseColor("#108005"), point.getCurrentTextColor());
        }
        TextView conversion = adapter.getView(5, null, null).findViewById(R.id.point);
        assertEquals("- 10", conversion.getText().toString());
        assertEquals(Color.parseColor("#D81B60"), conversion.getCurrentTextColor());
    }
}
