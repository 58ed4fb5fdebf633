/*
 * Shows the current user's lottery tickets once they load. On success it reads the gold and
 * standard ticket lists from the shared Apis.MYSELF record rather than from the loaded data. It
 * then builds a dialog with the issue number, the draw date, each list's count and one issue date
 * per line. On failure a toast is shown instead.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Ticket;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class MyTicketsCallback implements AbsView.Callback<MyTicketsRequest> {

	final PrizesView prizesView;
	
	public MyTicketsCallback(PrizesView prizesView) {
		this.prizesView = prizesView;
	}
	
	@Override
	public void onResult(MyTicketsRequest data) {
		if (data.isSucceed()) {
			int goldCount = 0;
			String goldInfo = "";
			// A null or empty list leaves count 0 and empty text; e.g. three gold tickets give
			// "(3)" followed by three date lines.
			if (Apis.MYSELF.tickets != null
				&& Apis.MYSELF.tickets.size() > 0) {
				for (Ticket ticket: Apis.MYSELF.tickets) {
					goldInfo += ticket.issueDate + "\n";
				}
				goldCount = Apis.MYSELF.tickets.size();
			}
			
			int winCount = 0;
			String winInfo = "";
			if (Apis.MYSELF.winTickets != null
				&& Apis.MYSELF.winTickets.size() > 0) {
				for (Ticket ticket: Apis.MYSELF.winTickets) {
					winInfo += ticket.issueDate + "\n";
				}
				winCount = Apis.MYSELF.winTickets.size();
			}
			
			String msg = "第" + prizesView.lotteryInfo.thisIssue.index 
					+ "期开奖时间: \n\n" + prizesView.lotteryInfo.thisIssue.date
					+ "  敬请关注!\n\n"
					+ "本期抽奖券: \n\n"
					+ "●金牌奖券 (" + goldCount + ")\n"
					+ goldInfo
					+ "●标准奖券 (" + winCount + ")\n"
					+ winInfo;
			
			// The title and message both read the prizes view's current issue. The button listener
			// is built with this callback, which holds that view.
			new AlertDialog.Builder(prizesView.game)
	            .setTitle("第" + prizesView.lotteryInfo.thisIssue.index + "期我的抽奖券")
	            .setMessage(msg)
	            .setPositiveButton("上期中奖名单", new PreviousWinnersClickListener(this))
	            .create().show();
		} else {
			prizesView.showToast("暂没有奖券信息，敬请期待...");
		}
		
	}

}
