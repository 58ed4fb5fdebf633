/*
 * Builds the prizes page from a GetPrizeInfo: the player's medals, this issue's number and date,
 * the gold and standard prize lists, the prize description and five action buttons. A prize row
 * adds a lottery or exchange button only when the gift has a medal cost above 0 for it, and each
 * such button is tagged with its Gift. The action buttons are tagged with their label, and onClick
 * turns each into a runTask with a supplier and callback pair, a tab switch, or a service
 * startGame call. lotteryInfo and medalText are public and hold the info and medal line of the
 * page last built.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.model.Gift;
import com.rendabex.sdk.ExchangeClickListener;
import com.rendabex.sdk.MailCardDetailCallback;
import com.rendabex.sdk.MailCardInfoListener;
import com.rendabex.sdk.MailCardInfoSupplier;
import com.rendabex.sdk.MyTicketsCallback;
import com.rendabex.sdk.PrizeClickListener;
import com.rendabex.sdk.PrizeHistoryCallback;
import com.rendabex.sdk.PrizeHistorySupplier;
import com.rendabex.sdk.PrizesBindDialog;
import com.rendabex.sdk.PrizesDataTask;
import com.rendabex.sdk.TicketListSupplier;

import java.util.List;

/**
 * 奖品 (p04): this issue's prizes with lottery and exchange, the player's tickets, last issue's
 * winners and the mail card.
 */
public class PrizesView extends AbsView implements View.OnClickListener {

	private static PrizesView VIEW = new PrizesView();

	public GetPrizeInfo lotteryInfo;
	/** "name: N 块金牌" */
	public TextView medalText;

	private PrizesView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized PrizesView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * Tab 1 is last issue's winners.
	 */
	public static void switchTab(PrizesView view, int index) {
		// The index goes to PrizeHistorySupplier unchanged; onClick passes 1.
		view.runTask("正在获取中奖名单", new PrizeHistorySupplier(view, index), new PrizeHistoryCallback(view));
	}

	/**
	 * A pushed page opened with no server answering has no issue, and shows the failure message
	 * that p01 shows.
	 */
	public void showPrizes(GetPrizeInfo info) {
		// Checked before lotteryInfo is replaced, so a failed load keeps the previous info and the
		// current page.
		if (info.thisIssue == null) {
			showMessage("获取信息失败, 请重试!");
			return;
		}
		lotteryInfo = info;
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("奖品"));
		LinearLayout content = createContentLayout(root);
		medalText = createText("");
		// Without a known player, the medal line stays empty.
		if (Apis.MYSELF != null) {
			medalText.setText(String.format("%s: %d 块金牌", Apis.MYSELF.nickname, Apis.MYSELF.medals));
		}
		content.addView(medalText);
		// An issue index of 12 reads 第12期 开奖日期: followed by the date.
		content.addView(createText("第" + info.thisIssue.index + "期 开奖日期: " + info.thisIssue.date));
		addGifts(content, "●金牌奖:", info.thisIssue.bigPrizes);
		addGifts(content, "●标准奖:", info.thisIssue.standardPrizes);
		content.addView(createText(info.thisIssue.pzDesc));
		for (String label : new String[] { "我的抽奖券", "上期中奖名单", "邮乐卡详情", "金牌兑换邮乐卡", "绑定手机" }) {
			TextView button = createButton(label, this);
			button.setTag(label);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only a top margin of a quarter of the padding unit separates the stacked buttons, 5
			// px with the default 20.
			lp.setMargins(0, Global.PADDING_GLOBAL / 4, 0, 0);
			content.addView(button, lp);
		}
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	private void addGifts(LinearLayout content, String title, List<Gift> gifts) {
		content.addView(createText(title));
		// A null list leaves only the heading, as an empty list does.
		if (gifts == null) {
			return;
		}
		for (Gift gift : gifts) {
			LinearLayout row = new LinearLayout(game);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = createText(gift.name + " X" + gift.amount);
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			// Each medal cost is checked on its own, so a gift can show both buttons, one or
			// neither.
			if (gift.lottery_medal > 0) {
				TextView lottery = createButton(" 抽奖 ", new PrizeClickListener(this));
				lottery.setTag(gift);
				row.addView(lottery);
			}
			if (gift.exchange_medal > 0) {
				TextView exchange = createButton(" 兑奖 ", new ExchangeClickListener(this));
				exchange.setTag(gift);
				row.addView(exchange);
			}
			content.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		// Gift buttons have their own listeners, so only the five labelled buttons reach this
		// method.
		String label = (String) v.getTag();
		if ("我的抽奖券".equals(label)) {
			runTask("正在获取抽奖券", new TicketListSupplier(this), new MyTicketsCallback(this));
		} else if ("上期中奖名单".equals(label)) {
			switchTab(this, 1);
		} else if ("邮乐卡详情".equals(label)) {
			runTask("正在获取邮乐卡信息", new MailCardInfoSupplier(this), new MailCardDetailCallback(this));
		} else if ("金牌兑换邮乐卡".equals(label)) {
			// Both 邮乐卡 buttons show the same progress message but use different task and callback
			// pairs.
			runTask("正在获取邮乐卡信息", new PrizesDataTask(this), new MailCardInfoListener(this));
		} else if ("绑定手机".equals(label)) {
			// The page id p04 is written out here rather than taken from getPageId; the other
			// arguments are passed to the service as they stand.
			Apis.getInstance().getGamehallService().startGame(game, "大奖和你,一个手机号的距离...", 2, 1, "p04",
					new PrizesBindDialog(this), null, true);
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p04";
	}
}
