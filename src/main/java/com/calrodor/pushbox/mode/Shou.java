/*
 * Draws a marker from one static image. isShow only records whether it is displayed, and its
 * placement depends on its face.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.gameview.GameBoardView.MoveDir;
import com.calrodor.pushbox.utils.BitmapProvider;

public class Shou extends Box {

	private static Bitmap imageKind;
	private boolean isShow = false; // 手是否已经被展示出来了

	public Shou(int x, int y) {
		super(x, y);
	}

	public Shou() {
		this(0, 0);
		// Only the no-argument constructor calls setJiasudu(4). The two-argument constructor skips
		// it.
		setJiasudu(4);
	}

	public void nextFrame() {
	}

	@Override
	public void setDrawXY(float x, float y) {
		// Facing left or right lowers the drawing point by half a tile, for example 32 px for a 64
		// px tile. Facing up or down uses the given point unchanged.
		switch (face) {
		case MoveDir.LEFT:
			y += mTiledSize / 2;
			break;
		case MoveDir.RIGHT:
			y += mTiledSize / 2;
			break;
		}
		super.setDrawXY(x, y);
	}

	public static void loadBitmap() {
		imageKind = BitmapProvider.getBitmap(4,
				mTiledSize, mTiledSize);
	}

	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}

	public static void cleanBitmp() {
		Bitmap[] bitmaps = { imageKind };
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
