/*
 * ListView adapter for plain product lists. Each row shows one product's title, price and picture.
 * It keeps its own list, which is replaced by setData or extended by appendData, each followed by
 * a refresh. A row tap passes the item id stored on the row to the LiveCallback, if one is set.
 * ProductListAdapter extends it with section rows.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.ProductBean;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表（热销、优惠券、今日上新）：每行一个商品，点击行把商品id交给LiveCallback打开详情
 */
public class NewListAdapter extends BaseAdapter implements View.OnClickListener {

	protected final Context context;
	/**
	 * Copied from the caller's list. It is protected, so ProductListAdapter can refill it and put
	 * section strings in it.
	 */
	protected final List<Object> data = new ArrayList<Object>();
	/**
	 * Optional. Until it is set, row taps do nothing.
	 */
	private LiveCallback liveCallback;

	/**
	 * A raw list. This class's getView casts each element to ProductBean.
	 */
	public NewListAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data.addAll(data);
	}

	/**
	 * Replaces the contents, then refreshes. ProductListAdapter overrides the refresh.
	 */
	public void setData(ArrayList data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void appendData(ArrayList data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void setLiveCallback(LiveCallback liveCallback) {
		this.liveCallback = liveCallback;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable after data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Every field is set again below, so nothing from the
		// earlier product remains.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
		// Every element that reaches this line must be a ProductBean.
		ProductBean product = (ProductBean) data.get(position);
		((TextView) row.findViewById(R.id.product_title)).setText(product.getTitle());
		((TextView) row.findViewById(R.id.product_price)).setText("¥" + product.getPrice());
		ImageLoader.getInstance().displayImage(product.getPic(), (ImageView) row.findViewById(R.id.product_pic));
		// The item id is stored on the row's tag and read back in onClick.
		row.setTag(product.getItemId());
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		if (liveCallback != null) {
			liveCallback.openItemDetail((String) v.getTag());
		}
	}
}
