/*
 * Serializable prize record with public fields, a winners list appended through addWinner, and a
 * list of winning ids that PrizeHistoryView prints after each prize name.
 */
package com.norvavel.rendabex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gift implements Serializable {
	private static final long serialVersionUID = 4784312818993187302L;
	public int id;
	public int type;
	public String name;
	public int amount;
	public int exchange_medal;
	public int lottery_cost;
	public int lottery_medal;

	public String pzDesc;

	public List<Winner> winners;
	public List<String> winids;

	/**
	 * Inner, non-static class: serializing a Winner also writes its enclosing Gift.
	 */
	public class Winner implements Serializable {
		public Winner(String winnerName, int ticketNo, int prizeLevel) {
			this.winnerName = winnerName;
			this.ticketNo = ticketNo;
			this.prizeLevel = prizeLevel;
		}

		public String winnerName;
		public int ticketNo;
		public int prizeLevel;
	}

	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_BIGPRIZE = 1;

	public void addWinner(String winnerName, int ticketNo, int prizeLevel) {
		// winners stays null until the first addWinner call.
		if (winners == null) {
			winners = new ArrayList<Winner>();
		}

		winners.add(new Winner(winnerName, ticketNo, prizeLevel));
	}
}
