package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public class SubmitFriendshipCmd extends BaseXmlReader {

	private final String friendUid, operation, uid;

	/**
	 * operation is sent as the <op> value. uid is captured at construction, not when the body is built.
	 */
	public SubmitFriendshipCmd(String friendUid, String operation) {
		this.uid = Apis.getInstance().getUserService().getUid();
		this.friendUid = friendUid;
		this.operation = operation;
	}

	/**
	 * The reply is not parsed into any field.
	 */
	@Override
	protected void analyzeRetValueTree() {

	}

	@Override
	public String toString() {
		return "<xml><a>submitfriendshipv05</a><cmd>submitfriendshipv05</cmd><uid>"
				+ this.uid
				+ "</uid><fuid>"
				+ this.friendUid
				+ "</fuid><op>"
				+ this.operation + "</op></xml>";
	}

}
