/*
 * Background step of a single-play upload. call() builds a SubmitSingleScoreCmd from the mark and
 * time and runs it through HttpExecutor. It returns a ResultHolder that
 * SingleScoreResultHandler.onResult later reads.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.ErrorMsg;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.utils.HttpExecutor;

/**
 * Uploads the score of a single play in the background; the reply also tells how many SMS the player owes.
 */
public class SingleScoreUploadTask implements GameHallServiceImpl.BackgroundTask<GameHallServiceImpl.ResultHolder> {

    private final int mark;
    private final String time;
    private final Activity activity;
    final GameHallServiceImpl service;

    public SingleScoreUploadTask(GameHallServiceImpl service, int mark, String time, Activity activity) {
        this.service = service;
        this.mark = mark;
        this.time = time;
        this.activity = activity;
    }

    @Override
    public GameHallServiceImpl.ResultHolder call() {
        // ResultHolder is an inner class of the service, so it needs a service instance to be
        // created.
        GameHallServiceImpl.ResultHolder holder = service.new ResultHolder();
        holder.info = new SubmitSingleScoreCmd("" + mark, time);
        try {
            HttpExecutor.getInstance().execute(GameHallServiceImpl.getContextFor(service),
                    "http://g.example/cogame/v04/op.jsp", holder.info);
        } catch (ErrorMsg e) {
            e.printStackTrace();
        }
        // Read after the request whether or not it threw, so success reflects whatever state the
        // command holds at that point.
        holder.success = holder.info.isSucceed();
        return holder;
    }
}
