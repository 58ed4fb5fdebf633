/*
 * Keeps every link opened inside the exchange page's own WebView. Returning true tells the WebView
 * the URL was handled, so it is not passed to another app.
 */
package com.rendabex.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvavel.rendabex.ui.ULEExchangeView;

public class InPageWebViewClient extends WebViewClient {
	final ULEExchangeView exchangeView;

	public InPageWebViewClient(ULEExchangeView view) {
		this.exchangeView = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
