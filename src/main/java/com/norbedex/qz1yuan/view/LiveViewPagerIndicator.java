/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. setParams is the entry point.
 * On the first call with a non-empty title array it stores the settings, measures the title
 * widths, may widen the gap to fill the screen, builds one tab view per title, sizes the indicator
 * image and selects the starting tab. Later calls only re-register this view as the pager's
 * listener. A tab click goes through setTabClick to the click listener and the pager. The pager's
 * onPageSelected then restyles the tabs, scrolls the chosen tab toward the screen centre and
 * slides the indicator under it.
 */
package com.norbedex.qz1yuan.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * ViewPager的标签指示器，可左右滚动
 */

public class LiveViewPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private String tag = "LiveViewPagerIndicator";

	private Context context;

	private LinearLayout tabContainer;// 所有的tab标签view增加到此容器中
	private ImageView indicatorImage;// 指标图
	private int screenWidth;

	// 选中页相关属性
	private int selectedIndex;// 当前选中的下标
	private float currentOffset;// indicator的左侧偏移，用于动画效果的设置

	// 各个标签
	private RelativeLayout[] tabViews;
	private String[] tabTitles;
	private int tabCount;

	// 标签的宽度、间距、字体大小和样式
	private int[] tabWidths;
	private float scale = 1.0f;
	private float textSize = 13;
	/**
	 * This field initializer runs before the constructor body, so getResources is called before
	 * init.
	 */
	private int textColor = getResources().getColor(R.color.inner_text);
	/**
	 * Allocated zero-filled in setParams and written nowhere else in this class, so every entry is
	 * 0 in the width sums.
	 */
	private int[] tabPadding;
	private int savedGap;
	private int tabGap;
	private boolean autoSpread;
	private boolean smoothScroll;// 平滑切换
	private boolean locked;

	// 指示符相关属性
	private int indicatorPadding;
	/**
	 * This offset is subtracted from a tab's centre to place the indicator's left edge, and
	 * updateIndicatorWidth sets it.
	 */
	private int indicatorOffset;
	private int indicatorWidth;
	private ViewPager viewPager;// 用于管理viewpager的滑动
	private OnTabClickListener tabClickListener;// 标签的点击、查询事件
	private OnTabSelectListener tabListener;// 滑动viewpager时候，tab的选择事件
	private ViewPager.OnPageChangeListener pageChangeListener;// 外部设置的页面切换监听

	public LiveViewPagerIndicator(Context context) {
		super(context);
		init();
	}

	public LiveViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LiveViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		context = getContext();
		screenWidth = AppHelper.getInstance().getScreenWidth(context);

		setBackgroundColor(getResources().getColor(R.color.viewpager_indicator_bg));
		setHorizontalScrollBarEnabled(false);// 设置水平滚轮不显示
		View view = View.inflate(context, R.layout.navigation_tab_layout, null);
		tabContainer = (LinearLayout) view.findViewById(R.id.navigation_tab);
		indicatorImage = (ImageView) view.findViewById(R.id.indicatorImage);
		addView(view);
	}

	/**
	 * Each title is measured in pixels at textSize dp using a throwaway TextView's paint. When
	 * autoSpread is on and the total fits within the screen, tabGap becomes an even share of the
	 * leftover width. For example, on a 1080 screen with widths 100, 120 and 140 the gap becomes
	 * (1080-360)/3 = 240.
	 */
	private void measureTabs() {
		// 度量tab的名称宽度
		TextView measuretv = new TextView(context);
		int tabWidthSumWithPadding = 0;
		for (int i = 0; i < tabCount; i++) {
			measuretv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			tabWidths[i] = (int) measuretv.getPaint().measureText(tabTitles[i]);
			tabWidthSumWithPadding += tabWidths[i] + tabPadding[i];
		}
		if (autoSpread && tabWidthSumWithPadding < screenWidth) {
			setTabGap(tabCount);
		}
	}

	/**
	 * The tabs are rebuilt from an emptied container. Each tab stores its index as its tag so
	 * onClick can map a view back to it. Only indices 0–2 get an icon here, and further tabs keep
	 * the layout's image.
	 */
	private void createTabs() {
		tabContainer.removeAllViews();
		tabViews = new RelativeLayout[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabViews[i] = (RelativeLayout) View.inflate(context, R.layout.navigation_tab, null);
			tabViews[i].setTag(i);// 用于切换事件
			tabViews[i].setOnClickListener(this);


			LogUtil.log(tag, "set tab click listener " + i);
			ImageView img = (ImageView) tabViews[i].findViewById(R.id.imgIcon);
			if (i == 0) {
				img.setImageResource(R.drawable.tab_icon_live_1);
			} else if (i == 1) {
				img.setImageResource(R.drawable.tab_icon_live_3);
			} else if(i == 2){
				img.setImageResource(R.drawable.tab_icon_live_5);
			}
			setTabSpacing(i);// 设置标签之间的间距
			TextView tv = (TextView) tabViews[i].findViewById(R.id.txtName);
			// 用dp作为字体单位
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

			tv.setTextColor(textColor);
			tv.setText(tabTitles[i]);
			tabContainer.addView(tabViews[i], i);// 加入到容器中
			if (tabListener != null) {
				tabListener.onTabAdded(i);
			}
		}
	}

	private void updateIndicatorWidth() {
		// indicatorPadding是内容和指标图的差距，
		indicatorOffset = (int) ((tabWidths[selectedIndex] + indicatorPadding + tabGap / 2 * 0.5) / 2.0);
		indicatorWidth = (int) (tabWidths[selectedIndex] + indicatorPadding + tabGap * 0.5);
		RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
		indicatorParams.width = indicatorWidth;// indicator图的尺寸
		indicatorImage.setLayoutParams(indicatorParams);
	}

	private void setTabAnimation(int selectedIndex) {
		int origin = 0;
		for (int i = 0; i < selectedIndex; i++) {
			// Each earlier tab contributes its title width, padding and gap, which matches the
			// margin plus width that setTabSpacing gives it.
			origin += tabWidths[i] + tabPadding[i] + tabGap;
		}

		// Adding half of the selected tab's width plus gap puts origin at that tab's centre. With
		// widths 100 and 120 and gap 240, selecting tab 1 gives 340 + 180 = 520.
		origin += (tabWidths[selectedIndex] + tabGap) / 2;
		// 使origin在屏幕中央
		int scrollX = origin - screenWidth / 2;

		// The scroll is clamped to 0, so on a 1080 screen tab 1 in the example (520 - 540 = -20)
		// scrolls to 0.
		scrollX = scrollX <= 0 ? 0 : scrollX;
		smoothScrollTo(scrollX, 0);

		// 动画，滑动indicator的位置
		int target = origin - indicatorOffset;
		// The animation starts from the stored offset so successive selections continue from the
		// last end point. Fill-after keeps the image there, since the view itself never moves.
		TranslateAnimation animation = new TranslateAnimation(currentOffset,
				target, 0.0f, 0.0f);
		currentOffset = target;// 当前indicator的偏移
		
		ScaleAnimation animationScale = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);



		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animationScale);
		animationSet.addAnimation(animation);
		animationSet.setDuration(300);// 持续时间
		animationSet.setFillAfter(true);// 停留在最后的状态
		indicatorImage.startAnimation(animationSet);
	}

	private void setTabClick(int tabIndex) {
		// Clicking the already selected tab is reported as a query and leaves the pager alone. Any
		// other tab is reported and then handed to the pager, whose onPageSelected callback does
		// the restyling.
		boolean isTabQuery = tabIndex == selectedIndex;
		if (tabClickListener != null) {
			tabClickListener.onTabClick(tabIndex, isTabQuery);
		}
		if (tabIndex != selectedIndex && viewPager != null) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	private void setTabGap(int cnt) {
		// tab的名称的宽度之和
		int tabWidthSum = 0;
		// The first cnt-1 tabs are summed here, and the last is added on the next line. setParams
		// guarantees cnt is at least 1. Integer division drops the remainder of the leftover
		// width.
		for (int i = 0; i < cnt - 1; i++) {
			tabWidthSum += tabWidths[i] + tabPadding[i];
		}

		int tabWidthInSum = tabWidths[cnt - 1] + tabPadding[cnt - 1] + tabWidthSum;

		tabGap = (screenWidth - tabWidthInSum) / cnt;
	}

	private void setTabSpacing(int tabIndex) {
		// The width includes half the gap rounded up, and the left margin is half rounded down, so
		// together they span width plus gap. With gap 241 the margin is 120 and the extra width
		// 121.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				tabWidths[tabIndex] + tabPadding[tabIndex] + (tabGap + 1) / 2, LayoutParams.MATCH_PARENT);
		// 左侧margin
		layoutParams.setMargins(tabGap / 2, 0, 0, 0);
		tabViews[tabIndex].setLayoutParams(layoutParams);
	}

	/**
	 * Unselected tabs get the normal colour and the same icons createTabs assigned. The selected
	 * tab then gets the selected colour and its own icon, and only indices 0–2 have icons.
	 */
	private void setTabStyle(int selectedIndex) {
		ImageView img = null;

		for (int j = 0; j < tabCount; j++) {
			if (j != selectedIndex) {
				// 设置其他的
				((TextView) tabViews[j].findViewById(R.id.txtName)).setTextColor(getResources().getColor(
						R.color.inner_text));

				
				if(j==0){
					img=(ImageView)tabViews[j].findViewById(R.id.imgIcon);
					img.setImageResource(R.drawable.tab_icon_live_1);
				}else if(j==1){
					img=(ImageView)tabViews[j].findViewById(R.id.imgIcon);
					img.setImageResource(R.drawable.tab_icon_live_3);
				}else if(j == 2){
					img=(ImageView)tabViews[j].findViewById(R.id.imgIcon);
					img.setImageResource(R.drawable.tab_icon_live_5);
				}
			}
		}
		// 添加选中的样式
		((TextView) tabViews[selectedIndex].findViewById(R.id.txtName)).setTextColor(getResources().getColor(
				R.color.inner_text_selected));

		if(selectedIndex==0){
			img=(ImageView)tabViews[selectedIndex].findViewById(R.id.imgIcon);
			img.setImageResource(R.drawable.tab_icon_live_2);
		}else if(selectedIndex==1){
			img=(ImageView)tabViews[selectedIndex].findViewById(R.id.imgIcon);
			img.setImageResource(R.drawable.tab_icon_live_4);
		}else if(selectedIndex == 2){
			img=(ImageView)tabViews[selectedIndex].findViewById(R.id.imgIcon);
			img.setImageResource(R.drawable.tab_icon_live_6);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer index that createTabs set on each tab view.
		int tabIndex = (Integer) v.getTag();
		LogUtil.log(tag, "tab click-->" + tabIndex);
		setTabClick(tabIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int index) {
		// 根据index切换标的的样式
		selectedIndex = index;
		if (tabClickListener != null) {
			tabClickListener.onTabChanged(index);
		}
		if (tabListener != null) {
			tabListener.onTabSelected(index);
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(index);
		}
		setTabStyle(index);
		setTabAnimation(index);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * @param tabInterval
	 *            : tab名称之间的间隔
	 * @param indicatorPadding
	 *            ：indicator的内边距
	 * @param selectedIndex
	 *            ：默认选中的index下标
	 * @param tabTitles
	 *            ：名称集合
	 * @param viewPager
	 *            ：viewPager
	 * @param smoothScroll
	 *            ：是否平滑移动
	 * @param adjustWithScreen
	 *            ：是否充满屏幕
	 */

	public void setParams(int tabInterval, int indicatorPadding, int selectedIndex, String[] tabTitles,
                          ViewPager viewPager, boolean smoothScroll, boolean adjustWithScreen,
                          boolean locked, OnTabClickListener tabClickListener, OnTabSelectListener tabListener) {
		// Selection and autoSpread are stored before delegating because measuring and selecting
		// read them. Calling the shorter overload directly leaves them as they were, which is 0
		// and false on a fresh view.
		this.selectedIndex = selectedIndex;
		this.autoSpread = adjustWithScreen;

		setParams(tabInterval, indicatorPadding, tabTitles, viewPager, smoothScroll, locked, tabClickListener,
				tabListener);
	}

	/**
	 *
	 * @param tabInterval
	 *            : tab名称之间的间隔
	 * @param indicatorPadding
	 *            ：indicator的内边距
	 * @param tabTitles
	 *            ：名称集合
	 * @param viewPager
	 *            ：viewPager
	 * @param smoothScroll
	 *            ：是否平滑移动
	 * @param locked
	 *            :是否锁定
	 * @param tabClickListener
	 *            :tab点击的监听事件
	 */
	public void setParams(int tabInterval, int indicatorPadding, String[] tabTitles, ViewPager viewPager,
                          boolean smoothScroll, boolean locked,
                          OnTabClickListener tabClickListener, OnTabSelectListener tabListener) {

		// Null or empty titles make the call a no-op, which also guarantees tabCount is at least 1
		// below.
		if (tabTitles != null && tabTitles.length >= 1) {
			// Setup happens once per view. After the first call the original pager is kept, and
			// later titles and arguments are ignored.
			if (this.viewPager == null) {
				this.tabGap = tabInterval;
				this.savedGap = tabInterval;
				this.indicatorPadding = indicatorPadding;
				this.tabTitles = tabTitles;
				this.viewPager = viewPager;// 监听片段切换事件
				this.smoothScroll = smoothScroll;
				this.locked = locked;
				this.tabClickListener = tabClickListener;
				this.tabListener = tabListener;

				tabCount = tabTitles.length;
				// Both arrays must exist before measureTabs, which fills tabWidths and reads
				// tabPadding.
				tabWidths = new int[tabCount];
				tabPadding = new int[tabCount];
				measureTabs();// 标签名称宽度和标签间隔的测量
				createTabs();// 根据测量的结果创建标签
				updateIndicatorWidth();// 根据测量的标签宽度设置指标图宽度
				onPageSelected(selectedIndex);// 设置默认选中的索引
			}
			// The pager's single-listener setter replaces any listener it had, so outside code
			// receives page events through setOnPageChangeListener on this view.
			this.viewPager.setOnPageChangeListener(this);
		}
	}
	/**
	 * Shows or hides child 1 of the tab's root layout. This needs the tabs built by setParams and
	 * an index below the tab count.
	 */
	public void setRedPoint(int index,boolean show){//红点的位置
		if(show){
			tabViews[index].getChildAt(1).setVisibility(View.VISIBLE);
		}else{
			tabViews[index].getChildAt(1).setVisibility(View.GONE);
		}
		
	}
}
