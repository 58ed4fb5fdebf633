/*
 * Checks the purchase paths end to end: a prop bought inside PushBoxActivity, the activation
 * requested on CrossingSelectActivity and the carrier billing switch, each with and without a
 * ready SIM. Every test launches the app so that Apis.init registers with the StandInServer, then
 * waits for the c00 client report before acting. Outcomes are read from four places: the shadow
 * SmsManager's last sent message, the default preferences holding the bomb count, the rendabex
 * preferences holding the activation flag, and the server's clientcmdv05 reports filtered by their
 * from field. Purchases that need consent raise an AlertDialog, which confirm checks by title and
 * accepts.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import com.calrodor.pushbox.pushbox.CrossingActivity;
import com.calrodor.pushbox.pushbox.CrossingSelectActivity;
import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.calrodor.pushbox.utils.GameConfig;
import com.calrodor.pushbox.utils.Util;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.model.Game;
import com.privetor.tom.pknljn.Host;
import com.privetor.tom.pknljn.R;
import com.rendabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchases: the game's PuTongAPI, the hall's SMS billing and the carrier billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BillingTest {
	private StandInServer server;

	@Before
	public void launch() throws Exception {
		sms().clearLastSentTextMessageParams(); // the default SmsManager outlives a test
		Host.launch(); // HomeActivity: Apis.init registers with the stand-in server
		server = Host.server;
		// Later tests filter reports by from, so setup waits until the c00 report has arrived.
		waitFor(() -> !reports("c00").isEmpty());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void purchasesStayUnpaidWithoutSim() {
		CrossingActivity crossing = Robolectric.buildActivity(CrossingActivity.class).setup().get();
		((GridView) crossing.findViewById(R.id.grid)).performItemClick(null, 1, 1);
		// Without a SIM nothing is bought, neither the crossing item nor the bomb: no lock flag,
		// no bombs, no dialog and no SMS.
		buyBomb(game());
		idle();
		assertFalse(Util.getSettings(crossing, GameConfig.suoFlag));
		assertEquals(0, prefs().getInt("num_zhadan", 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(sms().getLastSentTextMessageParams());
	}

	@Test
	public void activationWithoutSimSendsNothing() {
		// Without a SIM the activation sends nothing, and the game stays locked.
		activate(levelSelect());
		idle();
		assertNull(sms().getLastSentTextMessageParams());
		assertFalse(hall().getBoolean("activited", false));
		// invoke stays null, so the game never started.
		assertNull(CrossingSelectActivity.invoke);
	}

	@Test
	public void activationWithSimSendsTheCodedSmsAndStartsTheGame() throws Exception {
		Activity activity = levelSelect();
		// The SIM is made ready before activating, since whether anything is sent depends on its
		// state.
		sim(activity, "46000");
		activate(activity);
		waitFor(() -> CrossingSelectActivity.invoke != null);
		Game game = Apis.getInstance().getGamehallService().getGame();
		// The expected body joins MM, the rid from the welcome reply, 99, and the game's SMS
		// suffix and trailer; the address and body joined by a comma come back in the c14 report.
		String body = "MM" + GetWelcome.rid + "99" + game.getSmsSuffix() + game.getSmsTrailer();
		ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
		assertEquals("10658000", sent.getDestinationAddress());
		assertEquals(body, sent.getText());
		assertTrue(hall().getBoolean("activited", false));
		assertEquals("10658000," + body, reports("c14").get(0).get("info"));
	}

	@Test
	public void propBoughtBySmsWithSim() throws Exception {
		PushBoxActivity game = game();
		sim(game, "46000");
		buyBomb(game);
		confirm("购买：炸弹");
		// The credit of 10 bombs arrives asynchronously, so waitFor polls for it instead of
		// asserting at once.
		waitFor(() -> prefs().getInt("num_zhadan", 0) == 10);
		ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
		assertEquals("10658000", sent.getDestinationAddress());
		// Only the prefix is compared: MM plus rid plus 98 is 4 plus the rid's length in
		// characters, for example 10 for a 6-character rid.
		assertEquals("MM" + GetWelcome.rid + "98", sent.getText().substring(0, 4 + GetWelcome.rid.length()));
		// The daily SMS counter goes from 0 to 1 after a single purchase.
		assertEquals(1, game.getSharedPreferences(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0)
				.getInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0));
	}

	@Test
	public void dailySmsLimitStopsThePurchase() throws Exception {
		PushBoxActivity game = game();
		sim(game, "46000");
		// Stored as an int in MMdd form for today, so the count of 15 set below applies to today
		// rather than to some earlier day.
		int today = Integer.parseInt(new SimpleDateFormat("MMdd").format(new Date()));
		game.getSharedPreferences(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0).edit()
				.putInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 15).commit();
		game.getSharedPreferences(GameHallServiceImpl.PAY_daoju_Date, 0).edit()
				.putInt(GameHallServiceImpl.PAY_daoju_Date, today).commit();
		buyBomb(game);
		confirm("购买：炸弹");
		// Confirming with 15 messages already sent today is refused with the over-limit toast.
		waitFor(() -> "短信发送已超出当日限额！".equals(ShadowToast.getTextOfLatestToast()));
		idle();
		assertNull(sms().getLastSentTextMessageParams());
		assertEquals(0, prefs().getInt("num_zhadan", 0));
	}

	@Test
	public void carrierBillingAnswersUnpaid() throws Exception {
		// Sets cmpay in the welcome reply and fetches the welcome again, so the running app
		// switches to carrier billing.
		server.welcome.put("cmpay", "1");
		Apis.getInstance().getUserService().getWelcome();
		PushBoxActivity game = game();
		sim(game, "46000");
		buyBomb(game);
		idle();
		// With carrier billing nothing is asked and nothing is sent, no bombs are added, and no
		// c48 report is sent.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(sms().getLastSentTextMessageParams());
		assertEquals(0, prefs().getInt("num_zhadan", 0));
		assertTrue(reports("c48").isEmpty());
	}

	private PushBoxActivity game() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushBoxActivity.class);
		intent.putExtra("big_state", 0).putExtra("small_state", 0);
		return Host.openLevel(intent);
	}

	private static void buyBomb(PushBoxActivity game) {
		((GridView) game.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
	}

	private static Activity levelSelect() {
		return Robolectric.buildActivity(CrossingSelectActivity.class).setup().get();
	}

	/** The free plays are used up, so a level tapped first asks for the activation SMS. */
	private void activate(Activity select) {
		hall().edit().putInt("free_count", Apis.mFreeCount).commit();
		select.findViewById(R.id.btn1).performClick();
		confirm("激活游戏");
	}

	private static void confirm(String title) {
		// Idles first so that the dialog posted by the click exists before it is read.
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "继续"
	}

	private static void sim(Activity activity, String operator) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator(operator);
	}

	private java.util.List<Map<String, String>> reports(String from) {
		java.util.List<Map<String, String>> list = new java.util.ArrayList<Map<String, String>>();
		// All client reports share clientcmdv05 and differ only by from; this keeps the reports
		// from one source, in arrival order.
		for (Map<String, String> q : server.requests("clientcmdv05")) {
			if (from.equals(q.get("from"))) {
				list.add(q);
			}
		}
		return list;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static SharedPreferences hall() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("rendabex", 0);
	}

	private static ShadowSmsManager sms() {
		// The default SmsManager is one shared instance, which is why launch clears its last
		// message.
		return shadowOf(SmsManager.getDefault());
	}

	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times at 25 ms, about 5 seconds, and idles the main looper each round so
		// that posted callbacks run; the final assert fails the test if the condition never held.
		for (int i = 0; i < 200 && !done.call(); i++) {
			idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}
}
