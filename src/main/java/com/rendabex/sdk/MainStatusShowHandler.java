package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainStatusShowHandler implements AbsView.Callback<MainView.StatusHolder>
{
	final MainView owner;

	public MainStatusShowHandler(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(MainView.StatusHolder data)
	{
		// The loading dialog is closed first, even when the fetch returned nothing.
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		if (data != null)
		{
			// The root view's tag must be a RendaBex.OnHideListener or null. Any other type throws
			// ClassCastException.
			RendaBex.OnHideListener refresher = (RendaBex.OnHideListener) owner.rootView.getTag();
			if (refresher != null) {
				refresher.onHide();
			}
			if (data.data != null)
			{
				// A negative count leaves the game and round labels unchanged. Battle and player
				// counts are always written.
				if (data.data.gameCount >= 0) {
					owner.gameView.setText(String.format("(%d款游戏)", data.data.gameCount));
				}
				owner.battleView.setText(String.format("(%d封战书)", data.data.battleCount));
				owner.playerView.setText(String.format("(%d个玩家)", data.data.playerCount));
				if (data.data.roundCount >= 0) {
					owner.roundView.setText(String.format("(%d个战局)", data.data.roundCount));
				}
				// A blank or whitespace-only detail clears the summary.
				if ((data.data.detail == null) || (data.data.detail.trim().length() <= 0)) {
					owner.summaryView.setText("");
				} else {
					owner.summaryView.setText(data.data.detail);
				}
			}
			// Shown only when the reply flags an update, the game is not flagged finished, and no
			// update dialog is flagged as shown.
			if ((data.data != null) && (data.data.hasUpdate) && (!AbsView.isRendaBexFinish) && (!MainView.isShowUpdateDialog))
			{
				MainView.showUpdateDialog(owner, data.data);
			}
			owner.refresh();
			// Only MAINVIEW_NORMAL mode marks the view as loaded.
			if (RendaBex.MAINVIEW_NORMAL == owner.mode) {
				owner.loaded = true;
			}
		}
	}

}
