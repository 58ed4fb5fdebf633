/*
 * Builds the XML body for a single-player score and reads optional reward fields from the
 * response. The body holds the score, the time and the charge service's amount for 1. The user id
 * is read once in the constructor, while the amount is read each time the body is built. A field
 * whose key is missing keeps its default: an empty couponId, null strings or 0 ints.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class SubmitSingleScoreCmd extends OwedSmsReader {

	private String score;
	private String time;
	private String uid;
	public String couponId = "";
	public boolean hasCoupon = false;
	public String wkpzsValue;
	public String wkpzbValue;
	public int unitGrant;
	public int unitConfigFlag;
	public int packGrant;
	public int packConfigFlag;

	public SubmitSingleScoreCmd(String score, String time) {
		this.score = score;
		this.time = time;
		uid = Apis.getInstance().getUserService().getUid();
	}

	public String getScore() {
		return this.score;
	}

	@Override
	public String toString() {
		// The amount is fetched on every call, so two renderings differ if the charge service's
		// amount changes between them.
		return "<xml><a>submitsinglescorev05</a><cmd>submitsinglescorev05</cmd><uid>"
				+ uid
				+ "</uid><s>"
				+ score
				+ "</s><t>"
				+ time
				+ "</t><gold>"
				+ Apis.getInstance().getChargeService().getAmount(1)
				+ "</gold></xml>";
	}

	@Override
	protected void analyzeRetValueTree() {
		super.analyzeRetValueTree();
		// Each key is checked on its own, so a response may fill any subset of these fields.
		if (retValue.containsKey("couponid")) {
			couponId = ValueParser.toStringOr(retValue.get("couponid"), "");
		}

		if (retValue.containsKey("wkpzs")) {
			wkpzsValue = retValue.get("wkpzs").toString();
		}

		if (retValue.containsKey("wkpzb")) {
			wkpzbValue = retValue.get("wkpzb").toString();
		}

		if (retValue.containsKey("ucfg")) {
			// The raw value is turned into a string before the integer is parsed, and 0 is passed
			// as the fallback.
			this.unitConfigFlag = ValueParser.toIntOr(retValue.get("ucfg")
					.toString(), 0);
		}

		if (retValue.containsKey("ucg")) {
			this.unitGrant = ValueParser.toIntOr(
					retValue.get("ucg").toString(), 0);
		}

		if (retValue.containsKey("pkfg")) {
			this.packConfigFlag = ValueParser.toIntOr(retValue.get("pkfg")
					.toString(), 0);
		}

		if (retValue.containsKey("pkg")) {
			this.packGrant = ValueParser.toIntOr(
					retValue.get("pkg").toString(), 0);
		}

	}

}
