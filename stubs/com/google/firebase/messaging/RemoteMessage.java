// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging.RemoteMessage), made from
// the extras of the Intent that delivers it: a() the sender, b() the data map, c() the notification.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String FROM = "from";
    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final a notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(FROM);
        for (String key : bundle.keySet()) {
            // Only these three keys are kept out of the data here; the library also drops its
            // other reserved keys, such as those starting with "gcm." or "google.".
            if (!key.equals(FROM) && !key.equals(TITLE) && !key.equals(BODY)) {
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
        String title = bundle.getString(TITLE);
        String body = bundle.getString(BODY);
        notification = (title == null && body == null) ? null : new a(title, body);
    }

    /** The sender. */
    public String a() {
        return from;
    }

    /** The data payload. */
    public Map<String, String> b() {
        return data;
    }

    /** The notification, or null when the message has none. */
    public a c() {
        return notification;
    }

    /** A message's notification: a() the title, b() the body. */
    public static class a {
        private final String title;
        private final String body;

        a(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
