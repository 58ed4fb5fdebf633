/*
 * Plays a one-shot celebration animation above the pig. show starts it, and each nextFrame call
 * advances the static frame index. When the frames run out, the animation hides and the
 * OnHappyFinish listener is called once and then dropped. Frames are 1.5 tiles square.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.utils.BitmapProvider;

/**
 * 胜利的小猪动画
 */
public class PigHappy extends Box {

	private static Bitmap imageKind;
	private static Bitmap[] mBitmapAnim;
	private boolean show = false;
	private OnHappyFinish mOnHappyFinish;

	private static int animAnim = 0;

	public PigHappy(int x, int y) {
		super(x, y);
	}

	public PigHappy() {
		this(0, 0);
	}

	public void nextFrame() {
		if (!show || mBitmapAnim == null || mBitmapAnim.length == 0) {
			return;
		}
		// Example with 3 frames: after show, three calls display frames 0, 1 and 2. The fourth
		// call finds index 3, hides the animation, resets the index and notifies the listener.
		if (animAnim > mBitmapAnim.length - 1) {
			show = false;
			animAnim = 0;
			if (mOnHappyFinish != null) {
				mOnHappyFinish.onFinish();
				mOnHappyFinish = null;
			}
		}
		imageKind = mBitmapAnim[animAnim];
		animAnim++;
	}

	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (show) {
			super.draw(canvas);
		}
	}

	@Override
	public void setPos(int x, int y) {
		// The drawY change below lifts the image by 0.75 of a tile, for example 60 px for an 80 px
		// tile.
		super.setPos(x, y);
		// 使表情位于猪头的位置
		drawY -= mTiledSize * 0.75;
	}

	public void show() {
		animAnim = 0;
		show = true;
	}

	public boolean isShowHappy() {
		return show;
	}

	public static void loadBitmap() {
		mBitmapAnim = BitmapProvider.getAnimtionBitmap(
				322, (int) (mTiledSize * 1.5),
				(int) (mTiledSize * 1.5));
		imageKind = mBitmapAnim[animAnim];
	}


	public static void cleanBitmp() {
		for (Bitmap bitmap : mBitmapAnim) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public void setOnHappyFinish(OnHappyFinish mOnHappyFinish) {
		this.mOnHappyFinish = mOnHappyFinish;
	}

	public interface OnHappyFinish {
		public void onFinish();
	}
}
