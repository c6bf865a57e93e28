/*
 * Tests the topic screen, which loads a topic from the local backend by the URL in its intent. It
 * builds rows in items: an optional header, products paired two per row, and a footer. Every test
 * starts the backend and signs out in setUp, then waits for items to become non-null before
 * reading it. The cases cover the more-products link (shown for topic 1 with eleven products,
 * hidden for topic 2 with three), swipe refresh, reloading from the error view, and the
 * TopicActivity2 grid, whose item clicks need a signed-in user.
 */
package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.data.ItemHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    /**
     * Signing out before every test keeps a login left by an earlier test from changing what a
     * click opens.
     */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AlibabaSDK.getService(LoginService.class).logout(null, null);
    }

    /**
     * Builds the intent for the given topic id and waits until items is set, so callers can read
     * items directly.
     */
    private TopicActivity topic(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("TOPIC_ACTIVITY_URL", "http://app.example/yyttq/topic/get/?id=" + id);
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.items != null);
        return activity;
    }

    @Test
    public void topicListsItsProductsAndOpensMorePastTen() throws Exception {
        TopicActivity activity = topic("1");

        assertEquals("夏日清凉", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // 头图、11个商品两两一行（6行）、底部
        assertEquals(8, activity.items.size());
        assertEquals(activity.viewTypeHeader, activity.items.get(0).viewType);
        assertEquals(activity.viewTypeFooter, activity.items.get(7).viewType);
        // The recycler has laid out at least one child, so the rows were bound to views.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() > 0);

        View more = activity.findViewById(R.id.ll_more_product);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The more link opens TopicActivity2 with the same topic URL it was given.
        more.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("http://app.example/yyttq/topic/get/?id=1", next.getStringExtra("TOPIC_ACTIVITY_URL"));
    }

    @Test
    public void productsPairUpAndNoMoreUpToTen() throws Exception {
        TopicActivity activity = topic("2");

        List<TopicItem> items = activity.items;
        // 无头图；3个商品：一对、一个单独、底部
        assertEquals(3, items.size());
        // Pairing fills the left slot, then the right. Ids 201 and 202 share row 0, and the odd
        // 203 sits alone on the left of row 1 with right set to null.
        assertEquals("520000000201", items.get(0).left.getItemId());
        assertEquals("520000000202", items.get(0).right.getItemId());
        assertEquals("520000000203", items.get(1).left.getItemId());
        assertNull(items.get(1).right);
        assertEquals(activity.viewTypeFooter, items.get(2).viewType);
        // With only three products the more link is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_more_product).getVisibility());
    }

    @Test
    public void swipeRefreshReloadsTheTopic() throws Exception {
        TopicActivity activity = topic("2");
        // The first list is kept so the wait can detect replacement by identity. The check relies
        // on refresh assigning a new list rather than changing the old one.
        List<TopicItem> first = activity.items;

        activity.onRefresh();
        TestSupport.waitFor(() -> activity.items != first);
        assertEquals(3, activity.items.size());
    }

    @Test
    public void errorViewReloadsTheTopic() throws Exception {
        // With the backend stopped, the first load fails and the error view is shown. The finally
        // block restarts the server even if the wait times out, so the reload below still has a
        // server to reach.
        BackendServer.stop();
        TopicActivity activity;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                    .putExtra("TOPIC_ACTIVITY_URL", "http://app.example/yyttq/topic/get/?id=2");
            activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
            TestSupport.waitFor(() -> activity.contentLayout.getNetworkErrorView().isShown());
        } finally {
            BackendServer.start();
        }
        // A failed load leaves items null.
        assertNull(activity.items);

        // The error view's reload button retries the load. Success fills items and shows the
        // content view again.
        activity.contentLayout.getNetworkErrorView().findViewById(R.id.reload_button).performClick();
        TestSupport.waitFor(() -> activity.items != null);
        assertEquals(View.VISIBLE, activity.contentLayout.getContentView().getVisibility());
    }

    @Test
    public void gridListsCategoryProductsAndOpensOne() throws Exception {
        // TopicActivity2 is built here with no intent extras. The test waits for products and then
        // for the header image drawable.
        TopicActivity2 activity = Robolectric.buildActivity(TopicActivity2.class).setup().get();
        TestSupport.waitFor(() -> activity.products != null);
        // 顶部图片由 Glide 载入
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.product_image)).getDrawable() != null);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The grid holds three products.
        assertEquals(3, grid.getAdapter().getItemCount());

        // 未登录：提示登录，不打开
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After showLogin, the same click opens a detail page containing id 201 and records 201 at
        // the head of the history.
        AlibabaSDK.getService(LoginService.class).showLogin(activity, null);
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertTrue(detail.getDataString().contains("520000000201"));
        assertEquals("520000000201", ItemHistory.getInstance().getItems().get(0));
    }
}
