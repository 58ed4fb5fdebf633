/*
 * Feeds handwritten XML replies straight into reader objects to pin down the parsing rules that
 * every command relies on. These are the order of repeated compound elements, the filling of the
 * shared Apis.MYSELF user, and how st, msg and msginfo turn into success or ErrorMsg. Setup starts
 * and stops a server, so nothing is listening, and initializes Apis with fixed values. This is
 * needed because the readers write into the Apis singleton, its message box and its context's
 * preferences.
 */
package com.norvavel.rendabex.apis.cmds;

import android.content.Context;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ErrorMsg;
import com.norvavel.rendabex.apis.SystemConst;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.SubmitSingleScoreCmd;
import com.rendabex.sdk.UserInfoReader;
import com.rendabex.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.*;

/** The rules of the replies that every reader rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseXmlReaderTest {

	@Before
	public void init() {
		StandInServer.start().stop();
		Apis.getInstance().init(RuntimeEnvironment.getApplication(), 3, "00", "1", "00", "3");
	}

	private static void read(BaseXmlReader reader, String xml) throws ErrorMsg {
		reader.read(new ByteArrayInputStream(xml.getBytes()));
	}

	/** A repeated compound element is keyed tag, tag+index; the readers list them in document order. */
	@Test
	public void listsOfCompoundElementsKeepTheirOrder() throws Exception {
		StringBuilder xml = new StringBuilder("<xml><st>0</st><issues>");
		// Twelve issues go past index 9, so keys such as issue10 and issue11 must not sort before
		// issue2; the loop below checks the order by index.
		for (int i = 1; i <= 12; i++) {
			// Each issue holds two g elements under big, and the second carries a comma-separated
			// win list.
			xml.append("<issue><index>").append(i).append("</index><big><g><name>a").append(i)
					.append("</name></g><g><name>b</name><win>7,9</win></g></big></issue>");
		}
		PrizeListResult result = new PrizeListResult(0);
		read(result, xml.append("</issues></xml>").toString());
		assertEquals(12, result.issues.size());
		for (int i = 0; i < 12; i++) {
			assertEquals(i + 1, result.issues.get(i).index);
			assertEquals("a" + (i + 1), result.issues.get(i).bigPrizes.get(0).name);
		}
		// The last issue keeps both prizes, its win list splits on the comma so entry 1 is 9, and
		// an issue with no standard prizes gets an empty list rather than null.
		assertEquals(2, result.issues.get(11).bigPrizes.size());
		assertEquals("9", result.issues.get(11).bigPrizes.get(1).winids.get(1));
		assertTrue(result.issues.get(0).standardPrizes.isEmpty());
	}

	@Test
	public void userinfoFillsMyself() throws Exception {
		UserInfoReader reader = new UserInfoReader();
		read(reader, "<xml><st>0</st><userinfo><un>猪小弟</un><um>13800000000</um><ug>42</ug><ufg>7</ufg>"
				+ "<usp>3000</usp><ubp>150</ubp><vp>0#中奖了|1#欢迎</vp></userinfo></xml>");
		// The reader fills the shared Apis.MYSELF instead of a fresh user, so every later read
		// overwrites it.
		assertSame(reader.user, Apis.MYSELF);
		assertEquals("猪小弟", Apis.MYSELF.nickname);
		assertEquals("13800000000", Apis.MYSELF.mobile);
		assertEquals(42, Apis.MYSELF.userId);
		assertEquals(7, Apis.MYSELF.medals);
		assertEquals(3000, Apis.MYSELF.score);
		assertEquals(150, Apis.MYSELF.rank);
		// vp holds two entries separated by a bar, each a number, a hash and a text; both count as
		// unread.
		assertEquals(2, Apis.getInstance().getGamehallService().getMessageBox().getUnreadCount());
		assertEquals("13800000000", Apis.getInstance().getContext()
				.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE).getString(SystemConst.PREF_MOBILE, ""));
		// A nickname made of only a space falls back to 无名英雄; this reply has no st, which counts
		// as success.
		read(new UserInfoReader(), "<xml><userinfo><un> </un></userinfo></xml>");
		assertEquals("无名英雄", Apis.MYSELF.nickname);
		read(new UserInfoReader(), "<xml>\n  <st>0</st>\n  <userinfo>\n    <un>小红</un>\n  </userinfo>\n</xml>\n");
		assertEquals("小红", Apis.MYSELF.nickname); // white space between elements
	}

	/** No st or st 0 succeeds; any other st throws ErrorMsg after the fields are read. */
	@Test
	public void statusDecidesSuccess() throws Exception {
		SubmitSingleScoreCmd cmd = new SubmitSingleScoreCmd("1", "");
		// A reply without any st still counts as success, and couponid is read.
		read(cmd, "<xml><couponid>T1</couponid></xml>");
		assertTrue(cmd.isSucceed());
		assertEquals("T1", cmd.couponId);
		read(cmd, "<xml><st>0</st><sms>0</sms></xml>");
		assertTrue(cmd.isSucceed());
		try {
			// With st 1 the message comes from msginfo, and msg and sms are still stored on the
			// command before the throw.
			read(cmd, "<xml><st>1</st><msg>02</msg><msginfo>余额不足</msginfo><sms>2</sms></xml>");
			fail();
		} catch (ErrorMsg e) {
			assertEquals("余额不足", e.getMessage());
		}
		assertFalse(cmd.isSucceed());
		assertEquals("余额不足", cmd.getErrorMsg());
		assertEquals("02", cmd.getErrorCode());
		assertEquals(2, cmd.smsCount);
		try {
			// Without msginfo the message falls back to 错误代码: followed by msg.
			read(new SubmitSingleScoreCmd("1", ""), "<xml><st>3</st><msg>16</msg></xml>");
			fail();
		} catch (ErrorMsg e) {
			assertEquals("错误代码:16", e.getMessage());
		}
		cmd = new SubmitSingleScoreCmd("1", "");
		// A reply cut off inside couponid leaves the command unsucceeded, even though st 0 was
		// already read.
		read(cmd, "<xml><st>0</st><couponid>T2");
		assertFalse(cmd.isSucceed()); // a reply cut short
	}
}
