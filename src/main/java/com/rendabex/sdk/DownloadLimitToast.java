/*
 * Shows a short toast saying only two games can download at the same time, using the context of
 * the target downloader's owner.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.mmm;

public class DownloadLimitToast implements Runnable {
	final mmm.Downloader target;

	public DownloadLimitToast(mmm.Downloader target) {
		this.target = target;
	}

	public void run() {
		Toast
				.makeText(mmm.getContext(mmm.Downloader.getOwner(this.target)),
						"亲，只能同时下载两款游戏哦！", Toast.LENGTH_SHORT
				)
				.show();
	}
}
