package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class PrizesDataTask implements AbsView.Task<UserProfile> {
	final PrizesView view;

	public PrizesDataTask(PrizesView prizesView) {
		this.view = prizesView;
	}

	@Override
	public UserProfile call() {
		User user = Apis.getInstance().getUserService().getUser();
		CardInfoReader response = Apis.getInstance().getGamehallService()
				.getCardInfo(user.mobile);
		UserProfile info = new UserProfile();
		info.setBalance(response.money);
		info.setAvatarUrl(response.cardId);
		info.setLevel(user.medals);
		info.setTitle(user.mobile);
		info.setScore(response.rateFirst);
		info.setRank(response.rateSecond);
		info.setOnline(response.isSucceed());
		info.setNickname(response.getErrorMsg());
		return info;
	}
}
