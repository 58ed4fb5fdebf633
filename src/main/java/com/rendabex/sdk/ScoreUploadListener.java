/*
 * Game-end hook for a later round of a battle. On submitScore it sends the battle key, the stake
 * from the charge service, the score and the extra data to service.showLostDialog.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Given to the game for the next round of a battle, after the previous round's upload. At the end
 * the score is uploaded for the same battle, with the PK stake in gold.
 */
public class ScoreUploadListener implements CpInvokeOnGameEnd {

    private final ScoreUploadRequest previous;
    private final String gameKey;
    final GameHallServiceImpl service;

    public ScoreUploadListener(GameHallServiceImpl service, ScoreUploadRequest previous, String gameKey) {
        this.service = service;
        this.previous = previous;
        this.gameKey = gameKey;
    }

    @Override
    public void submitScore(Activity context, int score, String extra) {
        // The score and the stake become strings by concatenation with "". For example, a score of
        // 350 is passed as "350".
        service.showLostDialog(context, gameKey, "" + Apis.getInstance().getChargeService().getAmount(2), "" + score, extra);
    }
}
