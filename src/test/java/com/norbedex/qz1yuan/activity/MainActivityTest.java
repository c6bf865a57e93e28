package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.fragment.FragmentBrandJu;
import com.norbedex.qz1yuan.fragment.FragmentCategory;
import com.norbedex.qz1yuan.fragment.FragmentHot;
import com.norbedex.qz1yuan.fragment.FragmentIndex;
import com.norbedex.qz1yuan.fragment.FragmentPerson;
import com.norbedex.qz1yuan.service.OpService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Extra key per mark name, e.g. "today" gives
     * com.norbedex.qz1yuan.intent.action.show.today.point.
     */
    private static final String POINT = "com.norbedex.qz1yuan.intent.action.show.%s.point";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    @After
    public void logout() {
        AlibabaSDK.getService(LoginService.class).logout(null, null);
    }

    /**
     * Two seconds of looper time end the start screen; then waits until today's list has loaded,
     * which records its time.
     */
    private MainActivity launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        TestSupport.waitFor(() -> UpdateTimeStore.getInstance().getTodayLoadedTime() > 0);
        return activity;
    }

    /**
     * First added fragment of the type, or null if none is added.
     */
    private <F extends Fragment> F fragment(Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void point(String name, int state) {
        // The state travels under a key built from the name; 1 shows a mark and 2 clears it, as
        // pointRules checks.
        activity.sendBroadcast(new Intent("com.norbedex.qz1yuan.intent.action.show.new.point").putExtra(String.format(POINT, name), state));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startScreenGivesWayToIndexWithSevenPages() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(View.VISIBLE, visibility(R.id.start_layout));
        assertEquals(View.GONE, visibility(R.id.main_layout));
        // The start screen gives way within 2 s of looper time.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.start_layout));
        assertEquals(View.VISIBLE, visibility(R.id.main_layout));
        assertEquals(7, fragment(FragmentIndex.class).pages.size());
        assertTrue(activity.findViewById(R.id.index_tab_icon).isSelected());
        // Launch also starts OpService, which checks for newer lists.
        assertEquals(OpService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachBottomTabOpensItsFragmentAndMarksItsIcon() throws Exception {
        launch();
        int[][] tabs = {{R.id.hot_tab, R.id.hot_tab_icon}, {R.id.new_tab, R.id.new_tab_icon},
                {R.id.brand_ju_tab, R.id.brand_ju_tab_icon}, {R.id.my_wallet_tab, R.id.my_wallet_tab_icon},
                {R.id.index_tab, R.id.index_tab_icon}};
        Class<?>[] shown = {FragmentHot.class, FragmentCategory.class, FragmentBrandJu.class, FragmentPerson.class, FragmentIndex.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i][0]).performClick();
            ShadowLooper.idleMainLooper();
            Fragment f = fragment((Class<? extends Fragment>) shown[i]);
            assertTrue(f.isVisible());
            // Exactly the clicked tab's icon is selected; every other is not.
            for (int[] other : tabs) assertEquals(other == tabs[i], activity.findViewById(other[1]).isSelected());
        }
    }

    @Test
    public void serviceCheckShowsNewerListsPointsAndLoadingClearsThem() throws Exception {
        launch();
        // A loaded time of 1 is older than the list the backend reports, so the check marks it as
        // new.
        UpdateTimeStore.getInstance().setManLoadedTime(1L);
        Intent check = shadowOf(activity).getNextStartedService();
        OpService service = Robolectric.buildService(OpService.class, check).create().get();
        // Building and creating the service does not start it, so the start command is delivered
        // by hand.
        service.onStartCommand(check, 0, 1);
        TestSupport.waitFor(() -> !service.isChecking);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(R.id.hot_point_icon));
        assertEquals(View.VISIBLE, visibility(R.id.index_point_icon));

        // Opening the hot tab loads its list, records the time and clears the hot mark.
        activity.findViewById(R.id.hot_tab).performClick();
        TestSupport.waitFor(() -> UpdateTimeStore.getInstance().getHotLoadedTime() > 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, visibility(R.id.hot_point_icon));
    }

    @Test
    public void pointRules() throws Exception {
        launch();
        point("today", 1);
        point("buy19", 1);
        // The index mark shows while today or buy19 is 1, and clears only when both are 2.
        assertEquals(View.VISIBLE, visibility(R.id.index_point_icon));
        point("today", 2);
        assertEquals(View.VISIBLE, visibility(R.id.index_point_icon));
        point("buy19", 2);
        assertEquals(View.GONE, visibility(R.id.index_point_icon));
        point("brand", 1);
        assertEquals(View.VISIBLE, visibility(R.id.brand_point_icon));
        point("brand", 2);
        assertEquals(View.GONE, visibility(R.id.brand_point_icon));
    }

    @Test
    public void brandPageProductLinkNeedsTaobaoSessionThenOpensTrade() throws Exception {
        launch();
        activity.findViewById(R.id.brand_ju_tab).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = fragment(FragmentBrandJu.class).webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Reads the page the web view loaded from the backend and takes its first link as the
        // product link.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // Brand pages and tel: links return false and stay with the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.example/yyttq/brand/index?id=2"));
        assertFalse(client.shouldOverrideUrlLoading(web, "tel:10086"));
        // A product link is taken over, but without a session it only toasts and records nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, link.group(1)));
        assertEquals(activity.getString(R.string.auth_notice), ShadowToast.getTextOfLatestToast());
        assertTrue(ItemHistory.getInstance().getItems().isEmpty());

        AlibabaSDK.getService(LoginService.class).showLogin(activity, null);
        client.shouldOverrideUrlLoading(web, link.group(1));
        // With a session the item id is recorded and the detail page opens by ACTION_VIEW.
        assertEquals("520000000001", ItemHistory.getInstance().getItems().get(0));
        Intent trade = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        assertTrue(trade.getDataString().endsWith("detail.htm?id=520000000001"));
    }

    @Test
    public void shareChoicesReachQqAndCancelShowsToast() throws Exception {
        launch();
        activity.doShare(R.id.index_tab, null, null);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choice 2 shares to QQ friends, choice 0 to WeChat.
        shadowOf(choices).clickOnItem(2);
        org.robolectric.shadows.ShadowActivity.IntentForResult qq = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("mqqapi://share/to_fri", qq.intent.getDataString());
        shadowOf(activity).receiveResult(qq.intent, Activity.RESULT_CANCELED, null);
        assertEquals("您取消了分享", ShadowToast.getTextOfLatestToast());

        activity.doShare(R.id.index_tab, null, null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        boolean refused = false; // no WeChat installed: the served SDK refuses the request
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) refused |= item.msg.startsWith("sendReq failed");
        assertTrue(refused);

        // This broadcast starts a share to Qzone.
        activity.sendBroadcast(new Intent("com.norbedex.qz1yuan.intent.action.share.qq.timeline"));
        ShadowLooper.idleMainLooper();
        Intent qzone = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("mqqapi://share/to_qzone", qzone.getDataString());
        shadowOf(activity).receiveResult(qzone, Activity.RESULT_OK, null); // answered OK with no data
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("onComplete:")));
    }

    @Test
    public void backHintsThenExitsAndLaterLaunchesShowPromoThenExitDialog() throws Exception {
        launch();
        // The first back press only hints; the second finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.hint_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Logged in and with one more launch counted, the next launch's back press shows the promo
        // dialog instead.
        AlibabaSDK.getService(LoginService.class).showLogin(null, null);
        UpdateTimeStore.getInstance().increaseLaunchCount();
        launch().onBackPressed();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.close).performClick();
        // Closing the promo records state 1, so the launch after it shows the exit dialog.
        assertEquals(1, UpdateTimeStore.getInstance().getPromoDialogState());

        UpdateTimeStore.getInstance().increaseLaunchCount();
        launch().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.findViewById(R.id.exit).isShown());
        exit.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openSearchOpensSearchScreen() throws Exception {
        launch();
        activity.openSearch();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
