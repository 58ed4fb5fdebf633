/*
 * Builds a list cell as a vertical layout with an icon above a one-line, centered black title,
 * both full width, that scrolls as a marquee when the text is too long.
 */
package com.privetor.tom.pknljn.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemView extends LinearLayout {
	
	ImageView iconView;
	TextView titleView;
	final ItemAdapter adapter;
	
	public ItemView(final ItemAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		setOrientation(LinearLayout.VERTICAL);
		iconView = new ImageView(context);
		LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		
		addView(iconView, lp);

		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(10);
		titleView.setSingleLine(true);
		// A single-line marquee scrolls only while the view is selected; without this call the
		// text is just cut off.
		titleView.setSelected(true);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView, lp);

	}
}
