/*
 * Runs a one-cell move as a series of frames. The frame counter runs from 1 to 6 and resets to 0
 * before endRun, so the same instance can animate the next step once beforRun sets new points.
 */
package com.calrodor.pushbox.utils;

import android.graphics.PointF;

/**
 * 走一格的动画：每次运行前进一帧，共6帧。第一帧前调用beforRun设定start和end，
 * 每帧算出animX/animY后调用updateRun，不足6帧调用continueRun（由子类重新post），
 * 满6帧调用endRun。setRun(false)后不再运行。
 */
public abstract class OneStepRunnable implements Runnable {
	private static final int FRAMES = 6;
	protected float animX, animY;
	protected PointF start, end;
	private boolean run = true;
	private int direction;
	private int index = 0;

	@Override
	public void run() {
		// A stopped runnable keeps its frame counter, so after setRun(true) the next run continues
		// mid-step.
		if (!run) {
			return;
		}
		if (index == 0) {
			beforRun();
		}
		index++;
		// Each frame moves in equal steps: start x 0 and end x 60 give animX 10, 20 and so on up
		// to 60, landing on end apart from float rounding.
		animX = start.x + (end.x - start.x) / FRAMES * index;
		animY = start.y + (end.y - start.y) / FRAMES * index;
		updateRun();
		if (index < FRAMES) {
			continueRun();
		} else {
			index = 0;
			endRun();
		}
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	public void setFace(int face) {
		this.direction = face;
	}

	protected abstract void updateRun();

	protected abstract void endRun();

	protected abstract void continueRun();

	protected abstract void beforRun();
}
