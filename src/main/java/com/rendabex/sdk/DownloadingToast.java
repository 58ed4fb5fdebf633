/*
 * Runnable that shows a short "downloading..." toast, using the context of the owner of the given
 * mmm.DownloadTask.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.mmm;

public class DownloadingToast implements Runnable {
    final mmm.DownloadTask downloadTask;

    public DownloadingToast(mmm.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        Toast.makeText(mmm.getContext(mmm.DownloadTask.getOwner(this.downloadTask)), "正在下载...", Toast.LENGTH_SHORT).show();
    }

}
