/*
 * Tests the in-app web screen: loading the URL from its intent, progress and title updates from
 * the chrome client, the error view when offline or after a failed load, the coupon button, which
 * links the web client takes over, and back navigation that skips redirect and login pages. An
 * intent reaches the activity in one of two ways. Either a static start helper issues it and the
 * test catches it from the host activity's shadow, or the test builds it directly with the same
 * extras. Client and chrome callbacks are invoked by hand on the shadows.
 */
package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebViewClient;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.ItemHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * PAGE is an ordinary page. ITEM is an item link whose id 42 the client moves into a detail
     * URL.
     */
    private static final String PAGE = "https://h5.m.taobao.com/a.html";
    private static final String ITEM = "https://detail.m.tmall.com/item.htm?id=42";
    /**
     * A plain host activity that the start helpers are called with. Its shadow records the intent
     * they start.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Must follow a call to a start helper on host, since it builds the screen from the last
     * intent host started.
     */
    private WebViewActivity open() {
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The intent FragmentPerson.openWebView builds. */
    private WebViewActivity open(String url, boolean newWindow) {
        // newWindow sets SHOW_IN_NEW_WINDOW, which decides whether matching links are opened as a
        // new screen.
        Intent intent = new Intent(host, WebViewActivity.class).putExtra("宝贝详情", "手机淘宝").putExtra("weburl", url)
                .putExtra("SHOW_IN_NEW_WINDOW", newWindow);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlWithProgressAndPageTitle() {
        WebViewActivity.startWebView(host, PAGE, null);
        WebViewActivity a = open();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // Started with a null title, the screen shows its default title.
        assertEquals("专题活动", a.titleView.getText().toString());
        web.getWebChromeClient().onProgressChanged(a.webView, 40);
        // Progress below 100 shows the progress layout with the value, and 100 hides it.
        assertEquals(View.VISIBLE, a.progressLayout.getVisibility());
        assertEquals(40, a.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        web.getWebChromeClient().onReceivedTitle(a.webView, "夏季特卖");
        // Without a title in the intent, a received page title replaces the label.
        assertEquals("夏季特卖", a.titleView.getText().toString());

        WebViewActivity titled = open(PAGE, true);
        shadowOf(titled.webView).getWebChromeClient().onReceivedTitle(titled.webView, "夏季特卖");
        // With a title passed in the intent, a page title received later leaves the label
        // unchanged.
        assertEquals("手机淘宝", titled.titleView.getText().toString());
    }

    @Test
    public void showsTheErrorViewOfflineOrOnAFailedLoadAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The original NetworkInfo is saved so it can be restored. With no active network, the
        // screen shows the error view and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewActivity a = open(PAGE, false);
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertNull(shadowOf(a.webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Retrying with the network back hides the error view, shows the web view and loads PAGE.
        a.findViewById(R.id.base_refresh_again_btn).performClick();
        assertEquals(View.GONE, a.errorView.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(PAGE, shadowOf(a.webView).getLastLoadedUrl());

        // A load error reported through the client switches back to the error view and hides the
        // web view.
        shadowOf(a.webView).getWebViewClient().onReceivedError(a.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
    }

    @Test
    public void couponButtonOpensTheItem() {
        // The coupon page for item 77: its title-right button opens the detail URL for 77 and
        // records 77 in the history.
        WebViewActivity.startCouponPage(host, "https://uland.taobao.com/coupon/edetail?itemId=77", "77");
        WebViewActivity a = open();
        a.findViewById(R.id.base_title_right_layout).performClick();
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=77", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("77", ItemHistory.getInstance().getItems().get(0));
    }

    @Test
    public void overridesOnlyTheLinksItsRulesName() {
        WebViewActivity a = open(PAGE, true);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // Before any page has finished loading, lastUrl is unset and not even ITEM is taken over.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, ITEM)); // nothing loaded yet
        client.onPageFinished(a.webView, PAGE);
        client.onPageFinished(a.webView, "about:blank"); // ignored, not the last url
        assertEquals(PAGE, a.lastUrl);

        // Once a page has loaded, ITEM is taken over. Its id 42 is moved into the detail URL,
        // which opens as a new activity.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, ITEM));
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=42", shadowOf(a).getNextStartedActivity().getDataString());
        String redirect = "https://s.click.taobao.com/t?e=1";
        // A click-redirect link and a link marked target=_blank are each opened in a new screen,
        // with the URL passed unchanged in weburl.
        for (String url : new String[]{redirect, PAGE + "?target=_blank"}) {
            assertTrue(client.shouldOverrideUrlLoading(a.webView, url));
            assertEquals(url, shadowOf(a).getNextStartedActivity().getStringExtra("weburl"));
        }
        // An ordinary page on the same host is left to the web view.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "https://h5.m.taobao.com/b.html"));
        // Once ITEM is the finished page itself, a link to it is not taken over again.
        client.onPageFinished(a.webView, ITEM);
        assertFalse(client.shouldOverrideUrlLoading(a.webView, ITEM)); // the page itself

        // With newWindow false, the same ITEM link stays in place and starts nothing.
        WebViewActivity inPlace = open(PAGE, false);
        client = shadowOf(inPlace.webView).getWebViewClient();
        client.onPageFinished(inPlace.webView, PAGE);
        assertFalse(client.shouldOverrideUrlLoading(inPlace.webView, ITEM));
        assertNull(shadowOf(inPlace).getNextStartedActivity());

        // For this index page, a same-host link with an spm parameter is taken over even without
        // the new-window flag.
        WebViewActivity tejia = open("https://h5.m.taobao.com/app/tejia/www/index/index.html", false);
        client = shadowOf(tejia.webView).getWebViewClient();
        client.onPageFinished(tejia.webView, tejia.webUrl);
        assertTrue(client.shouldOverrideUrlLoading(tejia.webView, "https://h5.m.taobao.com/x.html?spm=1"));
    }

    @Test
    public void backSkipsRedirectAndLoginPages() {
        WebViewActivity a = open(PAGE, true);
        ShadowWebView web = shadowOf(a.webView);
        // The history runs PAGE, redirect, login page, then ITEM as current. Back from ITEM skips
        // the login and redirect entries and lands on PAGE without finishing.
        for (String url : new String[]{PAGE, "https://s.click.taobao.com/t?e=1", "https://login.m.taobao.com/login.htm", ITEM}) {
            web.pushEntryToHistory(url);
        }
        a.onBackPressed();
        assertEquals(PAGE, a.webView.getUrl());
        assertFalse(a.isFinishing());

        WebViewActivity b = open(PAGE, true);
        // When only a redirect comes before the current page, skipping it leaves nowhere to go
        // back to, so back finishes the activity.
        shadowOf(b.webView).pushEntryToHistory("https://s.click.taobao.com/t?e=1");
        shadowOf(b.webView).pushEntryToHistory(ITEM);
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
