/*
 * Closes the page on tap with a plain finish(). Unlike BackClickListener it sets no transition, so
 * the default animation applies.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回按钮：关闭页面
 */
public class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
