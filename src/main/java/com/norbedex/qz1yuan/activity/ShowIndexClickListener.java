/*
 * Handles a promo dialog button: it records that the dialog was answered, closes it and switches
 * the main screen to the home tab. It uses the same steps as the other promo buttons.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 推广对话框：去首页
 */
public class ShowIndexClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public ShowIndexClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateTimeStore.getInstance().setPromoDialogState(1);
		activity.promoDialog.dismiss();
		// onTabClick gets the home tab's own view, found by id, so the switch runs through the
		// normal tab-click code.
		activity.onTabClick(activity.findViewById(R.id.index_tab));
	}
}
