/*
 * Handles incoming Firebase Cloud Messaging messages that carry a notification. For each one it
 * hands the body to CommonUtilities.displayMessage, appends it as a row to the student table in
 * StudentDB that Messages reads, starts Home_activity, and posts a system notification that opens
 * Home_activity again when tapped.
 */
package com.telrario.com.alhijazapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * Used both in the builder and when creating the channel; the two ids must match for the
     * notification to appear on Android 8 and later.
     */
    private static final String CHANNEL_ID = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // A data-only message has no notification, so no body to show or store.
        if (remoteMessage.getNotification() == null)
            return;

        Log.e(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());

        String body = remoteMessage.getNotification().getBody();

            CommonUtilities.displayMessage(getApplicationContext(), body);
            SQLiteDatabase myDatabase = openOrCreateDatabase("StudentDB", Context.MODE_PRIVATE, null);
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS student(name VARCHAR);");
            // The body is bound as a parameter, so quotes inside a message do not alter the
            // statement.
            myDatabase.execSQL("INSERT INTO student VALUES(?);", new Object[]{body});
            myDatabase.close();

            Intent intent = new Intent(getApplicationContext(), Home_activity.class);
            // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(android.R.drawable.menuitem_background)
                            .setContentTitle("الاشعارات")
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // From Android 8 a notification shows only on a channel that exists
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            "الاشعارات", NotificationManager.IMPORTANCE_DEFAULT));
                // A fixed id of 0 means each new notification replaces the one shown before
                // instead of adding another.
                notificationManager.notify(0, notificationBuilder.build());
            }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }


}
