/*
 * Android Point whose equals holds only for the same instance, so two points with equal
 * coordinates compare unequal.
 */
package com.calrodor.pushbox.gamedata;

public class Point extends android.graphics.Point {

	public Point() {
		super();
	}

	public Point(int x, int y) {
		super(x, y);
	}

	public Point(android.graphics.Point src) {
		super(src);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			return false;
		}
	}
}
