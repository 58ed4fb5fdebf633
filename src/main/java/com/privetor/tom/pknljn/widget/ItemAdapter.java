/*
 * Shows titles[i] with icons[i] at position i. The count comes from titles, so icons must be at
 * least as long. Rows are reused only when they are ItemViews.
 */
package com.privetor.tom.pknljn.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Icon-and-title list: one ItemView per title. flags holds a mark per title, set by UpdateHandler.
 */
public class ItemAdapter extends BaseAdapter {
	final Map<String, Integer> flags = new HashMap<String, Integer>();
	private final Context context;
	private final String[] titles;
	private final int[] icons;

	public ItemAdapter(Context context, String[] titles, int[] icons) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any other kind of convertView is discarded, and a new ItemView is built with this
		// adapter.
		ItemView view = convertView instanceof ItemView ? (ItemView) convertView
				: new ItemView(this, context);
		// Throws ArrayIndexOutOfBoundsException when icons is shorter than titles.
		view.iconView.setImageResource(icons[position]);
		view.titleView.setText(titles[position]);
		return view;
	}
}
