/*
 * Runs the person tab fragment inside HostActivity against a started BackendServer. Each test
 * starts logged out and with the wallet tab selected, and the logout in tearDown keeps one test's
 * login from reaching the next. Helpers read the menu titles from the fragment's menuItems maps
 * and click either a grid cell, found by its title, or a plain view. Both click helpers return the
 * Intent the host started, so tests can check where each entry leads. The login service's session
 * is shared state: the fragment, the login button and the test all read and change the same
 * session.
 */
package com.norbedex.qz1yuan.fragment;

import static com.norbedex.qz1yuan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.activity.FaqActivity;
import com.norbedex.qz1yuan.activity.HistoryActivity;
import com.norbedex.qz1yuan.activity.SettingActivity;
import com.norbedex.qz1yuan.activity.WebViewActivity;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.umeng.fb.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentPersonTest {

    /**
     * The same service the fragment uses, so a session changed here is the one the fragment reads.
     */
    private final LoginService login = AlibabaSDK.getService(LoginService.class);
    private FragmentPerson f;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Logging out before the fragment is hosted makes it build its first menu for a logged-out
        // session.
        login.logout(null, null);
        f = HostActivity.host(FragmentPerson.newInstance("", "person", "个人中心"));
        f.onTabChanged(R.id.my_wallet_tab);
    }

    @After
    public void tearDown() {
        login.logout(null, null);
    }

    /**
     * Keeps menu order, so a title's indexOf is its grid position; padding cells have no title and
     * yield null.
     */
    private List<Object> titles() {
        List<Object> titles = new ArrayList<>();
        for (Object item : f.menuItems) titles.add(((java.util.Map<?, ?>) item).get("title"));
        return titles;
    }

    /**
     * An unknown title gives -1 and null gives the first padding cell, because indexOf matches
     * null entries.
     */
    private Intent click(Object title) {
        GridView grid = (GridView) f.rootView.findViewById(R.id.grid_persons);
        int position = titles().indexOf(title);
        // The position is passed as both position and id, so the listener sees the menu index
        // whichever it reads.
        grid.performItemClick(null, position, position);
        // getNextStartedActivity consumes the intent, so each call sees only what its own click
        // started, or null if it started nothing.
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    private Intent click(int viewId) {
        f.rootView.findViewById(viewId).performClick();
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    private int visibility(int viewId) {
        return f.rootView.findViewById(viewId).getVisibility();
    }

    @Test
    public void menuFollowsTheSessionAndIsFilledToRowsOfFour() {
        // Sixteen cells means four full rows of four: the visible entries are padded with empty
        // cells, and the last cell, index 15, is one of them.
        assertEquals(16, f.menuItems.size());
        assertEquals(16, ((GridView) f.rootView.findViewById(R.id.grid_persons)).getAdapter().getCount());
        assertTrue(titles().contains("忘记密码") && titles().contains("注册账号") && !titles().contains("退出登录"));
        assertNull(titles().get(15));
        // Tapping a padding cell must start no activity.
        assertNull(click(null));
        assertEquals(View.VISIBLE, visibility(R.id.layout_login));

        // After this click the account text shows the name the login service reports in this
        // environment.
        f.rootView.findViewById(R.id.btn_login).performClick();
        assertEquals("taobao_user", ((TextView) f.rootView.findViewById(R.id.txt_account)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.layout_login));
        assertEquals(View.VISIBLE, visibility(R.id.layout_account));
        // Logging in swaps the register entry for the logout entry and keeps the grid at sixteen
        // cells.
        assertEquals(16, f.menuItems.size());
        assertTrue(titles().contains("退出登录") && !titles().contains("注册账号"));

        // The logout entry opens a confirm dialog rather than logging out at once.
        click("退出登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only dismisses the dialog; the session stays logged in.
        dialog.findViewById(R.id.txt_logout_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(login.getSession().isLogin());
        click("退出登录");
        dialog.findViewById(R.id.txt_logout_ok).performClick();
        assertFalse(login.getSession().isLogin());
        assertTrue(titles().contains("注册账号") && !titles().contains("退出登录"));
        assertEquals(View.VISIBLE, visibility(R.id.layout_login));

        // a login made elsewhere shows when the tab comes back
        login.showLogin(null, null);
        // Running the host through pause and resume is what lets the fragment pick up the session
        // changed behind its back.
        HostActivity.controller.pause().resume();
        assertEquals(View.VISIBLE, visibility(R.id.layout_account));
        assertTrue(titles().contains("退出登录"));
    }

    @Test
    public void entriesOpenTheirPagesAndScreens() throws Exception {
        // Each pair holds an entry title and the prefix its weburl extra must start with. Several
        // prefixes end at '?' because the full URL carries further parameters.
        String[][] pages = {{"购物车", "https://h5.m.taobao.com/awp/base/cart.htm?"}, {"收藏夹", "https://h5.m.taobao.com/fav/index.htm?"},
                {"收货地址", "https://h5.m.taobao.com/mtb/address.html"}, {"天猫超市", "http://s.click.taobao.com/"},
                {"阿里旅行", "http://s.click.taobao.com/"}, {"订机票", "http://s.click.taobao.com/"},
                {"天天特价", "https://h5.m.taobao.com/app/tejia/"}, {"忘记密码", "https://u.m.taobao.com/reg/retrieve_pwd"},
                {"注册账号", "https://u.m.taobao.com/reg/newUser.htm"}};
        for (String[] page : pages) {
            Intent intent = click(page[0]);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(page[0], intent.getStringExtra("weburl").startsWith(page[1]));
        }
        // The register button on the login panel must give the exact same page as the register
        // entry in the menu.
        assertEquals("https://u.m.taobao.com/reg/newUser.htm", click(R.id.btn_reg).getStringExtra("weburl"));
        assertEquals(HistoryActivity.class.getName(), click("浏览记录").getComponent().getClassName());
        assertEquals(FaqActivity.class.getName(), click("帮助中心").getComponent().getClassName());
        // This entry is checked through its data URI, a market link to the app's own package, and
        // not through a component.
        assertEquals("market://details?id=com.norbedex.qz1yuan", click("为我点赞").getDataString());
        assertEquals(ConversationActivity.class.getName(), click("意见反馈").getComponent().getClassName());

        // Buttons map in order to tab codes 0 to 4; for example, the to-pay button, index 1, must
        // end with tabCode=1.
        for (int i = 0; i < 5; i++) {
            int button = new int[]{R.id.btn_tb_all_orders, R.id.btn_tb_to_pay, R.id.btn_tb_to_send, R.id.btn_tb_to_deliver, R.id.btn_tb_to_comment}[i];
            assertTrue(click(button).getDataString().endsWith("olist.html?tabCode=" + i));
        }

        // The version check answers asynchronously from the backend, so the test polls until
        // newVersion is set; the backend offers 1.1.
        waitFor(() -> f.newVersion != null);
        assertTrue(((TextView) f.rootView.findViewById(R.id.txt_version)).getText().toString().contains("有新版本v1.1"));
        // The settings screen receives the new version and its download URL as extras.
        Intent setting = click(R.id.btn_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("1.1", setting.getStringExtra("NEW_VERSION"));
        assertEquals("http://update.example/qz1yuan-1.1.apk", setting.getStringExtra("NEW_VERSION_URL"));
    }

    @Test
    public void shareButtonsSendTheShareBroadcasts() {
        // Each round reopens the share dialog, presses one button and expects the dialog gone; the
        // first three buttons share, the last two only close.
        int[] buttons = {R.id.txt_recommand_wechat, R.id.txt_recommand_weibo, R.id.txt_recommand_qq, R.id.txt_cancel, R.id.btn_close};
        for (int button : buttons) {
            click("分享应用");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        List<String> actions = new ArrayList<>();
        // Collects every broadcast action the app sent, in order. Exactly three must appear, so
        // cancel and close send nothing. The second button, whose id names weibo, is the one that
        // sends the timeline action.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) actions.add(intent.getAction());
        String share = "com.norbedex.qz1yuan.intent.action.share.";
        assertEquals(java.util.Arrays.asList(share + "wx.session", share + "wx.timeline", share + "qq.session"), actions);
    }
}
