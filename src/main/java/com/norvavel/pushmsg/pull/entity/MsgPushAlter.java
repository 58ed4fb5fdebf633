package com.norvavel.pushmsg.pull.entity;

/**
 * 推送消息点击的回报；toString() 是发给推送服务器的 XML。
 */
public class MsgPushAlter {
	private final String msgpushuid;
	private final String qid;
	private final String gid;
	private final String partnerid;
	private final int msgid;
	private final int type;

	public MsgPushAlter(String msgpushuid, String qid, String gid, String partnerid, int msgid,
			int type) {
		this.msgpushuid = msgpushuid;
		this.qid = qid;
		this.gid = gid;
		this.partnerid = partnerid;
		this.msgid = msgid;
		this.type = type;
	}

	@Override
	public String toString() {
		return "<xml><a>pushclickv04</a><cmd>pushclickv04</cmd><uid>" + msgpushuid + "</uid><q>" + qid
				+ "</q><g>" + gid + "</g><p>" + partnerid + "</p><id>" + msgid + "</id><t>" + type
				+ "</t></xml>";
	}
}
