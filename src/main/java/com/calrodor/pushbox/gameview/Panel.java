/*
 * A drawer layout that finds its handle and content children after inflation, hides the content,
 * and toggles it with a slide when the handle is clicked. XML attributes read once in the
 * constructor fix the edge, the duration and the interpolator. The content's visibility is the
 * only open or closed state. Opening shows the content before it slides in; closing slides it out
 * and hides it only when the animation ends. The handle background is swapped at the start of
 * either move.
 */
package com.calrodor.pushbox.gameview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.privetor.tom.pknljn.R;

/**
 * 抽屉：子控件panelHandle和panelContent，点把手打开或收起内容。
 * 属性（R.styleable.Panel）：animationDuration动画毫秒，position抽屉所在的边
 * （top 0、bottom 1、left 2、right 3），linearFlying匀速滑动，openedHandle/closedHandle
 * 打开和收起时把手的背景。
 */
public class Panel extends LinearLayout {
	private static final int TOP = 0;
	private static final int BOTTOM = 1;
	private static final int LEFT = 2;
	private static final int RIGHT = 3;

	private int mDuration;
	private int mPosition;
	private boolean mLinearFlying;
	private Drawable mOpenedHandle;
	private Drawable mClosedHandle;
	private View mHandle;
	private View mContent;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		// The defaults are 750 ms, the bottom edge and decelerating motion.
		mDuration = a.getInteger(R.styleable.Panel_animationDuration, 750);
		mPosition = a.getInteger(R.styleable.Panel_position, BOTTOM);
		mLinearFlying = a.getBoolean(R.styleable.Panel_linearFlying, false);
		mOpenedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		mClosedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		a.recycle();
		// Top and bottom drawers stack the handle and content vertically; left and right drawers
		// stack them horizontally.
		setOrientation(mPosition == TOP || mPosition == BOTTOM ? VERTICAL
				: HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(R.id.panelHandle);
		mContent = findViewById(R.id.panelContent);
		// The drawer starts closed, so isOpen is false until the first click.
		mContent.setVisibility(GONE);
		setHandleBackground(false);
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!isOpen());
			}
		});
	}

	private boolean isOpen() {
		return mContent.getVisibility() == VISIBLE;
	}

	/**
	 * 内容从所在的边滑入或滑出
	 */
	private void setOpen(final boolean open) {
		// While a close animation runs, the content is still VISIBLE, so a click in that time asks
		// to close again and is ignored.
		if (open == isOpen()) {
			return;
		}
		// 以内容自身的宽高为单位，布局之后才算，所以刚显示的内容也有正确的距离
		float dx = 0, dy = 0;
		// Each offset is one full size of the content in that direction; a bottom drawer, for
		// example, moves the content one own height downward.
		switch (mPosition) {
		case TOP:
			dy = -1;
			break;
		case BOTTOM:
			dy = 1;
			break;
		case LEFT:
			dx = -1;
			break;
		case RIGHT:
			dx = 1;
			break;
		}
		int self = Animation.RELATIVE_TO_SELF;
		// Opening runs from the offset position back to 0, and closing runs from 0 out to the
		// offset.
		TranslateAnimation animation = open ? new TranslateAnimation(self, dx,
				self, 0, self, dy, self, 0) : new TranslateAnimation(self, 0,
				self, dx, self, 0, self, dy);
		animation.setDuration(mDuration);
		animation.setInterpolator(mLinearFlying ? new LinearInterpolator()
				: new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding waits for the end so the slide-out stays visible; the listener keeps the
				// open value it was created with.
				if (!open) {
					mContent.setVisibility(GONE);
				}
			}
		});
		if (open) {
			// The content must be visible before startAnimation, or the slide-in would not be
			// drawn.
			mContent.setVisibility(VISIBLE);
		}
		setHandleBackground(open);
		mContent.startAnimation(animation);
	}

	private void setHandleBackground(boolean open) {
		Drawable d = open ? mOpenedHandle : mClosedHandle;
		// A missing drawable attribute leaves the current handle background unchanged.
		if (d != null) {
			mHandle.setBackground(d);
		}
	}
}
