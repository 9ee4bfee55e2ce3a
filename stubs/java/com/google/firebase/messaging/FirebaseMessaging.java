// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): subscribing records the
// topic (each call, in order) and answers with a completed Task from the real play-services-tasks.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final List<String> topics = new ArrayList<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /**
     * Not in Firebase; repeated topics stay listed.
     */
    public List<String> getTopics() {
        return topics;
    }
}
