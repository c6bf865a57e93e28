/*
 * Renders fragment.menuItems as centred text cells, with the icon drawn above the title. Each item
 * is a map with title and icon entries.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 个人中心的菜单网格：每格显示图标与标题，补满4的倍数的空白格不显示内容
 */
public class MenuAdapter extends BaseAdapter {

	private final FragmentPerson fragment;

	public MenuAdapter(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so the text and icon are always reset below to keep a
		// previous item's content from showing.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(parent.getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 24, 0, 24);
		}
		HashMap item = fragment.menuItems.get(position);
		Integer icon = (Integer) item.get("icon");
		cell.setText((String) item.get("title"));
		// A null icon becomes resource 0, which sets no drawable, so an item without an icon shows
		// only its title.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, icon == null ? 0 : icon, 0, 0);
		return cell;
	}
}
