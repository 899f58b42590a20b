// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (shrunk to com.google.firebase.messaging.a): topic
// subscriptions, kept in a set; there is no push server.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a {
    private static final a INSTANCE = new a();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private a() {
    }

    /** The instance. */
    public static a a() {
        return INSTANCE;
    }

    /** Subscribes to topic. */
    public void a(String topic) {
        topics.add(topic);
    }

    /** Unsubscribes from topic. */
    public void b(String topic) {
        topics.remove(topic);
    }

    /** The subscribed topics. */
    public Set<String> topics() {
        return Collections.unmodifiableSet(topics);
    }
}
