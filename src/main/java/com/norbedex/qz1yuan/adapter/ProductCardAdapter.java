/*
 * ListView adapter showing one large product card per row. Its static bind fills a card's title,
 * price, original price and image, and ProductSectionListAdapter reuses it for its cells.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.ProductBean;

import java.util.List;

/**
 * 大图卡片式的商品列表，每行一件商品
 */
public class ProductCardAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, so changes to the caller's list show after a data-set refresh.
	 */
	private final List<ProductBean> products;

	/** mode：显示方式，目前只有list */
	public ProductCardAdapter(Context context, List<ProductBean> products, String mode) {
		// Only the context and the list are stored from the arguments.
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A layout is inflated only when no recycled view is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_card, parent, false);
		}
		// bind is also called by ProductSectionListAdapter, so any cell passed to it must contain
		// the four ids it looks up.
		bind(convertView, products.get(position));
		return convertView;
	}

	/** 把商品的图片、标题、现价与原价填入商品格子 */
	static void bind(View cell, ProductBean product) {
		((TextView) cell.findViewById(R.id.product_title)).setText(product.getTitle());
		((TextView) cell.findViewById(R.id.product_price)).setText("¥" + product.getPrice());
		((TextView) cell.findViewById(R.id.product_origin_price)).setText("¥" + product.getOriginPrice());
		// Both prices get a ¥ prefix. The image is loaded by the image loader into product_image.
		ImageLoader.getInstance().displayImage(product.getPic(), (ImageView) cell.findViewById(R.id.product_image));
	}
}
