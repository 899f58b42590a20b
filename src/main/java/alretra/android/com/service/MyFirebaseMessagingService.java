/*
 * Turns incoming push messages into local notifications that open an activity when tapped.
 * onMessageReceived turns a non-empty map from the message into a JSONObject and picks the title
 * and message. handlePushData then reads the optional image and category_id fields, chooses the
 * target activity, fills the intent extras and calls one of two helpers. Each helper creates a new
 * Notifier for the application context and makes the intent start a new, cleared task. Messages
 * with an empty map show nothing, and any exception is logged and swallowed.
 */
package alretra.android.com.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import alretra.android.com.MainActivity;
import alretra.android.com.SpalshScreenActivity;
import alretra.android.com.util.Notifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private Notifier notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.a());
        // Check if message contains a data payload.
        if (remoteMessage != null) {
            if (remoteMessage.b().size() > 0) {
                Log.e(TAG, "Data Payload: " + remoteMessage.b().toString());

                try {
                    JSONObject json = new JSONObject(remoteMessage.b());
                    // The id argument is always an empty string from this path. A message without
                    // a notification part carries its title and message in the data.
                    RemoteMessage.a notification = remoteMessage.c();
                    // optString returns an empty string for an absent key, so a message lacking
                    // both sources gets an empty title or message instead of failing.
                    handlePushData(json, notification != null ? notification.a() : json.optString("title"),
                            notification != null ? notification.b() : json.optString("message"), "");

                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * The flags make a tapped notification start the activity in a new task after clearing any
     * existing one.
     */
    private void showNotification(Context context, String title, String message, String id, Intent intent) {
        notificationHelper = new Notifier(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title, message, id, intent);
    }

    /**
     * Works like showNotification but passes imageUrl on to Notifier; the notificationHelper field
     * is overwritten on each call and holds only the latest instance.
     */
    private void showNotificationWithImage(Context context, String title, String message, String id, Intent intent, String imageUrl) {
        notificationHelper = new Notifier(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotificationWithImage(title, message, id, intent, imageUrl);
    }

    private void handlePushData(JSONObject json, String title, String message, String id) {
        Log.e(TAG, "push json: " + json.toString());
        try {
            String imageUrl = "";
            String categoryId = "";
            // Each key is checked with has first, so a missing one keeps the empty default instead
            // of throwing.
            if (json.has("image")) {
                imageUrl = json.getString("image");
            }
            if (json.has("category_id")) {
                categoryId = json.getString("category_id");
            }
            Log.e(TAG, "imageUrl: " + imageUrl);
            // The splash screen is the default target; when Notifier reports the app is not in the
            // foreground, the intent is replaced by one for MainActivity.
            Intent intent = new Intent(getApplicationContext(), SpalshScreenActivity.class);
            if (!Notifier.isAppInForeground(getApplicationContext())) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }
            intent.putExtra("message", message);
            // category_id is added only when non-empty, while message is always added, even when
            // empty.
            if (!TextUtils.isEmpty(categoryId)) {
                intent.putExtra("category_id", categoryId);
            }
            // An empty image field, like a missing one, chooses the plain notification.
            if (TextUtils.isEmpty(imageUrl)) {
                showNotification(getApplicationContext(), title, message, id, intent);
            } else {
                showNotificationWithImage(getApplicationContext(), title, message, id, intent, imageUrl);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}
