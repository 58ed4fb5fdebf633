/*
 * Story pager that fills a ViewFlipper with one full-size image per entry in pages and lets a
 * GestureDetector turn touches into page changes. next advances a page, or on the last page opens
 * CrossingActivity and finishes, so back does not return to the story. Every page change calls
 * updateDots so the indicator matches the displayed child.
 */
package com.calrodor.pushbox.pushbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.privetor.tom.pknljn.R;

/**
 * 第一次开始游戏时的故事：四页图，左滑或点击到下一页，右滑回上一页，最后一页之后进入大关选择。
 */
public class GuideActivity extends BaseActivity {
	private int[] pages = new int[] { R.drawable.gushi1, R.drawable.gushi2,
			R.drawable.gushi3, R.drawable.gushi4 };
	/**
	 * One indicator per page, in the same order; updateDots compares each dot's index with the
	 * displayed child, so this list has to match pages.
	 */
	private int[] dots = new int[] { R.id.dot01, R.id.dot02, R.id.dot03,
			R.id.dot04 };
	private ViewFlipper mFlipper;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		mFlipper = (ViewFlipper) findViewById(R.id.viewpager);
		for (int page : pages) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(page);
			mFlipper.addView(iv);
		}
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true on down is what lets the detector go on to report taps
						// and flings for this gesture.
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						next();
						return true;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Only the sign of the horizontal velocity is checked, so any leftward
						// fling goes forward, even a mostly vertical one; a rightward fling on the
						// first page does nothing.
						if (velocityX < 0) {
							next();
						} else if (mFlipper.getDisplayedChild() > 0) {
							mFlipper.showPrevious();
							updateDots();
						}
						return true;
					}
				});
		// Marks the first dot before any gesture arrives.
		updateDots();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	private void next() {
		if (mFlipper.getDisplayedChild() < pages.length - 1) {
			mFlipper.showNext();
			updateDots();
		} else {
			Intent intent = new Intent(this, CrossingActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void updateDots() {
		for (int i = 0; i < dots.length; i++) {
			findViewById(dots[i]).setBackgroundResource(
					i == mFlipper.getDisplayedChild() ? R.drawable.dot_focused
							: R.drawable.dot_normal);
		}
	}
}
