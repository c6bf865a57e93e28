/*
 * Runs OpService commands through onStartCommand, each chosen by a boolean extra, and polls its
 * busy flags until the work ends. The check command compares the backend's latest list times with
 * the stored loaded times. It then sends one new-point broadcast with an extra per newer list and
 * stores the served latest times. The clear command empties the cache directory.
 */
package com.norbedex.qz1yuan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbedex.qz1yuan.TestSupport;
import com.norbedex.qz1yuan.backend.BackendServer;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpServiceTest {

    @Test
    public void checkBroadcastsPointsOfListsNewerThanLoaded() throws Exception {
        BackendServer.start();
        // Man's loaded time equals its served time, so man must get no point extra.
        UpdateTimeStore.getInstance().setManLoadedTime(1765340000L); // man is up to date
        OpService service = Robolectric.buildService(OpService.class).create().get();
        service.onStartCommand(new Intent().putExtra("CMD_CHECK_NEW", true), 0, 1);
        // isChecking drops to false once the check has finished, so the test polls it.
        TestSupport.waitFor(() -> !service.isChecking);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // A single broadcast carries all the points as extras, with value 1 for a list with new
        // items.
        assertEquals(1, sent.size());
        Intent points = sent.get(0);
        assertEquals("com.norbedex.qz1yuan.intent.action.show.new.point", points.getAction());
        assertEquals(1, points.getIntExtra("com.norbedex.qz1yuan.intent.action.show.today.point", 0));
        assertEquals(1, points.getIntExtra("com.norbedex.qz1yuan.intent.action.show.list.new.point", 0));
        assertFalse(points.hasExtra("com.norbedex.qz1yuan.intent.action.show.man.point"));
        // The check stores today's served latest time, which ListsTest later compares against.
        assertEquals(1765350000L, UpdateTimeStore.getInstance().getTodayLatestTime());
    }

    @Test
    public void clearCacheCommandEmptiesTheCache() throws Exception {
        OpService service = Robolectric.buildService(OpService.class).create().get();
        // The file sits directly in the service's cache directory, the one the clear command must
        // empty.
        File file = new File(service.getCacheDir(), "x.tmp");
        assertTrue(file.createNewFile());
        service.onStartCommand(new Intent().putExtra("CMD_CLEAR_APP_CACHE", true), 0, 1);
        TestSupport.waitFor(() -> !service.isClearingCache);
        assertFalse(file.exists());
    }
}
