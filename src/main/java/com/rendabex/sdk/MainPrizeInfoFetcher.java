/*
 * Background task that requests prize info for the fixed code "001" and returns the GetPrizeInfo
 * reply unchanged.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainPrizeInfoFetcher implements AbsView.Task<GetPrizeInfo>
{
	final MainView owner;

	public MainPrizeInfoFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public GetPrizeInfo call() {
		return Apis.getInstance().getGamehallService().getPrizeInfo("001");
	}

}
