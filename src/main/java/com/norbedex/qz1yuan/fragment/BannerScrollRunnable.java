/*
 * Advances the banner pager one page and wraps with modulo, so with 3 slides page 2 goes to
 * (2+1)%3 = 0. It then reposts itself every 4.5 seconds, even when there are no slides.
 */
package com.norbedex.qz1yuan.fragment;

/**
 * 轮播图自动翻页：翻到下一张（最后一张之后回到第一张），4.5秒后再翻
 */
public class BannerScrollRunnable implements Runnable {

	private final FragmentList fragment;

	public BannerScrollRunnable(FragmentList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.slideCount > 0) {
			fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem() + 1) % fragment.slideCount);
		}
		fragment.handler.postDelayed(this, 4500L);
	}
}
