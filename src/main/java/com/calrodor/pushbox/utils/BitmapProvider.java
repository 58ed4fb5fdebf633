/*
 * Maps the game's picture numbers to drawable resources and decodes them scaled to the requested
 * size. create must run first to capture the application's Resources. getBitmap serves single
 * pictures through getResId, getAnimtionBitmap serves frame sequences through getResIds, and both
 * decode with load. Numbers 34 and 35 read GameConfig.BGFLAG at call time, so the current big
 * level must be set before those backgrounds are requested.
 */
package com.calrodor.pushbox.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privetor.tom.pknljn.R;

/**
 * 按编号给出游戏中的图片，缩放到要求的宽高。每次都新建图片，因为用的人会回收它们。
 */
public class BitmapProvider {
	/**
	 * Holds the application's resources, so no activity is kept here; it stays null until create
	 * is called.
	 */
	private static Resources mResources;

	/** 34、35是游戏背景，按大关（GameConfig.BGFLAG）选 */
	private static final int[] LEFT_BG = { R.drawable.yx_bg_1left,
			R.drawable.yx_bg_2left, R.drawable.yx_bg_3left,
			R.drawable.yx_bg_4left, R.drawable.yx_bg_5left,
			R.drawable.yx_bg_6left };
	/**
	 * Indexed by BGFLAG in the same way as LEFT_BG, so a BGFLAG outside 0 to 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TOP_BG = { R.drawable.yx_bg_1top,
			R.drawable.yx_bg_2top, R.drawable.yx_bg_3top,
			R.drawable.yx_bg_4top, R.drawable.yx_bg_5top,
			R.drawable.yx_bg_6top };

	public static void create(Context context) {
		mResources = context.getApplicationContext().getResources();
	}

	private static int getResId(int id) {
		switch (id) {
		case 1:// 路线
			return R.drawable.yx_xian;
		case 2:// 路线箭头，向右
			return R.drawable.yx_xian2;
		case 3:// 地砖
			return R.drawable.yx_xbg;
		case 4:// 手
			return R.drawable.yx_shou;
		case 5:// 箱子
			return R.drawable.yx_xiangzi;
		case 11:// 复生符，向下
			return R.drawable.yx_xiaozhu_fu;
		case 33:// 门，下边
			return R.drawable.yx_men;
		case 34:
			return LEFT_BG[GameConfig.BGFLAG];
		case 35:
			return TOP_BG[GameConfig.BGFLAG];
		case 36:// 棋盘左框
			return R.drawable.yx_left;
		case 37:// 棋盘上框
			return R.drawable.yx_bottom;
		}
		// Unknown numbers give 0, which names no drawable.
		return 0;
	}

	private static int[] getResIds(int id) {
		switch (id) {
		case 6:// 冰
			return new int[] { R.drawable.yx_xbg3, R.drawable.yx_xbg3a,
					R.drawable.yx_xbg3b, R.drawable.yx_xbg3c,
					R.drawable.yx_xbg3d };
		case 7:// 钉子，从收起到升起
			return new int[] { R.drawable.yx_xbg5, R.drawable.yx_xbg5a,
					R.drawable.yx_xbg5b, R.drawable.yx_xbg5c };
		case 8:// 火
			return new int[] { R.drawable.huoyan1, R.drawable.huoyan2,
					R.drawable.huoyan3, R.drawable.huoyan4, R.drawable.huoyan5,
					R.drawable.huoyan6, R.drawable.huoyan7 };
		case 10:// 爆炸
			return new int[] { R.drawable.zhadan1, R.drawable.zhadan2,
					R.drawable.zhadan3, R.drawable.zhadan4, R.drawable.zhadan5,
					R.drawable.zhadan6 };
		case 31:// 小猪
			return new int[] { R.drawable.xiaozhu1, R.drawable.xiaozhu2,
					R.drawable.xiaozhu3, R.drawable.xiaozhu4 };
		case 41:
			return new int[] { R.drawable.xiaozhu11, R.drawable.xiaozhu12,
					R.drawable.xiaozhu13, R.drawable.xiaozhu14 };
		case 42:
			return new int[] { R.drawable.xiaozhu21, R.drawable.xiaozhu22,
					R.drawable.xiaozhu23, R.drawable.xiaozhu24 };
		case 32:// 猪向下跑
			return new int[] { R.drawable.yd_xiaozhu11,
					R.drawable.yd_xiaozhu12, R.drawable.yd_xiaozhu13,
					R.drawable.yd_xiaozhu14, R.drawable.yd_xiaozhu15,
					R.drawable.yd_xiaozhu16 };
		case 321:// 猪向下站着
			return new int[] { R.drawable.yx_xiaozhu1, R.drawable.yx_xiaozhu2,
					R.drawable.yx_xiaozhu3, R.drawable.yx_xiaozhu4 };
		case 322:// 猪开心
			return new int[] { R.drawable.xion_1, R.drawable.xion_2,
					R.drawable.xion_3, R.drawable.xion_4, R.drawable.xion_5,
					R.drawable.xion_6, R.drawable.xion_7 };
		}
		// Unknown animation numbers give an empty array, so getAnimtionBitmap returns zero frames
		// instead of failing.
		return new int[0];
	}

	private static Bitmap load(int resId, int w, int h) {
		Bitmap src = BitmapFactory.decodeResource(mResources, resId);
		// createScaledBitmap may return the source itself when the size already matches, so the
		// source is recycled only when a new bitmap came back, and the returned bitmap is never
		// recycled here.
		Bitmap scaled = Bitmap.createScaledBitmap(src, w, h, true);
		if (scaled != src) {
			src.recycle();
		}
		return scaled;
	}

	public static Bitmap getBitmap(int id, int w, int h) {
		return load(getResId(id), w, h);
	}

	public static Bitmap[] getAnimtionBitmap(int id, int w, int h) {
		int[] resIds = getResIds(id);
		Bitmap[] bitmaps = new Bitmap[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			// Each frame is decoded and scaled on its own, all to the same w by h.
			bitmaps[i] = load(resIds[i], w, h);
		}
		return bitmaps;
	}
}
