/*
 * An AppCompat activity that implements LiveCallback and ShareListener with empty methods, so a
 * tab fragment that needs those callbacks can be hosted and its calls do nothing. host builds it
 * through a full Robolectric lifecycle, adds the fragment synchronously and keeps the controller
 * for later lifecycle steps.
 */
package com.norbedex.qz1yuan.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.ShareListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test host for the tab fragments. */
public class HostActivity extends AppCompatActivity implements LiveCallback, ShareListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because it only applies to views built
        // after it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    public void openItemDetail(String itemId) {
    }

    public void doShare(int sourceId, String url, String title) {
    }

    public void openSearch() {
    }

    /**
     * Holds the most recently built host; each host call replaces it, and tests use it to pause
     * and resume that activity.
     */
    static ActivityController<HostActivity> controller;

    static <T extends Fragment> T host(T fragment) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        // commitNow runs the transaction at once, so the fragment's views exist when host returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
