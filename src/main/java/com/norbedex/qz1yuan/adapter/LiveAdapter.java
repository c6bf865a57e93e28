/*
 * RecyclerView adapter for the live message feed. It keeps its own copy of the events and picks a
 * row type for each event from LiveEventBean.type. While loading is on, it adds one extra loading
 * row at the end. Every event row uses the same layout. Text rows have no click handler; the other
 * types open an item detail, a web page or a coupon page.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.activity.WebViewActivity;
import com.norbedex.qz1yuan.bean.LiveEventBean;
import com.norbedex.qz1yuan.callback.LiveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播消息列表：文字、商品、链接、优惠券四种行，加载更多时末尾显示加载中
 */
public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	/**
	 * Row types from here to TYPE_COUPON come from an event's type number through rowType.
	 * TYPE_LOADING is used only for the extra last row.
	 */
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_ITEM = 2;
	public static final int TYPE_LINK = 3;
	public static final int TYPE_COUPON = 4;
	public static final int TYPE_LOADING = 5;

	private final Context context;
	/**
	 * A copy of the list, so later changes to the caller's list do not reach the adapter.
	 */
	private final List<LiveEventBean> events = new ArrayList<LiveEventBean>();
	private final LiveCallback callback;
	/**
	 * When true, the list shows one loading row after the last event.
	 */
	private boolean loading = false;

	public LiveAdapter(Context context, List<LiveEventBean> events, LiveCallback callback) {
		this.context = context;
		this.events.addAll(events);
		this.callback = callback;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// The whole list is refreshed, because the loading row is added or removed at the end.
		notifyDataSetChanged();
	}

	/**
	 * Clears the list, then reuses appendData, which refreshes the view.
	 */
	public void setData(List<LiveEventBean> data) {
		events.clear();
		appendData(data);
	}

	public void appendData(List<LiveEventBean> data) {
		events.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Example: 10 events with loading on gives 11 rows, and position 10 is the loading row.
		return events.size() + (loading ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// Position equals events.size() only when the loading row is counted.
		return position == events.size() ? TYPE_LOADING : rowType(events.get(position));
	}

	/**
	 * Event types 5 and 15 map to item rows, 10 to link rows and 20 to coupon rows. Any other
	 * number, including 0, gives a text row.
	 */
	static int rowType(LiveEventBean event) {
		switch (event.type) {
			case 5:
			case 15:
				return TYPE_ITEM;
			case 10:
				return TYPE_LINK;
			case 20:
				return TYPE_COUPON;
			default:
				return TYPE_TEXT;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// All event types share item_live. They differ only in what a click does.
		int layout = viewType == TYPE_LOADING ? R.layout.item_live_loading : R.layout.item_live;
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The loading row has nothing to bind.
		if (position == events.size()) {
			return;
		}
		LiveEventBean event = events.get(position);
		View row = holder.itemView;
		((TextView) row.findViewById(R.id.live_nick)).setText(event.nick);
		((TextView) row.findViewById(R.id.live_time)).setText(event.createTime);
		((TextView) row.findViewById(R.id.live_content)).setText(event.content);
		Glide.with(context).load(event.avatar).into((ImageView) row.findViewById(R.id.live_avatar));
		ImageView img = (ImageView) row.findViewById(R.id.live_img);
		// Visibility is set on every bind, so a recycled row that once showed an image hides it
		// when the new event has none.
		img.setVisibility(TextUtils.isEmpty(event.img) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(event.img)) {
			Glide.with(context).load(event.img).centerCrop().into(img);
		}
		row.setTag(event);
		// Text rows get a null listener. This clears any listener a recycled row kept from an
		// earlier clickable event.
		row.setOnClickListener(rowType(event) == TYPE_TEXT ? null : this);
	}

	@Override
	public void onClick(View v) {
		LiveEventBean event = (LiveEventBean) v.getTag();
		// The event is read back from the row's tag. Text rows never get here, because they have
		// no listener.
		switch (rowType(event)) {
			case TYPE_ITEM:
				// For item rows, data holds the item id.
				callback.openItemDetail(event.data);
				break;
			case TYPE_LINK:
				// For link rows, data is the address and title is the page title.
				WebViewActivity.startWebView(context, event.data, event.title);
				break;
			case TYPE_COUPON:
				// Coupon rows pass the coupon address together with data.
				WebViewActivity.startCouponPage(context, event.couponUrl, event.data);
				break;
		}
	}
}
