package com.talravia.common.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知：持有应用的 NotificationManager，8.0 以上发到默认渠道
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "default";
    private static NotificationManager manager;

    public static void init(Context context) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "default", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static NotificationManager getNotificationManager() {
        return manager;
    }

    public static void notify(int id, NotificationCompat.Builder builder) {
        builder.setChannelId(CHANNEL_ID);
        manager.notify(id, builder.build());
    }
}
