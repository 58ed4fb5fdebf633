/*
 * Cancels the dialog on any button click. The which argument and the stored service play no part
 * in the outcome.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    final GameHallServiceImpl service;

    public DialogCancelListener(GameHallServiceImpl param) {
        service = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
