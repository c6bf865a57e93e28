/*
 * Sends Xiaomi push broadcasts through the app's registered receivers and reads the toast each one
 * shows. Command results become lines prefixed with a time stamp, reporting success or failure
 * and, for some commands, the reason. Messages show their text only when notified is true. The
 * last test calls MyMessageReceiver directly and reads its private fields by reflection to check
 * which values it keeps.
 */
package com.norbedex.qz1yuan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Sends a broadcast as the push service would and returns the line the app's handler showed. */
    private String send(Intent intent) {
        // Resetting first makes the latest toast come from this broadcast only, or be null if it
        // showed none.
        ShadowToast.reset();
        context.sendBroadcast(intent);
        // Idling runs the receiver and the toast it posts.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds an intent shaped like a push command result: the arguments go in a string ArrayList
     * and the result code is a long.
     */
    private static Intent command(String command, long code, String reason, String... args) {
        return new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT).putExtra("command", command)
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList(args)))
                .putExtra("result_code", code).putExtra("reason", reason);
    }

    private static Intent message(String action, String content, String topic, String alias, boolean notified) {
        return new Intent(action).putExtra("content", content).putExtra("topic", topic)
                .putExtra("alias", alias).putExtra("notified", notified);
    }

    @Test
    public void commandResultsBecomeDatedLines() {
        // The line starts with five two-digit time fields, then the success text.
        assertTrue(send(command("register", 0, null, "reg-1")).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 注册推送成功"));
        // A non-zero code reports failure; for register, the reason is not appended to the line.
        assertTrue(send(command("register", 70000001, "timeout")).endsWith(" 注册推送失败"));
        assertTrue(send(command("set-alias", 0, null, "vip")).endsWith(" 设置别名vip成功"));
        // For a failed subscribe, the reason follows a full-width colon.
        assertTrue(send(command("subscribe-topic", 1, "no such topic", "news")).endsWith(" 订阅主题失败：no such topic"));
    }

    @Test
    public void onlyNotifiedMessagesPassTheirText() {
        assertTrue(send(message(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "hello", null, null, true)).endsWith(" 收到消息：hello"));
        // A message with notified false shows no toast at all.
        assertNull(send(message(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "quiet", null, null, false)));
    }

    /**
     * getDeclaredField looks only at the runtime class, so fields declared in a superclass are not
     * found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void messageReceiverKeepsRegistrationAndTopicBeforeAlias() throws Exception {
        MyMessageReceiver receiver = new MyMessageReceiver();
        // A failed register leaves mRegId unset; a successful one stores its first argument.
        receiver.onReceive(context, command("register", 1, "failed", "reg-bad"));
        assertNull(field(receiver, "mRegId"));
        receiver.onReceive(context, command("register", 0, null, "reg-2"));
        assertEquals("reg-2", field(receiver, "mRegId"));

        // When a message has both a topic and an alias, the topic is kept and the alias is not. A
        // later message with an empty topic does store its alias.
        receiver.onReceive(context, message(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "sale", "deals", "vip", true));
        assertEquals("sale", field(receiver, "mMessage"));
        assertEquals("deals", field(receiver, "mTopic"));
        assertNull(field(receiver, "mAlias"));
        receiver.onReceive(context, message(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "hi", "", "vip", true));
        assertEquals("vip", field(receiver, "mAlias"));
    }
}
