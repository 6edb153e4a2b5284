/*
 * Receives the reminder alarms and posts a notification with the intent's text under the intent's
 * id; tapping it opens the app's launch activity. cancelNotification removes both the pending
 * alarm and any shown notification for an id.
 */
package com.dralerix.diguo.template;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnotia.android.ballmania.R;

/**
 * Target of the reminder alarms: shows the intent's contentNotification under its idNotification.
 */
public class SHNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The id serves as both the notification's id and the tap intent's request code; an intent
        // without it falls back to 0.
        int id = intent.getIntExtra("idNotification", 0);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("contentNotification"))
                .setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    /**
     * Drops the pending alarm and the shown notification of this id. The game handler must be a
     * Context.
     */
    public static void cancelNotification(int id) {
        Context context = (Context) PubShareService.getInstance().getGameHandler();
        // Pending intents match by request code and target, not by extras, so this bare intent
        // finds the alarm that was scheduled with content extras. FLAG_NO_CREATE returns null
        // instead of making one when none exists.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, new Intent(context, SHNotification.class), PendingIntent.FLAG_NO_CREATE);
        if (sender != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);
            sender.cancel();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
