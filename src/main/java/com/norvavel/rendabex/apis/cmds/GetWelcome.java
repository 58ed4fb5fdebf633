package com.norvavel.rendabex.apis.cmds;

import android.content.Context;

import com.rendabex.sdk.AdInfo;
import com.rendabex.sdk.ValueParser;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.Game;

import java.util.HashMap;

/**
 * 欢迎信息(getwelcomev05): 大厅与计费短信的配置. from 为进入方式(推送进入时为 "#B").
 * 回复: greet 问候语, icon2index 首页, share 分享内容, rid, prop, cmpay, yxjdcmpay,
 * rechb/rechs 赚豆广告, fee 计费点列表, chc 计费渠道;
 * 移动/联通/电信 (mm/un/ct) 各有 port, cmd, price(分), ct(代码类型), cn(公司), an(业务);
 * chport/chcmd 充值短信, bdport/bdcmd 绑定短信, ppport/ppcmd 道具短信;
 * ads 中每个 ad 为 pid 页面的广告开关 en.
 */
public class GetWelcome extends BaseXmlReader {
	public static final String GETWELCOME_FROM = "getwelcome_from";
	public static final String PREF_GREET = "greet";
	public static String ICON2INDEX = SystemConst.VIEW_ID_MAIN;
	public static String SHARE = "";
	public static HashMap<String, AdInfo> adList;
	public static String rechAdvbInfo = "";
	public static String rechAdvsInfo = "";
	public static String rid;
	public static String prop = "0";
	private static String cmPayFlag;
	private static String yxjdCmPayFlag;

	private String uid = Apis.getInstance().getUserService().getUid();
	private String from = Apis.getInstance().getContext()
			.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
			.getString(GETWELCOME_FROM, SystemConst.FROM_ICON1);

	public static String getCmPayFlag() {
		return cmPayFlag;
	}

	public static String getYxjdCmPayFlag() {
		return yxjdCmPayFlag;
	}

	@Override
	public String toString() {
		return "<xml><a>getwelcomev05</a><cmd>getwelcomev05</cmd><uid>" + uid
				+ "</uid><from>" + from + "</from></xml>";
	}

	@Override
	protected void analyzeRetValueTree() {
		if (retValue.containsKey("greet")) {
			Apis.getInstance().getContext()
					.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
					.edit().putString(PREF_GREET, retValue.get("greet").toString()).commit();
		}
		ICON2INDEX = ValueParser.toStringOr(retValue.get("icon2index"), ICON2INDEX);
		SHARE = ValueParser.toStringOr(retValue.get("share"), SHARE);
		rid = ValueParser.toStringOr(retValue.get("rid"), rid);
		prop = ValueParser.toStringOr(retValue.get("prop"), prop);
		cmPayFlag = ValueParser.toStringOr(retValue.get("cmpay"), cmPayFlag);
		yxjdCmPayFlag = ValueParser.toStringOr(retValue.get("yxjdcmpay"), yxjdCmPayFlag);
		rechAdvbInfo = ValueParser.toStringOr(retValue.get("rechb"), rechAdvbInfo);
		rechAdvsInfo = ValueParser.toStringOr(retValue.get("rechs"), rechAdvsInfo);
		Apis.getInstance().getChargeService().setOrderId(ValueParser.toStringOr(retValue.get("fee"), null));
		if (retValue.containsKey("chc")) {
			Apis.getInstance().getChargeService().setChannelCode(retValue.get("chc").toString());
		}

		Game game = Apis.getInstance().getGamehallService().getGame();
		game.setOrderId(ValueParser.toStringOr(retValue.get("mmport"), game.getOrderId()));
		game.setChannelId(ValueParser.toStringOr(retValue.get("mmcmd"), game.getChannelId()));
		game.setFormat(ValueParser.toStringOr(retValue.get("mmprice"), game.getFormat()));
		game.setPayAmount(ValueParser.toStringOr(retValue.get("unport"), game.getPayAmount()));
		game.setPayDesc(ValueParser.toStringOr(retValue.get("uncmd"), game.getPayDesc()));
		game.setApiVersion(ValueParser.toStringOr(retValue.get("unprice"), game.getApiVersion()));
		game.setSign(ValueParser.toStringOr(retValue.get("ctport"), game.getSign()));
		game.setSignType(ValueParser.toStringOr(retValue.get("ctcmd"), game.getSignType()));
		game.setEncoding(ValueParser.toStringOr(retValue.get("ctprice"), game.getEncoding()));
		game.setCardNo(ValueParser.toStringOr(retValue.get("chport"), game.getSecondSmsPort()));
		game.setOrderNo(ValueParser.toStringOr(retValue.get("chcmd"), game.getSecondSmsContent()));
		game.setNotifyUrl(ValueParser.toStringOr(retValue.get("bdport"), game.getUidSmsPort()));
		game.setReturnUrl(ValueParser.toStringOr(retValue.get("bdcmd"), game.getUidSmsContent()));

		Apis.MMCodeType = ValueParser.toStringOr(retValue.get("mmct"), Apis.MMCodeType);
		Apis.UNCodeType = ValueParser.toStringOr(retValue.get("unct"), Apis.UNCodeType);
		Apis.CTCodeType = ValueParser.toStringOr(retValue.get("ctct"), Apis.CTCodeType);
		Apis.mmcompanyname = ValueParser.toStringOr(retValue.get("mmcn"), Apis.mmcompanyname);
		Apis.ydactn = ValueParser.toStringOr(retValue.get("mman"), Apis.ydactn);
		Apis.uncompanyname = ValueParser.toStringOr(retValue.get("uncn"), Apis.uncompanyname);
		Apis.ltactn = ValueParser.toStringOr(retValue.get("unan"), Apis.ltactn);
		Apis.ctcompanyname = ValueParser.toStringOr(retValue.get("ctcn"), Apis.ctcompanyname);
		Apis.dxactn = ValueParser.toStringOr(retValue.get("ctan"), Apis.dxactn);
		Apis.propsBillingPort = ValueParser.toStringOr(retValue.get("ppport"), Apis.propsBillingPort);
		Apis.propsBillingContent = ValueParser.toStringOr(retValue.get("ppcmd"), Apis.propsBillingContent);

		adList = new HashMap<String, AdInfo>();
		for (HashMap<String, Object> item : items(retValue.get("ads"), "ad")) {
			adList.put(ValueParser.toStringOr(item.get("pid"), ""), new AdInfo("1".equals(item.get("en"))));
		}
	}
}
