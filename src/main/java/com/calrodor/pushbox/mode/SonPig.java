/*
 * Animated box tile whose bitmaps come from three shared frame sets, loaded once by loadBitmap and
 * recycled by cleanBitmp. Each new instance takes the next set in rotation. Each nextFrame call
 * shows a random frame from that set, and draw paints the current frame unless it is missing or
 * recycled.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.utils.BitmapProvider;

import java.util.Random;

public class SonPig extends Box {
	
	private static Bitmap[] mBitmapAnim1;
	private static Bitmap[] mBitmapAnim2;
	private static Bitmap[] mBitmapAnim3;
	
	private Bitmap[] mBitmapAnim;
	
	private static int index = 0;
	
	private static Random rand = new Random();
	
	private int animAnim = 0;
	
	private int frameSet = 0;
	
	private Bitmap imageKind;
	
	public SonPig(int x, int y) {
		super(x, y);
		// The static counter rotates sets across instances: the first and fourth pigs get set 0
		// and the second gets set 1. loadBitmap must have run first, or the chosen array is null
		// and indexing it throws.
		frameSet = index++%3;
		if(frameSet == 0){
			mBitmapAnim =  mBitmapAnim1;
		}else if(frameSet == 1){
			mBitmapAnim =  mBitmapAnim2;
		}else if(frameSet == 2){
			mBitmapAnim =  mBitmapAnim3;
		}
		imageKind =  mBitmapAnim[animAnim];
	}
	@Override
	public void nextFrame() {		
		if(mBitmapAnim != null && mBitmapAnim.length != 0){
			animAnim = (animAnim+1)%mBitmapAnim.length;
			rand.nextInt(mBitmapAnim.length);
			imageKind = mBitmapAnim[rand.nextInt(mBitmapAnim.length)];
		}
		
	}
	
	public static void loadBitmap(){
		mBitmapAnim1 = BitmapProvider.getAnimtionBitmap(31,mTiledSize,mTiledSize);
		mBitmapAnim2 = BitmapProvider.getAnimtionBitmap(41,mTiledSize,mTiledSize);
		mBitmapAnim3 = BitmapProvider.getAnimtionBitmap(42,mTiledSize,mTiledSize);
	}
	@Override
	public void draw(Canvas canvas, float x, float y) {		
		// Skipping recycled bitmaps keeps draw from failing once cleanBitmp has run.
		if(imageKind == null || imageKind.isRecycled()){
			 return;
		}
       canvas.drawBitmap(imageKind, x, y, mPaint);

	}
	
	public static void cleanBitmp(){
		for(Bitmap bmp : mBitmapAnim1){
			if(bmp != null){
				bmp.recycle();
			}
		}
		for(Bitmap bmp : mBitmapAnim2){
			if(bmp != null){
				bmp.recycle();
			}
		}
		for(Bitmap bmp : mBitmapAnim3){
			if(bmp != null){
				bmp.recycle();
			}
		}
	}
}
