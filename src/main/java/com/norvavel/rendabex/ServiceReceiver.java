/*
 * Forwards download-finished broadcasts to an OrderCallback with the downloaded file path;
 * RendaBex stores this receiver and unregisters it.
 */
package com.norvavel.rendabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.rendabex.sdk.OrderCallback;

public class ServiceReceiver extends BroadcastReceiver {
    public static final String ACTION_DOWNLOAD_FINISH = "ACTION_DOWNLOAD_FINISH";

    private Handler handler = new Handler();

    private OrderCallback downloadListener;

    public ServiceReceiver(OrderCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is the package name followed directly by the suffix, e.g. "com.x" gives
        // "com.xACTION_DOWNLOAD_FINISH". An intent without an action throws here.
        if (intent.getAction().equals(Tool.getAppPackageName() + ACTION_DOWNLOAD_FINISH)) {
            final String filePath = intent.getStringExtra("FileName_Key");
            if (filePath != null) {
                downloadListener.onResult(filePath, "", "", 0, 0, "", "");
            }
        }
    }
}
