/*
 * Handles the promo dialog's invite button: it records that the dialog was answered, closes it and
 * starts sharing from the main activity. Unlike the other promo buttons, it does not change tabs.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 推广对话框：邀请好友（分享应用）
 */
public class ShowInviteClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public ShowInviteClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateTimeStore.getInstance().setPromoDialogState(1);
		activity.promoDialog.dismiss();
		// The home tab id is given as the share source, and null is passed for both url and title.
		activity.doShare(R.id.index_tab, null, null);
	}
}
