/*
 * Callback for a prize-info reply. A reply without thisIssue shows a retry message; otherwise
 * PrizesView opens with it.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.PrizesView;

public class MainPrizeInfoShowHandler implements AbsView.Callback<GetPrizeInfo>
{
	final MainView owner;

	public MainPrizeInfoShowHandler(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(GetPrizeInfo data)
	{
		// The reply itself must be non-null, since its field is read directly.
		if (data.thisIssue == null)
		{	
			owner.showMessage("获取信息失败, 请重试!");
		} else
			owner.switchToView(PrizesView.class, true, data);
	}

}
