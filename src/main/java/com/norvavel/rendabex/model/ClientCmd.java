package com.norvavel.rendabex.model;

import com.rendabex.sdk.UserIdProvider;

/**
 * 客户端行为上报: actionCode 为 SystemConst.FROM_* (c13 充值, c14 激活/道具, c33 分享, c35 绑定),
 * pageId 为页面编号, info 为附带信息(如 "端口,短信内容").
 */
public class ClientCmd extends UserIdProvider {
	private String openId;
	private String pageId;
	private String actionCode;
	private String info;
	private String extra;

	public ClientCmd(String openId, String pageId, String actionCode,
			String info, String extra) {
		this.openId = openId;
		this.pageId = pageId;
		this.actionCode = actionCode;
		this.info = info;
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "<xml><a>clientcmdv05</a><cmd>clientcmdv05</cmd><uid>"
				+ getUserId() + "</uid><oid>" + text(openId) + "</oid><pid>"
				+ text(pageId) + "</pid><from>" + text(actionCode)
				+ "</from><info><![CDATA[" + text(info) + "]]></info><ext>"
				+ text(extra) + "</ext></xml>";
	}

	static String text(String s) {
		return s == null ? "" : s;
	}
}
