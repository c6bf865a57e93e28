/*
 * Receives Xiaomi push callbacks and turns each into a timestamped text line sent to the handler
 * from BeeFrameworkApp. onCommandResult picks a success or failure string for the command. On
 * success it fills that string with the command's arguments, otherwise with the failure reason,
 * and it keeps the registration ID from a successful register. onReceiveMessage formats message
 * content the same way but attaches the text only for notified messages.
 */
package com.norbedex.qz1yuan.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.BeeFramework.BeeFrameworkApp;
import com.norbedex.qz1yuan.R;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPushMessageReceiver extends PushMessageReceiver
{
	/**
	 * Static, so it is shared by every receiver instance; it is set only by a successful register
	 * command and stays null before that.
	 */
	private static String mRegId;

	@SuppressLint("SimpleDateFormat")
	public static String getSimpleDate()
	{
		// Month, day and 24-hour time with no year, in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message)
	{
		Log.v("com.norbedex.qz1yuan.service.push", "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Each argument is null when the list is missing or too short, so a success string can be
		// filled with null.
		String cmdArg1 = ((arguments != null) && (arguments.size() > 0)) ? arguments.get(0) : null;
		String cmdArg2 = ((arguments != null) && (arguments.size() > 1)) ? arguments.get(1) : null;
		String log;
		if (MiPushClient.COMMAND_REGISTER.equals(command))
		{
			// A result code of 0 means success; every other code takes the failure branch.
			if (message.getResultCode() == 0L)
			{
				mRegId = cmdArg1;
				log = context.getString(R.string.register_success);
			}
			else
			{
				log = context.getString(R.string.register_fail);
			}
		}
		else if (MiPushClient.COMMAND_SET_ALIAS.equals(command))
		{
			if (message.getResultCode() == 0L)
				log = context.getString(R.string.set_alias_success, cmdArg1);
			else
			{
				log = context.getString(R.string.set_alias_fail, message.getReason());
			}
		}
		else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command))
		{
			if (message.getResultCode() == 0L)
				log = context.getString(R.string.unset_alias_success, cmdArg1);
			else
			{
				log = context.getString(R.string.unset_alias_fail, message.getReason());
			}
		}
		else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command))
		{
			if (message.getResultCode() == 0L)
				log = context.getString(R.string.subscribe_topic_success, cmdArg1);
			else
			{
				log = context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		}
		else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command))
		{
			if (message.getResultCode() == 0L)
				log = context.getString(R.string.unsubscribe_topic_success, cmdArg1);
			else
			{
				log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		}
		else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command))
		{
			if (message.getResultCode() == 0L)
				log = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2);
			else
				log = context.getString(R.string.set_accept_time_fail, message.getReason());
		}
		else
		{
			// Unrecognised commands log just the reason, with no timestamped label of their own
			// beyond the prefix added below.
			log = message.getReason();
		}
		// Message.obtain takes a message from the pool; the handler gets the text in obj while
		// what stays 0.
		Message msg = Message.obtain();
		msg.obj = getSimpleDate() + " " + log;
		BeeFrameworkApp.getHandler().sendMessage(msg);
	}

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message)
	{
		Log.v("com.norbedex.qz1yuan.service.push", "onReceiveMessage is called. " + message.toString());
		String log = context.getString(R.string.recv_message, message.getContent());
		String msg = getSimpleDate() + " " + log;
		Message m = Message.obtain();
		// the text is attached only for notifying messages
		if (message.isNotified())
		{
			m.obj = msg;
		}
		// The message is sent even when not notified, with obj then left null, so the handler must
		// cope with a null obj.
		BeeFrameworkApp.getHandler().sendMessage(m);
	}
}
