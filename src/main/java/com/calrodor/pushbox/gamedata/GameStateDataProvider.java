/*
 * Builds the 5 by 7 grid for a level by loading a Crossing and mapping its boxes to type codes,
 * and records the door cell from the first entry. The grid and the door position are static and
 * reused, so each getGameData call overwrites what earlier callers received.
 */
package com.calrodor.pushbox.gamedata;

import com.calrodor.pushbox.mode.BoxImp;

import java.util.ArrayList;

public class GameStateDataProvider {
	private static int[] doorPos = new int[2];

	private static int[][] currGameData = null;

	public static int[][] getGameData(int stateNo) {
		if (currGameData == null) {
			currGameData = new int[5][7];
		}

		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 7; j++) {
				currGameData[i][j] = 0;
			}
		}
		Crossing cross = new Crossing();
		cross.loadFromXml(stateNo);
		setGameData(cross.getBoxList());
		return currGameData;
	}

	public static int getGameStateToltalNumer() {
		return 2;
	}

	private static void setGameData(ArrayList<BoxImp> list) {
		// With no boxes the grid stays all zero and doorPos keeps the previous level's values.
		if (list.size() == 0) {
			return;
		}

		ArrayList<BoxImp> listtemp = new ArrayList<BoxImp>();
		listtemp.addAll(list);

		// The first entry marks the door position
		BoxImp gate = listtemp.get(0);
		// The door entry is removed so it is not written into the grid, and its one-based x and y
		// are stored zero-based.
		listtemp.remove(0);
		doorPos[0] = gate.getX() - 1;
		doorPos[1] = gate.getY() - 1;

		for (BoxImp box : listtemp) {
			int value = 0;
			if (box.getType().equals("pig")) {
				value = 0x200;
			} else if (box.getType().equals("box")) {
				value = 0x100;
			} else if (box.getType().equals("pigc")) {
				value = 0x400;
			} else if (box.getType().equals("ding")) {
				value = 0x10;
			} else if (box.getType().equals("fire")) {
				value = 0x20;
			} else if (box.getType().equals("bing")) {
				value = 0x4;
			}

			// Only x from 1 to 7 and y from 1 to 5 land in the grid, with rows taken from y and
			// columns from x: x=3, y=2 fills currGameData[1][2].
			if (box.getX() > 0 && box.getX() < 8 && box.getY() > 0
					&& box.getY() < 6) {
				currGameData[box.getY() - 1][box.getX() - 1] = value;
			}
		}

	}

	public static int[] getDoorPos() {
		return doorPos;
	}

	class Item {
		public int mFlag = 0;
		public int mCol = 0;
		public int mRow = 0;
	}
}
