/*
 * Handles the promo dialog's order button: it records that the dialog was answered, closes it and
 * opens the trade service's my-orders page. The result goes to a callback that only writes log
 * lines.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.page.MyOrdersPage;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 推广对话框：查看我的订单
 */
public class ShowOrderClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public ShowOrderClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateTimeStore.getInstance().setPromoDialogState(1);
		activity.promoDialog.dismiss();
		// The dialog is dismissed before the order page opens. Any failure or payment success from
		// that page reaches TradeResultCallback, which only logs it.
		AlibabaSDK.getService(TradeService.class).show(new MyOrdersPage(0, true), null, activity, null,
				new TradeResultCallback(activity));
	}
}
