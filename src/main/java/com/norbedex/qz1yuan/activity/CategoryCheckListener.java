/*
 * Maps the top radio buttons to categories. The 29.9 button goes through selectCategory. The hot
 * button, and any other button, switch the loader directly.
 */
package com.norbedex.qz1yuan.activity;

import android.widget.RadioGroup;

import com.norbedex.qz1yuan.R;

/**
 * 商品分区页顶部的分类选择：今日（底部按钮所选的分类）、29.9包邮、热卖
 */
public class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final ProductSectionActivity activity;

	public CategoryCheckListener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radiobutton_buy29_goods) {
			activity.selectCategory("buy29");
			return;
		}
		// Any checked id other than hot falls back to the activity's selectedCategory.
		String type = checkedId == R.id.radiobutton_hot_goods ? "hot" : activity.selectedCategory;
		// Skips reloading when the category has not changed. category is updated before
		// switchCategory so both stay in step.
		if (!type.equals(activity.category)) {
			activity.category = type;
			activity.loader.switchCategory(type, false);
		}
	}
}
