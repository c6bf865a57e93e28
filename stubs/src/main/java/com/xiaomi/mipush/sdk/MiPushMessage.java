/*
 * Stand-in for Xiaomi push (MiPush SDK, not served by any registry): the push service's results
 * arrive as broadcasts that PushMessageReceiver turns into its callbacks. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

/** A pushed message: its content, the alias or topic it was sent to, and whether it was shown as a notification. */
public class MiPushMessage {
    private final String content;
    private final String alias;
    private final String topic;
    private final boolean notified;

    MiPushMessage(Intent intent) {
        content = intent.getStringExtra("content");
        alias = intent.getStringExtra("alias");
        topic = intent.getStringExtra("topic");
        notified = intent.getBooleanExtra("notified", false);
    }

    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public boolean isNotified() { return notified; }

    @Override
    public String toString() {
        return "content={" + content + "}, alias={" + alias + "}, topic={" + topic + "}, notified={" + notified + "}";
    }
}
