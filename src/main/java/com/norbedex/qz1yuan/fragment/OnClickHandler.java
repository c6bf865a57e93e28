/*
 * Adds nothing to TitleLeftClickListener beyond limiting the constructor to FragmentLiveChat.
 */
package com.norbedex.qz1yuan.fragment;

/**
 * 大家说标题栏左侧按钮：关闭所在的页面
 */
public class OnClickHandler extends TitleLeftClickListener {

    public OnClickHandler(FragmentLiveChat fragment) {
        super(fragment);
    }
}
