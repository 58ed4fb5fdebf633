/*
 * Plain value holder for one small crossing's record: two names, an integer score and two long
 * time values for unlocking and last update, each with a getter and setter and no checks.
 */
package com.calrodor.pushbox.game.platform.vo;

public class SmallCrossingVO {

	private String sName;
	private String bName;
	private int score;
	private long unlockTime;
	private long updateTime;

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getbName() {
		return bName;
	}

	public void setbName(String bName) {
		this.bName = bName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getUnlockTime() {
		return unlockTime;
	}

	public void setUnlockTime(long unlockTime) {
		this.unlockTime = unlockTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
