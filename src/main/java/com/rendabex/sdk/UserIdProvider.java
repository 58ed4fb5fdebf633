/*
 * getUserId asks the user service for the uid on every call instead of caching it.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public abstract class UserIdProvider {
    public String getUserId() {
        return Apis.getInstance().getUserService().getUid();
    }

}
