/*
 * Game-end hook for a single play. submitScore reads the SIM operator code and picks one of two
 * static score-SMS senders on GameHallServiceImpl. Both get the same activity, score and extra
 * data.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Given to the game for a single play. At the end the score is uploaded, by the Unicom variant for
 * a Unicom SIM and by the other one for any other SIM.
 */
public class GameEndScoreListener implements CpInvokeOnGameEnd {

    final GameHallServiceImpl service;

    public GameEndScoreListener(GameHallServiceImpl service) {
        this.service = service;
    }

    @Override
    public void submitScore(Activity context, int score, String extra) {
        // The activity serves as the Context for the telephony lookup, so it must be non-null when
        // the game calls back.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only an exact "46001" takes the first branch. equals is called on the literal, so a null
        // or empty operator code does not throw and falls to the other sender.
        if ("46001".equals(tm.getSimOperator())) {
            GameHallServiceImpl.sendUnicomScoreSmsFor(service, context, score, extra);
        } else {
            GameHallServiceImpl.sendScoreSmsFor(service, context, score, extra);
        }
    }
}
