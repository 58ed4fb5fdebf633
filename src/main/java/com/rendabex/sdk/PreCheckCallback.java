/*
 * Decides what follows a pre-check result. A positive smsCount starts the SMS purchase flow
 * through startGame, with a ContinueAction that later resumes the reward. With no SMS and a
 * successful check, it goes straight to promptRewardFor. Otherwise it shows an
 * initialization-failure dialog unless L.disable is set.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.L;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;

import java.util.List;

public class PreCheckCallback implements GameHallServiceImpl.ResultCallback<PreCheck> {
    final GameHallServiceImpl hallService;
    private final Activity activity;
    private final String gameCode;
    private final List itemList;
    private final DoneCallback successCallback;
    private final String extraInfo;

    public PreCheckCallback(GameHallServiceImpl hallService, Activity activity, String gameCode, List itemList, DoneCallback successCallback, String extraInfo) {
        this.hallService = hallService;
        this.activity = activity;
        this.gameCode = gameCode;
        this.itemList = itemList;
        this.successCallback = successCallback;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onResult(PreCheck preCheck) {
        // smsCount is checked before isSucceed, so a positive count takes the SMS path even when
        // the check failed, and the success flag is passed on to startGame.
        if (preCheck.smsCount > 0) {
            this.hallService.startGame(this.activity, "1个豆，2个豆，好多豆...", 1, preCheck.smsCount, "p03", new ContinueAction(this, this.activity, this.gameCode, this.itemList, this.successCallback, this.extraInfo), null, preCheck.isSucceed());
        } else if (preCheck.isSucceed()) {
            GameHallServiceImpl.promptRewardFor(this.hallService, this.activity, this.gameCode, this.itemList, this.successCallback, this.extraInfo);
        } else if (!L.disable) {
            GameHallServiceImpl.showMessageDialogFor(this.hallService, this.activity, "提示", "初始化失败, 请重启游戏");
        }
    }

}
