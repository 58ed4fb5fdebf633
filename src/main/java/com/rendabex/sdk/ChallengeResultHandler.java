/*
 * Acts on the result of a challenge submission, either starting the game or showing the server's
 * message.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.model.SubmitChallengeResult;

/**
 * On a submitted challenge, leaves the hall and starts the game for that challenge; otherwise
 * shows the message for the server's error code.
 */
public class ChallengeResultHandler implements GameHallServiceImpl.ResultCallback<SubmitChallengeResult> {

    private final Activity activity;
    private final DoneCallback callback;
    final GameHallServiceImpl service;

    public ChallengeResultHandler(GameHallServiceImpl service, Activity activity, DoneCallback callback) {
        this.service = service;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(SubmitChallengeResult result) {
        if (result.success) {
            // The returned challengeId and the caller's done callback go to the game start.
            GameHallServiceImpl.finishAndStartGameFor(service, activity, result.challengeId, callback);
        } else {
            // The message text comes from the result's error code.
            GameHallServiceImpl.showMessageDialogFor(service, activity, "提示", result.getErrorMessage());
        }
    }
}
