/*
 * Holds one read-only flag, set only by the constructor.
 */
package com.rendabex.sdk;

/**
 * Advertisement switch of one page, from the welcome reply (GetWelcome.adList).
 */
public class AdInfo {
    private boolean enabled;

    public AdInfo(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
