/*
 * Tests the settings screen end to end: showing and clearing the cache size, the update check
 * against the local backend, the subject switch kept in UpdateTimeStore, and the feedback, rating
 * and share entries. After changing the cache contents, the installed version or the stored
 * switch, each test opens a fresh activity and reads that screen's labels. Results come from
 * Robolectric shadows: started intents, dialogs, toasts and log lines.
 */
package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.umeng.fb.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs the activity through its full lifecycle up to visible and returns the instance.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Reads a label's text by view id. The cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        SettingActivity a = open();
        File file = new File(a.getCacheDir(), "img.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Writes 2 * 1024 * 1024 zero bytes, which the label shows as "(2.0MB)". After clearing,
        // the empty cache shows as "(0KB)".
        out.write(new byte[2 * 1024 * 1024]);
        out.close();
        // A new screen is opened because the first one was built before the file existed.
        a = open();
        assertEquals("(2.0MB)", text(a, R.id.txt_cache_size));
        a.findViewById(R.id.ll_clean_cache).performClick();
        assertEquals("(0KB)", text(a, R.id.txt_cache_size));
        assertFalse(file.exists());
    }

    @Test
    public void updateCheckShowsTheDialogOnlyWhenTheBackendHoldsANewerVersion() throws Exception {
        // The local backend serves the version info. The test then polls with waitFor until a
        // dialog appears rather than asserting right after the click.
        BackendServer.start();
        SettingActivity a = open();
        a.findViewById(R.id.ll_update).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The installed version is older than the served v1.1, so the label names the new version.
        // The dialog's download entry then opens the APK URL.
        assertEquals("(新版本v1.1)", text(a, R.id.txt_version));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_download).performClick();
        assertEquals("http://update.example/qz1yuan-1.1.apk", shadowOf(a).getNextStartedActivity().getDataString());

        // Setting the installed versionName to 1.1 makes it equal to the served version, so a
        // reopened screen labels it as current.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.1";
        SettingActivity current = open();
        assertEquals("(当前版本v1.1)", text(current, R.id.txt_version));
        current.findViewById(R.id.ll_update).performClick();
        TestSupport.waitFor(() -> "当前版本已经是最新".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first dialog was ever shown, because the second check ends in a toast instead
        // of a new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void subjectSwitchTogglesAndIsKept() {
        SettingActivity a = open();
        ImageView img = (ImageView) a.findViewById(R.id.img);
        // The switch starts on the open drawable. One click stores state 1, and a freshly opened
        // screen shows the close drawable, which proves the choice lives in the store and not only
        // in the view.
        assertEquals(R.drawable.open, shadowOf(img.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.ll_update_subject_switch).performClick();
        assertEquals(1, UpdateTimeStore.getInstance().getSwitchState());
        img = (ImageView) open().findViewById(R.id.img);
        assertEquals(R.drawable.close, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void opensFeedbackRatingAndSharesThroughEachSdk() {
        SettingActivity a = open();
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.ll_feedback).performClick();
        assertEquals(ConversationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_zan).performClick();
        Intent market = shadow.getNextStartedActivity();
        // The rating entry opens the store page for this package id.
        assertEquals("market://details?id=com.norbedex.qz1yuan", market.getDataString());

        // Clearing the log first means the later count sees only messages written during the share
        // loop.
        ShadowLog.clear();
        // Each target is picked from a newly opened share dialog, and picking it must dismiss that
        // dialog.
        for (int id : new int[]{R.id.txt_qq, R.id.txt_qzone, R.id.txt_wechat, R.id.txt_timeline}) {
            a.findViewById(R.id.ll_share).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        // Requests started for a result come back latest first. So the to_qzone request from the
        // second click is read before the to_fri request from the first click.
        assertEquals("mqqapi://share/to_qzone", shadow.getNextStartedActivityForResult().intent.getDataString());
        ShadowActivity.IntentForResult qq = shadow.getNextStartedActivityForResult(); // latest first
        assertEquals("mqqapi://share/to_fri", qq.intent.getDataString());
        // The shared link ends with the version and source parameters.
        assertTrue(qq.intent.getStringExtra("targetUrl").endsWith("ver=1.0&from=qq"));
        // no WeChat here: the served SDK refuses both requests after its check
        int refused = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused += item.msg.startsWith("sendReq failed") ? 1 : 0;
        }
        // Exactly two refusals are expected, one for each of the two remaining targets. They are
        // counted by message prefix under the SDK's log tag.
        assertEquals(2, refused);
    }
}
