package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;

class ChargeConfirmListener implements DialogInterface.OnClickListener {
    final ChargePrompt owner;
    private final int amount;
    private final User user;

    ChargeConfirmListener(ChargePrompt owner, int amount, User user) {
        this.owner = owner;
        this.amount = amount;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Reaches the activity through owner.view. The charge uses the amount and user captured
        // when the dialog was built.
        Apis.getInstance().getChargeService().charge(this.owner.view.game, this.amount, this.user, new ChargeSuccessCallback(this));
    }

}
