/*
 * On PACKAGE_ADDED, reports one install action to the server, tagged with the page the hall
 * currently shows.
 */
package com.norvavel.rendabex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientUserGameAction;
import com.rendabex.sdk.ActionTask;

/**
 * 有应用装好（PACKAGE_ADDED）时，向服务器回报一次安装（动作 "3"，下载完成是 "2"）。
 */
public class NewInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent data is a package: uri, so the scheme-specific part is the package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		// "p00" is kept when no RendaBex instance exists or it is finishing.
		String chanCode = "p00";
		if (RendaBex.instance != null && !RendaBex.isFinish) {
			chanCode = RendaBex.instance.getCurrentPageId();
		}
		// run is called directly, on the thread that delivers the broadcast.
		new ActionTask(this, new ClientUserGameAction(context, "3", packageName,
				SystemConst.VERSION, null, null, chanCode, null)).run();
	}
}
