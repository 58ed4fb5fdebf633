/*
 * Holds one big level's summary as filled by CrossingBusiness.getTotalScore: name, total of
 * small-level scores, count of passed levels, and a lock flag.
 */
package com.calrodor.pushbox.game.platform.vo;

/**
 * 一个大关的汇总：名字、总分、已过关数和是否解锁（lock为true表示已解锁）。
 */
public class BigCrossingVO {

	private String bName;
	private int totalScore;
	private int unlockNum;
	/**
	 * getTotalScore never sets this flag, so it stays false unless a caller sets it.
	 */
	private boolean lock;

	public String getbName() {
		return bName;
	}

	public void setbName(String bName) {
		this.bName = bName;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getUnlockNum() {
		return unlockNum;
	}

	public void setUnlockNum(int unlockNum) {
		this.unlockNum = unlockNum;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

}
