/*
 * Posts a local notification that opens an Activity through a PendingIntent when tapped. The
 * system NotificationManager is fetched once in the constructor. Every call uses notification id 0
 * and PendingIntent request code 0, so a new notification replaces the one shown before it.
 */
package com.belrivan.library.xqopenlibrary.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 打开本地通知
 */
public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 打开本地通知
     */
    public void showNotification(int icon, Intent intent, String contentTitle, String contentText, String tickerText) {
        Notification.Builder builder = new Notification.Builder(context);
        // Request code 0 together with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent
        // and replace its extras with those of the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setTicker(tickerText)
                .setOngoing(true);
        Notification notification = builder.build();
        // This plain assignment overwrites every flag the builder set, including the ongoing flag
        // from setOngoing(true), so FLAG_AUTO_CANCEL is the only flag left.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
    }

}
