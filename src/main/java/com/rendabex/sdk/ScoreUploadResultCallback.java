/*
 * Receives the finished ScoreUploadRequest. It hands the request, the activity and the request's
 * own battle key to GameHallServiceImpl.handleScoreUploadFor.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Result of a battle score upload: on success the next round is handed to the game, otherwise the
 * failure is shown.
 */
public class ScoreUploadResultCallback implements GameHallServiceImpl.ResultCallback<ScoreUploadRequest> {

    private final Activity activity;
    final GameHallServiceImpl service;

    public ScoreUploadResultCallback(GameHallServiceImpl service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void onResult(ScoreUploadRequest result) {
        // The battle key is taken from the result itself. result must therefore be non-null and
        // must still hold the gameKey it was built with.
        GameHallServiceImpl.handleScoreUploadFor(service, activity, result, result.gameKey);
    }
}
