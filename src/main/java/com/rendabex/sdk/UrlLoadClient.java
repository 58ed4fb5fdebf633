/*
 * WebView client that loads each requested URL in the same WebView instead of handing it to
 * another app.
 */
package com.rendabex.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cmgame.billing.d.aa;

public class UrlLoadClient extends WebViewClient {

	final aa owner;

	public UrlLoadClient(aa owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Returning true reports that the navigation was handled here, so the WebView does not
		// process it again.
		view.loadUrl(url);
		return true;

	}

}
