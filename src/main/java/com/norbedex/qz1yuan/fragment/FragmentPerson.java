/*
 * Drives a personal-account screen: a grid of menu tiles, order-status buttons, login and register
 * entry points, a settings button and a version label, all set up lazily the first time the wallet
 * tab is selected. The tile list is a list of maps whose "title" string both labels a tile and
 * selects the action in onItemClick. The login state is cached in loggedIn, and updateSession
 * rebuilds the tiles and swaps the login and account panels only when that state flips. Click
 * handlers fill in the activity field before openWebView or showLogoutDialog use it.
 */
package com.norbedex.qz1yuan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.page.MyOrdersPage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norbedex.qz1yuan.AppFonts;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.activity.FaqActivity;
import com.norbedex.qz1yuan.activity.HistoryActivity;
import com.norbedex.qz1yuan.activity.LiveActivity;
import com.norbedex.qz1yuan.activity.SettingActivity;
import com.norbedex.qz1yuan.activity.WebViewActivity;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.net.request.RequestManager;
import com.norbedex.qz1yuan.net.request.UrlRequest;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentPerson extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Host activity, set in onCreateView; used to build intents and dialogs and cast to Activity
	 * for transition animations.
	 */
	public Context context;
	public String link;

	public List<HashMap> menuItems;
	public MenuAdapter adapter;
	public String type;
	public String classify = "0";
	
    /**
     * Guards initViews so that listeners, adapter and the version request are set up only once,
     * however often the wallet tab is reselected.
     */
    public boolean initialized = false;
    /**
     * Starts false, so while no user is logged in, updateSession changes nothing and the layout's
     * own default visibility stays.
     */
    private boolean loginChecked = false;
    private boolean loggedIn = false;
    /**
     * Both dialogs are built on first use and then reused, so their listeners are attached only
     * once.
     */
    Dialog shareDialog;
    Dialog logoutDialog;
    private String nick;
    
    Activity activity;
    
    TextView versionText;
    String newVersion;
    String newVersionUrl;
    String newVersionText;
	
	/**
	 * The three strings are read back in onCreateView, which calls getArguments() without a null
	 * check, so instances need to come from here.
	 */
	public static FragmentPerson newInstance(String link, String type, String classify) {
		FragmentPerson newFragment = new FragmentPerson();
		Bundle args = new Bundle();
		args.putString("link", link);
		args.putString("classify", classify);
		args.putString("type", type);
		newFragment.setArguments(args);
		return newFragment;
	}

	/**
	 * The title travels under the "宝贝详情" key and the URL under "weburl"; the two booleans become
	 * the WEBVIEW_BIND_BC_SERVICE and SHOW_IN_NEW_WINDOW extras.
	 */
	private void openWebView(String title, String url, boolean bindBCS, boolean isFromSelf) {
		if(null == title) title = "手机淘宝";
		Intent intent = new Intent();
		intent.putExtra("宝贝详情", title);
		intent.putExtra("weburl", url);
		intent.putExtra("WEBVIEW_BIND_BC_SERVICE", bindBCS);
		intent.putExtra("SHOW_IN_NEW_WINDOW", isFromSelf);
		intent.setClass(context, WebViewActivity.class);						
		context.startActivity(intent);
		// Uses the activity field, so callers must have set it first; onItemClick does this before
		// any openWebView call.
		activity.overridePendingTransition(R.anim.info_anim_enter, R.anim.info_anim_exit);
	}

	/**
	 * Runs once, from onTabChanged, after onCreateView has inflated rootView, because every lookup
	 * here goes through rootView.
	 */
	private void initViews() {
		buildMenu();
		GridView grid = (GridView) rootView.findViewById(R.id.grid_persons);
		adapter = new MenuAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        
        rootView.findViewById(R.id.btn_tb_all_orders).setOnClickListener(this);
        
        Button view_payment = (Button)rootView.findViewById(R.id.btn_tb_to_pay);
        view_payment.setOnClickListener(this);
        view_payment.setTypeface(AppFonts.getTypeface());
        Button view_delivery = (Button)rootView.findViewById(R.id.btn_tb_to_send);
        view_delivery.setOnClickListener(this);
        view_delivery.setTypeface(AppFonts.getTypeface());
        Button view_execute = (Button)rootView.findViewById(R.id.btn_tb_to_deliver);
        view_execute.setOnClickListener(this);
        view_execute.setTypeface(AppFonts.getTypeface());
        Button view_comment = (Button)rootView.findViewById(R.id.btn_tb_to_comment);
        view_comment.setOnClickListener(this);
        view_comment.setTypeface(AppFonts.getTypeface());

        rootView.findViewById(R.id.img_avatar).setOnClickListener(this);
        rootView.findViewById(R.id.linear_login).setOnClickListener(this);
        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.btn_reg).setOnClickListener(this);
        rootView.findViewById(R.id.btn_setting).setOnClickListener(this);
		
		// A null argument makes updateSession ask the login service for the current session; if
		// the user is logged in, this also rebuilds the tiles with the logout entry.
		updateSession(null);
		
		// Set before the version lookup and the network request, so an exception in the steps
		// below would not cause a second full setup.
		initialized = true;
		
		//显示当前版本号
		versionText = (TextView) rootView.findViewById(R.id.txt_version);
		// The package name is written out here rather than taken from the context; if it is not
		// found, the label keeps its layout visibility and the stack trace is printed.
		try {
			PackageManager pkg=context.getPackageManager();
			PackageInfo info = pkg.getPackageInfo("com.norbedex.qz1yuan", 0);
			String version = info.versionName;
			versionText.setText(String.format("(当前版本v%s)",version));
			versionText.setVisibility(View.VISIBLE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		//调用http接口检测是否有新版本
		UrlRequest checkRequest = new UrlRequest("http://update.example/check/check_new_version/", null,	new VersionCheckListener(this));
		// The request is queued and nothing waits for it; the listener gets a reference to this
		// fragment for its result.
		RequestManager.getInstance().addRequest(checkRequest);
	}
	
	/**
	 * Replaces menuItems with a new list each time, not clearing the old one, so every rebuild
	 * starts from the fixed tiles in the same order.
	 */
	private void buildMenu() {
		menuItems = new ArrayList();
		HashMap<String, Object> menuCar = new HashMap();
		menuCar.put("title", "购物车");
        menuCar.put("icon", R.drawable.btn_car);
        menuItems.add(menuCar);
        
        HashMap<String, Object> menuFav = new HashMap();
        menuFav.put("title", "收藏夹");
        menuFav.put("icon", R.drawable.btn_favor);
        menuItems.add(menuFav);
        
        HashMap<String, Object> menuAddr = new HashMap();
        menuAddr.put("title", "收货地址");
        menuAddr.put("icon", R.drawable.btn_addr);
        menuItems.add(menuAddr);
        
        HashMap<String, Object> menuApp = new HashMap();
        menuApp.put("title", "分享应用");
        menuApp.put("icon", R.drawable.btn_recommand);
        menuItems.add(menuApp);
        
        HashMap<String, Object> menuChaoShi = new HashMap();
        menuChaoShi.put("title", "天猫超市");
        menuChaoShi.put("icon", R.drawable.btn_chaoshi);
        menuItems.add(menuChaoShi);

        HashMap<String, Object> menuAliTravel = new HashMap();
        menuAliTravel.put("title", "阿里旅行");
        menuAliTravel.put("icon", R.drawable.btn_alitravel);
        menuItems.add(menuAliTravel);

        HashMap<String, Object> menuFlight = new HashMap();
        menuFlight.put("title", "订机票");
        menuFlight.put("icon", R.drawable.btn_ding_flight);
        menuItems.add(menuFlight);

        HashMap<String, Object> menuPromote = new HashMap();
        menuPromote.put("title", "天天特价");
        menuPromote.put("icon", R.drawable.btn_tjsj);
        menuItems.add(menuPromote);        
        
        HashMap<String, Object> menuHistory = new HashMap();
        menuHistory.put("title", "浏览记录");
        menuHistory.put("icon", R.drawable.btn_history);
        menuItems.add(menuHistory);  
        
        HashMap<String, Object> menuHelp = new HashMap();
        menuHelp.put("title", "帮助中心");
        menuHelp.put("icon", R.drawable.btn_help);
        menuItems.add(menuHelp);  
        
        HashMap<String, Object> menuFeedback = new HashMap();
        menuFeedback.put("title", "意见反馈");
        menuFeedback.put("icon", R.drawable.btn_feedback);
        menuItems.add(menuFeedback);  
        
		// The tail of the grid depends on login state: one logout tile when logged in, otherwise
		// the forgot-password and register tiles.
		Session session = AlibabaSDK.getService(LoginService.class).getSession();
        
        if(session!=null && session.isLogin()) {
        	HashMap<String, Object> menuUnLog = new HashMap();
            menuUnLog.put("title", "退出登录");
            menuUnLog.put("icon", R.drawable.btn_unlog);
            menuItems.add(menuUnLog);
        } else {
        	HashMap<String, Object> menuFindPwd = new HashMap();
            menuFindPwd.put("title", "忘记密码");
            menuFindPwd.put("icon", R.drawable.btn_find_pwd);
            menuItems.add(menuFindPwd);  
            
            HashMap<String, Object> menuRegAccount = new HashMap();
            menuRegAccount.put("title", "注册账号");
            menuRegAccount.put("icon", R.drawable.btn_reg_account);
            menuItems.add(menuRegAccount);  
        }
        
        HashMap<String, Object> menuZan = new HashMap();
        menuZan.put("title", "为我点赞");
        menuZan.put("icon", R.drawable.btn_zan);
        menuItems.add(menuZan);
        
        //如果item数量不是以4为单位，则把item填充满4的倍数
        if(menuItems.size()%4!=0) {
        	// Pads with blank tiles so the grid fills whole rows of four. Logged in: 11 fixed + 1
        	// + 1 = 13, 13 % 4 = 1, so 3 blanks make 16. Logged out: 11 + 2 + 1 = 14, so 2 blanks
        	// make 16.
        	int temp = 4-menuItems.size()%4;
        	for(int i=0; i<temp; i++) {
        		// Blank tiles have a null title, which onItemClick treats as empty and ignores.
        		HashMap<String, Object> menuNULL = new HashMap();
                menuNULL.put("title", null);
                menuNULL.put("icon", null);
                menuItems.add(menuNULL);
        	}
        }
        // On the first call from initViews the adapter is still null, since it is created after
        // buildMenu returns; later rebuilds come from updateSession.
        if(null != adapter) adapter.notifyDataSetChanged();
	}
	
	/**
	 * Opened both from the logout tile and from a tap on the avatar; the confirm and cancel
	 * listeners receive this fragment.
	 */
	public void showLogoutDialog() {
        if(null == logoutDialog) {
        	logoutDialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        	logoutDialog.setContentView(R.layout.popup_ok_cancel);
        	Window window = logoutDialog.getWindow();
        	window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        	TextView logoutOk = (TextView) logoutDialog.findViewById(R.id.txt_logout_ok);
        	TextView logoutCancel = (TextView) logoutDialog.findViewById(R.id.txt_logout_cancel); 
        	logoutOk.setOnClickListener(new LogoutConfirmListener(this));
        	logoutCancel.setOnClickListener(new LogoutCancelListener(this));
        }
        logoutDialog.show();
	}
	
	@Override
    public void onTabChanged(int tabId) {
        // Only the wallet tab triggers setup; other tab ids and later selections of this tab do
        // nothing here.
        if(tabId == R.id.my_wallet_tab) {
        	if(!initialized) initViews();
        }
    }

	@Override
    public void onTabReset(int tabId) {       
    }

    /**
     * Callers may pass a session they already hold, or null to have the current one fetched from
     * the login service.
     */
    public void updateSession(Session session) {
    	if(null == session) {
    		session = AlibabaSDK.getService(LoginService.class).getSession();
    	}
       
    	// Acts only on a change against the cached loggedIn flag. For example, a logged-in session
    	// after a logged-out state runs the whole login branch once; a second call with the same
    	// session is skipped. A null session from the service leaves everything as it was.
    	if(null!=session && session.isLogin()!=loggedIn) {
        	loggedIn = session.isLogin();
    		buildMenu();    	
    		// Hides the login panel, shows the nickname and loads the avatar, with the default
    		// avatar drawable used while loading, for an empty URL and on failure; images are
    		// cached in memory and on disc.
    		if(session.isLogin()) {
              	rootView.findViewById(R.id.layout_login).setVisibility(View.GONE);
                  nick = session.getUser().nick;
                  ((TextView)rootView.findViewById(R.id.txt_account)).setText(nick);
                  ImageView avatar = (ImageView)rootView.findViewById(R.id.img_avatar);
                  DisplayImageOptions options = new DisplayImageOptions.Builder()
                  .showStubImage(R.drawable.bg_default_avatar)
                  .showImageForEmptyUri(R.drawable.bg_default_avatar)
                  .showImageOnFail(R.drawable.bg_default_avatar)
                  .cacheInMemory(true)
                  .cacheOnDisc(true)
                  .bitmapConfig(Bitmap.Config.RGB_565)
                  .build();
                  ImageLoader.getInstance().displayImage(session.getUser().avatarUrl, avatar, options);
                  rootView.findViewById(R.id.layout_account).setVisibility(View.VISIBLE);
            } else {
                    // Clearing the nickname and swapping the panels back undoes the logged-in
                    // branch above.
                    nick = "";
                    rootView.findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.layout_account).setVisibility(View.GONE);
            }	
		}
	}
    
    /**
     * The buttons map to types 0 to 4: all orders, then the to-pay, to-send, to-deliver and
     * to-comment buttons in that order.
     */
    public void openOrders(int type) {
		TradeService tradeService = AlibabaSDK.getService(TradeService.class); 
		// The type comes straight from onClick; the results go to an OrdersCallback holding this
		// fragment.
		MyOrdersPage myOrdersPage = new MyOrdersPage(type, true);
		tradeService.show(myOrdersPage, null, activity, null, new OrdersCallback(this));		
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement LiveCallback, or this cast throws ClassCastException
        // when the fragment attaches.
        liveCallback = (LiveCallback)context;
    }

	@Override
    public void onClick(View view) {
		// Filled in lazily here because openOrders, showLogoutDialog and the login call all pass
		// or use the activity field.
		if(null == activity) activity = getActivity();
        switch(view.getId()) {
            case R.id.btn_tb_all_orders:
                openOrders(0);
                break;        
            case R.id.btn_tb_to_pay:
                openOrders(1);
            	break;
            case R.id.btn_tb_to_send:
                openOrders(2);
            	break;
            case R.id.btn_tb_to_deliver:
                openOrders(3);
            	break;
            case R.id.btn_tb_to_comment:
                openOrders(4);
            	break;
            case R.id.img_avatar:
            	showLogoutDialog();
            	break;
            case R.id.btn_reg:
            	Intent intent = new Intent();
				intent.putExtra("宝贝详情", "手机淘宝");
				intent.putExtra("weburl", "https://u.m.taobao.com/reg/newUser.htm");
				intent.setClass(context, WebViewActivity.class);						
				context.startActivity(intent);
                break;
            case R.id.linear_login:
            case R.id.btn_login:
            	// The LoginResultListener gets this fragment, so it can bring the screen up to
            	// date after a login.
            	AlibabaSDK.getService(LoginService.class).showLogin(activity, new LoginResultListener(this));
            	break;
            case R.id.btn_setting:
            	Intent in_setting = new Intent();
            	in_setting.setClass(context, SettingActivity.class);
            	// Passes whatever version details the fragment holds at click time; they start
            	// null and are passed on as they are.
            	in_setting.putExtra("NEW_VERSION", newVersion);
            	in_setting.putExtra("NEW_VERSION_URL", newVersionUrl);
            	in_setting.putExtra("NEW_VERSION_TXT", newVersionText);
            	context.startActivity(in_setting);
            	((Activity) context).overridePendingTransition(R.anim.info_anim_enter, R.anim.info_anim_exit);
            break;
            default:
                break;
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores the values stored by newInstance; context is captured here and used by
		// initViews and all click handlers.
		classify = getArguments().getString("classify");	
		link = getArguments().getString("link");
		type = getArguments().getString("type");
		context = getActivity();
            rootView = inflater.inflate(R.layout.fragment_person, container, false);
        return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(null == activity) activity = getActivity();
		// Dispatch is by exact title text, so a title renamed in buildMenu must be renamed in the
		// matching branch below, or that tile silently stops working.
		String title = (String)menuItems.get(position).get("title");
		// Catches the null-titled padding tiles added by buildMenu, so tapping a blank cell does
		// nothing.
		if(TextUtils.isEmpty(title)) return;
		
		// The cart, favourites and address pages use the default title and ask for service binding
		// and a new window.
		if(title.equals("购物车")) {
			openWebView(null, "https://h5.m.taobao.com/awp/base/cart.htm?", true, true);
		} else if(title.equals("收藏夹")) {
			openWebView(null, "https://h5.m.taobao.com/fav/index.htm?", true, true);
		} else if(title.equals("收货地址")) {
			openWebView(null, "https://h5.m.taobao.com/mtb/address.html", true, true);
		} else if(title.equals("分享应用")) {			
			// Built on the first share tap only; the close icon and the cancel text share one
			// dismiss listener type.
			if(null == shareDialog) {
				shareDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		    	shareDialog.setContentView(R.layout.popup_share);
		    	Window window = shareDialog.getWindow();
		    	window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		    	ImageView shareClose = (ImageView) shareDialog.findViewById(R.id.btn_close);
		    	shareClose.setOnClickListener(new ShareDialogDismissListener(this));

		    	TextView shareWechat = (TextView) shareDialog.findViewById(R.id.txt_recommand_wechat);
		    	TextView shareWeibo = (TextView) shareDialog.findViewById(R.id.txt_recommand_weibo);
		    	TextView shareQq = (TextView) shareDialog.findViewById(R.id.txt_recommand_qq);
		    	TextView shareCancel = (TextView) shareDialog.findViewById(R.id.txt_cancel);
		    	shareWechat.setOnClickListener(new ShareWeChatListener(this));
		    	shareWeibo.setOnClickListener(new ShareWeiboListener(this));
		    	shareQq.setOnClickListener(new ShareQqListener(this));
		    	shareCancel.setOnClickListener(new ShareDialogDismissListener(this));
			}
			shareDialog.show();
		} else if(title.equals("天猫超市")) {
			// Each of these tool tiles logs the same analytics event, "PersonPageToolClick",
			// before opening its page, so the event does not tell which tool was chosen.
			MobclickAgent.onEvent(context, "PersonPageToolClick");
			openWebView("天猫超市", "http://s.click.taobao.com/t?e=m%3D2%26s%3DzNmTM6cniGscQipKwQzePCperVdZeJviK7Vc7tFgwiFRAdhuF14FMW0nTzTs0Lm2lovu%2FCElQOujzoOPBMY9nmisZ%2FXOnDwqdIMyWQqW33lZMTj583r1vqUuZxIcp9pfUIgVEmFmgnaR4ypTBJBwtCFRZMSvwpaw23fn%2F3ihcYycl5483ftBYyV%2BDjVf3Q4dwUkJrqLajnLhDYza3sWh4wBXgSuv7Sv7KtseCpInTy9xKmPmpIKZsA%3D%3D", false, true);
		} else if(title.equals("阿里旅行")) {
			MobclickAgent.onEvent(context, "PersonPageToolClick");
			openWebView("阿里旅行", "http://s.click.taobao.com/t?e=m%3D2%26s%3DS6vBfFPw5ygcQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAjyJFIsvn6qOeVL0KyhNWcgg0U3r%2F3LDoyJHJeSD9FeEX8CJ%2FyhNRVpRQnj%2BxjnzyH7uq6sLYIqu0Q7QOybCaQy9AmARIwX9K5xNLLIwPQT2naYpFBIfC%2F0YZ8x9F3uZq7SIJ5A7Lxi1wtdwuLODCp2rGrg9Mk16sESLxLu3ikz8hE5XI3nVfHQ5WG5tSVnamqJn5AyUbPoV", false, true);
		} else if(title.equals("订机票")) {
			MobclickAgent.onEvent(context, "PersonPageToolClick");
			openWebView("订机票", "http://s.click.taobao.com/t?e=m%3D2%26s%3DdtQ9jLyD9cMcQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAjyJFIsvn6qOR36tO%2FxKsbog0U3r%2F3LDoyJHJeSD9FeEX8CJ%2FyhNRVpRQnj%2BxjnzyH7uq6sLYIqu0Q7QOybCaQy9AmARIwX9K5xNLLIwPQT2naYpFBIfC%2F0YZ8x9F3uZqyhGUFOUllYyc8ypZFe73lJcPMdS7QSTFyj6rSoeCPj%2Bv45j1KsOR%2FIflL4Bdp1Ty7fVZS9vUg8KIYULNg46oBA%3D", true, true);
		} else if(title.equals("天天特价")) {
			MobclickAgent.onEvent(context, "PersonPageToolClick");
			openWebView("天天特价", "https://h5.m.taobao.com/app/tejia/www/index/index.html", false, true);
		} else if(title.equals("红包广场")) {
			MobclickAgent.onEvent(context, "PersonPageToolClick");
			openWebView("红包广场", "http://ai.m.taobao.com/hongbao/list.html?pid=YOUR_ALIMAMA_PID", true, true);
		} else if(title.equals("为我点赞")) {
			MobclickAgent.onEvent(context, "PersonPageZanClick");
			AppHelper.getInstance().rateApp(context);
		} else if(title.equals("意见反馈")) {
			 // Audio feedback is switched on before the feedback screen starts, so it applies to
			 // that screen.
			 FeedbackAgent agent = new FeedbackAgent(context);
			 agent.openAudioFeedback();
			 agent.startFeedbackActivity();
			 activity.overridePendingTransition(R.anim.info_anim_enter, R.anim.info_anim_exit);
		} else if(title.equals("忘记密码")) {
			// Both account pages pass false for both flags, unlike the shopping pages above.
			openWebView(null, "https://u.m.taobao.com/reg/retrieve_pwd_index.htm?", false, false);
		} else if(title.equals("注册账号")) {
			openWebView(null, "https://u.m.taobao.com/reg/newUser.htm", false, false);
		} else if(title.equals("退出登录")) {
        	showLogoutDialog();
		} else if(title.equals("开发版")) {
			//直播
			Intent intent = new Intent();
			intent.setClass(context, LiveActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.info_anim_enter, R.anim.info_anim_exit);
						
		} else if(title.equals("浏览记录")) {
			// The history and help tiles start a local activity with the shared enter and exit
			// animations and pass no extras.
			Intent intent = new Intent();
			intent.setClass(context, HistoryActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.info_anim_enter, R.anim.info_anim_exit);
		} else if(title.equals("帮助中心")) {
			Intent intent = new Intent();
			intent.setClass(context, FaqActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.info_anim_enter, R.anim.info_anim_exit);
		}
	}
	
	@Override
    public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so analytics records the time this screen spends in
		// the foreground.
		MobclickAgent.onPageEnd("FragmentPerson");		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log("FragmentPerson", "onResume...");
		// Re-reads the login session on every resume, which catches a login or logout made on
		// another screen; it is a no-op when the state has not changed.
		updateSession(null);
		MobclickAgent.onPageStart("FragmentPerson");
	}
}
