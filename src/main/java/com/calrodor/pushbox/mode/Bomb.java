/*
 * An explosion effect placed on one board cell. setShow arms it only on a cell within the 7x5
 * bounds that has no type 7 and is not empty; it then plays a sound and restarts the animation.
 * nextFrame steps through the frames, and once the index passes the last frame it hides the bomb
 * and afterBomb removes whatever the cell held. The frames are larger than a tile by scale on each
 * side, and setDrawXY shifts the drawing up and left to keep them centred. The frame index is
 * static, and the constructor resets it.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.PlaySound;

public class Bomb extends Box{						
	private static Bitmap[] mBitmapAnim;					
	private static int animAnim = 0;							
	private static Bitmap imageKind;
	private static float scale = 0.25f;					//范围
	private boolean show = false;						//显示
	public Bomb( int x, int y) {
		super(x, y);	
		animAnim = 0;
	}
	public Bomb() {
		this(0,0);		
	}

	@Override
	public void nextFrame() {
		if(mBitmapAnim==null||mBitmapAnim.length==0) return ;
		// Past the end, the index is held at the last frame so later ticks stay in range. Clearing
		// show makes afterBomb run only once per explosion.
		if(animAnim>mBitmapAnim.length-1){
			animAnim = mBitmapAnim.length-1;
			if(show){
				show = false;
				afterBomb();
			}

		}
		imageKind = mBitmapAnim[animAnim];
		animAnim++;
	}
	//放大后的爆炸图片向左上偏移，使其居中于格子
	@Override
	public void setDrawXY(float x, float y) {
		super.setDrawXY(x-(mTiledSize*scale),y-(mTiledSize*scale));
	}
	@Override
	public void draw(Canvas canvas, float x, float y) {
		if(show&&imageKind!=null&&!imageKind.isRecycled())
			canvas.drawBitmap(imageKind, x, y, mPaint);
	}
	private boolean isSonPig(){
		return isType(7);
	}
	private boolean isNull(){
		return mGameDataStruct.isNull(new int[]{cur_x,cur_y});
	}
	//安置炸弹
	public boolean setShow(){
		boolean flag = false;
		if(!show&&!isWall()&&!isSonPig()&&!isNull()){
			PlaySound.getInstence(PushBoxActivity.mPushBoxActivity).play("bomb");
			show = true;
			flag = true;
			animAnim = 0;
			if(mBitmapAnim!=null)
				imageKind = mBitmapAnim[animAnim];
		}
		return flag;
	}
	//是否在墙上
	private boolean isWall(){
		// These bounds are fixed at 7 columns and 5 rows rather than read from mColNum/mRowNum.
		return cur_x<0||cur_x>6||cur_y<0||cur_y>4;
	}
	//爆炸后移去物体
	private void afterBomb(){
		// Only the first matching type is removed, in the order 4, 10, 9, 8.
		if(isType(4)){
			mGameBoardView.removeCase(cur_x,cur_y);	
		}else if(isType(10)){
			mGameBoardView.removeBing(cur_x, cur_y);
		}else if(isType(9)){
			mGameBoardView.removeFire(cur_x, cur_y);
		}else if(isType(8)){
			mGameBoardView.removeDing(cur_x, cur_y);
		}		
	}
	public static void loadBitmap() {
		// Example: tile 80 with scale 0.25 gives 80*1.5 = 120 px frames; setDrawXY shifts them by
		// 20 px, so 20 px overhang each side of the 80 px cell.
		mBitmapAnim =  BitmapProvider.getAnimtionBitmap(10,(int)(mTiledSize*(scale*2+1)),(int)(mTiledSize*(scale*2+1)));
	}
	public static void cleanBitmp(){
		for(Bitmap bitmap: mBitmapAnim){
			if(bitmap!=null)bitmap.recycle();
		}
		if(imageKind!=null){
			imageKind.recycle();
			imageKind = null;
		}
	}

}
