/*
 * A concrete Box with no image and no animation. It only holds a cell, a draw position and grid
 * code 2.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Canvas;

public class BoxImp extends Box{

	public BoxImp(int x, int y) {
		super(x, y);
	}
	public BoxImp() {
		super(0,0);
	}

	@Override
	public void nextFrame() {
		
	}
	public static void loadBitmap() {
		
	}
	@Override
	public void draw(Canvas canvas, float x, float y) {
		
	}
	public static void cleanBitmp(){
		
	}

}
