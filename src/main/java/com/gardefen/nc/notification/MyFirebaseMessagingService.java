/*
 * Handles incoming Firebase Cloud Messaging messages while this service runs. onMessageReceived
 * checks the two parts of a message independently. A non-empty data map is logged and handed to
 * scheduleJob, and a notification part has its title and body passed through handleNow to
 * sendMyNotification. That method plays the default notification sound at a raised media volume
 * and restores the previous volume when playback completes. It then posts a notification that
 * opens Splash when tapped, on a channel from Android 8.0 and through NotificationCompat before
 * that. Every notification uses id 1, so a new one replaces any still shown.
 */
package com.gardefen.nc.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.gardefen.nc.R;
import com.gardefen.nc.Splash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    /**
     * TargetApi only quiets the API-level lint check. The Android 8.0 calls further down still sit
     * behind an explicit SDK_INT test.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Title or body may be null when the payload lacks them, and they are passed along
            // unchanged.
            handleNow(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        }
    }

    private void scheduleJob() {

    }

    private void handleNow(String Title, String Body) {
        sendMyNotification(Title, Body);
    }

    private void sendMyNotification(String title, String message) {
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The user's media volume comes back, and the player is let go, once the sound ends.
        final int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Sets the music stream to index 10, with flags 0 so no volume panel shows. For example, a
        // user at 3 hears the sound at 10 and drops back to 3 when it ends.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // Release frees the native player. Each notification creates a new player, so
                // skipping this would hold one per message.
                player.release();
            }
        });
        mp.start();

        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Rozz Earn";
            // The channel id must match setChannelId below. Creating a channel that already exists
            // does not reset settings the user changed.
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, NotificationManager.IMPORTANCE_HIGH);



            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.logo)
                    .setColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setChannelId("my_channel_01")
                    .setContentIntent(pendingIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(1, notification);
        } else {

            // From API 21 the accent color is added; older versions get the same notification
            // without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.logo).setContentTitle(title).setContentText(message)
                        .setColor(getResources().getColor(R.color.colorPrimaryDark))
                        .setAutoCancel(true).setContentIntent(pendingIntent);
            } else {
                notificationBuilder.setSmallIcon(R.drawable.logo).setContentTitle(title).setContentText(message)
                        .setAutoCancel(true).setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(1, notificationBuilder.build());
        }
    }

}
