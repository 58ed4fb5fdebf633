/*
 * Callback for the other-games reply. A null reply shows a retry message; any non-null reply opens
 * OtherGameView with it, without checking its contents.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.OtherGameView;

public class MainOtherGameShowHandler implements AbsView.Callback<OtherGamesRequest>
{
	final MainView owner;

	public MainOtherGameShowHandler(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(OtherGamesRequest data)
	{
		if (data == null)
		{	
			owner.showMessage("获取更多游戏失败, 请重试!");
		} else {
			owner.switchToView(OtherGameView.class, true, data);
		}
	}

}
