/*
 * Stand-in for Xiaomi push (MiPush SDK, not served by any registry): the push service's results
 * arrive as broadcasts that PushMessageReceiver turns into its callbacks. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

/** A pushed message: c() its content, d() the alias, e() the topic it was sent to, isNotified() shown as a notification. */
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

    public String c() { return content; }
    public String d() { return alias; }
    public String e() { return topic; }
    public boolean isNotified() { return notified; }

    @Override
    public String toString() {
        return "content={" + content + "}, alias={" + alias + "}, topic={" + topic + "}, notified={" + notified + "}";
    }
}
