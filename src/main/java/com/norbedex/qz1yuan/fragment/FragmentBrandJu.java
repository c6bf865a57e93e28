/*
 * Shows a brand page in a WebView instead of a native list. The page URL comes from
 * UpdateTimeStore.getBrandUrl, which overwrites the link argument on each load. initViews runs
 * from onCreateView: it wires the views, the retry button, the message handler and the WebView
 * clients, applies the settings and loads at once. onTabChanged reloads when this tab's id is
 * selected and blanks the page for any other tab. The first online load of each instance compares
 * a day number with the stored brand time, may broadcast a new-point intent, and stores that day
 * number. onDestroy detaches and destroys the WebView.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentBrandJu extends BaseFragment {
	public Context activity;
	public WebView webView;
	public FrameLayout progressContainer;
	public ProgressBar progressBar;
	public Handler handler;
	private boolean resumed = false;
	private boolean loaded = false;
	public String classify = "0";
	public String link;
	public String type;
	
	public LinearLayout webViewContainer;
	public boolean initialized = false;
	public View emptyView;
	public TextView tipText;
	public Boolean ifReload = false;

	/**
	 * Arguments go into a Bundle so they survive the system recreating the fragment. onCreateView
	 * reads them back under the same keys.
	 */
	public static FragmentBrandJu newInstance(String link, String type, String classify) {
		FragmentBrandJu fragmentBrandJu = new FragmentBrandJu();

		Bundle args = new Bundle();
		args.putString("link", link);
		args.putString("classify", classify);
		args.putString("type", type);
		fragmentBrandJu.setArguments(args);

		return fragmentBrandJu;
	}

	/**
	 * Order matters here. The handler must exist before loadUrl, because loadUrl posts to it when
	 * offline. The clients and settings must be in place before the first page load at the end.
	 */
	public void initViews() {
		webViewContainer = (LinearLayout) rootView.findViewById(R.id.webview_container);
		webView = (WebView) rootView.findViewById(R.id.webview);
		progressContainer = (FrameLayout) rootView.findViewById(R.id.progress_container);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		emptyView = rootView.findViewById(R.id.empty_view);
		tipText = (TextView) rootView.findViewById(R.id.tip_text);
		rootView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this));
		
		handler = new BrandMessageHandler(this);
		
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		webView.setWebViewClient(new BrandWebViewClient(this));
		
		// JavaScript and DOM storage are enabled for the page. A wide viewport with overview mode
		// scales the page to the screen width.
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);// 保存表单数据
		settings.setJavaScriptEnabled(true); // 访问站点支持JS
		settings.setSupportZoom(true); // 支持缩放
		settings.setDomStorageEnabled(true); // 开启webkit Storage功能
		settings.setDatabaseEnabled(true); // 开启数据库存储功能
		settings.setAppCacheEnabled(true); // 开启应用缓存功能 

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		// setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
		// some HTTP content.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		loadUrl();
	}
	
	void loadUrl(){
		// When offline, nothing is loaded and message 1 is posted to the handler instead.
		if(AppHelper.getInstance().isNetworkAvailable(activity)){
			link = UpdateTimeStore.getInstance().getBrandUrl();
			webView.loadUrl(link);
			// loaded limits the day check to the first online load of each fragment instance, so
			// later reloads from tab changes skip it.
			if(!loaded){
				loaded = true;
				// before 10 o'clock the previous day counts
				Long curTime = System.currentTimeMillis();
				Time time0 = new Time("Asia/Shanghai");
				time0.setToNow();
				// Worked example: at 09:30 Shanghai time, hour is 9, so 86,400,000 ms are
				// subtracted and the formatted day is the previous one. At 10:00 or later the
				// current day is used.
				if(time0.hour < 10){
					curTime = curTime - 24 * 60 * 60 * 1000l;
				}
				// The yyyyMMdd text parses into an eight-digit number, so later days give larger
				// numbers and the test below compares whole days.
				String s=new SimpleDateFormat("yyyyMMdd").format(new Date(curTime));
				Long yesterdayTime = Long.parseLong(s);
				// The intent fires whenever the day number is not below the stored value, equal
				// included. Either way, the stored value is then set to this day number.
				if(yesterdayTime >= UpdateTimeStore.getInstance().getLastBrandTime()){
					//敲钟仪式
					String showPointKeyString = "com.norbedex.qz1yuan.intent.action.show.new.point";
					Intent showPointIntent = new Intent(showPointKeyString);
					showPointIntent.putExtra("com.norbedex.qz1yuan.intent.action.show.brand.point", 2);
					activity.sendBroadcast(showPointIntent);
				}
				UpdateTimeStore.getInstance().setLastBrandTime(yesterdayTime);
			}
		}else{
			LogUtil.info("FragmentBrandJu", "no network connected!!! just show error page...");
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}  
	}
	
	@Override
	public void onTabChanged(int selectedTabItemId) {
		// Skipped before onCreateView, when webView and the handler are not yet set.
		if(initialized){
			if(R.id.brand_ju_tab == selectedTabItemId){
				loadUrl();
			}else{
				if(null != webView){
					ifReload = false;
					// Loading about:blank drops the page content while another tab is shown.
					// Coming back to this tab reloads the page through loadUrl.
					webView.loadUrl("about:blank");
					LogUtil.info("FragmentBrandJu", "clear webview...");
				}
			}
		}
   	}

	@Override
	public void onTabReset(int selectedTabItemId) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log("FragmentBrandJu", "@" + hashCode() + "setUserVisibleHint = " + isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentBrandJu");
		resumed = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentBrandJu");
		LogUtil.log("FragmentBrandJu", "@" + hashCode() + " onPause = " + getUserVisibleHint());
		resumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.info("FragmentBrandJu", "onDestroy");
		// The WebView is removed from its container before destroy. The field is then nulled so
		// that onTabChanged's null check skips it afterwards.
		if(null != webView){
			webView.stopLoading();
			webView.freeMemory();
			webView.clearView();
			webView.destroyDrawingCache();
			webView.setFocusable(true);
			webView.clearHistory();
			webViewContainer.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			LogUtil.info("FragmentBrandJu", "onDestroy clear webview");
		}
	}

	/**
	 * Values above 99 hide the container. Example: 100 hides it, while 99 shows it with the bar at
	 * 99.
	 */
	public void updateProgress(int progress) {
		if (progress > 99) {
			progressContainer.setVisibility(View.GONE);
		} else {
			progressBar.setProgress(progress);
			progressContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement LiveCallback, otherwise this cast throws ClassCastException
		// during attach.
		liveCallback = (LiveCallback)context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		classify = getArguments().getString("classify");
		link = getArguments().getString("link");
		type = getArguments().getString("type");
		this.activity = getActivity();
		rootView = inflater.inflate(R.layout.fragment_brands_ju, container, false);
		initialized = true;
		initViews();
		return rootView;
	}

}
