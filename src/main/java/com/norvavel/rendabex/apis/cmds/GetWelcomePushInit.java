package com.norvavel.rendabex.apis.cmds;

import com.norvavel.rendabex.apis.Apis;

/**
 * 推送初始化(getwelcomepushinitv05), 上报推送开关; 回复只看状态
 */
public class GetWelcomePushInit extends BaseXmlReader {
	private String uid = Apis.getInstance().getUserService().getUid();

	@Override
	public String toString() {
		return "<xml><a>getwelcomepushinitv05</a><cmd>getwelcomepushinitv05</cmd><uid>"
				+ uid + "</uid><push>" + Apis.switch_push + "</push></xml>";
	}

	@Override
	protected void analyzeRetValueTree() {

	}
}
