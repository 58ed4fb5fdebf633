package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ChargeService;
import com.norvavel.rendabex.model.User;

public class ChargeServiceImpl implements ChargeService {

	private int values[];
	private String chargeInfo;

	public ChargeServiceImpl(Context context) {
	}

	@Override
	public void setChannelCode(String chargeInfo) {
		this.chargeInfo = chargeInfo;
	}

	@Override
	public String getChannelId() {
		return chargeInfo;
	}

	@Override
	public void setOrderId(String orderId) {
		if (orderId != null && orderId.trim().length() != 0) {
			String split[] = orderId.split("\\,");
			if (split == null || split.length == 0) {
				return;
			}
			values = new int[split.length];
			for (int k = 0; k < split.length; k++) {
				values[k] = Integer.parseInt(split[k]);
			}
		}
	}

	@Override
	public int getAmount(int index) {
		if (values == null || index >= values.length) {
			return 0;
		}
		return values[index];
	}

	@Override
	public void charge(final Activity activity, int units, User user,
			DoneCallback callback) {

		Apis.getInstance().getGamehallService()
				.startGame(activity, "正在激活游戏，请稍候...", 0, 1, "p12",
				new ActivationSuccessTask(this, activity, callback), null, true);

	}

}
