/*
 * ViewPager adapter for the carousel at the top of a list. Each page is a new ImageView showing
 * one product's picture, tagged with that product's item id. A tap sends the id to the
 * LiveCallback to open the item's detail.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norbedex.qz1yuan.bean.ProductBean;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 列表顶部的轮播图：每页一张商品图，点击把商品id交给LiveCallback打开详情
 */
public class BannerAdapter extends PagerAdapter implements View.OnClickListener {

	private final Context context;
	/**
	 * A raw list whose elements are cast to ProductBean when a page is built.
	 */
	private final ArrayList slides;
	private final LiveCallback liveCallback;

	public BannerAdapter(Context context, ArrayList slides, LiveCallback liveCallback) {
		this.context = context;
		this.slides = slides;
		this.liveCallback = liveCallback;
	}

	@Override
	public int getCount() {
		return slides.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view is itself the key returned by instantiateItem, so a view matches only its
		// own key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ProductBean slide = (ProductBean) slides.get(position);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The item id is stored on the image's tag and read back in onClick.
		image.setTag(slide.getItemId());
		image.setOnClickListener(this);
		// The image is loaded by the image loader into the view after it is created.
		ImageLoader.getInstance().displayImage(slide.getPic(), image);
		// The view is added to the container before it is returned. destroyItem removes it again.
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		// With a null callback, taps on the carousel do nothing.
		if (liveCallback != null) {
			liveCallback.openItemDetail((String) v.getTag());
		}
	}
}
