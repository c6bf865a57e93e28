/*
 * Stand-in for Xiaomi push (MiPush SDK, not served by any registry): the push service's results
 * arrive as broadcasts that PushMessageReceiver turns into its callbacks. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/** A command's result: the command, its arguments, the result code (0 is success) and the reason. */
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

    public String getCommand() { return command; }
    public List<String> getCommandArguments() { return arguments; }
    public long getResultCode() { return resultCode; }
    public String getReason() { return reason; }

    @Override
    public String toString() {
        return "command={" + command + "}, arguments={" + arguments + "}, resultCode={" + resultCode + "}, reason={" + reason + "}";
    }
}
