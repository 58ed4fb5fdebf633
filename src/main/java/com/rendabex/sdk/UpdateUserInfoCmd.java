/*
 * Builds the XML body for updating the user's profile. User-entered text is escaped, and isOversea
 * is sent as 1 or 0. The user id is read once in the constructor, and the response is not parsed.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public class UpdateUserInfoCmd extends BaseXmlReader {

	private String nickname;
	private String age;
	private String sex;
	private String qq;
	private String address;
	private boolean isOversea;
	private String uid;

	public UpdateUserInfoCmd(String nickname, String age, String sex,
			String qq, String address, boolean isOversea) {
		this.nickname = nickname;
		this.age = age;
		this.sex = sex;
		this.qq = qq;
		this.address = address;
		this.isOversea = isOversea;
		this.uid = Apis.getInstance().getUserService().getUid();
	}

	// escapes XML special characters in user-entered text
	private static String escapeXml(String text) {
		// Null stays null, and string concatenation in toString then writes it as the text null.
		if (text == null) {
			return null;
		}
		// & is replaced first so the & of the later entities is not escaped again. For example,
		// "a<b&c" becomes "a&lt;b&amp;c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String toString() {
		// The uid is inserted as is; only the five profile text fields go through escapeXml.
		return "<xml><a>updateuserinfov05</a><cmd>updateuserinfov05</cmd><uid>"
				+ this.uid
				+ "</uid><n>"
				+ escapeXml(this.nickname)
				+ "</n><s>"
				+ escapeXml(this.sex)
				+ "</s><a>"
				+ escapeXml(this.age)
				+ "</a><qq>"
				+ escapeXml(this.qq)
				+ "</qq><add>"
				+ escapeXml(this.address)
				+ "</add><iso>"
				+ (this.isOversea ? "1" : "0") + "</iso></xml>";
	}

	/**
	 * Left empty, so no response values are kept.
	 */
	@Override
	protected void analyzeRetValueTree() {

	}

}
