/*
 * Fetches a URL in the background with the cookies the WebView cookie store holds for it. A 200
 * response with a streaming body is handed to a static method of the owner class together with a
 * callback id. Params are read by position: 0 is the URL, 1 the user agent, 3 the content type and
 * 5 the callback id as a decimal string, while 2 and 4 are not read. Any exception is printed and
 * swallowed, and the task returns true on every path that returns.
 */
package com.rendabex.sdk;

import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CookieFetchTask extends AsyncTask<Object, Integer, Boolean> {

	final cn.cmgame.billing.d.aa owner;
	
	public CookieFetchTask(cn.cmgame.billing.d.aa owner) {
		this.owner = owner;
	}
	
	@Override
	protected Boolean doInBackground(Object... params) {
		InputStream content = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			String baseUrl = (String) params[0];
			String userAgent = (String) params[1];
			String contentType = (String) params[3];
			// A non-numeric id makes parseInt throw, and the catch below then ends the task before
			// any request is sent.
			int callbackId = Integer.parseInt((String) params[5]);
			// Older Android versions need the sync manager created before CookieManager is used;
			// it is built here from the owner class's static context.
			CookieSyncManager.createInstance(cn.cmgame.billing.d.aa.context);
			String cookieStr = CookieManager.getInstance().getCookie(baseUrl);
			HttpGet httpGet = new HttpGet(baseUrl);
			httpGet.addHeader("Cookie", cookieStr);
			httpGet.addHeader("User-Agent", userAgent);
			httpGet.addHeader("Content-Type", contentType);
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine sl = response.getStatusLine();
			if (sl.getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// Only a streaming entity is passed on; any other entity is dropped unread.
				if (entity.isStreaming()) {
					content = entity.getContent();
					cn.cmgame.billing.d.aa.a(this.owner, content, callbackId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here once the owner's method returns, so that method must
			// finish reading it before it returns.
			if (content != null) {
				try {
					content.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return new Boolean(true);
	}
}
