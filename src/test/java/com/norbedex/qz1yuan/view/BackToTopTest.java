/*
 * Builds a 200-row ListView in a fixed 480×800 frame with a BackToTopView over it. The view and
 * the BackToTopPresenter are wired both ways, and the presenter gets the list and the adapter. At
 * the top the view is hidden; after a jump to row 150 it shows. Its back button scrolls to row 0
 * and hides it again, and its toggle flips the stored mode.
 */
package com.norbedex.qz1yuan.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.presenter.BackToTopPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackToTopTest {

    @Test
    public void shownPastFirstScreenAndScrollsBackOnClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        String[] rows = new String[200];
        for (int i = 0; i < rows.length; i++) rows[i] = "row " + i;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        BackToTopView view = new BackToTopView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A fixed size gives the list a finite screen of rows, so row 150 is well past the first
        // screen.
        root.addView(list, new FrameLayout.LayoutParams(480, 800));
        root.addView(view);
        activity.setContentView(root);
        BackToTopPresenter presenter = new BackToTopPresenter(view);
        // The view calls into the presenter and the presenter watches the list, so both links are
        // set before the list is attached.
        view.setListViewScrollPresenter(presenter);
        presenter.attachListView(list);
        presenter.attachAdapter(adapter);
        // Idling runs the layout and scroll callbacks before visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view.getVisibility());

        list.setSelection(150);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.getVisibility());

        view.findViewById(R.id.back_to_top_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.GONE, view.getVisibility());

        int mode = UpdateTimeStore.getInstance().getMode();
        view.findViewById(R.id.back_to_top_toggle).performClick();
        // The toggle maps mode 1 to 2 and any other mode to 1.
        assertEquals(mode == 1 ? 2 : 1, UpdateTimeStore.getInstance().getMode());
    }
}
