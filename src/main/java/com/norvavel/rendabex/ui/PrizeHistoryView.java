/*
 * Builds the prize-history page from a PrizeListResult: a title bar, a header naming the phase,
 * and a scrolling column that holds, for each issue, its draw date, big-prize winners,
 * standard-prize winners, the user's own tickets and a prize description. Every issue's views go
 * into one content layout because a ScrollView takes a single direct child. getInstance binds the
 * game and flipper on the shared instance, and showPrizeHistory then builds a fresh page and
 * advances the flipper.
 */
package com.norvavel.rendabex.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rendabex.sdk.PrizeListResult;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.Gift;
import com.norvavel.rendabex.model.Issue;
import com.norvavel.rendabex.model.Ticket;

import java.util.Collections;
import java.util.List;

public class PrizeHistoryView extends AbsView {

	private static PrizeHistoryView VIEW = new PrizeHistoryView();

	private static final String TITLE = "中奖名单";
	private static final String S_BIGPRIZE_TITLE = "●金牌奖:";
	private static final String S_STANDARDPRIZE_TITLE = "●标准奖:";
	private static final String S_MYPRIZE_TITLE = "●第%d期我的抽奖券:";

	private static final String S_BIGPRIZE_NOVALUE = "暂无金牌奖信息";
	private static final String S_STANDARDPRIZE_NOVALUE = "暂无标准奖信息";
	private static final String S_MYPRIZE_NOVALUE = "暂无相关数据";

	private static final String S_PHASE = "第%d期中奖号码如下:";
	private static final String S_PHASE_ = "上期中奖号码如下:";

	private PrizeHistoryView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized PrizeHistoryView getInstance(RendaBex instance,
			ViewFlipper scene) {

		// Rebinding overwrites game and flipper for every holder of the shared instance; game also
		// serves as the Context for every view built here.
		VIEW.game = instance;
		VIEW.viewFlipper = scene;

		return VIEW;
	}

