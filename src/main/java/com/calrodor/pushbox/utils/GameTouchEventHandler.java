/*
 * Turns raw touches into a path of adjacent board cells for the pig and passes the rest to a
 * subclass through abstract hooks. The subclass owns the list returned by getBoxPointList, and
 * this class clears, grows and shrinks that list in place. The subclass also maps screen
 * coordinates to cells. setPigMoving(true) makes every event consumed and ignored until it is
 * cleared again, and initMovePoing resets the gesture state between rounds.
 */
package com.calrodor.pushbox.utils;

import android.view.MotionEvent;

import com.calrodor.pushbox.gamedata.Point;

import java.util.ArrayList;

/**
 * 拖动猪的手势：按在猪上开始，手指经过的相邻格子依次加入路线，退回上一格则去掉最后一格，
 * 抬起时路线至少两格就开始走，否则解锁。猪在走时不接受触摸。
 */
public abstract class GameTouchEventHandler {
	/** 手指还在猪的格子里时，猪面对的相邻格子 */
	public Point pigFacePoint;
	private boolean pigMoving = false;
	private boolean pigTouched = false;

	public boolean onTouchEvent(MotionEvent event) {
		if (pigMoving) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		ArrayList<Point> points = getBoxPointList();
		// getAction is not masked, so multi-touch pointer actions match none of these cases and
		// are ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isPigPoint(x, y)) {
				pigTouched = true;
				// A new press on the pig replaces any old path, so the pig's cell is always the
				// first point.
				points.clear();
				points.add(getBoxPoint(x, y));
				pigFirstClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pigTouched) {
				break;
			}
			Point p = getBoxPoint(x, y);
			if (p == null) {
				break;
			}
			Point last = points.get(points.size() - 1);
			// While the finger stays in the pig's cell, only the facing cell is updated and the
			// path stays one cell long.
			if (isSame(p, points.get(0)) && points.size() == 1) {
				setPigFacePoint(x, y);
				break;
			}
			if (isSame(p, last)) {
				break;
			}
			// Returning to the second-last cell takes back one step: with path A, B, C and the
			// finger back on B, the path becomes A, B.
			if (points.size() > 1 && isSame(p, points.get(points.size() - 2))) {
				points.remove(points.size() - 1);
			} else {
				// 斜着离开猪的格子时，先走猪面对的那一格
				if (points.size() == 1 && !isNeighbour(p, last)
						&& pigFacePoint != null && isNeighbour(pigFacePoint, last)
						&& isNeighbour(p, pigFacePoint)) {
					// For example, with the pig at (2,2) facing (3,2) and the finger entering
					// (3,3): (3,3) is not next to (2,2) but is next to (3,2), so (3,2) and then
					// (3,3) are added.
					points.add(pigFacePoint);
					last = pigFacePoint;
				}
				// Only a cell next to the path's end and not already in the path is added, so the
				// path never jumps or crosses itself; a skipped or diagonal move is ignored until
				// the finger reaches a neighbour.
				if (!isNeighbour(p, last) || contains(points, p)) {
					break;
				}
				points.add(p);
			}
			pointListChange();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pigTouched) {
				pigTouched = false;
				// Two or more cells means the pig's start plus at least one step.
				if (points.size() >= 2) {
					startMovePig();
				} else {
					unlockTouchMove();
				}
			}
			break;
		}
		// Always true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	private boolean isSame(Point a, Point b) {
		return a.x == b.x && a.y == b.y;
	}

	private boolean isNeighbour(Point a, Point b) {
		return Math.abs(a.x - b.x) + Math.abs(a.y - b.y) == 1;
	}

	/** Point.equals只认同一个对象，所以比较坐标 */
	private boolean contains(ArrayList<Point> points, Point p) {
		for (Point point : points) {
			if (isSame(point, p)) {
				return true;
			}
		}
		return false;
	}

	public void setPigMoving(boolean pigMoving) {
		this.pigMoving = pigMoving;
	}

	/** 清除手势状态 */
	public void initMovePoing() {
		pigTouched = false;
		pigFacePoint = null;
	}

	/** 路线改变了 */
	public abstract void pointListChange();

	/** 屏幕坐标对应的格子，不在棋盘上为null */
	public abstract Point getBoxPoint(int x, int y);

	public abstract void pigFirstClick();

	public abstract void setPigFacePoint(int x, int y);

	public abstract boolean isPigPoint(int x, int y);

	public abstract ArrayList<Point> getBoxPointList();

	public abstract void startMovePig();

	public abstract void unlockTouchMove();
}
