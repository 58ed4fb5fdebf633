/*
 * Connects the platform cancel event of an AbsView.PromptDialog to that prompt's Listener. The
 * prompt's close handling then also runs when the dialog is cancelled rather than closed by a
 * button.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.ui.AbsView;

public class PromptCancelListener implements DialogInterface.OnCancelListener {
    final AbsView.PromptDialog dialog;
    private final AbsView.PromptDialog.Listener cancelAction;

    public PromptCancelListener(AbsView.PromptDialog dialog, AbsView.PromptDialog.Listener cancelAction) {
        this.dialog = dialog;
        this.cancelAction = cancelAction;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // cancelAction is optional. When it is set, onClosed runs on every cancel, including
        // programmatic cancel() calls.
        if (this.cancelAction != null) {
            this.cancelAction.onClosed();
        }
    }

}
