package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The BeeFramework account, about, share and web screens, each started by Intent. */
@RunWith(RobolectricTestRunner.class)
public class BeeScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsVersionAndClearsCache() throws Exception {
        // 4096 bytes in the cache directory show as 4KB (4096 / 1024).
        FileOutputStream out = new FileOutputStream(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "x"));
        out.write(new byte[4096]);
        out.close();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("检查更新（当前版本1.0）", text(a, R.id.text_check_update));
        assertEquals("清除缓存（4KB）", text(a, R.id.text_clear_cache));

        a.findViewById(R.id.layout_clear_cache).performClick();
        // Clearing runs off the main thread; pending turns false once it has finished.
        TestSupport.waitFor(() -> !a.pending);
        assertEquals("清除缓存（0KB）", text(a, R.id.text_clear_cache));
    }

    @Test
    public void accountCheckUpdateOffersNewerVersion() throws Exception {
        BackendServer.start();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        a.findViewById(R.id.layout_check_update).performClick();
        // The flag is set on the click, before the backend answers.
        assertTrue(a.checkingUpdate);
        TestSupport.waitFor(() -> !a.checkingUpdate);
        assertEquals("发现新版本1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Confirming the dialog opens the download address the backend sent for 1.1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("http://update.example/qz1yuan-1.1.apk"), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void accountBigModeToggleIsKept() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertTrue(a.listBigMode);
        a.findViewById(R.id.iv_wifi_btn).performClick();
        // A freshly built screen reads the toggled value, so the choice is stored rather than kept
        // in the instance.
        assertFalse(Robolectric.buildActivity(AccountActivity.class).setup().get().listBigMode);
    }

    @Test
    public void accountOpensAboutShareAndTaobaoPages() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        a.findViewById(R.id.layout_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.layout_share_app).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.layout_shopping_car).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(TBWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", page.getStringExtra("weburl"));
        // pages with a new-mark remember the day they were seen
        a.findViewById(R.id.layout_nvzhuang).performClick();
        // The stored value is the day in yyyyMMdd form, not a timestamp.
        assertEquals(Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date())),
                a.getSharedPreferences("list_update_time", 0).getLong("qz1yuan_tb_nvzhuang", 0));
    }

    @Test
    public void aboutShowsAndCloses() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", text(a, R.id.tv_select));
        // On this screen the mode button acts as back and finishes the activity.
        a.findViewById(R.id.iv_mode).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareLogsInToQqThenSharesAndReportsResult() {
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The QQ login runs during setup; the share request is the next activity started.
        assertTrue(a.tencent.isSessionValid());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("mqqapi://share/to_fri", share.getDataString());
        assertEquals("1元天天抢", share.getStringExtra("title"));
        // A RESULT_OK answer to the share request leads to the success toast.
        shadowOf(a).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webScreensLoadTheirAddressAndHideTheHeadAsFlagged() {
        Intent intent = new Intent().putExtra("weburl", "http://shop.example/a");
        // Paused and resumed as well, so the loaded address and head state must hold after a
        // resume.
        ActivityWebViewActivity event = Robolectric.buildActivity(ActivityWebViewActivity.class, intent).setup().pause().resume().get();
        assertEquals("http://shop.example/a", shadowOf(event.webView).getLastLoadedUrl());
        // This screen hides its head without any flag; the Taobao screen shows it until showTitle
        // is false.
        assertEquals(View.GONE, event.findViewById(R.id.layout_head).getVisibility());

        TBWebViewActivity tb = Robolectric.buildActivity(TBWebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, tb.findViewById(R.id.layout_head).getVisibility());
        intent.putExtra("showTitle", false);
        tb = Robolectric.buildActivity(TBWebViewActivity.class, intent).setup().pause().resume().get();
        assertEquals(View.GONE, tb.findViewById(R.id.layout_head).getVisibility());

        // a list page opens the product it links to in the Taobao web screen
        ListWebViewActivity list = Robolectric.buildActivity(ListWebViewActivity.class, intent).setup().pause().resume().get();
        WebView web = list.webView;
        // True means the web view does not load the link itself; the screen opens it in a new
        // activity instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://item.example/1"));
        assertEquals("http://item.example/1", shadowOf(list).getNextStartedActivity().getStringExtra("weburl"));
    }
}
