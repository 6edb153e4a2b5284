package com.dralerix.diguo.template;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

/**
 * Native-side helpers that the Java side calls: the one loading indicator (a progress dialog on
 * the game handler's activity) and the local reminders.
 */
public class DDJni {
    private static ProgressDialog progress = null;

    public static void showProgress(String text) {
        dismissProgress();
        progress = ProgressDialog.show((Activity) PubShareService.getInstance().getGameHandler(), null, text, true, false);
    }

    public static void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public static void hideLoadingIndicator() {
        dismissProgress();
    }

    public static void cancelLocalNotification(int id) {
        SHNotification.cancelNotification(id);
    }

    /**
     * Schedules reminder 2 once, seconds from now. The title is not shown; the notification
     * carries the app name instead.
     */
    public static void setOpenAppNotification(String title, String content, int seconds) {
        Context context = (Context) PubShareService.getInstance().getGameHandler();
        Intent intent = new Intent(context, SHNotification.class);
        intent.putExtra("contentNotification", content);
        intent.putExtra("idNotification", 2);
        PendingIntent sender = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, sender);
    }
}
