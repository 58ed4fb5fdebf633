/*
 * Draws a tile whose image steps through a frame sequence as it rises or lowers. The image,
 * frames, status and frame counter are static, so every Ding shows the same frame, and a nextFrame
 * call on any instance advances them. setStatus picks a transition and primes the counter,
 * nextFrame steps it until the end state is reached, and isUp reports the result. loadBitmap must
 * run before cleanBitmp, because cleanBitmp iterates the frame array.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.calrodor.pushbox.utils.BitmapProvider;

public class Ding extends Box {

	private static Bitmap imageKind;
	private static Bitmap[] mBitmapAnim;
	private static int animAnim = -1;

	private static boolean isUp = false;
	public final static int STATUS_DOWM = 0;
	public final static int STATUS_UP_ING = 1;
	public final static int STATUS_UP = 3;
	public final static int STATUS_DOWN_ING = 4;
	public static int status = STATUS_DOWM;

	public Ding() {
		this(0, 0);
	}

	public Ding(int x, int y) {
		super(x, y);
	}
	
	/**
	 * 将地砖图片切换为放下时的一帧（只切换一次，动画由nextFrame负责）
	 */
	public static void autoChangeImage(Handler mHandler) {
		Ding.mHandler = mHandler;
		
		mHandler.postDelayed(showDown, 0);
	}
	
	static Runnable showDown = new Runnable() {
		public void run() {
			if (mBitmapAnim != null) {
				imageKind = mBitmapAnim[0];
			}
		}
	};

	Runnable showUp = new Runnable() {
		@Override
		public void run() {
			if (mBitmapAnim != null) {
				imageKind = mBitmapAnim[mBitmapAnim.length - 1];
			}
		}
	};

	Runnable showUping = new Runnable() {
		@Override
		public void run() {

		}
	};

	Runnable showDowning = new Runnable() {
		@Override
		public void run() {

		}
	};

	public static void setStatus(int status) {
		Ding.status = status;
		// Lowering starts from the last frame and counts down, and rising starts from frame 0 and
		// counts up. Other statuses leave the counter as it is.
		if (status == STATUS_DOWN_ING) {
			if (mBitmapAnim != null) {
				animAnim = mBitmapAnim.length - 1;
			} else {
				animAnim = 0;
			}
		} else if (status == STATUS_UP_ING) {
			animAnim = 0;
		}
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}

	
	public void nextFrame() {
		if (mBitmapAnim == null || mBitmapAnim.length == 0) {
			return;
		}
		switch (status) {
		case STATUS_DOWM:
			isUp = false;
			imageKind = mBitmapAnim[0];
			break;
		case STATUS_UP_ING:
			isUp = true;
			// Example with 4 frames: four calls show frames 0 to 3, and the fifth call, with the
			// counter at 4, settles on STATUS_UP and holds the last frame.
			if (animAnim > mBitmapAnim.length - 1) {
				status = STATUS_UP;
				imageKind = mBitmapAnim[mBitmapAnim.length - 1];
			} else {
				imageKind = mBitmapAnim[animAnim++];
			}
			break;
		case STATUS_UP:
			isUp = true;
			imageKind = mBitmapAnim[mBitmapAnim.length - 1];
			break;
		case STATUS_DOWN_ING:
			// The counter reaches -1 only after frame 0 has been shown, so the final step of
			// lowering switches to STATUS_DOWM.
			if (animAnim < 0) {
				status = STATUS_DOWM;
				isUp = false;
				imageKind = mBitmapAnim[0];
			} else {
				imageKind = mBitmapAnim[animAnim--];
			}
			break;
		}
	}

	public static void loadBitmap() {
		mBitmapAnim = BitmapProvider.getAnimtionBitmap(
				7, mTiledSize, mTiledSize);
		imageKind = mBitmapAnim[0];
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

	public static boolean isUp() {
		return isUp;
	}
}
