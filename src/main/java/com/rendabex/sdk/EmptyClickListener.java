/*
 * Dialog click listener with an empty onClick, for a button that needs a listener but takes no
 * action.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final ChargePrompt owner;

    EmptyClickListener(ChargePrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

}
