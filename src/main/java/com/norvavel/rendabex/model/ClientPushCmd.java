package com.norvavel.rendabex.model;

import com.rendabex.sdk.UserIdProvider;

/**
 * 推送消息被点击的上报
 */
public class ClientPushCmd extends UserIdProvider {
	private String msgType;
	private String msgId;

	public ClientPushCmd(String msgType, String msgId) {
		this.msgType = msgType;
		this.msgId = msgId;
	}

	@Override
	public String toString() {
		return "<xml><a>clientpushv05</a><cmd>clientpushv05</cmd><uid>"
				+ getUserId() + "</uid><mt>" + msgType + "</mt><mid>" + msgId
				+ "</mid></xml>";
	}
}
