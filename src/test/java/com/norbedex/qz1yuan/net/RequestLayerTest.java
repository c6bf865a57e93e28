/*
 * Checks the request layer end to end against BackendServer. ProductApi requests are parsed into
 * MapBean and handed to ResponseCallback.onSuccess on the main thread, and the callback's
 * ContentLayout switches between its content and error views. A failed request falls back to a
 * cached answer. The last test calls RequestUtil.parse and buildUrl directly. Each callback
 * records the bean it got and the thread it ran on.
 */
package com.norbedex.qz1yuan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.bean.ProductBean;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.net.task.RequestUtil;
import com.norbedex.qz1yuan.view.ContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private ContentLayout layout;
    private final List<MapBean> answers = new ArrayList<>();
    private Thread answeredOn;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The TextView gives the layout a child; the tests read getContentView's visibility to
        // tell the content state from the error state.
        layout = new ContentLayout(RuntimeEnvironment.getApplication());
        layout.addView(new TextView(RuntimeEnvironment.getApplication()));
    }

    /**
     * Records every delivered bean, a null one included, so tests can wait on the size of answers.
     */
    private ResponseCallback callback() {
        return new ResponseCallback(layout) {
            @Override
            protected void onSuccess(MapBean mapBean) {
                answeredOn = Thread.currentThread();
                answers.add(mapBean);
            }
        };
    }

    @Test
    public void pageOfProductsReachesOnSuccessOnMainThread() throws Exception {
        ProductApi.fetchList("http://app.example/yyttq/index/get_list/", "man", callback());
        TestSupport.waitFor(() -> answers.size() == 1);

        MapBean bean = answers.get(0);
        // Delivery must happen on the main looper's thread, whatever thread did the request.
        assertSame(Looper.getMainLooper().getThread(), answeredOn);
        assertEquals(1, bean.getStatus());
        // updateTime is read as a long; the value is the one the backend serves for this list.
        assertEquals(1765340000L, bean.getLong("updateTime"));
        List<?> data = (List<?>) bean.get("data");
        assertEquals(12, data.size()); // no page asked for: the whole list
        assertTrue(((ProductBean) data.get(0)).getTitle().startsWith("man"));
        assertEquals(View.VISIBLE, layout.getContentView().getVisibility());
    }

    @Test
    public void serverErrorShowsNetworkErrorState() throws Exception {
        // An unknown path makes the request fail: onSuccess still runs, with null, and the layout
        // hides its content and shows the error view.
        ProductApi.request("http://app.example/no/such/path/", null, callback());
        TestSupport.waitFor(() -> answers.size() == 1);

        assertNull(answers.get(0));
        assertEquals(View.GONE, layout.getContentView().getVisibility());
        assertEquals(View.VISIBLE, layout.getNetworkErrorView().getVisibility());
    }

    @Test
    public void failedRequestFallsBackToCachedAnswer() throws Exception {
        String url = "http://app.example/yyttq/index/get_list/";
        ProductApi.fetchList(url, "today", callback());
        TestSupport.waitFor(() -> answers.size() == 1);
        assertTrue(!answers.get(0).isFromCache());

        // The finally block restarts the backend even if the wait times out.
        BackendServer.stop();
        try {
            ProductApi.fetchList(url, "today", callback());
            TestSupport.waitFor(() -> answers.size() == 2);
        } finally {
            BackendServer.start();
        }
        // The second answer is marked as from the cache and keeps the served status 1.
        assertTrue(answers.get(1).isFromCache());
        assertEquals(1, answers.get(1).getStatus());
    }

    @Test
    public void parseRejectsNonJsonAndKeepsNonProductLists() {
        // Text that is not JSON gives null rather than an exception.
        assertNull(RequestUtil.parse("<html>"));
        // The string status "2" is read as the int 2. Data items that are not products stay
        // fastjson JSONObjects instead of becoming ProductBean.
        MapBean bean = RequestUtil.parse("{\"status\":\"2\",\"data\":[{\"cid\":\"1\"}]}");
        assertEquals(2, bean.getStatus());
        assertTrue(((List<?>) bean.get("data")).get(0) instanceof com.alibaba.fastjson.JSONObject);
        // The URL already has a query, so the added parameters are joined with '&', starting with
        // device and ver.
        assertTrue(RequestUtil.buildUrl("http://a.example/x?p=1").startsWith("http://a.example/x?p=1&device=android&ver="));
    }
}
