/*
 * Game-end hook for the first round of a battle. When the game reports a score, submitScore passes
 * the battle key, the stake, the score and the extra data to service.showLostDialog. The activity
 * the game supplies is used as that dialog's context.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Given to the game for the first round of a battle. At the end the score is uploaded for that
 * battle, with the PK stake in gold.
 */
public class FirstRoundScoreUploadListener implements CpInvokeOnGameEnd {

    private final String gameKey;
    final GameHallServiceImpl service;

    public FirstRoundScoreUploadListener(GameHallServiceImpl service, String gameKey) {
        this.service = service;
        this.gameKey = gameKey;
    }

    @Override
    public void submitScore(Activity context, int score, String extra) {
        // The stake is getAmount(2) from the charge service. It and the score become text by
        // concatenation with "", so a score of 350 is passed as "350".
        service.showLostDialog(context, gameKey, "" + Apis.getInstance().getChargeService().getAmount(2), "" + score, extra);
    }
}
