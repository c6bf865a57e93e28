/*
 * Hosts a view pager of seven product-list pages under a title indicator and forwards the
 * indicator's tab events to those pages. The page fragments are built once, on the first
 * onCreateView, and kept in the pages field, so a recreated view reuses the same objects, and the
 * pager adapter hands them out by position. onTabChanged notifies the page before the current one
 * and the selected page. refreshPage asks a page to scroll to its top. The host context must
 * implement ShareListener and LiveCallback.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.OnTabSelectedListener;
import com.norbedex.qz1yuan.callback.ShareListener;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.view.TabCallback;
import com.norbedex.qz1yuan.view.TabListener;
import com.norbedex.qz1yuan.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentIndex extends BaseFragment implements TabListener, TabCallback{

    public ViewPagerIndicator indicator;

    public ViewPager viewPager;

    public List<BaseFragment> pages;

    public Context context;

    public ShareListener callback;

    public String tag="FragmentIndex";

	public FragmentIndex() {

	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException if the host does not implement both interfaces.
        callback= (ShareListener) context;
        liveCallback= (LiveCallback) context;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getContext();

        // Built only when empty, so returning to this fragment keeps the same page objects and
        // their loaded data.
        if (pages == null) {
            String listLink = "http://app.example/yyttq/index/get_list/";
            pages = new ArrayList<BaseFragment>();
            pages.add(FragmentList.newInstance(listLink, "today", "女生精选", liveCallback));
            pages.add(FragmentList.newInstance(listLink, "man", "男生精选", liveCallback));
            pages.add(FragmentCouponList.newInstance("http://app.example/yyttq/coupon/get_list/", "coupon", "优惠券", liveCallback));
            pages.add(FragmentList.newInstance(listLink, "buy9", "9.9包邮", liveCallback));
            pages.add(FragmentList.newInstance(listLink, "buy19", "19.9包邮", liveCallback));
            pages.add(FragmentList.newInstance(listLink, "buy29", "29.9包邮", liveCallback));
            pages.add(FragmentNewList.newInstance("http://app.example/yyttq/new/get_list/", "new", "今日上新", liveCallback));
        }

        View fragView = inflater.inflate(R.layout.frag_index, container, false);

        indicator= (ViewPagerIndicator) fragView.findViewById(R.id.indicator);

        viewPager= (ViewPager) fragView.findViewById(R.id.view_pager);

		int textSize = AppHelper.getInstance().dip2px(context, 20.0F);
        int vSpacing= AppHelper.getInstance().dip2px(context,8.0F);
        // The order must match pages, since the indicator labels tabs by index.
        String[] titlesName = { "女生精选","男生精选", "优惠券","9.9包邮", "19.9包邮", "29.9包邮", "今日上新"};

        indicator.setParams(textSize,vSpacing,0,titlesName,viewPager,true,true,true,this,this);

		// A limit equal to the page count keeps all seven pages alive, so swiping never destroys a
		// page and its loaded list.
		viewPager.setOffscreenPageLimit(titlesName.length);

		viewPager.setAdapter(new BrandViewPagerAdapter(getChildFragmentManager()));

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		viewPager.setCurrentItem(0);

		fragView.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.doShare(R.id.main_tab_index, "http://www.shop.example/", "漂亮为主，凑单为辅，就来个示例店微信图文——示例店官方时尚品牌搭配专区！");
			}
		});

        return fragView;
	}

	/**
	 * Each position maps to the same index in pages, and the count follows the list's size.
	 */
	class BrandViewPagerAdapter extends FragmentPagerAdapter {

		public BrandViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
                case 0:
					return pages.get(0);
                case 1:
					return pages.get(1);
                case 2:
					return pages.get(2);
				case 3:
                    return pages.get(3);
				case 4:
                    return pages.get(4);
                case 5:
                    return pages.get(5);
                case 6:
                    return pages.get(6);
                default:
                    return FragmentHot.newInstance("get-today-new.php", "today", "");
			}

		}

		@Override
		public int getCount() {
			return pages.size();
		}

	}

    /**
     * Delegates to the indicator, which owns the red-point views.
     */
    public void setRedPoint(int position,boolean visible){
        indicator.setRedPoint(position,visible);
    }

    /**
     * Values above the page count are passed to the current page unchanged. Otherwise, for
     * example, with current item 0 and seven pages, prePos becomes 6, so position 2 calls
     * onTabChanged(2) on page 6 and onSecondaryTabChanged(2) on page 2.
     */
    @Override
    public void onTabChanged(int position) {
        if(position>pages.size()){
            pages.get(viewPager.getCurrentItem()).onTabChanged(position );
        } else {
            int prePos=(viewPager.getCurrentItem()-1)<0?(pages.size()-1):(viewPager.getCurrentItem()-1);
            pages.get(prePos).onTabChanged(position);
            pages.get(position).onSecondaryTabChanged(position);
        }
    }

    @Override
    public void onSecondaryTabChanged(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabScrolled(int position) {

    }

    /**
     * Acts only when isNew is true, and only on pages that implement OnTabSelectedListener.
     */
    @Override
    public void refreshPage(int position, boolean isNew) {
       if(isNew){
           Fragment page=pages.get(position);
           if(page!=null&&page instanceof OnTabSelectedListener){
               ((OnTabSelectedListener)page).scrollToTop();
           }
       }
    }
}
