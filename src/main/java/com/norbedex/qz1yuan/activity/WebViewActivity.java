/*
 * Hosts a full-screen WebView that opens a shopping or coupon page passed in through Intent
 * extras, with a title bar, a progress strip and a retry view for when the network is down. The
 * static starters build the Intent, and onCreate reads the same extra keys back to configure the
 * screen. The page client is either attached directly or wrapped by the Alibaba SDK
 * WebViewService, depending on the bind flag. Item links are routed to the SDK trade service, and
 * Back walks the WebView history past redirect and login pages. onDestroy detaches and destroys
 * the WebView.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.WebViewService;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, LiveCallback {
	public WebView webView;
	/**
	 * Start url from the "weburl" extra; the retry button reloads it when no page has loaded yet.
	 */
	public String webUrl;
	public FrameLayout progressLayout;
	public ProgressBar progressBar;
	public RelativeLayout rootLayout;
	public View errorView;
	public Handler handler;
	String itemId;
	public TextView titleView;
	/**
	 * Filled in onCreate with nine patterns, the last being the blank page.
	 */
	public ArrayList<String> ignoredUrlPatterns; // 过滤的url pattern
	/**
	 * Until this is true, shouldOverrideUrl intercepts nothing, and retry loads webUrl instead of
	 * reloading.
	 */
	public boolean hasLoaded = false;
	// 空白页
	public String aboutBlankUrl = "about:blank";
	// 向上次数
	public int backStep = 0;
	// 上一个链接
	public String lastUrl = null;
	// 新窗口打开
	public boolean showInNewWindow = false;
	/**
	 * Set from PARSE_HTML_TITLE, which startWebViewBinding adds only when no title was given.
	 */
	public boolean parseHtmlTitle = false;
	public TextView hintView;
	private boolean bindBcService = false;
	private boolean couponPage = false;
	private WebViewService webViewService;
	boolean hasDestroyed = false;

	/**
	 * 新窗口打开webview界面
	 * 
	 * @param context
	 * @param webUrl
	 *            网页url
	 * @param title
	 *            标题
	 */
	public static void startWebView(Context context, String webUrl, String title) {
		// Opens the page without the SDK WebViewService wrapping the WebView.
		startWebViewBinding(context, webUrl, title, false);
	}

	/**
	 * 新窗口打开webview界面
	 * 
	 * @param context
	 * @param webUrl
	 *            网页url
	 * @param title
	 *            标题
	 * @param bindService
	 *            是否绑定WebViewService
	 */
	public static void startWebViewBinding(Context context, String webUrl, String title, boolean bindService) {
		// The context is cast to Activity after starting, so callers must pass an Activity or the
		// transition call throws.
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("weburl", webUrl);
		if (!TextUtils.isEmpty(title))
			i.putExtra("宝贝详情", title);
		else {
			// An empty title falls back to a fixed label and asks the page to supply its own title
			// through PARSE_HTML_TITLE.
			i.putExtra("宝贝详情", "专题活动");
			i.putExtra("PARSE_HTML_TITLE", true);
		}

		if (bindService) {
			i.putExtra("WEBVIEW_BIND_BC_SERVICE", true);
		}
		i.putExtra("SHOW_IN_NEW_WINDOW", true);
		i.setClass(context, WebViewActivity.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.base_push_up_in, R.anim.base_push_up_out);
	}

	public static void injectScript(WebView webView, String url) {
		// Adds a cache-varying query parameter; for example "a.js" on day 45 at hour 9 becomes
		// "a.js?__time=459", so the value changes whenever the day or hour changes.
		if (url.contains("?")) {
			url = url + "&";
		} else {
			url = url + "?";
		}

		Calendar calendar = Calendar.getInstance();
		url = url + "__time=" + calendar.get(Calendar.DAY_OF_YEAR) + calendar.get(Calendar.HOUR_OF_DAY);
		// Appends a script element to the page head through a javascript: url; the page must
		// already have a head element for this to work.
		webView.loadUrl("javascript:" + "(function() {" + "var parent = document.getElementsByTagName('head').item(0);" + "var script = document.createElement('script');"
				+ "script.type = 'text/javascript';" + "script.src = '" + url + "';" + "parent.appendChild(script)" + "})()");
		LogUtil.log("WebViewActivity", "inject script {" + url + "}...");
	}

	/**
	 * 打开领券界面
	 * 
	 * @param context
	 * @param webUrl
	 *            网页url
	 * @param itemId
	 *            宝贝id
	 */
	public static void startCouponPage(Context context, String webUrl, String itemId) {
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("weburl", webUrl);
		i.putExtra("宝贝详情", "领取优惠券");
		i.putExtra("SHOW_IN_NEW_WINDOW", true);
		i.putExtra("WEBVIEW_COUPON_PAGE", true);
		i.putExtra("WEBVIEW_ITEM_ID", itemId);

		// Coupon pages get the SDK-bound WebView unless the url matches the shop coupon page
		// pattern, which is loaded with the plain client.
		if (!webUrl.contains("://shop.m.taobao.com/shop/coupon.htm?")) {
			i.putExtra("WEBVIEW_BIND_BC_SERVICE", true);
		}
		i.setClass(context, WebViewActivity.class);
		context.startActivity(i);

		((Activity) context).overridePendingTransition(R.anim.base_push_up_in, R.anim.base_push_up_out);
	}

	public void updateProgress(int progress) {
		// Any value of 100 or more hides the progress strip; lower values show it with the bar at
		// that value.
		if (progress > 99) {
			progressLayout.setVisibility(View.GONE);
		} else {
			progressBar.setProgress(progress);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 打开宝贝详情页面
	 * 
	 * @param itemId
	 */
	@Override
	public void openItemDetail(String itemId) {
		// Without a network, a failure message is shown and nothing is recorded or opened.
		if (AppHelper.getInstance().isNetworkAvailable(this)) {
			MobclickAgent.onEvent(this, "ShowItemWebViewActivity");
			// The item is added to the local history before the trade page opens, so it is
			// recorded even if the SDK page later fails.
			ItemHistory.getInstance().add(itemId);
			TradeService tradeService = AlibabaSDK.getService(TradeService.class);
			Map<String, String> exParams = new HashMap<String, String>();
			// Requests the H5 detail view rather than another item view type.
			exParams.put("itemDetailViewType", "taobaoH5");

			ItemDetailPage page = new ItemDetailPage(itemId, exParams);
			TaokeParams taokeParams = new TaokeParams();
			taokeParams.pid = "YOUR_TAOKE_PID";
			tradeService.show(page, taokeParams, this, null, new TradeCallback(this));
		} else
			AppHelper.getInstance().showMessage(getResources().getString(R.string.network_request_failed), this);
	}

	/**
	 * 在此函数中拦截在webview中打开新窗口
	 * 
	 * @param url
	 */
	public boolean shouldOverrideUrl(String url) {
		// A true result means the caller should not let the WebView load the url itself.
		if (hasLoaded) {
			// target=_blank是a标签target属性的值，用来表示新窗口打开网页
			if (url.contains("target=_blank"))
				return true;

			// In new-window mode, a url different from lastUrl that matches an item-detail or
			// activity pattern is claimed, but only once lastUrl is set.
			if (showInNewWindow && lastUrl != null && !lastUrl.equals(url)
					&& (url.indexOf("://nmi.juhuasuan.com/market/ju/detail_wap.php?") != -1 || url.indexOf("://s.click.taobao.com/t?") != -1 || url.indexOf("://detail.m.tmall.com/item.htm?") != -1 || url.indexOf("://h5.m.taobao.com/awp/core/detail.htm?") != -1
						|| url.indexOf(".m.tmall.com/m/item.htm?") != -1 || url.contains("://h5.m.taobao.com/purchase/detail.html?") || url.contains("/market/ju/detail_wap.php?") || url.contains("//h5.m.taobao.com/trip/hotel/detail/detail.html?") || url.contains("//h5.m.taobao.com/weapp/view_page.htm?")
						|| url.contains("//brand.tmall.com/mobilestreet/subject.htm?") || url.contains("//pages.tmall.com/wow/fushi/act/school-list?")))
				return true;
			else if (webUrl.contains("/app/tejia/") && url.contains("spm="))
				return true;
		}

		return false;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Forwards the result to the SDK so its login and trade flows receive their results.
			CallbackContext.onActivityResult(requestCode, resultCode, intent);

			// A successful result with data on a coupon page reloads the page so it shows the
			// updated coupon state.
			if (couponPage && resultCode == Activity.RESULT_OK && intent != null)
				webView.reload();
		} catch (Exception e) {
			LogUtil.log("WebViewActivity", e.toString());
		}
	}

	@Override
	public void onBackAction(View view) {
		super.onBackAction(view);
	}

	@Override
	public void onBackPressed() {
		// Step counts how far back from the current entry to jump; it ends negative.
		int step = 0;
		if (webView != null && webView.canGoBack()) {
			// backStep is reset here but not read in this method.
			backStep = 0;
			WebBackForwardList list = webView.copyBackForwardList();
			int curIndex = list.getCurrentIndex();
			String curUrl = list.getItemAtIndex(curIndex).getUrl();
			LogUtil.log("WebViewActivity", "currentUrl->" + curUrl);
			for (int i = curIndex - 1; i >= 0; i--) {
				LogUtil.log("WebViewActivity", "url[" + i + "]->" + list.getItemAtIndex(i).getUrl());
			}
			// 跳过跳转、登录等中间页，找到可返回的历史页
			int i;
			// Walks backward over redirect, login and repeated-url entries. Example: current index
			// 3, entry 2 a login page and entry 1 an ordinary page gives step -2, so
			// goBackOrForward(-2) lands on entry 1.
			for (i = curIndex - 1; i >= 0; i--) {
				step--;
				String url = list.getItemAtIndex(i).getUrl();
				if (!(url.contains("://s.click.taobao.com")
						|| url.contains("://login.m.taobao.com/")
						|| url.contains("://ai.m.taobao.com/detail.html?")
						|| url.contains("?tpl_redirect_url=")
						|| url.equals(curUrl)
						|| url.contains("://nmi.juhuasuan.com/market/ju/detail_wap.php?")
						)) {
					break;
				}
			}
			// If every earlier entry was skipped, i ends at -1 and the activity closes through the
			// default back handling.
			if (i >= 0) {
				webView.goBackOrForward(step);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.base_refresh_again_btn) {
			LogUtil.log("WebViewActivity", "btn refresh_try_again click...");
			// With no network the click is ignored and the error view stays.
			if (AppHelper.getInstance().isNetworkAvailable(this)) {
				errorView.setVisibility(View.GONE);
				if (hasLoaded)
					webView.reload();
				else {
					LogUtil.log("WebViewActivity", "loadUrl: " + webUrl);
					webView.loadUrl(webUrl);
				}
				webView.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.base_back_layout) {
			// The title-bar back button closes the screen directly, bypassing the history walk in
			// onBackPressed.
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_webview);
		rootLayout = (RelativeLayout) this.findViewById(R.id.activity_webview);
		titleView = (TextView) findViewById(R.id.base_title);
		ignoredUrlPatterns = new ArrayList<String>();
		// Nine url patterns are registered, ending with the blank page.
		ignoredUrlPatterns.add("://redirect.simba.taobao.com/rd?");
		ignoredUrlPatterns.add("://ai.taobao.com/auction/edetail.htm?");
		ignoredUrlPatterns.add("://ai.m.taobao.com/detail.html?");
		ignoredUrlPatterns.add("://s.click.taobao.com/t?");
		ignoredUrlPatterns.add("://s.click.tmall.com/g?");
		ignoredUrlPatterns.add("://login.taobao.com/jump?");
		ignoredUrlPatterns.add("://pass.tmall.com/add?");
		ignoredUrlPatterns.add("tmall://page.tm/itemDetail?");
		ignoredUrlPatterns.add(aboutBlankUrl);

		webView = (WebView) findViewById(R.id.wv_product);
		progressLayout = (FrameLayout) findViewById(R.id.fl_progress_bar);
		progressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
		this.findViewById(R.id.base_back_layout).setOnClickListener(this);
		errorView = findViewById(R.id.base_refresh_try_again);
		hintView = (TextView) findViewById(R.id.base_refresh_try_again_hint);
		findViewById(R.id.base_refresh_again_btn).setOnClickListener(this);

		// 消息处理
		handler = new UiHandler(this);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		WebSettings mWebSettings = webView.getSettings();
		// Turns off storing of passwords and form data in the WebView.
		mWebSettings.setSavePassword(false);// 设置密码不存储，防止明文漏洞
		mWebSettings.setSaveFormData(false);

		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);// 设置是否支持变焦
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		// setMixedContentMode exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		Intent i = getIntent();
		String url = i.getStringExtra("weburl");
		String title = i.getStringExtra("宝贝详情");
		// The extra keys here must match those written by startWebViewBinding and startCouponPage;
		// missing booleans default to false.
		showInNewWindow = i.getBooleanExtra("SHOW_IN_NEW_WINDOW", false);
		parseHtmlTitle = i.getBooleanExtra("PARSE_HTML_TITLE", false);
		bindBcService = i.getBooleanExtra("WEBVIEW_BIND_BC_SERVICE", false);
		couponPage = i.getBooleanExtra("WEBVIEW_COUPON_PAGE", false);

		// Only coupon pages read an item id and show the right title button, which uses
		// CouponClickListener.
		if (couponPage) {
			itemId = i.getStringExtra("WEBVIEW_ITEM_ID");
			View couponBtn = findViewById(R.id.base_title_right_layout);
			couponBtn.setVisibility(View.VISIBLE);
			couponBtn.setOnClickListener(new CouponClickListener(this));
		}

		// When bound, the SDK service attaches PageClient; otherwise PageClient becomes the
		// WebViewClient. Only one of these paths runs.
		if (bindBcService) {
			LogUtil.log("WebViewActivity", "webViewService bind...");
			webViewService = AlibabaSDK.getService(WebViewService.class);
			webViewService.bindWebView(webView, new PageClient(this));
		} else {
			LogUtil.log("WebViewActivity", "webViewService not bind...");
			webView.setWebViewClient(new PageClient(this));
		}

		// Stored before loading so the retry button can load the same url if this first load
		// fails.
		webUrl = url;

		if (!TextUtils.isEmpty(title))
			setTitle(title);
		// A null url or no network shows the retry view and hides both the WebView and the
		// progress strip.
		if (url != null && AppHelper.getInstance().isNetworkAvailable(this))
			webView.loadUrl(url);
		else {
			errorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hasDestroyed = false;
		LogUtil.log("WebViewActivity", "onDestroy");

		// The WebView is stopped and removed from rootLayout before destroy, then set to null, so
		// later calls in this class must check it for null.
		if (webView != null) {
			webView.stopLoading();
			webView.freeMemory();
			webView.clearView();
			webView.destroyDrawingCache();
			webView.setFocusable(true);
			webView.clearHistory();
			rootLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			LogUtil.log("WebViewActivity", "onDestroy clear webview");
		}

	}
}
