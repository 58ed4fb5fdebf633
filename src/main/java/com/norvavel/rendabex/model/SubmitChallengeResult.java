/*
 * Result of a challenge submission, with success flag, server error code and text, user and
 * challenge id; getErrorMessage picks the text to show.
 */
package com.norvavel.rendabex.model;

public class SubmitChallengeResult {
	public boolean success;
	public String errorMessage;
	public User user;
	public int errorCode;
	
	public String challengeId;
	
	private static final String[] errorMsgValue = {"网络错误", "余额不足",
		"您有未完成的发布挑战,请稍等几分钟", "你有未完成的挑战请稍等几分钟",
		"战局人数已满", "战局已完结", "您不能参加您自己发布的战局",
		"您已经参加此战局", "未能关联手机号","你超过了每日发布战局的限制次数",
		" 您超过了每日挑战的限制次数","您必须选择对手","您的积分级别不能发起擂台",
		"战局尚未开始","您的金牌不足，不能参加擂台挑战"};
	private static final String[] errorMsgKey = {"01","02","03","04","05","06","07","08","09",
		"10","11","12","13","15","16"};

	/**
	 * The message for errorCode; a code this list lacks shows the server's errorMessage.
	 */
	public String getErrorMessage() {
		for (int i = 0; i < errorMsgKey.length; i++) {
			// Keys parse as integers, so "01" matches errorCode 1; errorCode 15 finds key index 13
			// and returns "战局尚未开始".
			if (Integer.parseInt(errorMsgKey[i]) == errorCode) {
				return errorMsgValue[i];
			}
		}
		return errorMessage;
	}
	
}
