/*
 * A plain, non-animated piece drawn with one bitmap shared by all instances and loaded at tile
 * size. Box's constructor gives it grid code 4.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrodor.pushbox.utils.BitmapProvider;

public class Case extends Box {
	private static Bitmap imageKind;
	public Case() {
		super();
	}
	public Case(int x, int y) {
		super(x, y);
	}

	@Override
	public void nextFrame() {
		
	}
	public static void loadBitmap() {
		imageKind = BitmapProvider.getBitmap(5,mTiledSize,mTiledSize);
	}
	/**
	 * Recycles the bitmap but keeps the reference, so draw's isRecycled check skips it. clean also
	 * nulls the field.
	 */
	public static void cleanBitmp(){		//图片回收
		for(Bitmap bitmap:new Bitmap[]{imageKind}){	//目前加载的图片
			if(bitmap!=null)
				bitmap.recycle();
		}
	}
	@Override
	public void draw(Canvas canvas, float x, float y) {
		if(imageKind!=null&&!imageKind.isRecycled())
			canvas.drawBitmap(imageKind, x, y, mPaint);
	}
	public void clean(){
		if(imageKind!=null){
			imageKind.recycle();
			imageKind = null;
		}
	}

}
