/*
 * Handles push callbacks from the MiPush SDK. When a notification arrives, it stores the message
 * content together with either its topic or its alias. When a register command succeeds, the first
 * command argument becomes the registration id and is logged. The state lives in instance fields,
 * so it is kept only on the receiver object that got the callback.
 */
package com.norbedex.qz1yuan.service;

import android.content.Context;
import android.text.TextUtils;

import com.norbedex.qz1yuan.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 接收小米推送的通知消息和注册结果
 */
public class MyMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "MyMessageReceiver";

	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mStartTime;
	private String mEndTime;

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		// 通知栏消息
		mMessage = message.getContent();
		// The topic wins. The alias is stored only when the topic is empty, so a message that
		// carries both leaves mAlias unchanged.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The argument list may be null or shorter than expected, and any missing position becomes
		// null instead of throwing.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		// 注册成功时结果码为0
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			// A nonzero result code means the registration failed, and mRegId then keeps its
			// previous value.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				LogUtil.log(TAG, mRegId);
			}
		}
	}

}
