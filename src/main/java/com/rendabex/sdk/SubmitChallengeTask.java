/*
 * Background task that submits a challenge. call() converts the chosen player list to an array and
 * passes it, with the battle key, activity and payload, to GameHallServiceImpl.submitChallengeFor.
 * It returns the SubmitChallengeResult from that call.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.model.SubmitChallengeResult;

import java.util.List;

/**
 * Submits the challenge against the chosen players in the background.
 */
public class SubmitChallengeTask implements GameHallServiceImpl.BackgroundTask<SubmitChallengeResult> {

    private final List<String> players;
    private final String gameKey;
    private final Activity activity;
    private final String payload;
    final GameHallServiceImpl service;

    public SubmitChallengeTask(GameHallServiceImpl service, List<String> players, String gameKey,
                               Activity activity, String payload) {
        this.service = service;
        this.players = players;
        this.gameKey = gameKey;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public SubmitChallengeResult call() {
        // The array is built when call() runs, so changes made to the list before then are
        // included. toArray(new String[0]) sizes the array to match the list.
        return GameHallServiceImpl.submitChallengeFor(service, players.toArray(new String[0]), gameKey,
                activity, payload);
    }
}
