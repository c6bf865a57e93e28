/*
 * Checks that both stores keep their data across a new singleton. forget clears the static
 * instance field by reflection, so the next getInstance call must build a fresh object from what
 * was saved.
 */
package com.norbedex.qz1yuan.data;

import static org.junit.Assert.assertEquals;

import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Requires a static field named instance. getDeclaredField throws if the field is missing, and
     * set(null, null) works only on a static field.
     */
    private static void forget(Class<?> store) throws Exception {
        Field f = store.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void updateTimesSurviveANewInstance() throws Exception {
        UpdateTimeStore.getInstance().setTodayLoadedTime(123L);
        UpdateTimeStore.getInstance().increaseLaunchCount();
        UpdateTimeStore.getInstance().setMode(2);
        forget(UpdateTimeStore.class);

        UpdateTimeStore store = UpdateTimeStore.getInstance();
        assertEquals(123L, store.getTodayLoadedTime());
        // A latest time that was never set reads as -1, and one increase from zero gives a launch
        // count of 1.
        assertEquals(-1L, store.getTodayLatestTime());
        assertEquals(1L, store.getLaunchCount());
        assertEquals(2, store.getMode());
    }

    @Test
    public void historyKeepsNewestFirstWithoutDuplicatesAcrossInstances() throws Exception {
        ItemHistory.getInstance().add("1");
        ItemHistory.getInstance().add("2");
        ItemHistory.getInstance().add("1");
        forget(ItemHistory.class);

        // Adding "1" again moves it to the front instead of adding a duplicate, which gives [1,
        // 2].
        assertEquals(Arrays.asList("1", "2"), ItemHistory.getInstance().getItems());
    }
}
