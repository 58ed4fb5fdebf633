/*
 * Keeps the current player's uid in memory and in the game's private preferences, and runs the
 * user commands against SystemConst.URL through the shared HttpExecutor. Each network method
 * builds a command, executes it synchronously, prints any ErrorMsg and then reads the command's
 * fields, so most callers get a result even after a failure; refresh and getUser instead stop on
 * error. refresh copies the server's answer into the hall's Game and the charge service, so both
 * must be available through Apis before it is called.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.Context;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ErrorMsg;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.apis.cmds.GetWelcomePushInit;
import com.norvavel.rendabex.model.Game;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.utils.HttpExecutor;

/**
 * The player's session: the uid given at registration (kept in the preferences for the next
 * start) and the user commands.
 */
public class UserServiceImpl implements UserServiceApi {
    private final Context context;
    /**
     * Loaded in the constructor with "" as the default, so isValid is false until a uid has been
     * stored.
     */
    private String uid;

    public UserServiceImpl(Context context) {
        this.context = context;
        this.uid = context.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
                .getString(SystemConst.PREF_UID, "");
    }

    public void setUid(String uid) {
        this.uid = uid;
        // The field changes first; commit writes synchronously and its result is not checked.
        context.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE).edit()
                .putString(SystemConst.PREF_UID, uid).commit();
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * True when userId is the current uid.
     */
    @Override
    public boolean isValid(String userId) {
        // The length check means an empty current uid never matches, not even an empty userId.
        return uid.length() > 0 && uid.equals(userId);
    }

    /**
     * True when user is the current player (the uid is kept in remark).
     */
    @Override
    public boolean checkUser(User user) {
        return user != null && isValid(user.uid);
    }

    /**
     * True when a value is stored under the preference key type, e.g. SystemConst.PREF_MOBILE.
     */
    @Override
    public boolean isBound(String type) {
        return context.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
                .getString(type, "").length() > 0;
    }

    @Override
    public void showLogin(Context context, String title, String message, String okString,
                          String cancelString, boolean needOffline) {
        // Both buttons have no listener, so either one only dismisses the dialog; needOffline
        // decides whether Back can close it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okString, null).setNegativeButton(cancelString, null)
                .setCancelable(needOffline).show();
    }

    @Override
    public GetWelcome getWelcome() {
        GetWelcome cmd = new GetWelcome();
        try {
            // On ErrorMsg the command is still returned, holding whatever it had parsed, so the
            // caller cannot tell a failure from an empty answer.
            HttpExecutor.getInstance().execute(context, SystemConst.URL, cmd);
        } catch (ErrorMsg e) {
            e.printStackTrace();
        }
        return cmd;
    }

    @Override
    public GetWelcomePushInit getWelcomePushInit() {
        GetWelcomePushInit cmd = new GetWelcomePushInit();
        try {
            HttpExecutor.getInstance().execute(context, SystemConst.URL, cmd);
        } catch (ErrorMsg e) {
            e.printStackTrace();
        }
        return cmd;
    }

    /**
     * Fetches a new request id and session for the next billing SMS, and the free plays the server
     * grants (the properties' count when it names none).
     */
    @Override
    public void refresh() {
        RandomIdReader cmd = new RandomIdReader();
        try {
            HttpExecutor.getInstance().execute(context, SystemConst.URL, cmd);
        } catch (ErrorMsg e) {
            e.printStackTrace();
            // On error nothing is applied, so the previous rid, session key and user token stay in
            // place.
            return;
        }
        Game game = Apis.getInstance().getGamehallService().getGame();
        // These three are copied only when the server sent them, while fee and freeCount below are
        // copied every time.
        if (cmd.requestId != null) {
            GetWelcome.rid = cmd.requestId;
        }
        if (cmd.sessionKey != null) {
            game.setSessionKey(cmd.sessionKey);
        }
        if (cmd.code != null) {
            game.setUserToken(cmd.code);
        }
        Apis.getInstance().getChargeService().setOrderId(cmd.fee);
        game.setFreeCount(cmd.freeCount);
    }

    /**
     * The player's profile (getuserinfov05), also kept in Apis.MYSELF; null on error.
     */
    @Override
    public User getUser() {
        UserInfoReader cmd = new UserInfoReader();
        try {
            HttpExecutor.getInstance().execute(context, SystemConst.URL, cmd);
        } catch (ErrorMsg e) {
            e.printStackTrace();
            return null;
        }
        return cmd.user;
    }

    @Override
    public boolean followUser(String uid) {
        // The op "1" follows and "0" unfollows; both go through the same command.
        return submitFriendship(uid, "1");
    }

    @Override
    public boolean unfollowUser(String uid) {
        return submitFriendship(uid, "0");
    }

    private boolean submitFriendship(String fuid, String op) {
        SubmitFriendshipCmd cmd = new SubmitFriendshipCmd(fuid, op);
        try {
            HttpExecutor.getInstance().execute(context, SystemConst.URL, cmd);
        } catch (ErrorMsg e) {
            e.printStackTrace();
        }
        // The result comes from the command even when execute threw, so a failed request reads as
        // whatever isSucceed reports at that point.
        return cmd.isSucceed();
    }

    /**
     * Saves the fields the profile editor writes: nickname, age, sexCode (the gender), qq and
     * address; oversea "1" means overseas.
     */
    @Override
    public boolean updateUser(User user) {
        // user must not be null; only the exact string "1" sets the overseas flag, and null or any
        // other value clears it.
        UpdateUserInfoCmd cmd = new UpdateUserInfoCmd(user.nickname, user.age, user.sexCode,
                user.qq, user.address, "1".equals(user.oversea));
        try {
            HttpExecutor.getInstance().execute(context, SystemConst.URL, cmd);
        } catch (ErrorMsg e) {
            e.printStackTrace();
        }
        return cmd.isSucceed();
    }
}
