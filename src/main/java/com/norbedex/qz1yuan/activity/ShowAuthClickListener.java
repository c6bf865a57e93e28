/*
 * Handles a promo dialog button: it records that the dialog was answered, closes it and switches
 * the main screen to the wallet tab. It shares the activity's promoDialog field with the other
 * promo buttons.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 推广对话框：去个人中心查看淘宝账号
 */
public class ShowAuthClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public ShowAuthClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each of the four promo dialog buttons stores state 1 before doing anything else, so the
		// same value is saved whichever button is tapped.
		UpdateTimeStore.getInstance().setPromoDialogState(1);
		activity.promoDialog.dismiss();
		// The tab's view is looked up in the activity and handed to onTabClick, so the switch
		// takes the same path as a tap on that tab.
		activity.onTabClick(activity.findViewById(R.id.my_wallet_tab));
	}
}
