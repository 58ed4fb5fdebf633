/*
 * WebView download listener that passes each download-start event, with all five arguments, to the
 * static aa.a. It adds the delegate and request id fixed at construction.
 */
package com.rendabex.sdk;

import android.webkit.DownloadListener;

import cn.cmgame.billing.d.aa;

public class DownloadStartListener implements DownloadListener
{
	final aa delegate;
	private final int requestId;

	public DownloadStartListener(aa delegate, int requestId) {
		this.delegate = delegate;
		this.requestId = requestId;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		aa.a(this.delegate, url, userAgent, contentDisposition,
				mimetype, contentLength, this.requestId);
	}
}
