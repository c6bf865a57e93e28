/*
 * Shows a horizontally scrolling row of text tabs with a sliding underline cursor, kept in step
 * with a ViewPager. setParams must be called with the titles: it measures each title, derives a
 * tab spacing from the screen width, inflates one tab per title, sizes the cursor and selects the
 * starting tab. The indicator then registers itself as the pager's page change listener and
 * forwards every event to an optional outside listener. Each page selection recolors the tabs,
 * scrolls the row to center the selected title and animates the cursor under it; a tab click moves
 * the pager, and the change comes back through onPageSelected.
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

public class ViewPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context context;
    private int tabCount;
    private int screenWidth;
    private int selectedIndex;
    /**
     * Pixel width of each title at textSize sp, filled by measureTabs and read by every layout
     * calculation.
     */
    private int[] textWidths;
    /**
     * Extra width per tab, added to its slot and indexed like titles.
     */
    private int[] tabPadding;
    private boolean scrollEnabled;
    private String tag = "ViewPagerIndicator";
    private int normalTextColor = getResources().getColor(R.color.grey);
    private String[] titles;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabListener clickListener;
    private TabCallback tabCallback;
    private ImageView cursor;
    private RelativeLayout[] tabViews;
    private LinearLayout tabContainer;
    /**
     * Left position the cursor was last animated to; it is the start of the next translation,
     * because the animation does not move the view itself.
     */
    private float cursorX;
    private int cursorCenter;
    private int cursorWidth;
    /**
     * Pixels added to the selected title's width to get the cursor width.
     */
    private int cursorExtra;
    private ViewPager viewPager;
    private float textSize = 13f;
    private boolean tabsCentered;
    /**
     * Gap between tabs in pixels; setParams seeds it, and setTabGap overwrites it once the titles
     * are measured.
     */
    private int tabSpacing;
    private int baseSpacing;
    private float scaleFactor = 1.0f;
    private boolean clickable;

    public ViewPagerIndicator(Context context) {
        super(context);
        initView();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        context = getContext();
        //获取屏幕的宽度
        screenWidth = AppHelper.getInstance().getScreenWidth(context);
        setBackgroundColor(getResources().getColor(R.color.white));
        setHorizontalScrollBarEnabled(false);

        // The inflated layout holds the tab row and the cursor, and it becomes the single child
        // this scroll view allows.
        View main = inflate(context, R.layout.view_viewpage_indicator, null);
        tabContainer = (LinearLayout) main.findViewById(R.id.vpi_list_ll);
        cursor = (ImageView) main.findViewById(R.id.vpi_cursor_iv);

        addView(main);
    }

    /**
     * 获取tab title长度
     */
    private void measureTabs() {
        // A single off-screen TextView does the measuring, so the widths match the sp text size
        // the tabs use.
        TextView tv = new TextView(context);
        for (int i = 0; i < tabCount; i++) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textWidths[i] = (int) tv.getPaint().measureText(titles[i]);
        }

        // At most five tabs are used to compute the spacing; with more titles the row is wider
        // than the screen and scrolls.
        setTabGap(Math.min(5, tabCount));
    }

    /**
     * *
     * 创建tab
     */
    private void createTabs() {
        tabContainer.removeAllViews();
        tabViews = new RelativeLayout[tabCount];
        for (int i = 0; i < tabCount; i++) {

            tabViews[i] = (RelativeLayout) View.inflate(context, R.layout.item_vpi_title, null);

            // The Integer index tag is what onClick reads back to learn which tab was pressed.
            tabViews[i].setTag(i);
            if (clickable) {
                tabViews[i].setOnClickListener(this);
            }

            LogUtil.log(tag, "set tab click listener " + i);

            setTabSpacing(i);

            TextView title = (TextView) tabViews[i].findViewById(R.id.vit_title_tv);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setTextColor(normalTextColor);
            title.setText(titles[i]);

            tabContainer.addView(tabViews[i], i);

            if (tabCallback != null) {
                tabCallback.onTabCreated(i);
            }
        }

    }

    /**
     * **
     * 更新选中项的光标
     */
    private void updateCursor() {
        //设置光标起始位置居中
        cursorCenter = (textWidths[selectedIndex] + cursorExtra) / 2;
        //设置光标尺寸
        cursorWidth = textWidths[selectedIndex] + cursorExtra;
        //设置光标样式
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        // Requires the cursor's layout params to be RelativeLayout params from the inflated
        // layout; only the width changes here, and the left position comes from the translation
        // animation.
        params.width = cursorWidth;
        cursor.setLayoutParams(params);
    }

    private void setTabAnimation(int selectedIndex) {
        // length ends at the center of the selected title: full slots of the earlier tabs, plus
        // the selected tab's margin and half its text width. With widths of 100, spacing 332, no
        // padding and index 1: 432 + 216 = 648.
        int length = 0;
        for (int i = 0; i < selectedIndex; i++) {
            length += textWidths[i] + tabPadding[i] + tabSpacing;
        }
        length += (textWidths[selectedIndex] + tabSpacing) / 2;

        // Scrolls so that point sits mid-screen, and never before the start: with screenWidth
        // 1080, 648 - 540 = 108.
        int scrollX = length - screenWidth / 2;
        if (scrollX <= 0) {
            scrollX = 0;
        }

        smoothScrollTo(scrollX, 0);


        //动画
        TranslateAnimation translateAnimation = new TranslateAnimation(cursorX, length - cursorCenter, 0, 0);//平移动画
        // The target left edge centers the cursor under the title: 648 - 60 = 588 for a
        // cursorWidth of 120. It is stored as the next starting point.
        cursorX = length - cursorCenter;

        // Scales from 1 to 1, so the set changes only the position.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        // fillAfter keeps the cursor drawn at its end position after the 300 ms run.
        animationSet.setFillAfter(true);
        cursor.startAnimation(animationSet);
    }

    private void setTabClick(int index) {
        // Clicking the current tab only reports a refresh. Any other tab changes the pager page,
        // and the selection then updates through onPageSelected, not here.
        boolean sameIndex = index == selectedIndex;

        if (clickListener != null) {
            clickListener.refreshPage(index, sameIndex);
        }

        if (!sameIndex && viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    // Spacing chosen so that the given number of tabs fits across the screen width
    private void setTabGap(int count) {
        // Fits count - 1/2 tab slots to the screen: full slots for the first count - 1 tabs plus
        // half of the last, where a slot is text width, padding and one spacing. Screen 1080 with
        // three 100 px titles and no padding gives length = 250 and spacing = 830 * 2 / 5 = 332,
        // so 2.5 slots of 432 fill 1080.
        int length = 0;
        for (int i = 0; i < count - 1; i++) {
            length += textWidths[i] + tabPadding[i];
        }
        length += (textWidths[count - 1] + tabPadding[count - 1]) / 2;
        tabSpacing = (screenWidth - length) * 2 / (2 * count - 1);
    }

    private void setTabSpacing(int tabIndex) {
        // The slot width takes half the spacing rounded up and the left margin takes half rounded
        // down, so together they add the full spacing even when it is odd: spacing 5 gives 2 + 3.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(textWidths[tabIndex] + tabPadding[tabIndex] + (tabSpacing + 1) / 2, LinearLayout.LayoutParams.MATCH_PARENT);

        itemParams.setMargins(tabSpacing / 2, 0, 0, 0);

        tabViews[tabIndex].setLayoutParams(itemParams);
    }

    private void setTabStyle(int selectedIndex) {

        // Child 0 of each tab is taken to be the title TextView and child 1 the red point; every
        // tab is reset to grey before the selected one turns yellow.
        for (int i = 0; i < tabCount; i++) {
            ((TextView)(tabViews[i].getChildAt(0))).setTextColor(getResources().getColor(R.color.grey));
        }
        ((TextView)(tabViews[selectedIndex].getChildAt(0))).setTextColor(getResources().getColor(R.color.yellow));
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        LogUtil.log(tag, "tab click-->" + index);
        setTabClick(index);
    }

    /**
     * Pager scroll events pass through unchanged to the outside listener, if one was set.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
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
        // Stored first, so that later clicks compare against the page now shown.
        selectedIndex = index;

        if (clickListener != null) {
            clickListener.onTabSelected(index);
        }

        if (tabCallback != null) {
            tabCallback.onTabChanged(index);
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
        }

        setTabStyle(index);

        setTabAnimation(index);

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setParams(int horizontalPadding, int cursorExtra, int selectedIndex, String[] titles,
                          ViewPager viewPager, boolean tabsCentered, boolean scrollEnabled, boolean clickable,
                          TabListener clickListener, TabCallback tabCallback) {
        // Sets the starting tab and the scroll flag, then delegates; the shorter overload keeps
        // the current selectedIndex, which is 0 unless set earlier.
        this.selectedIndex = selectedIndex;
        this.scrollEnabled = scrollEnabled;
        setParams(horizontalPadding, cursorExtra, titles, viewPager, tabsCentered, clickable, clickListener, tabCallback);
    }

    public void setParams(int horizontalPadding, int cursorExtra, String[] titles,
                          ViewPager viewPager, boolean tabsCentered, boolean clickable,
                          TabListener clickListener, TabCallback tabCallback) {
        // Null or empty titles return before anything else, including listener registration.
        if (titles == null || titles.length < 1) {
            return;
        }
        //fill params only for the first time
        if (this.viewPager == null) {
            // A non-null viewPager marks setup as done, so later calls ignore every argument and
            // only register the listener again.
            this.tabSpacing = horizontalPadding;
            this.baseSpacing = horizontalPadding;
            this.cursorExtra = cursorExtra;
            this.titles = titles;
            this.viewPager = viewPager;
            this.tabsCentered = tabsCentered;
            this.clickable = clickable;
            this.clickListener = clickListener;
            this.tabCallback = tabCallback;

            tabCount = titles.length;
            textWidths = new int[tabCount];
            tabPadding = new int[tabCount];

            // Order matters: measuring sets the widths and spacing that tab creation and cursor
            // sizing read, and the selection comes last because it needs the tab views. It also
            // reports the starting tab to clickListener and tabCallback.
            measureTabs();
            createTabs();
            updateCursor();
            onPageSelected(selectedIndex);
        }
        // Runs on every call and replaces whatever single listener the pager held before.
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Needs setParams to have created the tabs and an index within range; it switches the tab's
     * second child between VISIBLE and GONE.
     */
    public void setRedPoint(int index, boolean isRedPoint) {
        if (isRedPoint) {
            tabViews[index].getChildAt(1).setVisibility(VISIBLE);
        } else {
            tabViews[index].getChildAt(1).setVisibility(GONE);
        }
    }


}
