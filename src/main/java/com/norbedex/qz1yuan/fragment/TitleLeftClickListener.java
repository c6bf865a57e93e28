/*
 * Finishes the activity that hosts the given fragment, which closes the whole screen rather than
 * removing only the fragment.
 */
package com.norbedex.qz1yuan.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * 标题栏左侧按钮：关闭所在的页面
 */
public class TitleLeftClickListener implements View.OnClickListener {

    private final Fragment fragment;

    public TitleLeftClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
