// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message read from the extras of its intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION_TITLE = "gcm.notification.title";
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Bundle mExtras;

    public RemoteMessage(Bundle extras) {
        mExtras = extras == null ? new Bundle() : extras;
    }

    /**
     * The message's own key/value pairs, without the gcm./google. transport keys.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mExtras.keySet()) {
            Object value = mExtras.get(key);
            if (value != null && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, value.toString());
            }
        }
        return data;
    }

    /**
     * Null when the message carries no notification title or body.
     */
    public Notification getNotification() {
        if (!mExtras.containsKey(NOTIFICATION_TITLE) && !mExtras.containsKey(NOTIFICATION_BODY)) {
            return null;
        }
        return new Notification(mExtras.getString(NOTIFICATION_TITLE), mExtras.getString(NOTIFICATION_BODY));
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
