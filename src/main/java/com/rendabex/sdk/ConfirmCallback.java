/*
 * Single-method callback that the result handlers call when a result is true.
 */
package com.rendabex.sdk;

public interface ConfirmCallback {
    public void onConfirmed();
}
