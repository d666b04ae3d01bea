/*
 * Checks the wallet, group and history screens against the server through AppTestBase helpers,
 * reading the shown text and the list adapters. Screens fill in after an asynchronous load, so
 * assertions go through Host.waitFor, which runs the main looper and polls for up to ten seconds.
 * State is seeded through server.setWallet and php(...) calls and then followed across screens.
 */
package com.lansavel.entsd;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansavel.entsd.activity.GroupActivity;
import com.lansavel.entsd.activity.HistoryActivity;
import com.lansavel.entsd.activity.NotificationAct;
import com.lansavel.entsd.activity.WalletActivity;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletGroupHistoryTest extends AppTestBase {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        // The adapter is set only when the list's data arrives; if the wait times out, this
        // returns null.
        Host.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void walletShowsTheBalanceAndARechargeLowersItAndJoinsTheHistory() throws Exception {
        String id = signedIn("asha");
        // 250 points and Rs 40; the balance line shows both, three spaces apart.
        server.setWallet(id, 250, 40);
        WalletActivity wallet = start(WalletActivity.class);
        assertTrue(Host.waitFor(() -> text(wallet, R.id.txt_balance).equals("Points: 250   Rs: 40")));
        ((EditText) wallet.findViewById(R.id.edt_number)).setText("9876543210");
        ((EditText) wallet.findViewById(R.id.edt_amount)).setText("15");
        wallet.findViewById(R.id.btn_recharge).performClick();
        // A recharge of 15 comes out of the rupees only: 40 - 15 = 25, and the points stay at 250.
        assertTrue(Host.waitFor(() -> text(wallet, R.id.txt_balance).equals("Points: 250   Rs: 25")));
        assertEquals("Recharge of Rs 15 to 9876543210 successful", text(wallet, R.id.txt_result));

        ListAdapter history = rows(start(HistoryActivity.class));
        assertEquals(1, history.getCount());
        assertTrue(history.getItem(0).toString().startsWith("Recharge 9876543210   Rs 15"));
    }

    @Test
    public void rechargeChecksItsFieldsAndTheBalance() throws Exception {
        String id = signedIn("asha");
        server.setWallet(id, 0, 10);
        WalletActivity wallet = start(WalletActivity.class);
        // Waits for the first balance so that the clicks below act on a loaded screen.
        Host.waitFor(() -> text(wallet, R.id.txt_balance).length() > 0);
        ((EditText) wallet.findViewById(R.id.edt_number)).setText("9876543210");
        // With the amount still empty, the app must refuse with a toast.
        wallet.findViewById(R.id.btn_recharge).performClick();
        assertToast("Enter number and amount");
        ((EditText) wallet.findViewById(R.id.edt_amount)).setText("11");
        wallet.findViewById(R.id.btn_recharge).performClick();
        // Rs 11 is more than the Rs 10 held; the 0 points do not help, and the balance stays as it
        // was.
        assertTrue(Host.waitFor(() -> text(wallet, R.id.txt_result).equals("Recharge failed: insufficient balance")));
        assertEquals("Points: 0   Rs: 10", text(wallet, R.id.txt_balance));
    }

    @Test
    public void walletBackReturnsHome() {
        WalletActivity wallet = start(WalletActivity.class);
        wallet.findViewById(R.id.img_back).performClick();
        assertStarted(NotificationAct.class);
        start(WalletActivity.class).onBackPressed();
        assertStarted(NotificationAct.class);
    }

    @Test
    public void groupListsTheUsersThisUserReferred() throws Exception {
        // The group assertion only holds if RE1001 is the code of ravi, who signs in first;
        // signing ravi in again makes the group screen his.
        signedIn("ravi");
        String asha = signedIn("asha");
        assertEquals("1", php("add_referpoint&user_id=" + asha + "&refer_code=RE1001").getString("success"));
        signedIn("ravi");
        GroupActivity group = start(GroupActivity.class);
        assertEquals("Group History", text(group, R.id.tv_name));
        ListAdapter members = rows(group);
        assertEquals(1, members.getCount());
        assertTrue(members.getItem(0).toString().startsWith("asha   "));
    }

    @Test
    public void historyListsPointsAndGoesBackHome() throws Exception {
        String id = signedIn("asha");
        // Records a viewed task directly; its 20 points must head the history.
        php("add_viewTask_point&user_id=" + id + "&task_id=1&task_detail_id=1&task_url_id=11");
        HistoryActivity history = start(HistoryActivity.class);
        assertTrue(rows(history).getItem(0).toString().startsWith("Read Web News   + 20 points"));
        history.findViewById(R.id.img_back).performClick();
        assertStarted(NotificationAct.class);
    }
}
