/*
 * Supplies the typeface for the account screen's order buttons, which is simply the platform's
 * default bold.
 */
package com.norbedex.qz1yuan;

import android.graphics.Typeface;

/**
 * 个人中心订单按钮的字体：应用不带字体文件，用系统默认粗体
 */
public class AppFonts {

	public static Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}
}
