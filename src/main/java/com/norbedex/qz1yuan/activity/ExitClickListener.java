/*
 * Handles the exit button. It stores exit-dialog state 1, records the exit in UpdateTimeStore,
 * dismisses the dialog and then finishes MainActivity.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 退出对话框：退出应用
 */
public class ExitClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateTimeStore.getInstance().setExitDialogState(1);
		UpdateTimeStore.getInstance().recordExit();
		activity.exitDialog.dismiss();
		activity.finish();
	}
}
