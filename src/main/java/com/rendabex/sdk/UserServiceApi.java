/*
 * Contract for the user service: validating and updating users, reading welcome data, checking
 * bindings, refreshing, showing a login prompt, and following or unfollowing other users by uid.
 * Elsewhere in this package, getUid and refresh are called on the user service obtained from Apis.
 */
package com.rendabex.sdk;

import android.content.Context;

import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.apis.cmds.GetWelcomePushInit;
import com.norvavel.rendabex.model.User;

public interface UserServiceApi {

    boolean isValid(String userId);
    
    boolean checkUser(User user);

    GetWelcome getWelcome();

    GetWelcomePushInit getWelcomePushInit();

    boolean isBound(String type);

    void refresh();

    void showLogin(Context context, String title, String message, String okString, String cancelString,
                   boolean needOffline);

    String getUid();

    User getUser();

    boolean followUser(String uid);

    boolean unfollowUser(String uid);

    boolean updateUser(User user);
}
