/*
 * Shows the loaded prize details in a dialog. On success the text gives the draw time, each prize
 * through its toString, the card usage text with the reader's URL and the numbered hot items; on
 * failure a toast is shown.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class MailCardDetailCallback implements AbsView.Callback<StandardPrizeReader> {

	final PrizesView prizesView;
	
	public MailCardDetailCallback(PrizesView prizesView) {
		this.prizesView = prizesView;
	}
	
	@Override
	public void onResult(StandardPrizeReader data) {
		if (data.isSucceed()) { 
			// Items are numbered from 1, e.g. two items "a" and "b" give " 1. a\n 2. b\n".
			int i = 1;
			String items = "";
			for (String item: data.hotItems) {
				items += " " + (i++) + ". " + item + "\n";
			}
			
			StringBuilder msgBuilder = new StringBuilder();
			msgBuilder.append("开奖时间: " + data.prizeTime).append("\n\n");
			for (StandardPrizeReader.Prize prize: data.prizes) {
				msgBuilder.append(prize).append("\n");
			}
			
			msgBuilder.append("\n");
			 
			msgBuilder.append("邮乐卡使用方法: \n\n");
			 
			msgBuilder.append("登录邮乐网, 5万件商品任你挑选, 用邮乐卡进行支付.\n" + data.url);
			 
			msgBuilder.append("\n\n邮乐热卖商品: \n");
			msgBuilder.append(items);
			
			msgBuilder.append("我们的工作人员将会主动与中奖者联系, 敬请留意!").append("\n");
			
			// The "继续" button's listener has an empty onClick, so pressing it only closes the
			// dialog.
			new AlertDialog.Builder(prizesView.game)
	            .setTitle("邮乐卡详情")
	            .setMessage(msgBuilder)
	            .setPositiveButton("继续", new MailCardDetailDialogListener(this))
	            .create().show();
		} else {
			prizesView.showToast("暂没有邮乐卡信息，请稍候重试...");
		}
	}
}
