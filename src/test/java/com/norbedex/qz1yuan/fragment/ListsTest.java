/*
 * Exercises the index tab's seven pager pages and the hot tab's list inside a minimal Host
 * activity, backed by BackendServer. show adds a fragment synchronously and idles the main looper.
 * The waits end once the fragment's public adapter field is set, and get reads such fields by
 * reflection, so one helper serves every page class. pull fakes drag gestures with synthetic touch
 * events, and clearedPoints reads the new-point broadcasts. Together these cover loading, banner
 * auto-scroll, pull-down reload, pull-up paging to the end, cached answers, the error view and
 * scrolling back to the top.
 */
package com.norbedex.qz1yuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.adapter.NewListAdapter;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.bean.ProductBean;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.ShareListener;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.norbedex.qz1yuan.view.ViewPagerIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The index tab's seven pages and the hot tab's list, in a stand-in for MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Records each item id passed to openItemDetail, in order, so taps can be checked; the other
     * callbacks do nothing.
     */
    public static class Host extends AppCompatActivity implements LiveCallback, ShareListener {
        final List<String> opened = new ArrayList<>();
        public void openItemDetail(String itemId) { opened.add(itemId); }
        public void doShare(int sourceId, String url, String title) { }
        public void openSearch() { }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * commitNow creates the fragment's views at once, and idling then runs whatever it posted to
     * the main looper.
     */
    private <F extends Fragment> F show(F fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private FragmentHot hot() throws Exception {
        FragmentHot hot = show(FragmentHot.newInstance("http://app.example/yyttq/hot/get_hot/", "hot", "超值热销"));
        TestSupport.waitFor(() -> hot.adapter != null);
        return hot;
    }

    /** Opens page i of the index tab and waits for its list. */
    private static <F extends Fragment> F page(FragmentIndex index, int i) throws Exception {
        index.viewPager.setCurrentItem(i);
        // The cast is unchecked: because of erasure, a wrong page type fails with
        // ClassCastException at the caller's assignment, not here.
        F page = (F) index.pages.get(i);
        TestSupport.waitFor(() -> get(page, "adapter") != null);
        return page;
    }

    /**
     * getField finds only public fields, inherited ones included. A missing or non-public name
     * fails the test with an AssertionError.
     */
    private static <T> T get(Object o, String field) {
        try {
            return (T) o.getClass().getField(field).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Presses at y 200, moves halfway and then the full distance, and releases. For dy 300 the y
     * values are 200, 350, 500, 500; a positive dy drags down and a negative one drags up.
     */
    private static void pull(PullToRefreshBase<?> view, float dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {200, 200 + dy / 2, 200 + dy, 200 + dy};
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, ys[i], 0));
    }

    /**
     * Idling after setSelection lets the scroll callbacks run before the caller asserts.
     */
    private static void scrollTo(AbsListView list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** The lists whose red point was cleared (the part of the extra's name MainActivity tells apart). */
    private Set<String> clearedPoints() {
        Set<String> cleared = new HashSet<>();
        for (Intent intent : shadowOf(host.getApplication()).getBroadcastIntents()) {
            // Every broadcast must be the new-point action; any other action fails here.
            assertEquals("com.norbedex.qz1yuan.intent.action.show.new.point", intent.getAction());
            // An extra whose value is 2 marks a cleared point, and the list name is the seventh
            // dot-separated word of its key. For example,
            // "com.norbedex.qz1yuan.intent.action.show.today.point" gives "today", and
            // "...show.list.new.point" gives "list".
            for (String key : intent.getExtras().keySet()) if (intent.getIntExtra(key, 0) == 2) cleared.add(key.split("\\.")[6]);
        }
        return cleared;
    }

    @Test
    public void indexPagesLoadTheirListsAndClearTheirRedPoints() throws Exception {
        UpdateTimeStore store = UpdateTimeStore.getInstance();
        // Stored latest times for the index lists; only man is expected to keep its point, so the
        // expected cleared set below leaves it out.
        store.setTodayLatestTime(1765350000L);
        store.setManLatestTime(1765349999L); // newer than the list served: its point stays
        store.setBuy9LatestTime(1765330000L);
        store.setBuy19LatestTime(1765320000L);
        store.setBuy29LatestTime(1765310000L);
        FragmentIndex index = show(new FragmentIndex());
        // Pager order; each page's first served title starts with its type name.
        String[] types = {"today", "man", "coupon", "buy9", "buy19", "buy29", "new"};
        for (int i = 0; i < types.length; i++) {
            Fragment page = page(index, i);
            NewListAdapter adapter = get(page, "adapter");
            assertTrue(((ProductBean) adapter.getItem(0)).getTitle().startsWith(types[i]));
            // FragmentList pages hold the whole 12-item list with a three-slide banner and three
            // dots. The other pages hold a first page of 50 items, which pageToEnd later extends.
            assertEquals(page instanceof FragmentList ? 12 : 50, adapter.getCount());
            if (page instanceof FragmentList) {
                assertEquals(3, ((FragmentList) page).bannerPager.getAdapter().getCount());
                assertEquals(3, ((FragmentList) page).indicatorContainer.getChildCount());
            }
        }
        // The new page's point appears as "list", following the key layout decoded in
        // clearedPoints.
        assertEquals(new HashSet<>(Arrays.asList("today", "coupon", "buy9", "buy19", "buy29", "list")), clearedPoints());
        // the pages come back into the index's view when it is made again
        host.getSupportFragmentManager().beginTransaction().detach(index).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(index).commitNow();
        assertTrue(index.pages.get(0).getView().getParent() == index.viewPager);
        // No assertion follows: setParams only has to finish without an exception when given two
        // titles.
        new ViewPagerIndicator(host).setParams(20, 8, 0, new String[]{"a", "b"}, new ViewPager(host), true, true, true, null, null); // fewer than five tabs
    }

    @Test
    public void bannerMovesOnByItselfWithItsDotsAndTapsOpenItems() throws Exception {
        FragmentList today = page(show(new FragmentIndex()), 0);
        today.enableAutoScroll(); // as MainActivity does once its start animation ends
        for (int i = 1; i <= 3; i++) {
            // Each 4.5 s idle moves the banner one slide, wrapping after three: i = 1, 2, 3 gives
            // slides 1, 2, 0. The dot for the current slide is the one disabled.
            ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
            assertEquals(i % 3, today.bannerPager.getCurrentItem());
            for (int dot = 0; dot < 3; dot++) assertEquals(dot != i % 3, today.indicatorContainer.getChildAt(dot).isEnabled());
        }
        // After the slides have moved, child 0 may hold any of the three slides, so its tag is
        // checked against the served ids rather than against one value.
        View slide = today.bannerPager.getChildAt(0);
        slide.performClick();
        // The row at child index 1 is the one whose tap opens the first listed item.
        today.listView.getRefreshableView().getChildAt(1).performClick();
        assertEquals(Arrays.asList(slide.getTag(), "520000000001"), host.opened);
        assertTrue(Arrays.asList("520000000001", "520000000002", "520000000003").contains(slide.getTag()));
    }

    @Test
    public void pullDownReloadsTheFirstPage() throws Exception {
        FragmentList today = page(show(new FragmentIndex()), 0);
        // Emptying the adapter first shows that the 12 items come back from the reload, not from
        // before.
        today.adapter.setData(new ArrayList());
        pull(today.listView, 300);
        TestSupport.waitFor(() -> today.adapter.getCount() == 12);
    }

    @Test
    public void pullUpAppendsNextPagesUntilStatus2AndCachedAnswersKeepTheList() throws Exception {
        UpdateTimeStore.getInstance().setLastCouponTime(1765300001L); // newer than the list served: its point stays
        FragmentIndex index = show(new FragmentIndex());
        // Coupon is page 2 and new is page 6; hot uses its own list field name.
        pageToEnd(page(index, 2), "listView", "coupon");
        assertTrue(!clearedPoints().contains("coupon"));
        pageToEnd(page(index, 6), "listView", "new");
        pageToEnd(hot(), "refreshListView", "hot");
        assertTrue(clearedPoints().contains("hot"));
    }

    /**
     * Scrolls to the last of 50 rows and pulls up, which appends one item, number 51. A second
     * pull gets the end answer, and the list gains a footer. A third pull must start nothing.
     * Then, with the backend down, a pull-down from the top is answered from the cache and must
     * leave all 51 items in place.
     */
    private static void pageToEnd(Fragment page, String listField, String type) throws Exception {
        PullToRefreshBase<?> list = get(page, listField);
        NewListAdapter adapter = get(page, "adapter");
        ListView listView = (ListView) list.getRefreshableView();
        scrollTo(listView, 49);
        pull(list, -300);
        TestSupport.waitFor(() -> adapter.getCount() == 51);
        assertEquals(type + "51", ((ProductBean) adapter.getItem(50)).getTitle());
        scrollTo(listView, 50);
        pull(list, -300);
        TestSupport.waitFor(() -> listView.getFooterViewsCount() == 1);
        scrollTo(listView, 51);
        pull(list, -300); // pull-up has stopped: no refresh starts
        // Child 2 of the pull widget stays hidden after the blocked pull.
        assertEquals(View.GONE, list.getChildAt(2).getVisibility());
        // The finally block restarts the backend even if a wait fails, so later steps and tests
        // find it running.
        BackendServer.stop();
        try {
            scrollTo(listView, 0);
            pull(list, 300); // the first page comes from the cache and leaves the list as it is
            // The wait ends once child 0 of the pull widget is hidden again after the cached
            // answer.
            TestSupport.waitFor(() -> list.getChildAt(0).getVisibility() == View.GONE);
        } finally {
            BackendServer.start();
        }
        assertEquals(51, adapter.getCount());
    }

    @Test
    public void errorViewShowsWhileBackendIsDownAndItsButtonLoadsAgain() throws Exception {
        List<Fragment> lists = new ArrayList<>();
        // The backend is down before any list is shown, so every first load fails and each list
        // must show its network error view.
        BackendServer.stop();
        try {
            FragmentIndex index = show(new FragmentIndex());
            for (int i : new int[]{0, 2, 6}) {
                index.viewPager.setCurrentItem(i);
                lists.add(index.pages.get(i));
            }
            // Hot is hosted directly beside the index, so four lists are checked: pages 0, 2 and 6
            // and hot.
            lists.add(show(FragmentHot.newInstance("http://app.example/yyttq/hot/get_hot/", "hot", "超值热销")));
            for (Fragment list : lists) TestSupport.waitFor(() -> errorView(list).getVisibility() == View.VISIBLE);
        } finally {
            BackendServer.start();
        }
        FragmentList today = (FragmentList) lists.get(0);
        today.enableAutoScroll(); // the start screen ended before the list's answer: the banner moves once it comes
        for (Fragment list : lists) {
            // With the backend back, the reload button starts a new request; each wait ends when
            // that list's adapter is set.
            errorView(list).findViewById(R.id.reload_button).performClick();
            TestSupport.waitFor(() -> get(list, "adapter") != null);
        }
        // One 4.5 s idle moves the banner from slide 0 to 1, showing auto-scroll took effect even
        // though it was enabled before the data came.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(1, today.bannerPager.getCurrentItem());
    }

    private static View errorView(Fragment list) {
        // Reads the fragment's contentLayout field by reflection, so FragmentList, other pages and
        // FragmentHot are handled alike.
        return ((ContentLayout) get(list, "contentLayout")).getNetworkErrorView();
    }

    @Test
    public void backToTopButtonScrollsTheListUp() throws Exception {
        FragmentHot hot = hot();
        // Row 40 is far enough down for the back-to-top view to be shown.
        scrollTo(hot.refreshListView.getRefreshableView(), 40);
        assertEquals(View.VISIBLE, hot.rootView.findViewById(R.id.backToTopView).getVisibility());
        hot.rootView.findViewById(R.id.back_to_top_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, hot.refreshListView.getRefreshableView().getFirstVisiblePosition());
    }

    @Test
    public void tappingTheCurrentTabAgainScrollsItsListUp() throws Exception {
        FragmentIndex index = show(new FragmentIndex());
        AbsListView list = ((FragmentList) page(index, 0)).listView.getRefreshableView();
        scrollTo(list, 9);
        assertTrue(list.getFirstVisiblePosition() > 0);
        ((ViewGroup) index.indicator.findViewById(R.id.vpi_list_ll)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
