package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.adapter.ProductCardAdapter;
import com.norbedex.qz1yuan.adapter.ProductSectionGridAdapter;
import com.norbedex.qz1yuan.adapter.ProductSectionListAdapter;
import com.norbedex.qz1yuan.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The BeeFramework product screens (section list and category list) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BeeListScreensTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    /**
     * Null before the first load sets an adapter; after that the list wraps its adapter for header
     * and footer views.
     */
    private static ListAdapter inner(ProductSectionActivity a) {
        ListAdapter adapter = a.pinnedList.getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /**
     * Title of the first item of the first section; its prefix shows which category was loaded.
     */
    private static String firstTitle(ProductSectionActivity a) throws Exception {
        return a.loader.products.getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("title");
    }

    private static int visibility(ProductSectionActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void sectionScreenLoadsSwitchesCategoriesAndClearsNewMarks() throws Exception {
        // Today as a yyyyMMdd number, the form kept for the day a page was seen.
        long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        RuntimeEnvironment.getApplication().getSharedPreferences("list_update_time", 0).edit().putLong("qz1yuan_tb_ai", today).commit();
        ProductSectionActivity a = Robolectric.buildActivity(ProductSectionActivity.class).setup().get();
        // today's sections load; categories with newer lists than last seen get marks, the loaded one none
        TestSupport.waitFor(() -> inner(a) != null && visibility(a, R.id.special_mark_2) == View.VISIBLE);
        assertTrue(firstTitle(a).startsWith("today"));
        assertEquals(View.INVISIBLE, visibility(a, R.id.img_tab_unread_1));
        assertEquals(View.INVISIBLE, visibility(a, R.id.special_mark_10));
        assertEquals(View.VISIBLE, visibility(a, R.id.special_mark_11));
        // Starting the screen also checks for updates; the backend offers version 1.1.
        assertEquals("发现新版本1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        a.findViewById(R.id.bottom_btn_2).performClick();
        TestSupport.waitFor(() -> firstTitle(a).startsWith("man"));
        assertEquals(View.INVISIBLE, visibility(a, R.id.special_mark_2));
        SharedPreferences sp = a.getSharedPreferences("list_update_time", 0);
        // Loading a category stores the list time the backend sent for it, which is what hides its
        // mark.
        assertEquals(1765340000L, sp.getLong("qz1yuan_man", 0));

        RadioButton today29 = a.findViewById(R.id.radiobutton_today_goods);
        ((RadioButton) a.findViewById(R.id.radiobutton_buy29_goods)).setChecked(true);
        TestSupport.waitFor(() -> firstTitle(a).startsWith("buy29"));
        assertEquals("今日29.9包邮", today29.getText().toString());
        assertTrue(today29.isChecked());
        ((RadioButton) a.findViewById(R.id.radiobutton_hot_goods)).setChecked(true);
        TestSupport.waitFor(() -> firstTitle(a).startsWith("hot"));
    }

    @Test
    public void sectionScreenSwitchesModeAndOpensAccount() throws Exception {
        ProductSectionActivity a = Robolectric.buildActivity(ProductSectionActivity.class).setup().get();
        TestSupport.waitFor(() -> inner(a) != null);
        // on a mobile network the big mode starts as a grid: 4 sections of 3 products, 2 a row
        assertTrue(inner(a) instanceof ProductSectionGridAdapter);
        // Three products at two a row take two rows, so 4 headers plus 4 × 2 rows give 12 entries.
        assertEquals(4 + 4 * 2, inner(a).getCount());
        a.findViewById(R.id.iv_mode).performClick();
        assertEquals(ProductSectionListAdapter.class, inner(a).getClass());
        // The list mode has one row per product: 4 headers plus 12 products.
        assertEquals(4 + 12, inner(a).getCount());

        a.findViewById(R.id.iv_setting).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sectionScreenShowsReloadWhenEmptyAndReloads() throws Exception {
        // With the backend stopped the first load fails and the reload view shows; it is restarted
        // before the click.
        BackendServer.stop();
        ProductSectionActivity a = Robolectric.buildActivity(ProductSectionActivity.class).setup().get();
        TestSupport.waitFor(() -> a.reloadView.getVisibility() == View.VISIBLE);
        BackendServer.start();
        a.reloadView.performClick();
        TestSupport.waitFor(() -> a.reloadView.getVisibility() == View.GONE);
        assertEquals(4, a.loader.products.length());
    }

    @Test
    public void categoryListPagesUntilTheStandInHasNoMore() throws Exception {
        ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class,
                new Intent().putExtra("category", "女装")).setup().get();
        ListView list = a.findViewById(R.id.product_list);
        TestSupport.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ProductCardAdapter);
        ListAdapter products = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The footer is the last entry of the wrapping adapter; clicking it loads the next page.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(10, products.getCount());

        footer.performClick();
        // Pages hold 10, so the second page makes 20; the third is a short page of 4, making 24.
        TestSupport.waitFor(() -> products.getCount() == 20);
        a.onLoadMore(0);
        TestSupport.waitFor(() -> products.getCount() == 24);
        // The footer stays after the short page; the next, empty answer hides it and leaves the
        // count at 24.
        assertEquals(View.VISIBLE, footer.getVisibility());
        a.onLoadMore(0);
        TestSupport.waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(24, products.getCount());

        // A refresh starts again from the first page, replacing the 24 rows with 10.
        a.onRefresh(0);
        TestSupport.waitFor(() -> products.getCount() == 10);
    }
}
