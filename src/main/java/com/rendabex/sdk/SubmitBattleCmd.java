/*
 * Builds the XML body for submitting a battle and keeps the battle id returned in the response.
 * The user id is read once in the constructor. When type is "1" the leifee element is left out;
 * any other type sends fee in it.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class SubmitBattleCmd extends OwedSmsReader {

	private String type, group, gold, fee;
	private String[] units;
	private String cards, uid, from;
	/**
	 * Stays null when the response has no bid key.
	 */
	public String bid;

	public SubmitBattleCmd(String type, String group, String gold, String fee,
			String[] units, String cards, String from) {
		this.type = type;
		this.group = group;
		this.gold = gold;
		this.fee = fee;
		this.units = units;
		this.cards = cards;
		this.uid = Apis.getInstance().getUserService().getUid();
		this.from = from;
	}

	@Override
	public String toString() {
		// The literal is compared first, so a null type takes the else branch instead of throwing.
		if ("1".equals(this.type)) {
			return "<xml><a>submitbattlev05</a><cmd>submitbattlev05</cmd><uid>"
					+ this.uid + "</uid><from>" + this.from + "</from><t>"
					+ this.type + "</t><g>" + this.group + "</g><gold>"
					+ this.gold + "</gold><u>" + this.join(this.units)
					+ "</u><c>" + this.cards + "</c></xml>";
		} else {
			return "<xml><a>submitbattlev05</a><cmd>submitbattlev05</cmd><uid>"
					+ this.uid + "</uid><from>" + this.from + "</from><t>"
					+ this.type + "</t><g>" + this.group + "</g><gold>"
					+ this.gold + "</gold><leifee>" + this.fee + "</leifee><u>"
					+ this.join(this.units) + "</u><c>" + this.cards
					+ "</c></xml>";
		}
	}

	/**
	 * Joins with commas and no trailing comma: {"a","b","c"} gives "a,b,c", a one-element array
	 * gives that element, and an empty array gives an empty string; a null array throws.
	 */
	public String join(String[] strings) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < strings.length; i++) {
			builder.append(strings[i]);
			if (i < strings.length - 1) {
				builder.append(",");
			}
		}
		return builder.toString();
	}

	@Override
	protected void analyzeRetValueTree() {
		super.analyzeRetValueTree();
		// Only a present key changes bid, so a response without it leaves any earlier value.
		if (this.retValue.containsKey("bid")) {
			bid = this.retValue.get("bid").toString();
		}
	}
}
