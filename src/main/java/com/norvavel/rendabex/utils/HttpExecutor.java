/*
 * Sends a command object to the server as the body of a UTF-8 POST and lets the same object parse
 * the reply stream. Every failure, including no network, a status other than 200, timeouts or a
 * bad URL, reaches the caller as an ErrorMsg. The connection is always disconnected in the finally
 * block.
 */
package com.norvavel.rendabex.utils;

import android.content.Context;

import com.rendabex.sdk.NetworkUtil;
import com.rendabex.sdk.StreamReader;
import com.norvavel.rendabex.apis.ErrorMsg;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送命令: 以 POST 发送命令的 XML(toString()), 回复交给命令的 read(InputStream).
 * 系统属性 rendabex.server (如 http://127.0.0.1:8080) 设置时, 替换所有请求地址的协议, 主机与端口.
 */
public class HttpExecutor {
	private static HttpExecutor instance;

	/**
	 * Created lazily. The method is synchronized so that concurrent first calls still share one
	 * instance.
	 */
	public static synchronized HttpExecutor getInstance() {
		if (instance == null) {
			instance = new HttpExecutor();
		}
		return instance;
	}

	public void execute(Context context, String url, StreamReader cmd) throws ErrorMsg {
		// Fails before any connection is opened, using the message the user sees.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			throw new ErrorMsg("网络错误, 请检查网络连接");
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			// Waits 15 s to connect and 30 s for each read before an IOException is raised.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(cmd.toString().getBytes("UTF-8"));
			out.close();
			// Any other code, including other 2xx codes, is treated as an error before the body is
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ErrorMsg("网络错误:" + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			try {
				cmd.read(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ErrorMsg("网络错误:" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 同上, 错误只记录不抛出
	 */
	public void execute(String url, BaseXmlReader cmd, Context context) {
		// cmd is passed as a StreamReader. After a failure it keeps whatever state read had
		// reached.
		try {
			execute(context, url, cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
	}

	/** 下载等直接的 HTTP 请求也经此换成 rendabex.server 的地址 */
	public static String serverUrl(String url) throws IOException {
		String server = System.getProperty("rendabex.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		return server + new URL(url).getFile();
	}
}
