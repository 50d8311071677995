package com.belrozo.videobox.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

/**
 * The app's notifications.
 */
public class NotificationMgr {
    private static final String START_ACTIVITY_CHANNEL_ID = "start_activity";

    /**
     * Used from Android 10 on, where an app in the background may not start activities: a
     * notification with the text opens the activity of the intent when it is tapped. The id object
     * (its hash code; 0 for null) identifies the notification, so a later one with the same id
     * replaces it.
     */
    public static void showStartActivityNotification(Context context, Intent intent, @Nullable String content,
                                                     @Nullable Object idObj) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        String appName = context.getString(R.string.zm_app_name);
        manager.createNotificationChannel(new NotificationChannel(START_ACTIVITY_CHANNEL_ID, appName,
                NotificationManager.IMPORTANCE_HIGH));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, START_ACTIVITY_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(appName)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(idObj == null ? 0 : idObj.hashCode(), notification);
    }
}
