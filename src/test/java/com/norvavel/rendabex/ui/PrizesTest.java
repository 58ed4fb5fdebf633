/*
 * Tests the prizes page and the card-exchange page it leads to, under Robolectric. open starts its
 * own StandInServer with a fresh player holding a given medal count, launches home through Host,
 * opens the hall and its 奖品 entry, and keeps the PrizesView. Actions click TextViews found on the
 * flipper's current view, dialog waits for the latest AlertDialog to carry an expected title, and
 * assertions then check the message and the server's player, tickets, issues and cards. The server
 * is stopped and the rendabex.server property cleared after every test.
 */
package com.norvavel.rendabex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.Gift;
import com.privetor.tom.pknljn.Host;
import com.privetor.tom.pknljn.R;
import com.rendabex.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.privetor.tom.pknljn.Host.until;
import static org.robolectric.Shadows.shadowOf;

/** The prizes page: p04, lottery, exchange, tickets, winners, mail card, its exchange page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PrizesTest {
	private StandInServer server;
	private RendaBex hall;
	/**
	 * The prizes page open reached; medalText on it shows the player's medal count.
	 */
	private PrizesView view;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("rendabex.server");
	}

	@Test
	public void prizesPageShowsThisIssueAndTheMedals() {
		// 30 medals and no mobile, so the player is not a member.
		open(30, null);
		assertEquals("无名英雄: 30 块金牌", view.medalText.getText().toString());
		assertTrue(texts().contains("第2期 开奖日期: 2013-08-17"));
		assertTrue(texts().contains("平板电脑 X1"));
		assertTrue(texts().contains("10元话费卡 X20"));
	}

	@Test
	public void lotterySpendsMedalsAndGivesATicket() {
		open(30, null);
		// The button is chosen by its label and by the Gift in its tag, because every gift row has
		// its own lottery and exchange buttons.
		button(" 抽奖 ", "平板电脑").performClick();
		AlertDialog ask = dialog("抽奖提示");
		assertEquals("抽奖需要消耗5块金牌", shadowOf(ask).getMessage().toString());
		// The negative button confirms.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		String result = shadowOf(dialog("抽奖结果")).getMessage().toString();
		assertEquals(1, server.tickets.size());
		assertTrue(result.contains("您的金牌奖券的号码是: " + server.tickets.get(0).code));
		assertTrue(result.contains("2013-08-17 20:00  准时开奖!"));
		// 30 less the 5 the prompt named.
		assertEquals(25, server.me.medals);
		assertEquals("无名英雄: 25 块金牌", view.medalText.getText().toString());
	}

	@Test
	public void exchangeSpendsMedalsAndTakesThePrize() {
		open(30, null);
		button(" 兑奖 ", "10元话费卡").performClick();
		AlertDialog ask = dialog("兑奖提示");
		assertEquals("兑奖需要消耗10块金牌", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("兑奖信息提交成功, 感谢你的参与, 我们工作人员将会与您联系!",
				shadowOf(dialog("兑奖结果")).getMessage().toString());
		// 30 less 10. The second issue's first standard prize drops from 20 to 19.
		assertEquals(20, server.me.medals);
		assertEquals(19, server.issues.get(1).std.get(0).amount);
		assertEquals("无名英雄: 20 块金牌", view.medalText.getText().toString());
	}

	@Test
	public void tooFewMedalsAskNothingAndARefusalIsShown() {
		// Four medals, under the 5 the lottery needs.
		open(4, null);
		button(" 抽奖 ", "平板电脑").performClick();
		dialog("抽奖提示").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("很抱歉, 您的金牌数不足以支付本次抽奖. ", shadowOf(dialog("抽奖结果")).getMessage().toString());
		button(" 兑奖 ", "游戏点卡").performClick();
		dialog("兑奖提示").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// 4 < 5: refused here, nothing sent
		assertEquals("很抱歉, 您的金牌数不足以支付本次兑奖.", shadowOf(dialog("兑奖结果")).getMessage().toString());
		// submitgoldcoupontransv05 was never sent, so both refusals came from the page's own
		// check.
		assertTrue(server.requests("submitgoldcoupontransv05").isEmpty());

		// enough medals here as far as the page knows, but the server holds none
		server.me.medals = 0;
		// Cleared so the wait sees the failure the server's answer brings.
		hall.dialog = null;
		button(" 抽奖 ", "10元话费卡").performClick();
		dialog("抽奖提示").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> hall.dialog != null);
		assertEquals("抽奖失败..", shadowOf(hall.dialog).getMessage().toString());
		assertTrue(server.tickets.isEmpty());
	}

	@Test
	public void myTicketsThenLastIssueWinners() {
		open(30, null);
		// T1 belongs to issue 1, with status 1 and a prize; T2 belongs to issue 2, with no prize.
		ticket("T1", 1, 1, "平板电脑", 1);
		ticket("T2", 2, 0, "", 0);
		text("我的抽奖券").performClick();
		AlertDialog mine = dialog("第2期我的抽奖券");
		String message = shadowOf(mine).getMessage().toString();
		assertTrue(message, message.contains("●金牌奖券 (2)\n2013-08-10\n2013-08-17\n●标准奖券 (1)\n2013-08-10\n"));
		// The positive button moves on to the winners page, p07.
		mine.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> "p07".equals(hall.getCurrentPageId()));
		List<String> shown = texts();
		assertTrue(shown.contains("第1期中奖号码如下:"));
		assertTrue(shown.contains("平板电脑: [20003]"));
		assertTrue(shown.contains("T1中了 平板电脑X1"));
	}

	@Test
	public void mailCardDetails() {
		open(30, null);
		text("邮乐卡详情").performClick();
		String message = shadowOf(dialog("邮乐卡详情")).getMessage().toString();
		assertTrue(message, message.startsWith("开奖时间: 2013-08-17 20:00\n\n"));
		assertTrue(message.contains("奖      品  : 游戏点卡\n数      量  : 50\n"));
		assertTrue(message.contains("http://g.example/cogame/prize.jsp"));
		assertTrue(message.contains(" 1. 10元话费卡\n 2. 游戏点卡\n"));
	}

	@Test
	public void bindingAPhoneSendsTheBindingMessage() {
		open(30, null);
		text("绑定手机").performClick();
		AlertDialog prompt = dialog("免费绑定");
		// A ready SIM and an operator are set before confirming, so the binding goes out as an SMS
		// whose text ends with the player's uid.
		TelephonyManager tm = (TelephonyManager) hall.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator("46000");
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		dialog("正在绑定");
		String sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		assertTrue(sent, sent.endsWith(server.me.uid));
	}

	@Test
	public void aPlayerWithoutCardIsNoMember() {
		open(30, null);
		text("金牌兑换邮乐卡").performClick();
		// Without a card the page shows the refusal and stays on p04.
		assertEquals("您尚未成为我们的会员, 请先激活游戏或充值星豆!", shadowOf(dialog("金牌兑换失败")).getMessage().toString());
		assertEquals("p04", hall.getCurrentPageId());
	}

	@Test
	public void medalsAreExchangedOntoTheMailCard() {
		openCard();
		// The card holds 5 yuan and the player holds 30 medals.
		assertTrue(texts().contains("邮乐卡余额:5.0元"));
		assertTrue(texts().contains("剩余金牌数:30"));
		EditText input = all(EditText.class).get(0);
		input.setText("20");
		text(" 兑  换 ").performClick();
		// 20 medals buy 2 yuan, 10 medals a yuan, so the balance goes from 5.0 to 7.0 and the
		// medals from 30 to 10.
		assertEquals("恭喜您！您已用金牌成功兑换2元！快快去邮乐挑选商品吧！", shadowOf(dialog("金牌兑换成功")).getMessage().toString());
		assertTrue(texts().contains("邮乐卡余额:7.0元"));
		assertTrue(texts().contains("剩余金牌数:10"));
		// The input is emptied after a successful exchange.
		assertEquals("", input.getText().toString());
		assertEquals(10, server.me.medals);

		// a link in the page's web view opens in it
		WebView web = all(WebView.class).get(0);
		// Calls the web view's client directly, as a click on the link would.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://g.example/cogame/prize.jsp");
		assertEquals("http://g.example/cogame/prize.jsp", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theEnteredMedalsAreChecked() {
		openCard();
		EditText input = all(EditText.class).get(0);
		// Cases: not a number, below the minimum of 10, and above the 30 held. Each is refused
		// before any billtransaction request is sent.
		String[][] cases = {{"2a", "金牌数只能为数字!"}, {"9", "您可输入的最小金牌数为10!"}, {"31", "对不起，您的金牌不足，请重新输入!"}};
		for (String[] c : cases) {
			input.setText(c[0]);
			text(" 兑  换 ").performClick();
			AlertDialog alert = dialog("金牌兑换失败");
			assertEquals(c[1], shadowOf(alert).getMessage().toString());
			alert.dismiss();
		}
		assertTrue(server.requests("billtransaction").isEmpty());
	}

	@Test
	public void passwordRecoveryCountsDownSixtySeconds() {
		openCard();
		String old = server.cards.get(0).pwd;
		TextView recover = text(" 找回密码 ");
		recover.performClick();
		// The button stays disabled while the countdown runs.
		assertFalse(recover.isEnabled());
		assertEquals("恭喜您！密码找回成功,请注意查收短信", shadowOf(dialog("密码找回成功")).getMessage().toString());
		assertFalse(old.equals(server.cards.get(0).pwd));
		// 61 seconds covers the 60-second countdown, after which the button is enabled again with
		// its label restored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(recover.isEnabled());
		assertEquals(" 找回密码 ", recover.getText().toString());

		// With no card left on the server, recovery fails.
		server.cards.clear();
		recover.performClick();
		assertEquals("很抱歉，密码找回失败，请重试！", shadowOf(dialog("密码找回失败")).getMessage().toString());
	}

	/** Registers, opens the hall from the home screen's "more" and its "奖品" entry. */
	private void open(int medals, String mobile) {
		try {
			server = StandInServer.start();
			// The player is replaced before launch so the app registers as this one; mobile is set
			// only for a member.
			server.me = new StandInServer.Player("10001", "", "0", medals, 0);
			if (mobile != null) {
				server.me.mobile = mobile;
			}
			Activity home = Host.launch(server).get();
			// Waits for registration before the more button is clicked.
			until(() -> !server.requests("getuserinfov05").isEmpty());
			home.findViewById(R.id.more).performClick();
			hall = Robolectric.buildActivity(RendaBex.class, shadowOf(home).getNextStartedActivity()).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		until(() -> MainView.getInstance(hall, RendaBex.contentFlipper).loaded);
		text("奖品").performClick();
		until(() -> "p04".equals(hall.getCurrentPageId()));
		view = PrizesView.getInstance(hall, RendaBex.contentFlipper);
	}

	/** A member: the card of the player's mobile holds 5 yuan; opens the exchange page. */
	private void openCard() {
		open(30, "13800000000");
		// The card is added after the open, so the exchange page finds it through its own request.
		StandInServer.Card card = new StandInServer.Card();
		card.mobile = "13800000000";
		card.cardId = "C1";
		card.pwd = "123456";
		card.money = 5;
		server.cards.add(card);
		text("金牌兑换邮乐卡").performClick();
		until(() -> hall.getCurrentPageTag().viewClass == ULEExchangeView.class);
	}

	private void ticket(String code, int issue, int status, String prize, int num) {
		StandInServer.Ticket t = new StandInServer.Ticket();
		t.code = code;
		t.owner = server.me.uid;
		t.issue = issue;
		t.status = status;
		t.prize = prize;
		t.num = num;
		server.tickets.add(t);
	}

	/** Waits for the latest dialog to carry the title. */
	private static AlertDialog dialog(String title) {
		// Polls until the newest dialog carries the title. A title-less dialog would be compared
		// as the text null.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private TextView button(String label, String gift) {
		for (TextView v : all(TextView.class)) {
			// Any view with this label must carry a Gift tag, or the cast or the name read fails.
			if (label.equals(v.getText().toString()) && ((Gift) v.getTag()).name.equals(gift)) {
				return v;
			}
		}
		// Fails with the label and the gift name joined as the message.
		throw new AssertionError(label + gift);
	}

	private TextView text(String label) {
		for (TextView v : all(TextView.class)) {
			if (label.equals(v.getText().toString())) {
				return v;
			}
		}
		throw new AssertionError(label);
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (TextView v : all(TextView.class)) {
			texts.add(v.getText().toString());
		}
		return texts;
	}

	private <T extends View> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Searches the view the flipper currently shows, collecting every view of the type in
		// depth-first order.
		collect(RendaBex.contentFlipper.getCurrentView(), type, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add((T) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), type, found);
		}
	}
}
