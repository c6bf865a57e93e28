package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.adapter.LiveAdapter;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private LiveActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Every test starts logged out; the row-tap test relies on this for its first tap.
        AlibabaSDK.getService(LoginService.class).logout(null, null);
        activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Idling lets the first page of the feed bind before tests read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int page) {
        return ((BaseFragment) activity.fragments.get(page)).rootView.findViewById(R.id.list);
    }

    /**
     * RecyclerView only holds views for rows on screen, so the row is scrolled to first; otherwise
     * the holder is null.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String content(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.live_content)).getText().toString();
    }

    private int selectedTabColor(int tab) {
        ViewGroup tabs = activity.viewPagerIndicator.findViewById(R.id.navigation_tab);
        return ((TextView) tabs.getChildAt(tab).findViewById(R.id.txtName)).getCurrentTextColor();
    }

    @Test
    public void opensOnHotLiveWithTheFeed() {
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.inner_text_selected), selectedTabColor(0));
        // The first page has 8 rows, each text prefixed with its page number in brackets.
        assertEquals(8, list(0).getAdapter().getItemCount());
        assertTrue(content(list(0), 0).startsWith("[1]"));
    }

    @Test
    public void tabClickAndSwipeMoveThePageAndTheIndicator() {
        int selected = activity.getResources().getColor(R.color.inner_text_selected);
        ViewGroup tabs = activity.viewPagerIndicator.findViewById(R.id.navigation_tab);
        tabs.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(selected, selectedTabColor(1));

        activity.viewPager.setCurrentItem(2);
        assertEquals(selected, selectedTabColor(2));
        // The previous tab loses the selected color when the page moves on.
        assertTrue(selected != selectedTabColor(1));
    }

    @Test
    public void loadMoreOnlyAtTheLastRowThenRefreshStartsAgain() {
        RecyclerView list = list(0);
        // A small scroll stays short of the last row and must not load more.
        list.scrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the end appends a loading row after the 8 items.
        assertEquals(LiveAdapter.TYPE_LOADING, list.getAdapter().getItemViewType(8));
        // The next page arrives on the looper clock; 3 s lets it add 8 rows marked "[2]".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(16, list.getAdapter().getItemCount());
        assertTrue(content(list, 8).startsWith("[2]"));

        // Scroll back to the top so row 0 is bound when its content is read below.
        row(list, 0);
        ((SwipeRefreshLayout.OnRefreshListener) activity.fragments.get(0)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A refresh replaces the rows with the first page again rather than appending.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(content(list, 0).startsWith("[1]"));
    }

    @Test
    public void rowTapsOpenTheItemLinkAndCoupon() {
        RecyclerView list = list(0);
        View item = row(list, 1);
        item.performClick();
        // Without a Taobao login a tap only toasts and starts nothing.
        assertEquals("请先登录淘宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlibabaSDK.getService(LoginService.class).showLogin(activity, null);
        item.performClick();
        // A tap records the item id at the head of the history before opening it.
        assertEquals("8632253527", ItemHistory.getInstance().getItems().get(0));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("8632253527"));

        row(list, 7).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://s.click.taobao.com/lfTXoWx", link.getStringExtra("weburl"));

        row(list, 6).performClick();
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertTrue(coupon.getBooleanExtra("WEBVIEW_COUPON_PAGE", false));
        assertEquals("525507740684", coupon.getStringExtra("WEBVIEW_ITEM_ID"));
    }

    @Test
    public void chatListsItsMessages() {
        activity.viewPager.setCurrentItem(1);
        RecyclerView chat = list(1);
        assertEquals(6, chat.getAdapter().getItemCount());
        assertTrue(content(chat, 5).startsWith("【宝宝洗护】"));
    }
}
