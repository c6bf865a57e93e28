/*
 * Response handler for the latest update time of each category. For every category, it compares
 * the server time with the time stored in list_update_time. When the server time is newer, it
 * shows that category's marks and saves the time under a _new key. All writes go out in one commit
 * at the end.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.norbedex.qz1yuan.R;

import org.json.JSONObject;

/**
 * 各分类最新更新时间的应答：比上次加载的列表新的分类显示新标记，并记下该时间（qz1yuan_分类_new），
 * 加载到这一时间的列表后标记清除
 */
public class UpdateTimeCallback extends com.BeeFramework.model.BeeCallback {

	/**
	 * TYPES, UNREAD and MARKS are parallel arrays: index i in each belongs to the same category.
	 */
	private static final String[] TYPES = {"today", "man", "buy9", "buy19", "buy29"};
	/**
	 * The last entry is 0 because the fifth category has no tab unread dot, only a mark.
	 */
	private static final int[] UNREAD = {R.id.img_tab_unread_1, R.id.img_tab_unread_2, R.id.img_tab_unread_3, R.id.img_tab_unread_4, 0};
	private static final int[] MARKS = {R.id.special_mark_1, R.id.special_mark_2, R.id.special_mark_3, R.id.special_mark_4, R.id.special_mark_5};

	private final ProductSectionActivity activity;

	public UpdateTimeCallback(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		// A null response, such as from a failed request, leaves the marks and preferences
		// unchanged.
		if (json == null) {
			return;
		}
		SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("list_update_time", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 0; i < TYPES.length; i++) {
			String cat = "qz1yuan_" + TYPES[i];
			// A category missing from the response reads as 0, so it is never newer than the
			// stored time.
			long latest = json.optLong(TYPES[i], 0);
			// Example: if qz1yuan_today holds 100 and the server sends 120, the marks appear and
			// qz1yuan_today_new becomes 120. If the server sends 100 or less, nothing changes.
			if (latest > sp.getLong(cat, 0)) {
				// The 0 entry is skipped, so no view lookup runs for a category without a tab dot.
				if (UNREAD[i] != 0) {
					((ImageView) activity.findViewById(UNREAD[i])).setVisibility(ImageView.VISIBLE);
				}
				((ImageView) activity.findViewById(MARKS[i])).setVisibility(ImageView.VISIBLE);
				editor.putLong(cat + "_new", latest);
			}
		}
		// All new times are saved together in one synchronous write, after the loop.
		editor.commit();
	}
}
