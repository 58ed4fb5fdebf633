/*
 * Loads the data for the prizes view in the background. It merges the current user's medals and
 * mobile with the card details fetched for that mobile into one MailCardAccount.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class PrizesDataTask implements AbsView.Task<MailCardAccount> {
	final PrizesView view;

	public PrizesDataTask(PrizesView prizesView) {
		this.view = prizesView;
	}

	@Override
	public MailCardAccount call() {
		// The user's mobile is the key for the card lookup, so the user must be loaded first.
		User user = Apis.getInstance().getUserService().getUser();
		CardInfoReader response = Apis.getInstance().getGamehallService()
				.getCardInfo(user.mobile);
		MailCardAccount info = new MailCardAccount();
		info.setBalance(response.money);
		info.setCardId(response.cardId);
		info.setMedals(user.medals);
		info.setMobile(user.mobile);
		info.setRateFirst(response.rateFirst);
		info.setRateSecond(response.rateSecond);
		info.setSucceed(response.isSucceed());
		info.setErrorMsg(response.getErrorMsg());
		return info;
	}
}
