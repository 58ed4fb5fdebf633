/*
 * Callback run when a result is false or a prompt is dismissed.
 */
package com.rendabex.sdk;

public interface DismissCallback {
    public void onDismissed();
}
