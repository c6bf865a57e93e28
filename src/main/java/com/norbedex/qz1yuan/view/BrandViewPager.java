/*
 * A ViewPager that takes a Handler, a Runnable and a delay through setHandler and keeps them in
 * fields. The shown code does nothing else with them, so paging behaves like a plain ViewPager.
 */
package com.norbedex.qz1yuan.view;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class BrandViewPager extends ViewPager {

	private Handler handler;
	private Runnable runnable;
	private long delay;

	public BrandViewPager(Context context) {
		super(context);
	}

	public BrandViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler, Runnable runnable, long delay) {
		this.handler = handler;
		this.runnable = runnable;
		this.delay = delay;
	}

}
