/*
 * Robolectric tests for the notification list, the info pages and push handling, run against the
 * test server from AppTestBase. Each test starts a screen through start and lets the asynchronous
 * answer land, either with Host.waitFor or by idling the main looper. It then checks views,
 * dialogs, toasts or system services. The push tests call the service, the receiver and the job
 * directly rather than going through Firebase.
 */
package com.gardefen.nc;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gardefen.nc.notification.BroadcastReceiver;
import com.gardefen.nc.notification.MyFirebaseMessagingService;
import com.gardefen.nc.notification.Service;
import com.google.firebase.messaging.RemoteMessage;
import com.lansavel.entsd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotification;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification, AboutUs, PrivacyPolicy and the push-message service. */
public class InfoAndPushTest extends AppTestBase {
    /**
     * Reads the text of the TextView with that id under root; any other view type at that id
     * throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsAreListedAndOpenInADialog() {
        Notification screen = start(Notification.class);
        GridView grid = screen.findViewById(R.id.notification_history_data);
        // The adapter is set only after the answer arrives, so the test waits for it and for its
        // two rows.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        // A null convertView makes the adapter build a fresh row for position 0.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Welcome", text(row, R.id.title));
        assertEquals("2026-12-15", text(row, R.id.date));
        // Clicking the card opens a dialog with the full description, and the dialog's OK button
        // must close it again.
        row.findViewById(R.id.notification_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for joining. Finish a task to earn your first points.", text(dialog.getWindow().getDecorView(), R.id.description));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aboutUsAndPrivacyPolicyShowTheServersText() {
        AboutUs about = start(AboutUs.class);
        assertTrue(Host.waitFor(() -> text(about.getWindow().getDecorView(), R.id.txt_detail).startsWith("About Us")));
        assertTrue(text(about.getWindow().getDecorView(), R.id.txt_detail).contains("Earn points by reading the news"));
        PrivacyPolicy privacy = start(PrivacyPolicy.class);
        assertTrue(Host.waitFor(() -> text(privacy.getWindow().getDecorView(), R.id.txt_detail).contains("used only to sign you in")));
    }

    @Test
    public void aFailedAnswerEndsTheLoadingAndSaysWhy() {
        // Setting notifications to none makes the answer fail with a 400. The screen must report
        // that status in a toast, close its loading dialog and show the data_found view.
        server.data().addProperty("notifications", "none");
        Notification screen = start(Notification.class);
        assertToast("Error occurred! Http Status Code: 400");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.data_found).getVisibility());
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensSplash() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A known volume of 3 gives the restore check something to compare with.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "Weekend bonus", "Tasks pay more"));
        // The user's media volume is back once the sound has played.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1 with the message's title and body, and its content
        // intent opens Splash.
        android.app.Notification posted = shadowOf(manager).getNotification(1);
        ShadowNotification shadow = shadowOf(posted);
        assertEquals("Weekend bonus", shadow.getContentTitle().toString());
        assertEquals("Tasks pay more", shadow.getContentText().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void theJobAndTheReceiverStartThePushService() {
        // An empty intent is enough for the receiver to schedule a job whose service is Service.
        new BroadcastReceiver().onReceive(app, new Intent());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(Service.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
        Service job = Robolectric.setupService(Service.class);
        // Under the JobService contract, false from onStartJob means no work is left running, and
        // true from onStopJob asks for a reschedule. The two calls also start and stop
        // MyFirebaseMessagingService.
        assertFalse(job.onStartJob(null));
        assertEquals(MyFirebaseMessagingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(job.onStopJob(null));
        assertEquals(MyFirebaseMessagingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
