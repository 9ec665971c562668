/*
 * Shows a custom, non-clearable download notification and updates it, keyed by notification id.
 * showNotification builds the notification once per id and keeps it in map. pause and
 * updateProgress change that stored notification and post it again, so for an id that was never
 * shown, or was already removed, they do nothing. cancel and finish both remove the notification
 * from the status bar and from map.
 */
package com.miderex.project.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.miderex.project.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    private Context mContext;
    private NotificationManager manager;
    private Map<Integer, Notification> map = null;
    /**
     * Replaced each time a new id is shown. Stored notifications keep their own contentView, so
     * updates go through the map, not through this field.
     */
    RemoteViews remoteViews;

    public NotificationUtil(Context context) {
        mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        map = new HashMap<>();
    }

    public void showNotification(int notificationId) {
        // Calling again with an id that is already shown is a no-op, so this cannot reset an
        // existing notification's progress.
        if (!map.containsKey(notificationId)) {
            Notification notification = new Notification();
            notification.tickerText = "正在下载升级文件";
            notification.when = System.currentTimeMillis();
            notification.icon = R.drawable.ic_launcher;
            notification.flags = Notification.FLAG_NO_CLEAR;// 设置为不可清除

            Intent buttonIntent = new Intent("android.intent.action.MAIN");
            buttonIntent.setAction("com.miderex.project.updte.download");
            buttonIntent.putExtra("com.miderex.project.updte.download", "pause");

            // getBroadcast records the intent as it is at this moment, so pIntent carries "pause".
            // The extra is then changed to "cancel" for cIntent. The different request codes, 1
            // and 2, keep the two PendingIntents separate, so FLAG_UPDATE_CURRENT on the second
            // does not overwrite the first.
            PendingIntent pIntent = PendingIntent.getBroadcast(mContext, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            buttonIntent.putExtra("com.miderex.project.updte.download", "cancel");
            PendingIntent cIntent = PendingIntent.getBroadcast(mContext, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_contentview);

            remoteViews.setOnClickPendingIntent(R.id.pause, pIntent);
            remoteViews.setOnClickPendingIntent(R.id.cancel, cIntent);

            notification.contentView = remoteViews;

            // Tapping the notification body sends the same broadcast as the pause button.
            notification.contentIntent = pIntent;
            manager.notify(notificationId, notification);
            map.put(notificationId, notification);
        }
    }

    public void pause(int notificationId, String showText) {
        Notification notify = map.get(notificationId);
        if (notify != null) {
            // Changes the label of the view with id pause, so showText replaces the button's text.
            // Reposting under the same id updates the notification in place.
            notify.contentView.setTextViewText(R.id.pause, showText);
            manager.notify(notificationId, notify);
        }
    }

    public void cancel(int notificationId) {
        manager.cancel(notificationId);
        map.remove(notificationId);
    }

    /**
     * Does exactly what cancel does: removes the notification and forgets its stored copy.
     */
    public void finish(int notificationId) {
        manager.cancel(notificationId);
        map.remove(notificationId);
    }

    public void updateProgress(int notificationId, int progress) {
        Notification notify = map.get(notificationId);
        if (notify != null) {
            // The maximum is 100, so progress is read as a percentage from 0 to 100, shown as a
            // determinate bar.
            notify.contentView.setProgressBar(R.id.pBar, 100,
                    progress, false);
            // 更新下载进度
            manager.notify(notificationId, notify);
        }
    }
}
