/*
 * Background half of a battle score upload. call() delegates to uploadScoreFor on the given
 * service, and the returned request is what a ResultCallback such as ScoreUploadResultCallback
 * receives.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Background task that uploads a score, passing the four strings on unchanged and in constructor
 * order.
 */
public class ScoreUploadTask implements GameHallServiceImpl.BackgroundTask<ScoreUploadRequest> {
    /**
     * All four values are held as strings; turning the score into text is the caller's job.
     */
    private final String gameKey;
    private final String gold;
    private final String score;
    private final String time;
    final GameHallServiceImpl service;

    public ScoreUploadTask(GameHallServiceImpl service, String gameKey, String gold, String score, String time) {
        this.service = service;
        this.gameKey = gameKey;
        this.gold = gold;
        this.score = score;
        this.time = time;
    }

    @Override
    public ScoreUploadRequest call() {
        // Whatever uploadScoreFor returns becomes the task result.
        return GameHallServiceImpl.uploadScoreFor(service, gameKey, gold, score, time);
    }
}
