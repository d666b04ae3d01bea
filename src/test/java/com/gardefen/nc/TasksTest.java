/*
 * Tests the bonus-task and today-task screens under Robolectric, using the server that AppTestBase
 * resets before each test. Each test signs a user in through the server, starts a screen and waits
 * for its grid adapter to fill. It then clicks row cards and checks the started intent, the toast
 * and the balance the server reports. Credits that depend on time are driven by idling the main
 * looper for a set number of seconds, so each idle call has to come after the click or resume that
 * starts the count.
 */
package com.gardefen.nc;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.lansavel.entsd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BonusTask, BonusTaskDetails, TodayTask and TodayTaskDetails. */
public class TasksTest extends AppTestBase {
    /**
     * Waits until the adapter exists and holds more than position rows, so position 1 needs a
     * count of at least 2. The row is built fresh with no convertView and is not attached to the
     * grid, so every call returns a new view.
     */
    private static View item(GridView grid, int position) {
        // The wait is asserted, so a row that never arrives fails the test here rather than as an
        // index error inside the adapter.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position));
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the current balance from the server rather than from the screen; if user_id is unset,
     * the query ends with an empty id.
     */
    private String points() throws Exception {
        return php("get_point&user_id=" + sp.getString("user_id", "")).getString("point");
    }

    private boolean hasPoints(String expected) {
        // Any exception from the request or from parsing counts as a miss, so polling goes on
        // until the value matches or Host.waitFor gives up and returns false.
        return Host.waitFor(() -> {
            try {
                return points().equals(expected);
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * The first row opens its link, and five seconds of looper time credit 20 points. After a
     * pause and resume the row reads Done and only answers with a toast.
     */
    @Test
    public void aBonusTaskOpensItsPageAndCreditsItsPointsWhenTheTimeIsUp() throws Exception {
        signedIn("asha");
        ActivityController<BonusTask> controller = Robolectric.buildActivity(BonusTask.class).setup();
        BonusTask bonus = controller.get();
        GridView grid = bonus.findViewById(R.id.bonus_task_data);
        // The header reading "0" shows the point fetch has answered, so the rows are read after
        // the screen has its data.
        assertTrue(Host.waitFor(() -> text(bonus.getWindow().getDecorView(), R.id.point).equals("0")));
        View task = item(grid, 0);
        assertEquals("Read Web News", text(task, R.id.title));
        // Drawing more rows makes no more sound players.
        MediaPlayer sound = bonus.adapter.mp;
        // Drawing a second row must not replace the MediaPlayer the adapter held after the first.
        item(grid, 1);
        assertSame(sound, bonus.adapter.mp);
        task.findViewById(R.id.card).performClick();
        assertEquals("http://news.example/web", nextStarted().getDataString());

        // The credit waits on looper time, so the toast and the balance are only checked after
        // five seconds have been run through.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertToast("Done!!");
        assertTrue(hasPoints("20"));
        // Pausing and resuming makes the screen show fresh values: the header goes to 20 and row 0
        // turns to Done.
        controller.pause().resume();
        assertTrue(Host.waitFor(() -> text(bonus.getWindow().getDecorView(), R.id.point).equals("20")));
        View done = item(grid, 0);
        assertEquals("Done", text(done, R.id.point));
        done.findViewById(R.id.card).performClick();
        assertToast("Task is Completed wait for next day");
    }

    /**
     * Resuming before any looper time has passed gives the "not completed" toast. Five more
     * seconds still leave the balance at 0, so the early return stops the credit for good.
     */
    @Test
    public void comingBackBeforeTheTimeIsUpCreditsNothing() throws Exception {
        signedIn("asha");
        ActivityController<BonusTask> controller = Robolectric.buildActivity(BonusTask.class).setup();
        // Row index 2 is the third task in the list.
        item(controller.get().findViewById(R.id.bonus_task_data), 2).findViewById(R.id.card).performClick();
        controller.pause().resume();
        assertToast("Time not completed!! ");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("0", points());
    }

    /**
     * Row 1 opens BonusTaskDetails with task_id "2" instead of a link, and stores "3" under second
     * in preferences before starting it.
     */
    @Test
    public void aTaskWithAdsOpensBonusTaskDetailsWhichCreditsIt() throws Exception {
        signedIn("asha");
        BonusTask bonus = start(BonusTask.class);
        item(bonus.findViewById(R.id.bonus_task_data), 1).findViewById(R.id.card).performClick();
        Intent details = nextStarted();
        assertEquals(BonusTaskDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("task_id"));
        assertEquals("3", sp.getString("second", ""));

        BonusTaskDetails page = start(BonusTaskDetails.class, details);
        assertEquals("Watch Sports", text(page.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("http://news.example/sports", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Three seconds of looper time, the same count stored under second, are enough for the
        // details page to credit its 30 points.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertToast("Done!!");
        assertTrue(hasPoints("30"));
    }

    /**
     * Today task 2 is credited through the API first, so its row shows Done. Tapping it only
     * toasts the daily limit, while tapping row 0 opens TodayTaskDetails with ID "1" and saves
     * that task's share link under url1.
     */
    @Test
    public void todayTasksAreListedAndATapOpensTheShare() throws Exception {
        String id = signedIn("asha");
        php("view_today_task&user_id=" + id + "&points=10&today_task_id=2");
        TodayTask today = start(TodayTask.class);
        GridView grid = today.findViewById(R.id.today_task_item);
        View first = item(grid, 0);
        assertEquals("Share the morning news", text(first, R.id.task_name));
        assertEquals("15", text(first, R.id.task_point));
        View done = item(grid, 1);
        assertEquals("Done", text(done, R.id.task_point));
        done.findViewById(R.id.card).performClick();
        assertToast("Daily Limit Task ");
        first.findViewById(R.id.card).performClick();
        Intent details = nextStarted();
        assertEquals(TodayTaskDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("ID"));
        assertEquals("http://news.example/share/1", sp.getString("url1", ""));
    }

    @Test
    public void noTodayTasksShowsNotFound() throws Exception {
        signedIn("asha");
        // Removes the last entry first so index 0 is still valid afterwards; removing index 0
        // first would shift the other entry to 0 and make remove(1) fail.
        server.data().getAsJsonArray("today_tasks").getAsJsonArray().remove(1);
        server.data().getAsJsonArray("today_tasks").getAsJsonArray().remove(0);
        TodayTask today = start(TodayTask.class);
        // With no tasks, both data_found and data_not_found end up visible.
        assertTrue(Host.waitFor(() -> today.findViewById(R.id.data_found).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, today.findViewById(R.id.data_not_found).getVisibility());
    }

    @Test
    public void aLostTodayTaskAnswerEndsTheLoading() throws Exception {
        signedIn("asha");
        // The today_task request gets no answer, and the loading dialog must still close.
        server.drop("today_task");
        TodayTask today = start(TodayTask.class);
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, today.findViewById(R.id.data_found).getVisibility());
    }

    /**
     * Writes url1 before starting the page because the share text comes from it. The share intent
     * is checked to carry that link, then resultCode is fed back as if the share screen had
     * returned.
     */
    private TodayTaskDetails share(int resultCode) {
        Intent intent = new Intent().putExtra("POINT", "15").putExtra("ID", "1");
        sp.edit().putString("url1", "http://news.example/share/1").commit();
        TodayTaskDetails details = start(TodayTaskDetails.class, intent);
        Intent shareIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("http://news.example/share/1", shareIntent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(details).receiveResult(shareIntent, resultCode, null);
        return details;
    }

    @Test
    public void aSharedPostCreditsTheTodayTask() throws Exception {
        signedIn("asha");
        // A successful share toasts, finishes the page and credits the 15 points passed as POINT.
        TodayTaskDetails details = share(Activity.RESULT_OK);
        assertToast("Post successful share!! ");
        assertTrue(details.isFinishing());
        assertTrue(hasPoints("15"));
    }

    @Test
    public void aCancelledShareSaysSo() throws Exception {
        signedIn("asha");
        // A cancelled share toasts and finishes the page as well, but leaves the balance at 0.
        TodayTaskDetails details = share(Activity.RESULT_CANCELED);
        assertToast("Can not share post!!");
        assertTrue(details.isFinishing());
        assertEquals("0", points());
    }
}
