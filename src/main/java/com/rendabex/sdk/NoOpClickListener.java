/*
 * Dialog button handler that does nothing, leaving the dialog to its default button behaviour. The
 * service is held but unused.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

public class NoOpClickListener implements DialogInterface.OnClickListener {

    final GameHallServiceImpl service;

    public NoOpClickListener(GameHallServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
