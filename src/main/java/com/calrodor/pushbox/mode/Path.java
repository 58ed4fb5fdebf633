/*
 * Draws an empty path tile from a single static image shared by all instances. It has no
 * animation, so nextFrame does nothing.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.utils.BitmapProvider;

/**
 * 空路类
 */
public class Path extends Box {

	private static Bitmap imageKind;

	public Path() {

	}

	public Path(int x, int y) {
		super(x, y);
	}

	public void nextFrame() {
	}

	public static void loadBitmap() {
		imageKind = BitmapProvider.getBitmap(3,
				mTiledSize, mTiledSize);
	}

	
	public static void cleanBitmp() {
		Bitmap[] bitmaps = {imageKind};
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}

	/**
	 * Unlike cleanBitmp, this also nulls the shared image, so draw skips every Path until
	 * loadBitmap runs again.
	 */
	public void clean() {
		if (imageKind != null) {
			imageKind.recycle();
			imageKind = null;
		}
	}
}
