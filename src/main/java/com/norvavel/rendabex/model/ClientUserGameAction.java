package com.norvavel.rendabex.model;

import android.content.Context;

import com.rendabex.sdk.UserIdProvider;

/**
 * 其他游戏的下载/安装上报, actType 为行为类型("2" 下载完成)
 */
public class ClientUserGameAction extends UserIdProvider {
	private String pkg;
	private String actType;
	private String packageName;
	private String version;
	private String appName;
	private String gameId;
	private String from;
	private String fileName;

	public ClientUserGameAction(Context context, String actType,
			String packageName, String version, String appName, String gameId,
			String from, String fileName) {
		this.pkg = context.getPackageName();
		this.actType = actType;
		this.packageName = packageName;
		this.version = version;
		this.appName = appName;
		this.gameId = gameId;
		this.from = from;
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		return "<xml><a>usergameactionv05</a><cmd>usergameactionv05</cmd><uid>"
				+ getUserId() + "</uid><spkg>" + pkg + "</spkg><at>"
				+ ClientCmd.text(actType) + "</at><pkg>"
				+ ClientCmd.text(packageName) + "</pkg><v>"
				+ ClientCmd.text(version) + "</v><n><![CDATA["
				+ ClientCmd.text(appName) + "]]></n><gid>"
				+ ClientCmd.text(gameId) + "</gid><from>"
				+ ClientCmd.text(from) + "</from><fn><![CDATA["
				+ ClientCmd.text(fileName) + "]]></fn></xml>";
	}
}
