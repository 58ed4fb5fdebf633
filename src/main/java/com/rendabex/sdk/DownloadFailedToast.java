/*
 * Runnable that shows a short "download failed, please try later" toast, using the context of the
 * owner of the given mmm.DownloadTask.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.mmm;

public class DownloadFailedToast implements Runnable {
    final mmm.DownloadTask downloadTask;

    public DownloadFailedToast(mmm.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        Toast.makeText(mmm.getContext(mmm.DownloadTask.getOwner(this.downloadTask)), "下载失败！请稍后再试！", Toast.LENGTH_SHORT).show();
    }

}
