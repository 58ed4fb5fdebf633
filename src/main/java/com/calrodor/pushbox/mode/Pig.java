/*
 * Models the player's pig. Its facing and running flag select which frame set is shown, a box
 * being pushed is dragged one tile ahead of it, a bomb is kept on the tile it faces, and a
 * protection flag draws an overlay. loadBitmap loads the downward frames and overlay, and builds
 * the other directions by rotation. The current frame set, image and frame index are static, so
 * every Pig shares them. chuangQiang uses getChuangQiangPos to jump across a run of type 4 cells.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.gamedata.Point;
import com.calrodor.pushbox.gameview.GameBoardView.MoveDir;
import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.PlaySound;
import com.calrodor.pushbox.utils.Util;

public class Pig extends Box {

	private static Bitmap imageKind;
	private static Bitmap mBitmapFu, mBitmapFuD, mBitmapFuL, mBitmapFuR,
			mBitmapFuU;
	private static Bitmap[] mBitmapAnim, mBitmapRunD, mBitmapRunL, mBitmapRunR,
			mBitmapRunU;
	private static Bitmap[] mBitmapStopD, mBitmapStopL, mBitmapStopR,
			mBitmapStopU;

	private static int animPigIndex = 0;
	/**
	 * The box currently being pushed. setDrawXY moves it along with the pig, and null means
	 * nothing is pushed.
	 */
	private Box pushBox;

	private boolean isMoving = false; // 猪是否正在移动中
	private boolean isRunning = false; // 猪是否跑动中
	private float animPigPushingYOffset = 0;
	private float animPigPushingXOffset = 0;
	private Bomb mBomb;
	/**
	 * The protection flag that makes draw add the overlay.
	 */
	private boolean unKilled = false;
	/**
	 * Marks that useFushenfu was called, which is the only case in which consumeFushenfu clears
	 * unKilled.
	 */
	private boolean usedFushenfu = false;

	{
		// Created in an initializer so the bomb exists before the constructor body calls
		// changeFaceImage, which positions it on the faced tile.
		mBomb = new Bomb();
	}

	public Pig(int x, int y) {
		super(x, y);
		face = MoveDir.DOWN;
		changeFaceImage(face);
	}
	
	/**
	 * 使用复生符，则不好死
	 */
	public void useFushenfu() {
		usedFushenfu = true;
	}

	/**
	 * 消耗一张复生符
	 */
	public void consumeFushenfu() {
		// Without a prior useFushenfu, protection set by setUnKilled survives moves.
		if (usedFushenfu) {
			unKilled = false;
			usedFushenfu = false;
		}
	}

	public Pig() {
		this(0, 0);
	}

	public void nextFrame() {
		if (mBitmapAnim != null && mBitmapAnim.length != 0) {
			animPigIndex = (animPigIndex + 1) % mBitmapAnim.length;
			imageKind = mBitmapAnim[animPigIndex];
		}
		if (mBomb != null) {
			mBomb.nextFrame();
		}
	}

	@Override
	public void setFace(int face) {
		super.setFace(face);
		changeFaceImage(face);
	}

	private void changeFaceImage(int face) {
		// Each face change or running toggle restarts the shared animation at frame 0. A face
		// outside the four directions keeps the previous sets.
		animPigIndex = 0;
		switch (face) {
		case MoveDir.UP:
			if (isRunning) {
				mBitmapAnim = mBitmapRunU;
			} else {
				mBitmapAnim = mBitmapStopU;
			}
			mBitmapFu = mBitmapFuU;
			break;
		case MoveDir.DOWN:
			if (isRunning) {
				mBitmapAnim = mBitmapRunD;
			} else {
				mBitmapAnim = mBitmapStopD;
			}
			mBitmapFu = mBitmapFuD;
			break;
		case MoveDir.LEFT:
			if (isRunning) {
				mBitmapAnim = mBitmapRunL;
			} else {
				mBitmapAnim = mBitmapStopL;
			}
			mBitmapFu = mBitmapFuL;
			break;
		case MoveDir.RIGHT:
			if (isRunning) {
				mBitmapAnim = mBitmapRunR;
			} else {
				mBitmapAnim = mBitmapStopR;
			}
			mBitmapFu = mBitmapFuR;
			break;
		}
		if (mBitmapAnim != null && mBitmapAnim.length > 0) {
			imageKind = mBitmapAnim[animPigIndex];
		}
		// The bomb follows the face, so it is moved on every face change.
		setBombPos();
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		if (imageKind != null && !imageKind.isRecycled()) {
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
		if (unKilled) {
			if (mBitmapFu != null && !mBitmapFu.isRecycled()) {
				canvas.drawBitmap(mBitmapFu, x, y, mPaint);
			}
		}
	}

	public static void loadBitmap() {
		mBitmapRunD = BitmapProvider.getAnimtionBitmap(
				32, mTiledSize, mTiledSize);
		mBitmapFuD = BitmapProvider.getBitmap(11,
				mTiledSize, mTiledSize);
		int index = 0;
		// The rotated arrays match the downward one frame for frame: 90 degrees for left, 180 for
		// up and 270 for right.
		mBitmapRunL = new Bitmap[mBitmapRunD.length];
		mBitmapRunU = new Bitmap[mBitmapRunD.length];
		mBitmapRunR = new Bitmap[mBitmapRunD.length];
		for (Bitmap bitmap : mBitmapRunD) {
			mBitmapRunL[index] = Util.rotate(bitmap, 90);
			mBitmapRunU[index] = Util.rotate(bitmap, 180);
			mBitmapRunR[index++] = Util.rotate(bitmap, 270);
		}
		mBitmapStopD = BitmapProvider.getAnimtionBitmap(
				321, mTiledSize, mTiledSize);
		index = 0;
		mBitmapStopL = new Bitmap[mBitmapStopD.length];
		mBitmapStopU = new Bitmap[mBitmapStopD.length];
		mBitmapStopR = new Bitmap[mBitmapStopD.length];
		for (Bitmap bitmap : mBitmapStopD) {
			mBitmapStopL[index] = Util.rotate(bitmap, 90);
			mBitmapStopU[index] = Util.rotate(bitmap, 180);
			mBitmapStopR[index++] = Util.rotate(bitmap, 270);
		}
		mBitmapFuL = Util.rotate(mBitmapFuD, 90);
		mBitmapFuU = Util.rotate(mBitmapFuD, 180);
		mBitmapFuR = Util.rotate(mBitmapFuD, 270);

		// Every pig starts facing down and standing until changeFaceImage picks another set.
		mBitmapFu = mBitmapFuD;
		mBitmapAnim = mBitmapStopD;
	}

	public static void cleanBitmp() {
		// Iterates the arrays directly, so loadBitmap must have filled them first.
		Bitmap[][] bitmaps = { mBitmapRunR, mBitmapRunL, mBitmapRunD,
				mBitmapRunU };
		for (Bitmap[] bitmap2 : bitmaps) {
			for (Bitmap bitmap : bitmap2) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			System.gc();
		}
		bitmaps = new Bitmap[][] { mBitmapStopR, mBitmapStopL, mBitmapStopD,
				mBitmapStopU };
		for (Bitmap[] bitmap2 : bitmaps) {
			for (Bitmap bitmap : bitmap2) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			System.gc();
		}
	}

	public Box getPushBox() {
		return pushBox;
	}

	public void setPushBox(Box mPushBox) {
		if (mPushBox != null) {
			if (mPushBox instanceof Case) {
				PlaySound.getInstence(PushBoxActivity.mPushBoxActivity).play(
						"boxmove");
			}
			if (mPushBox instanceof Bing) {
				PlaySound.getInstence(PushBoxActivity.mPushBoxActivity).play(
						"bing");
			}
		}
		// The push target is stored even when it is null, which ends the push. A sound plays only
		// for Case and Bing boxes.
		pushBox = mPushBox;
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mBomb != null) {
			mBomb.draw(canvas);
		}
	}

	public void setPos(int x, int y) {
		super.setPos(x, y);
		setBombPos();
		// 如果走路或者拖动箱子，使用过负生符后应该要重置会刚出生的状态
		if (!isType(8) && !isType(9)) {
			consumeFushenfu();
		}
	}

	/**
	 * 炸弹的位置
	 */
	private void setBombPos() {
		Point pt = getToXY(face);
		if (mBomb != null) {
			mBomb.setPos(pt.x, pt.y);
		}
	}

	public void setDrawXY(float x, float y) {
		super.setDrawXY(x, y);
		if (pushBox != null) {
			setPushOffset();
			// Example: with a tile size of 60, a pig facing LEFT and drawn at (120, 60) puts the
			// box at (60, 60).
			pushBox.setDrawXY(x + animPigPushingXOffset, y
					+ animPigPushingYOffset);
		}
	}

	private void setPushOffset() {
		animPigPushingYOffset = 0;
		animPigPushingXOffset = 0;
		switch (face) {
		case MoveDir.UP:
			animPigPushingYOffset = -mTiledSize;
			break;
		case MoveDir.DOWN:
			animPigPushingYOffset = mTiledSize;
			break;
		case MoveDir.LEFT:
			animPigPushingXOffset = -mTiledSize;
			break;
		case MoveDir.RIGHT:
			animPigPushingXOffset = mTiledSize;
			break;
		}
	}


	/**
	 * 炸弹爆炸
	 */
	public boolean bomb() {
		// Because of short-circuit evaluation, setShow is never called while the pig is moving, so
		// no bomb fires.
		return !isMoving() && mBomb.setShow();
	}

	public boolean isMoving() {
		return isMoving;
	}

	public void setMoving(boolean isMoving) {
		this.isMoving = isMoving;
	}

	public boolean isUnKilled() {
		return unKilled;
	}
	
	public boolean setUnKilled(boolean unKilled) {
		// Setting is refused while the pig is already protected, and false tells the caller
		// nothing changed. Clearing goes through consumeFushenfu.
		if (this.unKilled) {
			return false;
		}
		this.unKilled = unKilled;
		return true;
	}

	/**
	 * 创枪
	 */
	public boolean chuangQiang() {
		boolean result = false;
		if (!isMoving) {
			int[] fromPos = getChuangQiangPos();
			if (fromPos != null) {
				// Both move and setPos use the target. setPos also repositions the bomb and may
				// consume protection. A type 7 cell at the target is then passed to the board
				// view's removeSonPig.
				move(fromPos[0], fromPos[1]);
				setPos(fromPos[0], fromPos[1]);
				if (mGameDataStruct.isExist(fromPos, 7)) {
					mGameBoardView.removeSonPig(fromPos);
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取创枪时猪需要移动到的位置坐标数组
	 * 
	 * @return 返回创枪移动的位置，返回<code>null</code>表示不需要移动
	 */
	public int[] getChuangQiangPos() {
		int[] result = null;
		int[] fromPos = new int[] { cur_x, cur_y };
		int[] toPos = null;
		boolean needChuang = false;
		// Walks in the face direction while the next cell holds type 4. toPos ends as the first
		// cell that does not hold type 4, or as null.
		while (true) {
			// 找下一个空位
			toPos = getDestPosIndex(fromPos, face, null);
			if (toPos != null && mGameDataStruct.isExist(toPos, 4)) {
				fromPos = toPos;
				needChuang = true;
			} else {
				break;
			}
		}
		// Example: the pig is at (1,2) facing right, cells (2,2) and (3,2) hold type 4, and isNull
		// is true for (4,2), so the result is (4,2). If (2,2) is not type 4, needChuang stays
		// false and null is returned.
		if (needChuang && toPos != null) {
			// 找到的目标位置符合以下条件，表示可以移动到该处
			if (mGameDataStruct.isExist(toPos, 7)
					|| mGameDataStruct.isNull(toPos)) {
				result = toPos;
			} else if (mGameDataStruct.isExist(toPos, 8)
					|| mGameDataStruct.isExist(toPos, 9)) {
				result = toPos;
			}
		}
		return result;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
		// Swaps between running and standing frames for the current face.
		changeFaceImage(face);
	}

}
