/*
 * Builds notifications through one shared builder method and posts each under its id's hash code.
 * The builder creates the "messages" channel on Android O and later, and sets a tap action that
 * launches the given intent and dismisses the notification. The two show methods differ only in
 * whether a picture is fetched first. isAppInForeground checks this app's entry in the running
 * process list.
 */
package alretra.android.com.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.InputStream;
import java.net.URL;

import alretra.android.com.R;

/**
 * Posts the app's notifications; a tap opens the given intent.
 */
public class Notifier {
    /**
     * One channel id for every notification; creating a channel that already exists does not add a
     * second one.
     */
    private static final String CHANNEL_ID = "messages";
    private Context context;

    public Notifier(Context context) {
        this.context = context;
    }

    private Notification.Builder builder(String title, String message, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 (O); older versions build without one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void showNotification(String title, String message, String id, Intent intent) {
        context.getSystemService(NotificationManager.class)
                .notify(id.hashCode(), builder(title, message, intent).build());
    }

    /**
     * Fetches the picture and shows it large; without it the notification is posted plain.
     */
    public void showNotificationWithImage(String title, String message, String id, Intent intent,
                                          String imageUrl) {
        Notification.Builder builder = builder(title, message, intent);
        // Fetches the picture over the network on the calling thread, so it must not be called on
        // the main thread. try-with-resources closes the stream.
        try (InputStream in = new URL(imageUrl).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            builder.setLargeIcon(picture).setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        } catch (Exception e) {
            // Any failure, including a malformed URL, is only logged, and the notification is then
            // posted without the picture.
            Logger.log("Notifier", "image not loaded: " + e);
        }
        context.getSystemService(NotificationManager.class).notify(id.hashCode(), builder.build());
    }

    /**
     * Whether one of this app's screens is in front.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which counts as not in front.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                // Compares the process name with the package name, so only the app's main process
                // counts.
                if (process.processName.equals(context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
