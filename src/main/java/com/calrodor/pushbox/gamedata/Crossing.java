/*
 * Holds one level's boxes loaded from crossing.xml and turns them into a 7 by 5 grid of type
 * codes, plus per-state star counts used for scores. loadFromXml hands this object's own box list
 * to the parser, so that list is refilled in place.
 */
package com.calrodor.pushbox.gamedata;

import com.calrodor.pushbox.mode.BoxImp;

import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

public class Crossing {
	private static int SCORE_PER_PIG = 1000;

	private int mScore;
	private int[] mlistStar = new int[100];
	private ArrayList<BoxImp> listBox = new ArrayList<BoxImp>();

	/**
	 * Indexed [x][y], and getMapBoxArray does not clear it, so cells written by earlier calls stay
	 * set.
	 */
	private int mapBox[][] = new int[7][5];



	public Crossing() {
		initMap();
	}

	private void initMap() {
		for (int i = 0; i < mapBox.length; i++) {
			for (int j = 0; j < mapBox[i].length; j++) {
				mapBox[i][j] = 0;
			}
		}
	}

	public int[][] getMapBoxArray() {
		for (BoxImp box : listBox) {
			int value = 0;
			// pig maps to 0x200, box to 0x100 and pigc to 0x400; any other type writes 0.
			if (box.getType().equals("pig")) {
				value = 0x200;
			} else if (box.getType().equals("box")) {
				value = 0x100;
			} else if (box.getType().equals("pigc")) {
				value = 0x400;
			}
			mapBox[box.getX()][box.getY()] = value;
		}

		return mapBox;
	}

	public void loadFromXml(int nLevel) {
		ArrayList<BoxImp> list = getBoxList();
		DefaultHandler xmlHander = new BaseXmlParse.XMLCrossingHandler(list,
				nLevel);
		BaseXmlParse.loadCrossing("crossing.xml", xmlHander);
	}

	public void addBox(BoxImp box) {
		listBox.add(box);
	}

	public ArrayList<BoxImp> getBoxList() {
		return listBox;
	}

	public void clearBoxList() {
		listBox.clear();
	}

	public int getScore() {
		return mScore;
	}

	public int getStar() {
		int state = 0;
		for (int star : mlistStar) {
			state += star;
		}
		// Sums all 100 entries and divides by 300 with integer division: a total of 650 gives 2.
		return state / 300;
	}

	public int getStateStar(int state) {
		return mlistStar[state];
	}

	public int getStateScore(int state) {
		// Each star is worth SCORE_PER_PIG, so 3 stars give 3000.
		return mlistStar[state] * SCORE_PER_PIG;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (BoxImp b : listBox) {
			sb.append(b + "\n");
		}
		return sb.toString();
	}
}
