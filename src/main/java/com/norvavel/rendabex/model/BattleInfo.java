/*
 * Holds one battle's data as public fields that callers read and write directly, plus a players
 * list grown through addPlayer.
 */
package com.norvavel.rendabex.model;

import java.util.ArrayList;
import java.util.List;

public class BattleInfo {

	public static final int BATTLETYPE_INVITE = 0;
	public static final int BATTLETYPE_RECEIVER = 1;

	public static final String BATTLESTATE_OVER = "00:00:00";
	public static final String BATTLESTATE_UNKNOWN = "-1";

	public String bid;
	public String battleState;
	public String nickname = "无名英雄";
	public String battleTitle;
	public String description;

	public int maxPlayers;
	public int playerCount;

	public int bet;

	public int ticketCount;
	public int joinedCount;

	public int battleType;
	public String createdTime;
	public String startTime;
	public String endTime;

	public boolean mine;
	public String opponentName;
	public int score;

	public List<Player> players;

	/**
	 * Non-static inner class, so each Player keeps a reference to the BattleInfo that created it.
	 */
	public class Player {
		public String name;
		public boolean ready;
		public int seat;
		public String avatar;
	}

	public void addPlayer(String name, boolean ready, int seat, String avatar) {
		// players stays null until the first addPlayer call, so readers of the field must handle
		// null.
		if (players == null) {
			players = new ArrayList<Player>();
		}
		Player p = new Player();
		p.name = name;
		p.ready = ready;
		p.seat = seat;
		p.avatar = avatar;
		players.add(p);
	}
}
