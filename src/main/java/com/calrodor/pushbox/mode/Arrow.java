/*
 * Draws a movement path as a chain of tile-sized line segments, with an arrowhead on the last
 * segment. loadBitmap builds a horizontal and a vertical line, plus four arrowheads made by
 * rotating one right-pointing arrow; it needs mTiledSize already set by Box.init. drawArrow walks
 * a list of directions, setOffetImage moves the target point one tile and picks the image, and
 * draw paints that shared image. cleanBitmp recycles the six derived bitmaps.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.gameview.GameBoardView.MoveDir;
import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.Util;

import java.util.ArrayList;

public class Arrow extends Box{
	/**
	 * Static, so all Arrow instances share it; drawArrow sets it just before each draw call.
	 */
	private static Bitmap imageKind;//箭头意思的图片
	private static Bitmap mBitmapLine,mBitmapLineArrowR,mBitmapLineArrowL,
	mBitmapLineArrowU,mBitmapLineArrowD,mBitmapLineV;
	private float  toX = 0,toY = 0,fromX = 0,fromY =0;
	public Arrow() {
		super();
	}
	public Arrow(int x, int y) {
		super(x, y);
	}
	@Override
	public void nextFrame() {
	
	}
	public static void loadBitmap() {
		mBitmapLine = BitmapProvider.getBitmap(1,mTiledSize,mTiledSize);
		mBitmapLineArrowR = BitmapProvider.getBitmap(2,mTiledSize,mTiledSize);	
		// The left, up and down arrowheads are the right-pointing one turned by 180, 270 and 90
		// degrees.
		mBitmapLineArrowL = Util.rotate(mBitmapLineArrowR,180);
		mBitmapLineArrowU = Util.rotate(mBitmapLineArrowR,270);
		mBitmapLineArrowD = Util.rotate(mBitmapLineArrowR,90);
		mBitmapLineV = Util.rotate(mBitmapLine, 90);
	}
	@Override
	public void draw(Canvas canvas, float x, float y) {
		if(imageKind!=null&&!imageKind.isRecycled()){
			canvas.drawBitmap(imageKind, x, y, mPaint);
		}
	}
	//画箭头
	public void drawArrow(Canvas canvas,ArrayList<Integer> mMovePathtList){
		// The path starts at this box's draw position. Each segment is drawn midway between the
		// previous cell and the next one. Example: tile 60, drawX 0, face 4 gives toX 60, so the
		// segment is drawn at x 30.
		fromX = drawX;fromY = drawY;
		int i = 0;int s = mMovePathtList.size();
		for(Integer face:mMovePathtList){
			setOffetImage(face,i==0,i==s-1);//画箭头
			this.draw(canvas,(fromX+toX)/2,(fromY+toY)/2);		
			// The end of this segment becomes the start of the next; the cast to int drops any
			// fraction.
			fromX = (int)toX;
			fromY = (int)toY;
			i++;
		}
	
	}
	//设定画笔位置和样式
	private void setOffetImage(Integer face,boolean first,boolean last){
		// Each step starts from the previous end point, so it moves exactly one tile along one
		// axis. An unknown face leaves toX/toY equal to the start and keeps the last image.
		toX = fromX;toY = fromY;
		switch (face) {
		case MoveDir.UP:
			toY += - mTiledSize;
			imageKind = mBitmapLineV;
			if(last) imageKind = mBitmapLineArrowU;
			break;
		case MoveDir.DOWN:
			toY += mTiledSize;
			imageKind = mBitmapLineV;
			if(last) imageKind = mBitmapLineArrowD;
			break;
		case MoveDir.LEFT:
			toX += - mTiledSize;
			imageKind = mBitmapLine;
			if(last) imageKind =   mBitmapLineArrowL;
			break;
		case MoveDir.RIGHT:
			toX += mTiledSize;
			imageKind = mBitmapLine;
			if(last) imageKind =  mBitmapLineArrowR;
			break;
			} 		
	}
	public static void cleanBitmp(){
		for(Bitmap bitmap:new Bitmap[]{mBitmapLine,mBitmapLineV,mBitmapLineArrowR,mBitmapLineArrowD,mBitmapLineArrowU,mBitmapLineArrowL}){
			if(bitmap != null)
				bitmap.recycle();
		}
		

	}
}
