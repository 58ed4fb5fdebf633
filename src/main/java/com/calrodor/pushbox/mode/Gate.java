/*
 * Draws a fence piece on the board edge. The four side images are built once from one loaded
 * image, and each gate's setPos picks its side image and adjusts its draw position.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.Util;

/**
 * 栅栏类
 */
public class Gate extends Box {

	private static Bitmap mBitmapD;
	private static Bitmap mBitmapU;
	private static Bitmap mBitmapL;
	private static Bitmap mBitmapR;

	/**
	 * The side this gate's setPos chose.
	 */
	private Bitmap imageKind;

	@Override
	public void setPos(int x, int y) {
		super.setPos(x, y);
		setImageOffset();
	}

	/**
	 * 根据栅栏类型找出对应的图片
	 */
	private void setImageOffset() {
		// Only column -1, column 7, row -1 and row 5 are matched. A gate anywhere else keeps
		// imageKind null, so draw skips it. Left gates are shifted half a tile right and top gates
		// half a tile down.
		if (cur_x == -1) {
			drawX += mTiledSize / 2;
			imageKind = mBitmapL;
		} else if (cur_x == 7) {
			imageKind = mBitmapR;
		} else if (cur_y == -1) {
			drawY += mTiledSize / 2;
			imageKind = mBitmapU;
		} else if (cur_y == 5) {
			imageKind = mBitmapD;
		}
	
	}

	public static void loadBitmap() {
		// The base image is a full tile wide and half a tile high.
		mBitmapD = BitmapProvider.getBitmap(33,
				mTiledSize, mTiledSize / 2);
		mBitmapU = Util.rotate(mBitmapD, 180);
		mBitmapL = Util.rotate(mBitmapD, 90);
		mBitmapR = Util.rotate(mBitmapD, 270);
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}

	public static void cleanBitmp() {
		Bitmap[] bitmaps = { mBitmapD, mBitmapU, mBitmapL, mBitmapR };
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public Gate() {

	}

	public void nextFrame() {
	}

}
