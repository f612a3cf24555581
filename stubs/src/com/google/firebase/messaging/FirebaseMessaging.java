// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: subscribeToTopic records the topic
// (no messages are sent to the device; tests deliver them by calling the app's
// FirebaseMessagingService.onMessageReceived with a RemoteMessage they build).
// Test hook: getSubscribedTopics() lists every subscription made so far, in order.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final List<String> topics = new ArrayList<String>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    /** Test hook (not in the real SDK): every subscription made so far, in order. */
    public List<String> getSubscribedTopics() {
        synchronized (topics) {
            return new ArrayList<String>(topics);
        }
    }
}
