/*
 * Holds a mutable copy of a level board as bit flags per cell, plus snapshots by step number for
 * going back. Callers test, add and remove objects by object number, which toBit maps to a cell
 * bit, and every accessor ignores positions off the board. recordData stores a deep copy under a
 * step and gotoStep replaces the board with a deep copy of it, so later edits never reach the
 * stored snapshots.
 */
package com.calrodor.pushbox.gamedata;

import java.util.HashMap;

/**
 * 棋盘数据，mDataArray[行][列]。每格是关卡数据的物体位：0x100箱子，0x200猪，0x400小猪，
 * 0x10钉子，0x20火，0x4冰；0是空地。对外用物体编号：2地砖（棋盘内每格都有），4箱子，
 * 5猪，7小猪，8钉子，9火，10冰。位置是{x列, y行}，棋盘外的位置（如门）不存。
 */
public class GameDataStruct {
	public int[][] mDataArray;
	/**
	 * Recording the same step number again replaces its snapshot.
	 */
	private HashMap<Integer, int[][]> mSteps = new HashMap<Integer, int[][]>();

	/**
	 * 复制一份关卡数据；recordFirst为true时记为第0步
	 */
	public GameDataStruct(int[][] dataArray, boolean recordFirst) {
		mDataArray = copy(dataArray);
		if (recordFirst) {
			recordData(0);
		}
	}

	/**
	 * Each row is cloned, so the caller's array, the snapshots and mDataArray never share rows.
	 */
	private static int[][] copy(int[][] src) {
		int[][] des = new int[src.length][];
		for (int i = 0; i < src.length; i++) {
			des[i] = src[i].clone();
		}
		return des;
	}

	private static int toBit(int obj) {
		switch (obj) {
		case 4:
			return 0x100;
		case 5:
			return 0x200;
		case 7:
			return 0x400;
		case 8:
			return 0x10;
		case 9:
			return 0x20;
		case 10:
			return 0x4;
		}
		// Unknown object numbers map to 0. isExist then reports false, addObj and removeObj change
		// nothing, and getObjPosIndex returns null; the floor tile 2 also gives null there.
		return 0;
	}

	private boolean inBoard(int[] pos) {
		// pos is {x, y}, so the row is pos[1] and the column is pos[0], and each row's own length
		// is checked.
		return pos != null && pos[1] >= 0 && pos[1] < mDataArray.length
				&& pos[0] >= 0 && pos[0] < mDataArray[pos[1]].length;
	}

	public boolean isExist(int[] pos, int obj) {
		if (!inBoard(pos)) {
			return false;
		}
		// Every in-board cell has a floor tile, so object 2 is true without looking at the bits.
		if (obj == 2) {
			return true;
		}
		return (mDataArray[pos[1]][pos[0]] & toBit(obj)) != 0;
	}

	/**
	 * 除地砖外没有别的物体
	 */
	public boolean isNull(int[] pos) {
		// The whole cell value is compared, so any set bit makes the cell non-empty, including a
		// bit that has no object number.
		return inBoard(pos) && mDataArray[pos[1]][pos[0]] == 0;
	}

	public void addObj(int[] pos, int obj) {
		if (inBoard(pos)) {
			mDataArray[pos[1]][pos[0]] |= toBit(obj);
		}
	}

	public void removeObj(int[] pos, int obj) {
		if (inBoard(pos)) {
			mDataArray[pos[1]][pos[0]] &= ~toBit(obj);
		}
	}

	/**
	 * 第一个有该物体的位置，新数组；没有为null
	 */
	public int[] getObjPosIndex(int obj) {
		int bit = toBit(obj);
		for (int y = 0; y < mDataArray.length; y++) {
			for (int x = 0; x < mDataArray[y].length; x++) {
				if ((mDataArray[y][x] & bit) != 0) {
					return new int[] { x, y };
				}
			}
		}
		return null;
	}

	public void recordData(int step) {
		mSteps.put(step, copy(mDataArray));
	}

	/**
	 * 回到记下的某一步，没记过的步不变
	 */
	public void gotoStep(int step) {
		int[][] data = mSteps.get(step);
		if (data != null) {
			mDataArray = copy(data);
		}
	}
}
