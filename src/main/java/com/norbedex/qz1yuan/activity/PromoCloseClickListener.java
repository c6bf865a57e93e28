/*
 * Closes the promotion dialog, first storing promo-dialog state 1 in UpdateTimeStore.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 推广对话框：关闭
 */
public class PromoCloseClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public PromoCloseClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateTimeStore.getInstance().setPromoDialogState(1);
		activity.promoDialog.dismiss();
	}
}
