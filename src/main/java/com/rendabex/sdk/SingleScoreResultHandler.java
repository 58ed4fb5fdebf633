/*
 * Decides what happens after a single-play upload. onResult calls the static show() with itself as
 * both callbacks, so a confirmed SMS prompt comes back to onConfirmed and a dismissed one to
 * onDismissed. mark and time are kept so the same score can be sent again once the SMS go out.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Result of a single-play score upload. Owed SMS are prompted for first and, once sent, the same
 * score is uploaded again; an accepted score opens the hall on the standings; a failure is
 * toasted. Owed SMS left unsent bring up the share prompt.
 */
public class SingleScoreResultHandler implements GameHallServiceImpl.ResultCallback<GameHallServiceImpl.ResultHolder>,
        ConfirmCallback, DismissCallback {

    private final Activity activity;
    private final int mark;
    private final String time;
    final GameHallServiceImpl service;

    public SingleScoreResultHandler(GameHallServiceImpl service, Activity activity, int mark, String time) {
        this.service = service;
        this.activity = activity;
        this.mark = mark;
        this.time = time;
    }

    @Override
    public void onResult(GameHallServiceImpl.ResultHolder result) {
        show(service, activity, result, this, this);
    }

    /** Shows an upload's result; the Unicom path (ChargeResultHandler) has no callbacks for the owed SMS. */
    static void show(GameHallServiceImpl service, Activity activity, GameHallServiceImpl.ResultHolder result,
                     ConfirmCallback sent, DismissCallback unsent) {
        // Owed SMS take priority. When smsCount is above 0, the billing prompt appears even if
        // success is true, and success is passed on to startGame.
        if (result.info.smsCount > 0) {
            service.startGame(activity, "1个豆，2个豆，好多豆...", 1, result.info.smsCount, "p03", sent, unsent,
                    result.success);
        } else if (result.success) {
            // commit() stores the open type synchronously before the hall activity is launched.
            // RendaBex can therefore read it on start and open on the standings.
            GameHallServiceImpl.getContextFor(service).getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
                    .putInt(RendaBex.OPEN_TYPE, RendaBex.OPEN_TYPE_STANDINGS).commit();
            activity.startActivity(new Intent(activity, RendaBex.class));
        } else {
            // getErrorMsg is appended straight after the fixed text, with no separator.
            Toast.makeText(activity, "上传积分失败" + result.info.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfirmed() {
        // Sends the score again through sendScoreSmsFor, using the mark and time this handler was
        // built with.
        GameHallServiceImpl.sendScoreSmsFor(service, activity, mark, time);
    }

    /** The owed SMS were not sent: the player is asked to share the game instead. */
    @Override
    public void onDismissed() {
        new OpenGamePrompt(this, activity).show();
    }
}
