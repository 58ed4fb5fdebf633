package com.rendabex.sdk;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Background task that uploads a score, passing the four strings on unchanged and in constructor
 * order.
 */
public class ScoreUploadTask implements GameHallServiceImpl.BackgroundTask<ScoreUploadRequest> {
    private final String arg1;
    private final String arg2;
    private final String arg3;
    private final String arg4;
    final GameHallServiceImpl service;

    public ScoreUploadTask(GameHallServiceImpl param, String p1, String p2, String p3, String p4) {
        service = param;
        arg1 = p1;
        arg2 = p2;
        arg3 = p3;
        arg4 = p4;
    }

    @Override
    public ScoreUploadRequest call() {
        // Whatever uploadScoreFor returns becomes the task result.
        return GameHallServiceImpl.uploadScoreFor(service, arg1, arg2, arg3, arg4);
    }
}
