/*
 * Tests the brand-page fragment hosted in HostActivity. An offline start shows the empty view with
 * a failure tip. Retry then loads the brand page with progress, and a reported load error brings
 * the empty view back. Switching tabs blanks the page and reloads it. Web callbacks are fired by
 * hand on the shadow, and the main looper is idled before views are checked after start and after
 * the error.
 */
package com.norbedex.qz1yuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FragmentBrandJuTest {

    @Test
    public void offlineShowsEmptyViewThenRetryLoadsPageWithProgress() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The online NetworkInfo is saved for later, and no network is set before hosting, so the
        // first load sees no connection.
        connectivity.setActiveNetworkInfo(null);
        FragmentBrandJu f = HostActivity.host(FragmentBrandJu.newInstance("", "brand", "品牌特卖"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
        assertEquals("网络请求失败", f.tipText.getText().toString());
        ShadowWebView web = shadowOf(f.webView);
        // Nothing is loaded while offline.
        assertEquals(null, web.getLastLoadedUrl());

        connectivity.setActiveNetworkInfo(online);
        // Retrying after the network is restored hides the empty view and loads the brand index
        // URL, even though the first newInstance argument is empty.
        f.rootView.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, f.emptyView.getVisibility());
        String url = "http://shop.example/yyttq/brand/index";
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(f.webView, 40);
        assertEquals(View.VISIBLE, f.progressContainer.getVisibility());
        assertEquals(40, f.progressBar.getProgress());
        // Here the page-finished callback, not progress 100, is what hides the progress container.
        web.getWebViewClient().onPageFinished(f.webView, url);
        assertEquals(View.GONE, f.progressContainer.getVisibility());

        web.getWebViewClient().onReceivedError(f.webView, -2, "host lookup", url);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
    }

    @Test
    public void leavingTheBrandTabClearsThePageAndReturningReloadsIt() {
        UpdateTimeStore.getInstance().setLastBrandTime(99991231L); // a later day: its point stays
        FragmentBrandJu f = HostActivity.host(FragmentBrandJu.newInstance("", "brand", "品牌特卖"));
        ShadowWebView web = shadowOf(f.webView);
        // Leaving for another tab loads about:blank, and returning to the brand tab loads the
        // index again.
        f.onTabChanged(R.id.my_wallet_tab);
        assertEquals("about:blank", web.getLastLoadedUrl());
        f.onTabChanged(R.id.brand_ju_tab);
        assertEquals("http://shop.example/yyttq/brand/index", web.getLastLoadedUrl());
        // With the stored last-brand time set later, returning to the tab sends no broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
