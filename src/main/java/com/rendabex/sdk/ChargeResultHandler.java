package com.rendabex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Result of a single-play score upload on the Unicom path. Owed SMS are prompted for; an accepted
 * score opens the hall on the standings; a failure is toasted.
 */
public class ChargeResultHandler implements GameHallServiceImpl.ResultCallback<GameHallServiceImpl.ResultHolder> {

    private final Activity activity;
    final GameHallServiceImpl service;

    public ChargeResultHandler(GameHallServiceImpl param, Activity activity) {
        service = param;
        this.activity = activity;
    }

    @Override
    public void onResult(GameHallServiceImpl.ResultHolder result) {
        if (result.info.smsCount > 0) {
            service.startGame(activity, "1个豆，2个豆，好多豆...", 1, result.info.smsCount, "p03", null, null,
                    result.success);
        } else if (result.success) {
            GameHallServiceImpl.getContextFor(service).getSharedPreferences("rendabex", 0).edit()
                    .putInt(RendaBex.OPEN_TYPE, RendaBex.OPEN_TYPE_STANDINGS).commit();
            activity.startActivity(new Intent(activity, RendaBex.class));
        } else {
            Toast.makeText(activity, "上传积分失败" + result.info.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
