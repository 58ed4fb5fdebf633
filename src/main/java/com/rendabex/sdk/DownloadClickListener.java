/*
 * Handles a click on a game entry in the other-games view. It reads the OtherGameValue from the
 * clicked view's tag and registers a download-finished receiver on the game if none is stored yet.
 * When the network is available, it then broadcasts an install or a start-download command
 * carrying that value. Which command is sent depends on whether the local file exists and whether
 * the recorded byte count reaches the game's full length.
 */
package com.rendabex.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.norvavel.rendabex.ServiceReceiver;
import com.norvavel.rendabex.Tool;
import com.norvavel.rendabex.model.OtherGameValue;
import com.norvavel.rendabex.ui.OtherGameView;
import com.norvavel.rendabex.utils.DownFileMediumStoreManager;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadClickListener implements View.OnClickListener {
	
	final OtherGameView otherGameView;

	public DownloadClickListener(OtherGameView otherGameView) {
		this.otherGameView = otherGameView;
	}

	public void onClick(View v) {
		// Views without a tag are ignored.
		if (v.getTag() != null) {
			OtherGameValue gameValue = (OtherGameValue) v.getTag();
			if (gameValue.length > 0) {
				double size_mb = gameValue.length / 1.048576E06;
				StringBuilder value = new StringBuilder("游戏大小：");
				DecimalFormat decimalFormat = new DecimalFormat("#.00");
				value.append(decimalFormat.format(size_mb)).append("M\n");
			}
			// register the download-finished receiver once
			if (otherGameView.game
					.getServiceReceiver() == null) {
				// The receiver reports to the view's download listener. It is stored on the game
				// before registering, so later clicks find it and skip this block.
				ServiceReceiver myBroadcastReceiver = new ServiceReceiver(
						OtherGameView.getDownloadListener(this.otherGameView));
				otherGameView.game
						.setServiceReceiver(
								myBroadcastReceiver)
						;
				IntentFilter myIntentFilter = new IntentFilter();
				myIntentFilter.addAction(Tool.getAppPackageName() + "ACTION_DOWNLOAD_FINISH");
				otherGameView.game
						.registerReceiver(
								myBroadcastReceiver,
								myIntentFilter);
			}
			// Without network nothing is broadcast, not even the install command for a complete
			// file.
			if (NetworkUtil.isNetworkAvailable(otherGameView
					.game)) {
				// The local file is located by the game's name, while the download record below is
				// keyed by the URL's base name.
				File offlineFile = new DownFileMediumStoreManager(
						otherGameView.game,
						gameValue.name)
						.getFile();
				// File base name from the URL: ".../games/foo.apk" gives "foo". This throws if
				// ".apk" is absent from the last segment.
				String baseName = gameValue.downUrl.substring(
						gameValue.downUrl.lastIndexOf("/") + 1,
						gameValue.downUrl.lastIndexOf(".apk"));
				// Bytes already stored for baseName. The check below compares this with the full
				// length.
				long downloadedLength = OtherGameView.getDownloadRecorder(this.otherGameView).getDownloadedLength(baseName);
				// a fully downloaded file is installed, otherwise the download starts
				if (offlineFile.exists()
						&& (downloadedLength >= gameValue.length)) {
					// Reached only when the file exists and the record covers the full length.
					// With length 5000000, a record of 5000000 installs; 4999999 recorded bytes or
					// a missing file starts the download instead.
					Intent intent = new Intent();
					intent.putExtra(
							"DisplayInfo_Key",
							gameValue);
					intent.setAction(Tool.getAppPackageName() + "CMD_INSTALLED_APK");
					otherGameView.game
							.sendBroadcast(intent);
				} else {
					// Both broadcasts carry the value under DisplayInfo_Key and differ only in
					// their action.
					Intent intent = new Intent();
					intent.putExtra(
							"DisplayInfo_Key",
							gameValue);
					intent.setAction(Tool.getAppPackageName() + "CMD_START_DOWNLOAD_TASK");
					otherGameView.game
							.sendBroadcast(intent);
				}
			}
		}

	}

}
