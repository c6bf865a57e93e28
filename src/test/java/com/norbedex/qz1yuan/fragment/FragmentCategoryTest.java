/*
 * Tests the three-level category fragment. It fetches the tree from the local backend, lists the
 * first level, shows the selected entry's children in topGrid and their children in middleGrid,
 * and opens TopicActivity2 for a leaf with its title, id and product URL. A second test covers the
 * reload button after a failed fetch. Clicks go through performItemClick, results are read from
 * adapters, and waitFor covers the asynchronous loads.
 */
package com.norbedex.qz1yuan.fragment;

import static com.norbedex.qz1yuan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.activity.TopicActivity2;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.bean.CategoryItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentCategoryTest {

    /**
     * Hosts the fragment with the category index URL, tab name and title.
     */
    private static FragmentCategory open() {
        return HostActivity.host(FragmentCategory.newInstance("http://app.example/yyttq/category_index/index2/", "search", "精选分类"));
    }

    /**
     * Collects each entry's name. Every adapter item must be a CategoryItemBean, or the cast
     * fails.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((CategoryItemBean) adapter.getItem(i)).name);
        return names;
    }

    @Test
    public void showsTreeSwitchesSecondLevelAndOpensLeafProducts() throws Exception {
        BackendServer.start();
        FragmentCategory f = open();
        // Content becomes visible once the tree is loaded. topGrid already shows 上衣, the child of
        // the first entry.
        waitFor(() -> f.contentView.getVisibility() == View.VISIBLE);
        assertEquals("精选分类", ((TextView) f.rootView.findViewById(R.id.title_text)).getText().toString());
        assertEquals(Arrays.asList("女装", "男装", "美食", "家居"), names(f.listView.getAdapter()));
        assertEquals(Arrays.asList("上衣"), names(f.topGrid.getAdapter()));

        // Position 2 is 美食, whose one child is 零食. Clicking that child fills middleGrid with its
        // two children.
        f.listView.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("零食"), names(f.topGrid.getAdapter()));
        f.topGrid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("坚果", "饼干"), names(f.middleGrid.getAdapter()));
        // Clicking position 1, 饼干, opens TopicActivity2 with id 312 and a URL carrying cid=312 and
        // type=2.
        f.middleGrid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(TopicActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("饼干", intent.getStringExtra("TOPIC_ACTIVITY_TITLE"));
        assertEquals("312", intent.getStringExtra("TOPIC_ACTIVITY_DATA"));
        assertEquals("http://shop.example/yyttq/category_index/get/?cid=312&type=2", intent.getStringExtra("TOPIC_ACTIVITY_URL"));
        // Opening that intent shows the leaf URL returns this category's two products.
        TopicActivity2 leaf = Robolectric.buildActivity(TopicActivity2.class, intent).setup().get();
        waitFor(() -> leaf.products != null);
        assertEquals(2, leaf.products.size());
        assertEquals("饼干1", leaf.products.get(0).getTitle());

        // another first-level entry clears the lower grids
        f.listView.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("上衣"), names(f.topGrid.getAdapter()));
        // The third level is emptied, so children of the old branch do not stay visible.
        assertEquals(0, f.middleGrid.getAdapter().getCount());
    }

    @Test
    public void failedLoadShowsReloadButtonThatLoadsAgain() throws Exception {
        // With the backend stopped, the fetch fails: the reload button appears and the content
        // stays hidden.
        BackendServer.stop();
        FragmentCategory f = open();
        View reload = f.rootView.findViewById(R.id.btn_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.contentView.getVisibility());

        BackendServer.start();
        // After the restart, one click loads the tree, hides the button and lists all four
        // first-level entries.
        reload.performClick();
        waitFor(() -> f.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(4, f.listView.getAdapter().getCount());
    }
}
