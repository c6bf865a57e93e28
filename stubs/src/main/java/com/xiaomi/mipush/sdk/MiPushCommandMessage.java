/*
 * Stand-in for Xiaomi push (MiPush SDK, not served by any registry): the push service's results
 * arrive as broadcasts that PushMessageReceiver turns into its callbacks. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/** A command's result: a() the command, b() its arguments, c() the result code (0 is success), d() the reason. */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;
    private final String reason;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra("command");
        arguments = intent.getStringArrayListExtra("arguments");
        resultCode = intent.getLongExtra("result_code", -1);
        reason = intent.getStringExtra("reason");
    }

    public String a() { return command; }
    public List<String> b() { return arguments; }
    public long c() { return resultCode; }
    public String d() { return reason; }

    @Override
    public String toString() {
        return "command={" + command + "}, arguments={" + arguments + "}, resultCode={" + resultCode + "}, reason={" + reason + "}";
    }
}
