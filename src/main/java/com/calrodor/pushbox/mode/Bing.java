/*
 * A tile that, once started, keeps sliding one cell at a time in its facing direction until the
 * next cell is blocked. autoRun installs a listener whose onRunEnd moves the piece in the grid and
 * then calls checkRun to decide whether to start another step. The overridden createRunnable
 * differs from Box's: endRun does not call oneStepFinish, so the cell update happens only through
 * move(face) in the listener. Animation frames and the current frame index are static and shared
 * by all Bing instances.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;

import com.calrodor.pushbox.gameview.GameBoardView.MoveDir;
import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.OneStepRunnable;

public class Bing extends Box{
	private static Bitmap[] mBitmapAnim;						//图片动画序列
	private static int animAnim = 0;							//当前帧数
	private static Bitmap imageKind;
	private boolean  bePushing = false;//判定自身是否被推动
	public Bing() {
		super();
	}
	public Bing(int x, int y) {
		super(x, y);
	}
	@Override
	public void nextFrame() {
		if(mBitmapAnim==null||mBitmapAnim.length==0) return ;
		// The frame index wraps with modulo. Because it is static, calling nextFrame on several
		// Bings in one tick advances it once per call.
		animAnim = (animAnim+1)%mBitmapAnim.length;
		imageKind = mBitmapAnim[animAnim];
	}
	@Override
	public void draw(Canvas canvas, float x, float y) {
		if(imageKind!=null&&!imageKind.isRecycled())
			canvas.drawBitmap(imageKind, x, y, mPaint);
	}
	public static void loadBitmap(){
		mBitmapAnim =  BitmapProvider.getAnimtionBitmap(6,mTiledSize,mTiledSize);
		// Needs mTiledSize set by Box.init first, and starts the image at the current shared
		// frame.
		imageKind = mBitmapAnim[animAnim];
	}
	//是否被推动
	public boolean isBePushing() {
		return bePushing;
	}
	public void setBePushing(boolean bePushing) {
		this.bePushing = bePushing;
	}	
	/*-------------------------自动移动部分-----------------------*/
	//自动移动开始
	public void autoRun(final Handler mHandler){
		// Each autoRun replaces any earlier listener on this piece.
		setOnOneStepListener(new Box.OnOneStepListener() {	
			@Override
			public void onUpdate() {
			}		
			@Override
			public void onRunEnd() {
				// Box.move(face) computes the next cell, and Bing.move updates both the grid data
				// and cur_x/cur_y. checkRun then starts the next step only if that cell is free.
				move(face);
				checkRun(mHandler);		
			}
		});
		checkRun(mHandler);
	}
	@Override
	public void createRunnable() {									//创建核心运行任务
		isAnimating = true;
		
		mOneStepRunnable = new OneStepRunnable() {		
			@Override
			protected void updateRun() {
				setDrawXY(animX,animY);
				if(mOnOneStepListener!=null)
					mOnOneStepListener.onUpdate();
			}
			@Override
			protected void endRun() {
				isAnimating = false;
				if(mOnOneStepListener!=null)
					mOnOneStepListener.onRunEnd();
			}

			@Override
			protected void continueRun() {
				Bing.this.run(face, mHandler);		//继续走
			}

			@Override
			protected void beforRun() {
				// Start and end are recomputed from the current cell on every step, so each step
				// covers exactly one tile from where the piece now is.
				start = getScreenPoint();
				end = new PointF(start.x, start.y);
				switch (face) {
				case MoveDir.LEFT:
					end.x = end.x - mTiledSize;
					break;
				case MoveDir.RIGHT:
					end.x = end.x + mTiledSize;
					break;
				case MoveDir.UP:
					end.y = end.y - mTiledSize;
					break;
				case MoveDir.DOWN:
					end.y = end.y + mTiledSize;
					break;						
				}
			
			}
		};
	}
	//检查是否可以继续走
	private void checkRun(Handler mHandler){
		if(autoMoveAvalible()){
			startRun(face,mHandler);
		}
	}
	//探寻前方是否有路并且再没有箱子
	public boolean autoMoveAvalible(int[] posBing,int moveDir){
		boolean re = false;//
		int[] toBingPosIndex = getDestPosIndex(posBing,moveDir,null);//探寻前方的点，坐标必须合法
		if(toBingPosIndex != null){//判断前方是否有路
			if( mGameDataStruct.isNull(toBingPosIndex)){//前方为空
				re = true;
			}else if((Ding.isUp()==false)&& mGameDataStruct.isExist(toBingPosIndex,8)){//钉子是收起的，前方为钉子
				re = true;
			}		
		}
		return re;
	}
	//检查下一次能否移动集体检查当前位置的下一个位置
	public boolean autoMoveAvalible(){
		return autoMoveAvalible(new int[]{cur_x,cur_y},face);
	}
	@Override
	public void move(int tox, int toy) {
		// The grid entry is removed while cur_x/cur_y still hold the old cell; setPos must come
		// last, or removeObj would look at the new cell.
		mGameDataStruct.removeObj(new int[]{cur_x,cur_y}, typeObject);
		mGameDataStruct.addObj(new int[]{tox,toy}, typeObject);
		setPos(tox, toy);
	}
	public static void cleanBitmp(){
		for(Bitmap bitmap:mBitmapAnim){
			if(bitmap!=null)bitmap.recycle();
		}
		// imageKind is one of the animation frames. Setting it to null makes draw skip it
		// afterwards.
		if(imageKind!=null){
			imageKind.recycle();
			imageKind = null;
		}
		
	}

}
