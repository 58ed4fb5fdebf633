/*
 * Adds no behaviour: the constructor forwards everything to SingleScoreUploadTask.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Uploads the score of a single play in the background for the Unicom path: the same work as SingleScoreUploadTask.
 */
public class ChargeUploadTask extends SingleScoreUploadTask {

    public ChargeUploadTask(GameHallServiceImpl param, int mark, String time, Activity activity) {
        super(param, mark, time, activity);
    }
}