	/**
	 * Suppresses the deprecation warning for FILL_PARENT in contentParams.
	 */
	@SuppressWarnings("deprecation")
	public void showPrizeHistory(PrizeListResult result) {
		resetView();

		ScrollView scrollView;
		LinearLayout content;
		LinearLayout.LayoutParams headParams;
		View top = createTitleView(TITLE);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER_VERTICAL;

		TextView headView = new TextView(game);
		// The header first holds the unformatted S_PHASE template; it becomes S_PHASE_ when there
		// are no issues, otherwise each issue overwrites it in turn, so the last one wins: issues
		// indexed 12 then 13 leave "第13期中奖号码如下:".
		headView.setText(S_PHASE);
		headView.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);
		headView.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL / 4,
				Global.PADDING_GLOBAL, Global.PADDING_GLOBAL / 4);
		headView.setTextColor(Color.WHITE);
		headView.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		scrollView = createScrollView();

		content = new LinearLayout(game);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);
		content.setLayoutParams(contentParams);
		content.setPadding(0, 0, 0, 0);

		// A null issues list shows as an empty one.
		List<Issue> issues = result.issues != null ? result.issues : Collections.<Issue>emptyList();
		if (issues.size() == 0) {
			headView.setText(S_PHASE_);
		}

		for (Issue issue : issues) {
			// issue.index is formatted with %d, so it must be an integral type or String.format
			// throws IllegalFormatConversionException.
			headView.setText(String.format(S_PHASE, issue.index));

			TextView dateView = new TextView(game);
			dateView.setText("开奖日期: " + issue.date);
			dateView.setTextSize(18);
			dateView.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, 0,
					Global.PADDING_GLOBAL);

			// 3级标题
			TextView bigPrizeTitle = new TextView(game);
			bigPrizeTitle.setText(S_BIGPRIZE_TITLE);
			bigPrizeTitle.setTextSize(18);
			bigPrizeTitle.setPadding(Global.PADDING_GLOBAL,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级内容
			TextView bigPrizeText = new TextView(game);
			final StringBuilder bigPrizeLines = new StringBuilder();
			if (issue.bigPrizes != null && issue.bigPrizes.size() != 0) {
				for (Gift g : issue.bigPrizes) {
					// Each gift becomes one line of its name, ": " and the winids list's toString;
					// a null name or list prints as "null".
					bigPrizeLines.append(g.name + ": ").append(g.winids)
							.append("\n");
				}

				// Drops the final newline; this branch runs only with at least one gift, so the
				// builder is never empty and length - 1 is never negative.
				bigPrizeText.setText(bigPrizeLines.toString().substring(0,
						bigPrizeLines.toString().length() - 1));
			} else {
				bigPrizeText.setText(S_BIGPRIZE_NOVALUE);
			}
			bigPrizeText.setTextSize(18);
			// Bodies are indented twice as far as titles: with a PADDING_GLOBAL of 20, bodies
			// start 40 in and titles 20.
			bigPrizeText.setPadding(Global.PADDING_GLOBAL * 2,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级标题
			TextView standardPrizeTitle = new TextView(game);
			standardPrizeTitle.setText(S_STANDARDPRIZE_TITLE);
			standardPrizeTitle.setTextSize(18);
			standardPrizeTitle.setPadding(Global.PADDING_GLOBAL,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级内容
			TextView standardPrizeText = new TextView(game);
			final StringBuilder standardPrizeLines = new StringBuilder();
			if (issue.standardPrizes != null && issue.standardPrizes.size() != 0) {
				for (Gift g : issue.standardPrizes) {
					standardPrizeLines.append(g.name + ": ").append(g.winids)
							.append("\n");
				}
				standardPrizeText.setText(standardPrizeLines.toString().substring(0,
						standardPrizeLines.toString().length() - 1));
			} else {
				standardPrizeText.setText(S_STANDARDPRIZE_NOVALUE);
			}
			standardPrizeText.setTextSize(18);
			standardPrizeText.setPadding(Global.PADDING_GLOBAL * 2,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级标题
			TextView myPrizeTitle = new TextView(game);
			myPrizeTitle.setText(String.format(S_MYPRIZE_TITLE, issue.index));
			myPrizeTitle.setTextSize(18);
			myPrizeTitle.setPadding(Global.PADDING_GLOBAL,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级内容
			TextView myPrizeText = new TextView(game);
			final StringBuilder myPrizeLines = new StringBuilder();

			if (issue.myPrizes != null && issue.myPrizes.size() != 0) {
				// 每行: 号码, 中奖情况, 中奖奖品名称x中奖数量
				for (Ticket g : issue.myPrizes) {
					// Any status other than ST_WIN, including ST_INCOMING, prints "(没中)" and a
					// trailing space; a winning ticket coded "A1" with prizeName "笔" and
					// prizeNumber 2 reads "A1中了 笔X2".
					myPrizeLines.append(g.code)
							.append(g.status == Ticket.ST_WIN ? "中了" : "(没中)")
							.append(" ")
							.append(g.status == Ticket.ST_WIN ? g.prizeName
									: "")
							.append(g.status == Ticket.ST_WIN ? "X"
									+ g.prizeNumber : "").append("\n");
				}
				// Same trailing-newline removal as the prize lists, guarded by the non-empty
				// check.
				myPrizeText.setText(myPrizeLines.toString().substring(0,
						myPrizeLines.toString().length() - 1));
			} else {
				myPrizeText.setText(S_MYPRIZE_NOVALUE);
			}
			myPrizeText.setTextSize(18);
			myPrizeText.setPadding(Global.PADDING_GLOBAL * 2,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			TextView descView = new TextView(game);
			descView.setText(issue.pzDesc);
			descView.setTextSize(18);
			descView.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, 0,
					Global.PADDING_GLOBAL);

			// Each issue's eight views are appended in this order, so issues stack one after
			// another in the scroll column.
			content.addView(dateView);

			content.addView(bigPrizeTitle);
			content.addView(bigPrizeText);

			content.addView(standardPrizeTitle);
			content.addView(standardPrizeText);

			content.addView(myPrizeTitle);
			content.addView(myPrizeText);

			content.addView(descView);

		}

		// headParams is for the header, with a top margin; scrollParams is for the scroll view,
		// with a bottom margin.
		headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		headParams.setMargins(Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4,
				Global.PADDING_GLOBAL / 2, 0);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollParams.setMargins(Global.PADDING_GLOBAL / 2, 0,
				Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4);

		// content is attached only after every issue is appended; the ScrollView then becomes
		// root's last child, below the header.
		scrollView.addView(content);

		root.addView(top);
		root.addView(headView, headParams);
		root.addView(scrollView, scrollParams);
		// root goes to the flipper only once fully built, and showNext then advances the flipper.
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p07";
	}

}
