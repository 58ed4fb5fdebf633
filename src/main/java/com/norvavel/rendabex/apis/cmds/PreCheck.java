package com.norvavel.rendabex.apis.cmds;

import com.rendabex.sdk.OwedSmsReader;
import com.norvavel.rendabex.apis.Apis;

/**
 * 对战前检查(precheckv05): 回复中的 sms 为需先发送的计费短信条数, oweg 为欠的金牌
 */
public class PreCheck extends OwedSmsReader {
	private int type;
	private int level;
	private String uid = Apis.getInstance().getUserService().getUid();

	public PreCheck(int type, int level) {
		this.type = type;
		this.level = level;
	}

	@Override
	public String toString() {
		return "<xml><a>precheckv05</a><cmd>precheckv05</cmd><uid>" + uid
				+ "</uid><t>" + type + "</t><l>" + level + "</l></xml>";
	}
}
