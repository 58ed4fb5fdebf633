/*
 * Opens the detail view for a received challenge: the clicked view's tag must hold a BattleInfo,
 * which is passed to ReceiverDetailView with the flag true; a view with no tag is ignored.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.ReceiverDetailView;
import com.norvavel.rendabex.ui.ReceiverView;

public class ReceiverBattleClickListener implements View.OnClickListener {

	final ReceiverView receiverView;
	
	public ReceiverBattleClickListener(ReceiverView receiverView) {
		this.receiverView = receiverView;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			BattleInfo battleInfo = (BattleInfo) v.getTag();
			if (battleInfo == null) {
				receiverView.showToast("获取战书详情失败，请重试!");
			} else {
				receiverView.switchToView(ReceiverDetailView.class,
						true, battleInfo);
			}
		}
	}
}
