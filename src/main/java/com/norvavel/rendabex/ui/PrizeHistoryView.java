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
	/**
	 * S_MYPRIZE_TITLE and S_PHASE take issue.index through %d, so the index must stay an integer.
	 */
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

		VIEW.game = instance;
		VIEW.viewFlipper = scene;

		return VIEW;
	}

	/**
	 * Suppresses the warning for FILL_PARENT used below.
	 */
	@SuppressWarnings("deprecation")
	public void showPrizeHistory(PrizeListResult result) {
		resetView();

		ScrollView srcllView;
		LinearLayout ll;
		LinearLayout.LayoutParams lp;
		View top = createTitleView(TITLE);
		LinearLayout.LayoutParams glayoutParamsHead = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		glayoutParamsHead.gravity = Gravity.CENTER_VERTICAL;

		TextView headView = new TextView(game);
		// Placeholder text including the raw %d; it is replaced when issues is empty or when the
		// loop runs.
		headView.setText(S_PHASE);
		headView.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);
		headView.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL / 4,
				Global.PADDING_GLOBAL, Global.PADDING_GLOBAL / 4);
		headView.setTextColor(Color.WHITE);
		headView.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout ll1 = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		srcllView = createScrollView();

		// Every issue's rows go into this one vertical layout inside the scroll view.
		ll = new LinearLayout(game);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);
		ll.setLayoutParams(glayoutParamsHead);
		ll.setPadding(0, 0, 0, 0);

		// A null issues list shows as an empty one.
		List<Issue> issues = result.issues != null ? result.issues : Collections.<Issue>emptyList();
		if (issues.size() == 0) {
			headView.setText(S_PHASE_);
		}

		for (Issue issue : issues) {
			// Overwritten on each pass, so the header ends up showing the last issue's index.
			headView.setText(String.format(S_PHASE, issue.index));

			TextView dataView = new TextView(game);
			dataView.setText("开奖日期: " + issue.date);
			dataView.setTextSize(18);
			dataView.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, 0,
					Global.PADDING_GLOBAL);

			// 3级标题
			TextView leve3Title1 = new TextView(game);
			leve3Title1.setText(S_BIGPRIZE_TITLE);
			leve3Title1.setTextSize(18);
			leve3Title1.setPadding(Global.PADDING_GLOBAL,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级内容
			TextView level3Content1 = new TextView(game);
			final StringBuilder stringBuffer1 = new StringBuilder();
			// Each line reads "name: [ids]", and null winids prints "null". Example: A with [1, 2]
			// and B with [3] build "A: [1, 2]\nB: [3]\n".
			if (issue.bigPrizes != null && issue.bigPrizes.size() != 0) {
				for (Gift g : issue.bigPrizes) {
					stringBuffer1.append(g.name + ": ").append(g.winids)
							.append("\n");
				}

				// The list is non-empty here, so at least one trailing "\n" exists and the cut
				// removes only that.
				level3Content1.setText(stringBuffer1.toString().substring(0,
						stringBuffer1.toString().length() - 1));
			} else {
				level3Content1.setText(S_BIGPRIZE_NOVALUE);
			}
			level3Content1.setTextSize(18);
			level3Content1.setPadding(Global.PADDING_GLOBAL * 2,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级标题
			TextView leve3Title2 = new TextView(game);
			leve3Title2.setText(S_STANDARDPRIZE_TITLE);
			leve3Title2.setTextSize(18);
			leve3Title2.setPadding(Global.PADDING_GLOBAL,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级内容
			TextView level3Content2 = new TextView(game);
			final StringBuilder stringBuffer2 = new StringBuilder();
			if (issue.standardPrizes != null && issue.standardPrizes.size() != 0) {
				for (Gift g : issue.standardPrizes) {
					stringBuffer2.append(g.name + ": ").append(g.winids)
							.append("\n");
				}
				level3Content2.setText(stringBuffer2.toString().substring(0,
						stringBuffer2.toString().length() - 1));
			} else {
				level3Content2.setText(S_STANDARDPRIZE_NOVALUE);
			}
			level3Content2.setTextSize(18);
			level3Content2.setPadding(Global.PADDING_GLOBAL * 2,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级标题
			TextView leve3Title3 = new TextView(game);
			leve3Title3.setText(String.format(S_MYPRIZE_TITLE, issue.index));
			leve3Title3.setTextSize(18);
			leve3Title3.setPadding(Global.PADDING_GLOBAL,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			// 3级内容
			TextView level3Content3 = new TextView(game);
			final StringBuilder stringBuffer3 = new StringBuilder();

			if (issue.myPrizes != null && issue.myPrizes.size() != 0) {
				// 每行: 号码, 中奖情况, 中奖奖品名称x中奖数量
				for (Ticket g : issue.myPrizes) {
					// Winning ticket "123", prize P, number 2 gives "123中了 PX2". A ticket with any
					// other status gives "123(没中) ".
					stringBuffer3.append(g.code)
							.append(g.status == Ticket.ST_WIN ? "中了" : "(没中)")
							.append(" ")
							.append(g.status == Ticket.ST_WIN ? g.prizeName
									: "")
							.append(g.status == Ticket.ST_WIN ? "X"
									+ g.prizeNumber : "").append("\n");
				}
				level3Content3.setText(stringBuffer3.toString().substring(0,
						stringBuffer3.toString().length() - 1));
			} else {
				level3Content3.setText(S_MYPRIZE_NOVALUE);
			}
			level3Content3.setTextSize(18);
			level3Content3.setPadding(Global.PADDING_GLOBAL * 2,
					Global.PADDING_GLOBAL, 0, Global.PADDING_GLOBAL);

			TextView dt = new TextView(game);
			dt.setText(issue.pzDesc);
			dt.setTextSize(18);
			dt.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, 0,
					Global.PADDING_GLOBAL);

			ll.addView(dataView);

			ll.addView(leve3Title1);
			ll.addView(level3Content1);

			ll.addView(leve3Title2);
			ll.addView(level3Content2);

			ll.addView(leve3Title3);
			ll.addView(level3Content3);

			ll.addView(dt);

		}

		// lp is for the header, with a top margin; lp2 is for the scroll view, with a bottom
		// margin.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4,
				Global.PADDING_GLOBAL / 2, 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(Global.PADDING_GLOBAL / 2, 0,
				Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4);

		srcllView.addView(ll);

		ll1.addView(top);
		ll1.addView(headView, lp);
		ll1.addView(srcllView, lp2);
		viewFlipper.addView(ll1);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		// Unlike the other pages shown, this one returns a non-empty page id.
		return "p07";
	}

}
