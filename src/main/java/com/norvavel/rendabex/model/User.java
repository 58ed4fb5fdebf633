/*
 * Public user profile fields with tickets, score and rank; compareTo casts its argument to User
 * and orders by the friend flag alone.
 */
package com.norvavel.rendabex.model;

import com.rendabex.sdk.ValueParser;

import java.util.List;

public class User implements Comparable{
	private static final String ISFRIEND = "1";
	private static final String[] SEX_ARR = {"保密","女","男"};
	
	public int userId;
	public String age;
	public String sexCode;
	public String oversea;
	public String nickname;
	public String email;
	public String level;
	public String hobby;
	public String company;
	public String levelName;
	public String address;
	public String qq;
	public String uid;
	public String mobile;
	public String description;
	public boolean friend;
	public int medals;
	
	public List<Ticket> tickets;
	public int score;
	public int rank;
	
	public List<Ticket> winTickets;
	
	@Override
	public int compareTo(Object another) {
		return compareFriend((User)another);
	}
	
	public String getSex() {
		// The value ValueParser.toIntOr returns indexes SEX_ARR, so anything outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return SEX_ARR[ValueParser.toIntOr(sexCode, 0)];
	}
	
	public void setFriend(String str) {
		// Only the exact string "1" marks a friend; null or any other value clears the flag.
		if (ISFRIEND.equals(str)) {
			this.friend = true;
		} else {
			this.friend = false;
		}
	}
	
	public int compareFriend(User b) {
		// Returns -1 when only this user is a friend, 1 when only b is, and 0 when both match,
		// putting friends first in an ascending sort.
		return this.friend == b.friend?0 : this.friend?-1 : 1;
	}
}
