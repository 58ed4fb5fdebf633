/*
 * Tests the hall's service layer against the StandInServer. The cases are registration and the
 * settings loaded by Apis.init, user updates and follows, the score upload after a level with its
 * standings page, and the activation prompt after the free plays. They also cover error replies
 * surfacing as ErrorMsg and the behaviour when no server answers. Most tests begin with
 * registered, which launches HomeActivity through Host and waits for the first clientcmdv05
 * request. Server state such as me and freeCount is then read or changed directly to set up or
 * check a case.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.calrodor.pushbox.pushbox.CrossingSelectActivity;
import com.calrodor.pushbox.pushbox.HomeActivity;
import com.norvavel.rendabex.RendaBex;
import com.privetor.tom.pknljn.Host;
import com.privetor.tom.pknljn.R;
import com.rendabex.sdk.SubmitFriendshipCmd;
import com.rendabex.sdk.SubmitSingleScoreCmd;
import com.rendabex.server.StandInServer;
import com.norvavel.rendabex.utils.HttpExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The hall's service layer against the stand-in of its game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HallServiceTest {
	private StandInServer server;

	@After
	public void stop() {
		// server stays null in noServerReachable, which never calls registered.
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the app as Android would and waits until Apis.init has registered the device. */
	private Activity registered() throws Exception {
		Activity home = Host.launch().get();
		server = Host.server;
		// The first clientcmdv05 request marks registration as finished; the first test checks
		// that it comes from SystemConst.FROM_START_GAME.
		Host.until(() -> !server.requests("clientcmdv05").isEmpty());
		return home;
	}

	@Test
	public void initRegistersTheDeviceAndLoadsTheSettings() throws Exception {
		registered();
		Map<String, String> reg = server.requests("getuidv05").get(0);
		assertEquals("00", reg.get("cpid"));
		assertEquals("1", reg.get("gid"));
		assertEquals(server.me.uid, Apis.getInstance().getUserService().getUid());
		assertEquals(2, Apis.getInstance().getChargeService().getAmount(2));
		assertEquals(server.freeCount, Apis.getInstance().getGamehallService().getGame().getFreeCount());
		assertEquals(server.welcome.get("greet"), Apis.getGreet(Apis.getInstance().getContext()));
		assertEquals(server.me.uid, String.valueOf(Apis.MYSELF.userId));
		assertEquals(SystemConst.FROM_START_GAME, server.requests("clientcmdv05").get(0).get("from"));
	}

	@Test
	public void userServiceUpdatesAndFollows() throws Exception {
		registered();
		com.rendabex.sdk.UserServiceApi users = Apis.getInstance().getUserService();
		com.norvavel.rendabex.model.User me = users.getUser();
		me.nickname = "推箱高手";
		me.age = "18";
		// updateUser sends the change to the server, which stores age 18 on me, and the local user
		// shows the new nickname.
		assertTrue(users.updateUser(me));
		assertEquals("推箱高手", users.getUser().nickname);
		assertEquals("18", server.me.age);
		// Following and then unfollowing brings the server's follows list back to empty, with each
		// call answering true.
		assertTrue(users.followUser("20002"));
		assertTrue(server.me.follows.contains("20002"));
		assertTrue(users.unfollowUser("20002"));
		assertTrue(server.me.follows.isEmpty());
	}

	/** A level's end hands the score to the hall, which uploads it and opens the standings. */
	@Test
	public void singleGameScoreReachesTheServer() throws Exception {
		registered();
		CrossingSelectActivity select = Robolectric.buildActivity(CrossingSelectActivity.class).setup().get();
		// Tapping btn1 while free plays remain starts the game and sets the static invoke.
		select.findViewById(R.id.btn1).performClick();
		assertNotNull(CrossingSelectActivity.invoke);
		// The bean count is taken before the upload, because one upload is expected to cost one
		// bean.
		int beans = server.me.beans;
		select.shangChuanScore(3000);
		// rounds counts uploads on the server, so waiting for 1 means the upload was handled.
		Host.until(() -> server.me.rounds == 1);
		assertEquals("3000", server.requests("submitsinglescorev05").get(0).get("s"));
		assertEquals(3000, server.me.score);
		assertEquals(beans - 1, server.me.beans);
		// Drains the started-activity queue until RendaBex appears, since other activities may be
		// started first.
		Host.until(() -> {
			Intent next = shadowOf(select).getNextStartedActivity();
			return next != null && RendaBex.class.getName().equals(next.getComponent().getClassName());
		});
		// The standings page is requested by writing OPEN_TYPE_STANDINGS under OPEN_TYPE in the
		// rendabex preferences.
		assertEquals(RendaBex.OPEN_TYPE_STANDINGS, select.getSharedPreferences("rendabex", 0).getInt(RendaBex.OPEN_TYPE, -1));
		assertEquals(1, Apis.MYSELF.medals);
	}

	/** Free plays used up and not activated: the activation prompt shows and the game does not start. */
	@Test
	public void singleGameAsksForActivationAfterTheFreePlays() throws Exception {
		registered();
		// invoke is static, so a value left by an earlier test would hide that this game did not
		// start.
		CrossingSelectActivity.invoke = null;
		CrossingSelectActivity select = Robolectric.buildActivity(CrossingSelectActivity.class).setup().get();
		// A free_count equal to the server's freeCount means every free play is used up.
		select.getSharedPreferences("rendabex", 0).edit().putInt("free_count", server.freeCount).commit();
		select.findViewById(R.id.btn1).performClick();
		assertNull(CrossingSelectActivity.invoke);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("激活游戏", shadowOf(prompt).getTitle().toString());
	}

	/** st other than 0: ErrorMsg with msginfo, the fields still read; the score flow prompts for the SMS owed. */
	@Test
	public void failedStatusSurfacesAsErrorMsg() throws Exception {
		registered();
		// Zero beans make the server answer the score upload with a failed status.
		server.me.beans = 0;
		SubmitSingleScoreCmd cmd = new SubmitSingleScoreCmd("500", "");
		try {
			// Executed directly so that both the thrown ErrorMsg and the command's fields can be
			// checked.
			HttpExecutor.getInstance().execute(Apis.getInstance().getContext(), "http://g.example/cogame/v04/op.jsp", cmd);
			fail();
		} catch (ErrorMsg e) {
			assertEquals("余额不足", e.getMessage());
		}
		assertFalse(cmd.isSucceed());
		assertEquals("02", cmd.getErrorCode());
		// The reply's sms count is still read into the command despite the failure.
		assertEquals(1, cmd.smsCount);

		CrossingSelectActivity select = Robolectric.buildActivity(CrossingSelectActivity.class).setup().get();
		select.findViewById(R.id.btn1).performClick();
		select.shangChuanScore(3000);
		// The second upload, made through the activity, fails the same way and raises the 充值游戏
		// prompt; the score stays 0 because neither upload was accepted.
		Host.until(() -> server.requests("submitsinglescorev05").size() == 2 && ShadowAlertDialog.getLatestAlertDialog() != null
				&& "充值游戏".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertEquals(0, server.me.score);
		// For an unknown user, followUser answers false instead of throwing.
		assertFalse(Apis.getInstance().getUserService().followUser("nobody"));
	}

	/** Nothing listens: the app starts unregistered, keeps the properties' free plays, calls fail as ErrorMsg. */
	@Test
	public void noServerReachable() throws Exception {
		// A server started and stopped at once leaves nothing listening, so every request fails as
		// a network error.
		StandInServer.start().stop();
		// Services are bound by hand, since Host.launch is not used here.
		Host.bindServices();
		Robolectric.buildActivity(HomeActivity.class).setup();
		// There is no request to wait for, so a fixed sleep gives init time to try and fail.
		Thread.sleep(200);
		assertEquals("", Apis.getInstance().getUserService().getUid());
		assertEquals(3, Apis.getInstance().getGamehallService().getGame().getFreeCount());
		try {
			HttpExecutor.getInstance().execute(Apis.getInstance().getContext(), "http://g.example/cogame/v04/op.jsp",
					new SubmitFriendshipCmd("20001", "1"));
			fail();
		} catch (ErrorMsg e) {
			// Network failures surface as messages that start with 网络错误.
			assertTrue(e.getMessage().startsWith("网络错误"));
		}
		// No profile was ever loaded, so getProfile is null and followUser returns false.
		assertNull(Apis.getInstance().getGamehallService().getProfile());
		assertFalse(Apis.getInstance().getUserService().followUser("20001"));
	}
}
