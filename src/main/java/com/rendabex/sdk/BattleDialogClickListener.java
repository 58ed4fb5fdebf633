/*
 * Handles the pre-check result before a battle is answered. When SMS are owed, the game-start flow
 * prompts for them and, once they are sent, calls back onConfirmed. A passed check with nothing
 * owed confirms at once. Otherwise an alert asks for a restart.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;

/**
 * Pre-check result for answering a battle. Owed SMS are prompted for first and, once sent, the
 * battle goes on; after a passed check the hall closes and the game starts with the battle's score
 * upload; otherwise an alert is shown.
 */
public class BattleDialogClickListener implements GameHallServiceImpl.ResultCallback<PreCheck>,
        ConfirmCallback {

    private final Activity activity;
    private final BattleInfo battle;
    private final String payload;
    final GameHallServiceImpl service;

    public BattleDialogClickListener(GameHallServiceImpl param, Activity activity, BattleInfo battle,
                                     String payload) {
        service = param;
        this.activity = activity;
        this.battle = battle;
        this.payload = payload;
    }

    @Override
    public void onResult(PreCheck preCheck) {
        // Owed SMS take priority even when the check failed. The check's outcome is passed along,
        // and this object serves as the confirm callback.
        if (preCheck.smsCount > 0) {
            service.startGame(activity, "1个豆，2个豆，好多豆...", 1, preCheck.smsCount, "p03", this, null,
                    preCheck.isSucceed());
        } else if (preCheck.isSucceed()) {
            onConfirmed();
        } else {
            GameHallServiceImpl.showMessageDialogFor(service, activity, "提示", "初始化失败, 请重启游戏");
        }
    }

    @Override
    public void onConfirmed() {
        // The hall activity is finished before the game starts.
        activity.finish();
        // The score upload listener is tied to this battle's bid.
        Apis.getInstance().getGameListener().onStartGame(new FirstRoundScoreUploadListener(service, battle.bid));
    }
}
