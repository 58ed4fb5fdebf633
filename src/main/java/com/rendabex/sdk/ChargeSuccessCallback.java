/*
 * After a successful charge, shows a prompt dialog on the activity reached through the listener
 * chain, passing a ViewRefreshCallback built from this callback.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;

class ChargeSuccessCallback implements DoneCallback {
    final ChargeConfirmListener parent;

    ChargeSuccessCallback(ChargeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        new AbsView.PromptDialog("充豆已成功，存在延时现象，稍候请打开个人资料查看结果", 3).show(this.parent.owner.view.game, false, new ViewRefreshCallback(this));
    }

}
