/*
 * Shows a short toast saying an update download is already under way. The context comes from the
 * download task's owner through mmm, so run() can only work while that owner exists.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.mmm;

/**
 * Shows the toast when run, so it must run on a thread with a Looper.
 */
public class DuplicateUpdateToast implements Runnable {
   final mmm.DownloadTask downloadTask;

    public DuplicateUpdateToast(mmm.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        Toast.makeText(mmm.getContext(mmm.DownloadTask.getOwner(this.downloadTask)), "重复下载更新...", Toast.LENGTH_SHORT).show();
    }

}
