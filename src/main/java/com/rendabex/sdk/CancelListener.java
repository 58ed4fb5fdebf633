package com.rendabex.sdk;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final LoadingTask task;
    CancelListener(LoadingTask task) {
        this.task = task;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
