/*
 * Robolectric tests drive three screens through their views: the browsing-history list, the help
 * text and the search box. Each test reads what the screen started or showed from Robolectric
 * shadows, meaning started intents, alert dialogs and toasts. The history test depends on the
 * shared ItemHistory instance and on the login service's state. It signs in only around the second
 * click and logs out again before its assertions.
 */
package com.norbedex.qz1yuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.ItemHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void historyListsNewestFirstAndOpensOneWhenSignedIn() {
        // The history is filled before the activity is built, so the list shows both ids. Because
        // 101 is added before 102, position 0 holds 102, the newest.
        ItemHistory.getInstance().add("101");
        ItemHistory.getInstance().add("102");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_history);
        assertEquals("102", list.getAdapter().getItem(0));
        // Position 1 is id 101. Clicking it while signed out must start nothing and must leave an
        // alert dialog showing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        LoginService login = AlibabaSDK.getService(LoginService.class);
        login.showLogin(a, null);
        // The same click after showLogin opens the detail page. The logout that follows does not
        // affect the assertion, because getNextStartedActivity returns the intent already recorded
        // by the click.
        list.performItemClick(null, 1, 1);
        login.logout(a, null);
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=101", shadowOf(a).getNextStartedActivity().getDataString());
        // Opening 101 moves it back to the head of the history, so it now sits at index 0, ahead
        // of 102.
        assertEquals("101", ItemHistory.getInstance().getItems().get(0));
    }

    @Test
    public void faqShowsTheHelp() {
        FaqActivity a = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // The help text only has to contain the phrase, not match the whole text.
        assertTrue(((TextView) a.findViewById(R.id.txt_faq)).getText().toString().contains("浏览记录"));
    }

    @Test
    public void searchOpensResultsForAKeywordAndRefusesAnEmptyOne() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("  ");
        // A keyword of only spaces counts as empty. A toast asks for a keyword and no activity
        // starts.
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.et_search)).setText(" 连衣裙 ");
        a.findViewById(R.id.btn_search).performClick();
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), results.getComponent().getClassName());
        // The keyword " 连衣裙 " is trimmed before use. The q parameter carries its percent-encoded
        // UTF-8 bytes, and the title extra carries the trimmed text itself.
        assertEquals("https://s.m.taobao.com/h5?q=%E8%BF%9E%E8%A1%A3%E8%A3%99", results.getStringExtra("weburl"));
        assertEquals("连衣裙", results.getStringExtra("宝贝详情"));
    }
}
