/*
 * Holds the screen metrics, the padding unit that every hall builder divides, and drawables and a
 * colour loaded from the app's resources. All fields are static and only init writes them. Until
 * init runs, the sizes are 0 and the drawables and colour are unset, while PADDING_GLOBAL keeps
 * its default of 20.
 */
package com.norvavel.rendabex.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.privetor.tom.pknljn.R;

/**
 * 大厅全局参数: screen size, padding and the hall's drawables and colours. init runs in
 * HomeActivity before its layout's ArenaView is made, in Apis.init, before any hall page or
 * service dialog uses them, and again in RendaBex.onCreate.
 */
public class Global {
	public static int WIDTH_SCREEN;
	public static int HEIGHT_SCREEN;
	public static int PADDING_GLOBAL = 20;

	public static Drawable BACKGROUND_MAIN;
	public static Drawable ICON_NOTIFY;
	public static Drawable DIVIDER;
	public static int DIALOG_TEXT_COLOR;

	public static final int RENDABEX_LAYOUT_BG = R.drawable.rendabex_layout_bg;
	public static final int RENDABEX_LAYOUT_BG_HEAD = R.drawable.rendabex_layout_bg_head;
	public static final int RENDABEX_LAYOUT_BG_UP = R.drawable.rendabex_layout_bg_up;
	public static final int RENDABEX_LAYOUT_BG_DOWN = R.drawable.rendabex_layout_bg_down;
	public static final int RENDABEX_BTN_BG_R = R.drawable.rendabex_btn_bg_r;
	public static final int RENDABEX_BTN_BG_B = R.drawable.rendabex_btn_bg_b;

	public static void init(Context context) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		WIDTH_SCREEN = dm.widthPixels;
		HEIGHT_SCREEN = dm.heightPixels;
		// 20 on a 320 px wide screen
		PADDING_GLOBAL = Math.min(WIDTH_SCREEN, HEIGHT_SCREEN) / 16;

		BACKGROUND_MAIN = res.getDrawable(RENDABEX_LAYOUT_BG);
		ICON_NOTIFY = res.getDrawable(R.drawable.rendabex_notify_icon);
		DIVIDER = res.getDrawable(R.drawable.tompay_divider);
		DIALOG_TEXT_COLOR = res.getColor(R.color.dialog_end_color);
	}
}
