/*
 * Draws a looping fire animation whose frames, current image and index are static, so all
 * instances stay in step and each nextFrame call advances the shared loop.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.utils.BitmapProvider;

public class Fire extends Box {

	private static Bitmap imageKind;
	private static Bitmap[] mBitmapAnim;
	private static int animAnim = 0;

	public Fire() {
	}

	public Fire(int x, int y) {
		super(x, y);
	}

	public void nextFrame() {
		if (mBitmapAnim == null || mBitmapAnim.length == 0) {
			return;
		}
		// Wraps by modulo, so with 3 frames the index goes 1, 2, 0, 1.
		animAnim = (animAnim + 1) % mBitmapAnim.length;
		imageKind = mBitmapAnim[animAnim];
	}

	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}

	public static void loadBitmap() {
		mBitmapAnim = BitmapProvider.getAnimtionBitmap(
				8, mTiledSize, mTiledSize);
		// Shows the frame at the current index, so a reload keeps the loop position.
		imageKind = mBitmapAnim[animAnim];
	}


	public static void cleanBitmp() {
		for (Bitmap bitmap : mBitmapAnim) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		if (imageKind != null) {
			imageKind.recycle();
			imageKind = null;
		}
	}
}
