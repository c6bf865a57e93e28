/*
 * Hosts the main screen: a start layout that gives way to a tabbed area where five fragments share
 * one container and are hidden or shown rather than replaced, so each keeps its views once
 * created. Tab clicks set selectedTabId, and refreshTabs builds the chosen fragment on first use
 * and switches to it. Red-dot names given to setPointVisible update either a slot in the index
 * fragment or a tab icon, and the index tab's dot is derived from all seven slots. The activity
 * also opens item pages through the Alibaba trade service, sends share requests through the
 * Tencent and WX SDKs, and routes Tencent and Alibaba results through onActivityResult. Back
 * presses pass through one-time promo or exit dialogs and an eight-second double-press window
 * before the activity finishes.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.ShareListener;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.data.store.SessionStore;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.fragment.FragmentBrandJu;
import com.norbedex.qz1yuan.fragment.FragmentCategory;
import com.norbedex.qz1yuan.fragment.FragmentHot;
import com.norbedex.qz1yuan.fragment.FragmentIndex;
import com.norbedex.qz1yuan.fragment.FragmentList;
import com.norbedex.qz1yuan.fragment.FragmentPerson;
import com.norbedex.qz1yuan.net.task.RequestUtil;
import com.norbedex.qz1yuan.service.OpService;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements LiveCallback, ShareListener, IUiListener {
	/**
	 * Created and registered in onCreate only while null, then unregistered and cleared in
	 * onDestroy, so the receiver is registered at most once.
	 */
	private OpBroadcastReceiver opReceiver;
	/**
	 * Created in onCreate, which posts three delayed tasks on it at 2, 6 and 10 seconds.
	 */
	public Handler handler;
	/**
	 * Holds the id of the last clicked tab view; 0 means no click yet, and refreshTabs treats 0
	 * the same as the index tab.
	 */
	private int selectedTabId = 0;
	/**
	 * Fragment currently shown in R.id.views; while null, switchFragment has nothing to hide and
	 * only shows the target.
	 */
	private Fragment currentFragment = null;
	String tag = "MainActivity";
	/**
	 * One flag per red-dot slot in the index fragment, indexed as mapped in setPointVisible; the
	 * index tab's dot is visible while any flag is true.
	 */
	private boolean[] pointFlags = {
			false, false, false, false, false, false, false
	};
	/**
	 * Set when the promo or exit dialog is shown; while true, onBackPressed offers neither dialog
	 * again.
	 */
	private boolean dialogShown = false;
	/**
	 * While true, a back press within 8 seconds of the previous one is ignored; onBackPressed
	 * itself only ever sets it to false.
	 */
	private boolean backHintShown = false;
	/**
	 * 退出事件标志，用于识别在指定时间段内，退出事件是否已经出现过
	 */
	private boolean backPressArmed = false;
	/**
	 * Time of the previous back press in milliseconds; starting at 0 makes the first difference
	 * huge, so the first press can never count as a quick second press.
	 */
	private Long lastBackPressTime = 0L;
	Dialog exitDialog;
	Dialog promoDialog;
	boolean started = false;
	LinearLayout startLayout;
	private RelativeLayout mainLayout;
	public Context context;
	private FragmentManager fragmentManager;
	private FragmentIndex indexFragment;
	private FragmentHot hotFragment;
	private FragmentCategory categoryFragment;
	private FragmentBrandJu brandFragment;
	private FragmentPerson personFragment;
	private ImageView indexTab;
	private ImageView hotTab;
	private ImageView categoryTab;
	private ImageView brandTab;
	private ImageView personTab;
	private ImageView indexPointIcon;
	private ImageView hotPointIcon;
	private ImageView newPointIcon;
	private ImageView brandPointIcon;
	private ImageView personPointIcon;
	private IWXAPI wxApi;
	private Tencent tencentApi;

	/**
	 * Scans the seven slot flags and stops at the first true one. For example, with only
	 * pointFlags[3] true the index tab dot is shown, and clearing that flag hides it.
	 */
	private void updatePointState() {
		boolean anyActive = false;
		for (int i = 0; i < pointFlags.length; i++) {
			if (pointFlags[i]) {
				anyActive = true;
				break;
			}
		}
		// The index.point branch of setPointVisible does not call back into this method, so there
		// is no loop.
		setPointVisible("com.norbedex.qz1yuan.intent.action.show.index.point", anyActive);
	}

	/**
	 * If the start layout is already gone, the method only logs, so a repeated call does nothing.
	 * Otherwise it reveals the main layout, drops the start layout's background and leaves
	 * fullscreen mode.
	 */
	public void onAnimationEnd() {
		LogUtil.log(tag, "animationEnd run...");
		if (startLayout.getVisibility() == View.GONE) {
			LogUtil.log(tag, "startView View.GONE....");
		} else {
			mainLayout.setVisibility(View.VISIBLE);
			startLayout.setVisibility(View.GONE);
			startLayout.setBackgroundResource(0);
			WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
			// Clears FLAG_FULLSCREEN by masking the window attributes, then removes
			// FLAG_LAYOUT_NO_LIMITS, so the status bar returns along with normal layout bounds.
			attributes.flags = attributes.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			this.getWindow().setAttributes(attributes);
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			// Auto-scroll starts only once the index fragment has at least one page, and page 0 is
			// cast to FragmentList.
			if (indexFragment != null && indexFragment.pages!=null && indexFragment.pages.size() > 0) {
				FragmentList fragmentList= (FragmentList) indexFragment.pages.get(0);
				fragmentList.enableAutoScroll();
			}
		}
	}

	public void showFragment(Fragment fragment) {
		switchFragment(currentFragment, fragment);
	}

	/**
	 * Adds fragments to R.id.views only when they are not yet added, so each instance is added
	 * once and afterwards only hidden or shown.
	 */
	public void switchFragment(Fragment from, Fragment to) {
		if (from == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) {
				transaction.add(R.id.views, to);
			}
			transaction.show(to).commit();
			currentFragment = to;
		} else {
			// Switching to the fragment already shown does nothing. currentFragment is updated
			// before the commit, so later calls see the new target at once.
			if (currentFragment != to) {
				currentFragment = to;
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				if (!from.isAdded()) {
					transaction.add(R.id.views, from);
				}
				if (!to.isAdded()) {
					transaction.add(R.id.views, to);
				}
				// Hide and show go into the same transaction, so the old and new fragments change
				// visibility in one commit.
				transaction.hide(from).show(to).commit();
			}
		}
	}

	@Override
	public void onError(UiError error) {
		// Receives Tencent share failures because this activity is passed as the IUiListener in
		// shareToQq and shareToQzone.
		Toast.makeText(this, "ERROR: " + error.errorCode + "\t" + error.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object obj) {
		LogUtil.log(tag, "onComplete:" + obj.toString());
	}

	/**
	 * Unauthorized users only get the auth notice. Otherwise the item id is logged as an analytics
	 * event and added to the history before the trade service opens its detail page as an H5 view.
	 * The outcome goes to TradeResultCallback.
	 */
	@Override
	public void openItemDetail(String itemId) {
		if (!AppHelper.getInstance().isAuthorized(this)) {
			AppHelper.getInstance().showMessage(this.getResources().getString(R.string.auth_notice), this);
			return;
		}
		MobclickAgent.onEvent(context, "ShowItemMainActivity");
		ItemHistory.getInstance().add(itemId);
		TradeService tradeService = AlibabaSDK.getService(TradeService.class);
		Map<String, String> trackParams = new HashMap<String, String>();
		trackParams.put("itemDetailViewType", "taobaoH5");
		ItemDetailPage page = new ItemDetailPage(itemId, trackParams);
		// 如果需要加入淘客参数，此处使用TaokeParams传入淘客参数
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "YOUR_TAOKE_PID";
		tradeService.show(page, taokeParams, this, null, new TradeResultCallback(this));
	}

	/**
	 * Maps a broadcast-style point name to a target. The seven slot names set index-fragment slots
	 * 0 to 6 and then recompute the index tab dot. The four tab names toggle an icon directly
	 * between VISIBLE and GONE. Unknown names change nothing. The slot branches rely on
	 * indexFragment having been created by refreshTabs during onCreate.
	 */
	public void setPointVisible(String pointName, boolean visible) {
		if (pointName.equals("com.norbedex.qz1yuan.intent.action.show.today.point")) {
			indexFragment.setRedPoint(0, visible);
			pointFlags[0] = visible;
			updatePointState();
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.man.point")){
			indexFragment.setRedPoint(1, visible);
			pointFlags[1] = visible;
			updatePointState();
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.buy9.point")){
			// Slot numbers do not follow the order of the branches: buy9 uses slot 3, while
			// coupon, further down, uses slot 2.
			indexFragment.setRedPoint(3, visible);
			pointFlags[3] = visible;
			updatePointState();
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.buy19.point")){
			indexFragment.setRedPoint(4, visible);
			pointFlags[4] = visible;
			updatePointState();
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.buy29.point")){
			indexFragment.setRedPoint(5, visible);
			pointFlags[5] = visible;
			updatePointState();
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.coupon.point")){
			indexFragment.setRedPoint(2, visible);
			pointFlags[2] = visible;
			updatePointState();
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.list.new.point")){
			indexFragment.setRedPoint(6, visible);
			pointFlags[6] = visible;
			updatePointState();
		}else if (pointName.equals("com.norbedex.qz1yuan.intent.action.show.index.point")) {
			if (visible) {
				indexPointIcon.setVisibility(View.VISIBLE);
			} else {
				indexPointIcon.setVisibility(View.GONE);
			}
		} else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.hot.point")){
			if (visible) {
				hotPointIcon.setVisibility(View.VISIBLE);
			} else {
				hotPointIcon.setVisibility(View.GONE);
			}
		} else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.brand.point")){
			if (visible) {
				brandPointIcon.setVisibility(View.VISIBLE);
			} else {
				brandPointIcon.setVisibility(View.GONE);
			}
		}else if(pointName.equals("com.norbedex.qz1yuan.intent.action.show.personal.point")){
			if (visible) {
				personPointIcon.setVisibility(View.VISIBLE);
			} else {
				personPointIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * All tab icons are deselected first, and the chosen one is reselected below, so only one tab
	 * appears selected.
	 */
	public void refreshTabs() {
		indexTab.setSelected(false);
		hotTab.setSelected(false);
		categoryTab.setSelected(false);
		brandTab.setSelected(false);
		personTab.setSelected(false);
		// Every fragment created so far is told the new tab id before any switch, including the
		// ones about to be hidden.
		if (indexFragment != null) {
			indexFragment.onTabChanged(selectedTabId);
		}
		if (hotFragment != null) {
			hotFragment.onTabChanged(selectedTabId);
		}
		if (categoryFragment != null) {
			categoryFragment.onTabChanged(selectedTabId);
		}
		if (brandFragment != null) {
			brandFragment.onTabChanged(selectedTabId);
		}
		if (personFragment != null) {
			personFragment.onTabChanged(selectedTabId);
		}
		// Each branch creates its fragment only on first visit and reuses it afterwards. A
		// selectedTabId matching no branch leaves all tabs deselected and the current fragment in
		// place.
		if (selectedTabId == R.id.index_tab || selectedTabId == 0) {
			if (indexFragment == null) {
				indexFragment = new FragmentIndex();
			}
			showFragment(indexFragment);
			indexTab.setSelected(true);
		} else if (selectedTabId == R.id.hot_tab) {
			if (hotFragment == null) {
				hotFragment = FragmentHot.newInstance(
						"http://app.example/yyttq/hot/get_hot/", "hot", "超值热销");
			}
			showFragment(hotFragment);
			hotTab.setSelected(true);
		} else if (selectedTabId == R.id.new_tab) {
			if (categoryFragment == null) {
				categoryFragment = FragmentCategory.newInstance(
						"http://app.example/yyttq/category_index/index2/", "search",
						"精选分类");
			}
			showFragment(categoryFragment);
			categoryTab.setSelected(true);
		} else if (selectedTabId == R.id.brand_ju_tab) {
			if (brandFragment == null) {
				brandFragment = FragmentBrandJu.newInstance(
						"http://s.click.taobao.com/t?e=m%3D2%26s%3D8c3gwOPvW%2FocQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAjyJFIsvn6qOoWYuQlIDWi8g0U3r%2F3LDoyJHJeSD9FeEX8CJ%2FyhNRVpRQnj%2BxjnzyOo0BcZWWIRYYA%2FDpPH01wK9AmARIwX9K7QSE608FSd%2FV9IXQ5Py%2BMK0VxWHoneb%2BGDg6Uw6J4%2FpCGJLxSsPT0zDh7jEYHpl9MYMXU3NNCg%2F",
						"brand", "品牌特卖");
			}
			showFragment(brandFragment);
			brandTab.setSelected(true);
		} else if (selectedTabId == R.id.my_wallet_tab) {
			// Normally non-null here, because onCreate already creates and adds the person
			// fragment hidden.
			if (personFragment == null) {
				personFragment = FragmentPerson.newInstance(
						"", "person",
						"个人中心");
			}
			showFragment(personFragment);
			personTab.setSelected(true);
		}
	}

	public void showPoint(String pointName) {
		this.setPointVisible(pointName, true);
	}

	/**
	 * The Tencent instance is created on first share and then reused by shareToQzone and
	 * onActivityResult.
	 */
	public void shareToQq() {
		if (tencentApi == null) {
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		}
		MobclickAgent.onEvent(this, "ShareToQQ");
		Bundle bundle = new Bundle();
		// The from parameter appended to the built share URL tells the share page which channel
		// the link came from; each share method uses its own value.
		bundle.putString("targetUrl", RequestUtil.buildUrl("http://app.example/yyttq/qrcode/share") + "&from=qq");
		bundle.putString("title", "购物的小车说满就满");
		bundle.putString("imageUrl", "http://app.example/assets/yyttq/yyttq_logo_256.png");
		bundle.putString("summary", "有一大波便宜包邮好货正在出没，快加入购物车吧");
		bundle.putString("appName", "1元天天抢");
		tencentApi.shareToQQ(this, bundle, this);
	}


	public void shareToQzone() {
		if (tencentApi == null) {
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		}
		MobclickAgent.onEvent(this, "ShareToQzone");
		Bundle bundle = new Bundle();
		// The Qzone request sets req_type and passes imageUrl as a string list, while shareToQq
		// passes a single image URL string.
		bundle.putInt("req_type", 1);
		bundle.putString("title", "购物的小车说满就满");
		bundle.putString("summary", "有一大波便宜包邮好货正在出没，快加入购物车吧");
		bundle.putString("targetUrl", RequestUtil.buildUrl("http://app.example/yyttq/qrcode/share") + "&from=qzone");
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add("http://app.example/assets/yyttq/yyttq_logo_256.png");
		bundle.putStringArrayList("imageUrl", imageUrls);
		bundle.putString("appName", "1元天天抢");
		tencentApi.shareToQzone(this, bundle, this);
	}

	/**
	 * Sends a web-page message to a WX chat session, with a title, a description and a thumbnail
	 * decoded from the share_logo drawable.
	 */
	public void shareToWeChat() {
		MobclickAgent.onEvent(this, "ShareToWeChat");
		WXWebpageObject webpagePayload = new WXWebpageObject();
		webpagePayload.webpageUrl = RequestUtil.buildUrl("http://app.example/yyttq/qrcode/share") + "&from=wechat";
		WXMediaMessage msg = new WXMediaMessage(webpagePayload);
		msg.title = "购物的小车说满就满";
		msg.description = "有一大波便宜包邮好货正在出没，快加入购物车吧";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
		msg.thumbData = AppHelper.bitmapToBytes(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request a distinct transaction string.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		wxApi.sendReq(req);
	}

	public void shareToTimeline() {
		MobclickAgent.onEvent(this, "ShareToTimeline");
		WXWebpageObject webpagePayload = new WXWebpageObject();
		webpagePayload.webpageUrl = RequestUtil.buildUrl("http://app.example/yyttq/qrcode/share") + "&from=timeline";
		WXMediaMessage msg = new WXMediaMessage(webpagePayload);
		// The timeline message uses the description text as its title and sets no separate
		// description.
		msg.title = "有一大波便宜包邮好货正在出没，快加入购物车吧";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
		msg.thumbData = AppHelper.bitmapToBytes(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		wxApi.sendReq(req);
	}

	@Override
	public void doShare(int sourceId, String url, String title) {
		// sourceId, url and title are not read here; the chooser's items come from
		// ShareChoiceListener.CHOICES and the choice is handled by that listener.
		new android.app.AlertDialog.Builder(this).setItems(ShareChoiceListener.CHOICES, new ShareChoiceListener(this)).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(this, "您取消了分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void openSearch() {
		// Opens SearchActivity with a slide-up animation; context is the activity itself, as set
		// in onCreate.
		MobclickAgent.onEvent(context, "TopSearchClick");
		Intent intent = new Intent();
		intent.setClass(context, SearchActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_up,
				R.anim.slide_out_down);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the Tencent SDK only once a share has created tencentApi. Each forward is
		// wrapped on its own, so a failure in one still lets the Alibaba CallbackContext receive
		// the result.
		if (tencentApi != null) {
			try {
				Tencent.onActivityResultData(requestCode, resultCode, data, this);
			} catch (Exception e) {
				LogUtil.log(tag, e.toString());
			}
		}
		try {
			CallbackContext.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			LogUtil.log(tag, e.toString());
		}
	}

	@Override
	public void onBackPressed() {
		// Boxed Long arithmetic; the diff is measured from the previous back press, not from when
		// exiting was armed.
		Long now = System.currentTimeMillis();
		Long diff = now - lastBackPressTime;
		//最后一次退出的记录
		lastBackPressTime = now;
		if (backHintShown && diff < 8000L) {
			return;
		}
		//如果对话框没有显示，且允许显示。
		if (!dialogShown && UpdateTimeStore.getInstance().getLaunchCount() >= 1L
				&& UpdateTimeStore.getInstance().getPromoDialogState() == 0
				&& AppHelper.getInstance().isAuthorized(this)) {
			// The promo dialog is built once and reused; it needs at least one recorded launch,
			// promo state 0 and authorization. Its close and four link views each get their own
			// listener holding this activity.
			if (promoDialog == null) {
				promoDialog = new Dialog(this, R.style.dialog_no_title);
				promoDialog.setContentView(R.layout.promo_dialog);
				promoDialog.getWindow()
						.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

				ImageView close = (ImageView) promoDialog.findViewById(R.id.close);
				close.setOnClickListener(new PromoCloseClickListener(this));
				TextView showIndex = (TextView) promoDialog.findViewById(R.id.show_index);
				TextView showOrder = (TextView) promoDialog.findViewById(R.id.show_order);
				TextView showAuth = (TextView) promoDialog.findViewById(R.id.show_auth);
				TextView showInvite = (TextView) promoDialog.findViewById(R.id.show_invite);
				showIndex.setOnClickListener(new ShowIndexClickListener(this));
				showOrder.setOnClickListener(new ShowOrderClickListener(this));
				showAuth.setOnClickListener(new ShowAuthClickListener(this));
				showInvite.setOnClickListener(new ShowInviteClickListener(this));
			}
			// Arming here means one more press within 8 seconds of this one exits, unless a dialog
			// condition still holds.
			backPressArmed = true;
			dialogShown = true;
			promoDialog.show();
		} else if (!dialogShown && UpdateTimeStore.getInstance().getLaunchCount() >= 2L
				&& UpdateTimeStore.getInstance().getExitDialogState() == 0 && AppHelper.getInstance()
				.isAuthorized(this)) {
			if (exitDialog == null) {
				exitDialog = new Dialog(this, R.style.dialog_no_title);
				exitDialog.setContentView(R.layout.exit_dialog);
				exitDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				TextView exit = (TextView) exitDialog.findViewById(R.id.exit);
				TextView cancel = (TextView) exitDialog.findViewById(R.id.cancel);
				exit.setOnClickListener(new ExitClickListener(this));
				cancel.setOnClickListener(new CancelClickListener(this));
			}
			backPressArmed = true;
			dialogShown = true;
			exitDialog.show();
		} else {
			// Example: with no dialog due, a first press shows the hint toast and arms exiting; a
			// second press 3000 ms later has diff below 8000, so the exit is recorded and the
			// activity finishes. At 9000 ms the toast is shown again instead.
			if (backPressArmed && diff < 8000L) {
				UpdateTimeStore.getInstance().recordExit();
				super.onBackPressed();
			} else {
				backPressArmed=true;
				backHintShown = false;
				Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.hint_exit),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String pkgName = this.getPackageName();
		// When the running package name differs from the expected one, the activity shows a
		// notice, opens the market page for the expected package and finishes without building any
		// UI.
		if (pkgName != null && !pkgName.equals("com.norbedex.qz1yuan")) {
			Toast.makeText(this, this.getResources().getText(R.string.pkg_unmatch), Toast.LENGTH_SHORT)
					.show();
			Uri uri = Uri.parse("market://details?id=com.norbedex.qz1yuan");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			this.finish();
		} else {
			// The WX API is created and registered before any share method can use wxApi.
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			setContentView(R.layout.activity_main);
			this.context = this;
			handler = new MainHandler(this);

			// Posted before the views are looked up, but the earliest task runs two seconds later,
			// well after onCreate returns.
			handler.postDelayed(new SixSecondTask(this), 6000L);
			handler.postDelayed(new TwoSecondTask(this), 2000L);
			handler.postDelayed(new TenSecondTask(this), 10000L);
			if (opReceiver == null) {
				opReceiver = new OpBroadcastReceiver(this);
				IntentFilter intentFilter = new IntentFilter();
				// Only share actions and new.point are registered here; the named points in
				// setPointVisible are not part of this filter.
				intentFilter.addAction("com.norbedex.qz1yuan.intent.action.show.new.point");
				intentFilter.addAction("com.norbedex.qz1yuan.intent.action.share.wx.session");
				intentFilter.addAction("com.norbedex.qz1yuan.intent.action.share.wx.timeline");
				intentFilter.addAction("com.norbedex.qz1yuan.intent.action.share.qq.session");
				intentFilter.addAction("com.norbedex.qz1yuan.intent.action.share.qq.timeline");
				registerReceiver(opReceiver, intentFilter);
			}

			mainLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
			startLayout = (LinearLayout) this.findViewById(R.id.start_layout);
			Intent serviceIntent = new Intent();
			// Starts OpService with the CMD_CHECK_NEW extra on every create; onResume repeats this
			// only after ten minutes.
			serviceIntent.putExtra("CMD_CHECK_NEW", true);
			serviceIntent.setClass(this, OpService.class);
			startService(serviceIntent);
			fragmentManager = this.getSupportFragmentManager();
			indexTab = (ImageView) this.findViewById(R.id.index_tab_icon);
			hotTab = (ImageView) this.findViewById(R.id.hot_tab_icon);
			categoryTab = (ImageView) this.findViewById(R.id.new_tab_icon);
			brandTab = (ImageView) this.findViewById(R.id.brand_ju_tab_icon);
			personTab = (ImageView) this.findViewById(R.id.my_wallet_tab_icon);
			indexPointIcon = (ImageView) this.findViewById(R.id.index_point_icon);
			hotPointIcon = (ImageView) this.findViewById(R.id.hot_point_icon);
			newPointIcon = (ImageView) this.findViewById(R.id.new_point_icon);
			brandPointIcon = (ImageView) this.findViewById(R.id.brand_point_icon);
			personPointIcon = (ImageView) this.findViewById(R.id.my_wallet_point_icon);
			// The person fragment is added hidden before refreshTabs, so it sits in the container
			// from the start, and its tab later only shows it.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			personFragment = FragmentPerson.newInstance(
					"", "person",
					"个人中心");
			if (!personFragment.isAdded()) {
				transaction.add(R.id.views, personFragment);
			}
			transaction.hide(personFragment).commit();
			// selectedTabId is still 0 here, so the index fragment is created and shown first.
			refreshTabs();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver, stops OpService and marks the session as exited in
		// SessionStore.
		super.onDestroy();
		if (opReceiver != null) {
			unregisterReceiver(opReceiver);
			opReceiver = null;
		}
		stopService(new Intent(this, OpService.class));
		SessionStore.getInstance().setAppExited(true);
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Replaces the stored intent, so later getIntent calls return the newest one.
		setIntent(newIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(tag, "main activity onResume");
		// 600000 ms is ten minutes. For example, a last check 11 minutes ago starts a new check,
		// while one 5 minutes ago does not.
		if (System.currentTimeMillis() - UpdateTimeStore.getInstance().getLastCheckTime() > 600000) {
			Intent intent = new Intent();
			intent.putExtra("CMD_CHECK_NEW", true);
			intent.setClass(this, OpService.class);
			startService(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * The clicked view's id becomes the tab id compared in refreshTabs. Clicking the tab already
	 * selected does nothing.
	 */
	public void onTabClick(View v) {
		int newTabId = v.getId();
		if (newTabId != selectedTabId) {
			selectedTabId = newTabId;
			refreshTabs();
		}

	}
}
