/*
 * Shows a short toast saying the game download is a duplicate, using the context of the target
 * downloader's owner.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.mmm;

public class DuplicateDownloadToast implements Runnable {
	final mmm.Downloader target;

	public DuplicateDownloadToast(mmm.Downloader target) {
		this.target = target;
	}

	public void run() {
		Toast
				.makeText(mmm.getContext(mmm.Downloader.getOwner(this.target)), "重复下载游戏",
						Toast.LENGTH_SHORT)
				.show();
	}
}
