package com.norvavel.pushmsg.pull.utils;

import android.content.Context;

import com.norvavel.pushmsg.pull.entity.MsgPushAlter;
import com.norvavel.rendabex.utils.HttpExecutor;

public class TomPushMsgTools {

	/**
	 * 把回报发到推送服务器；在工作线程里调用，出错只记日志。
	 */
	public static boolean httpExec(Context context, String url, MsgPushAlter alter) {
		TomPushMsgReader reader = new TomPushMsgReader(alter.toString());
		try {
			HttpExecutor.getInstance().execute(context, url, reader);
		} catch (Exception e) {
			TomPushMsgLog.e("httpExec " + url + " : " + e);
		}
		return reader.isSucceed();
	}
}
