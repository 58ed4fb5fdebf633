/*
 * Resumes the reward flow once a confirmation is accepted: onConfirmed passes the stored activity,
 * game code, item list, success callback and extra info, together with the parent's hall service,
 * to GameHallServiceImpl.promptRewardFor.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

import java.util.List;

class ContinueAction implements ConfirmCallback {
    /**
     * The PreCheckCallback that created this action; only its hallService is used here.
     */
    final PreCheckCallback hallCallerParent;
    private final Activity activity;
    private final String gameCode;
    private final List itemList;
    private final DoneCallback successCallback;
    private final String extraInfo;

    ContinueAction(PreCheckCallback hallCallerParent, Activity activity, String gameCode, List itemList, DoneCallback successCallback, String extraInfo) {
        this.hallCallerParent = hallCallerParent;
        this.activity = activity;
        this.gameCode = gameCode;
        this.itemList = itemList;
        this.successCallback = successCallback;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onConfirmed() {
        GameHallServiceImpl.promptRewardFor(this.hallCallerParent.hallService, this.activity, this.gameCode, this.itemList, this.successCallback, this.extraInfo);
    }

}
