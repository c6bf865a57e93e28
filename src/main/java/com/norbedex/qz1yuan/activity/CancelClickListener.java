/*
 * Dismisses the exit dialog and keeps the app running. It stores exit-dialog state 1 in
 * UpdateTimeStore, the same value the exit button stores.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 退出对话框：取消，留在应用
 */
public class CancelClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateTimeStore.getInstance().setExitDialogState(1);
		activity.exitDialog.dismiss();
	}
}
