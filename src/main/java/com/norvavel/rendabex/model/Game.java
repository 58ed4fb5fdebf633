/*
 * Mutable holder for a game's account, server, signing, order and channel settings, read and
 * written through plain getters and setters that assign without checks. The SMS getters return
 * fields that other setters fill: content, port, suffix and trailer come from channelId, orderId,
 * userToken and sessionKey, the second SMS from orderNo and cardNo, and the uid SMS from returnUrl
 * and notifyUrl, so a caller wanting an SMS value stores it through the matching setter.
 */
package com.norvavel.rendabex.model;

import com.norvavel.rendabex.apis.Apis;

/**
 * 游戏数据设置
 * 
 */
public class Game {
	private String phoneNumber;
	private String password;
	private String gameCode;
	private String serverUrl;
	private String notifyUrl;
	private String returnUrl;
	private String sign; // 签名
	private String signType; // 签名类型

	/**
	 * Copied from Apis.mFreeCount as each Game is built; later changes to that value don't reach
	 * existing instances, only setFreeCount does.
	 */
	private int freeCount = Apis.mFreeCount;

	/**
	 * apiVersion, format and encoding start as "2" and keep it until their setters run.
	 */
	private String apiVersion = "2";
	private String format = "2";
	private String encoding = "2";

	/**
	 * Static, so one set of these nine values is shared by every Game and can be assigned without
	 * an instance.
	 */
	public static String pk_ct_name;
	public static String pk_ct_cmd;
	public static String pk_ct_port;
	public static String pk_cu_name;
	public static String pk_cu_cmd;
	public static String pk_cu_port;
	public static String pk_cm_name;
	public static String pk_cm_cmd;
	public static String pk_cm_port;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String code) {
		this.gameCode = code;
	}

	private String payAmount;
	private String payDesc; // 充值描述

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String url) {
		this.serverUrl = url;
	}

	public void setPayAmount(String amount) {
		payAmount = amount;
	}

	public void setPayDesc(String desc) {
		this.payDesc = desc;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setNotifyUrl(String url) {
		this.notifyUrl = url;
	}

	public void setReturnUrl(String url) {
		this.returnUrl = url;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSignType(String type) {
		this.signType = type;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}

	private String orderNo;
	private String orderId;

	private String cardNo;

	private String channelId;

	private String sessionKey;
	private String userToken;

	public Game() {

	}

	public void setSessionKey(String key) {
		this.sessionKey = key;
	}

	public void setUserToken(String token) {
		this.userToken = token;
	}

	public void setOrderNo(String order) {
		this.orderNo = order;
	}

	/**
	 * 卡号
	 */
	public void setCardNo(String num) {

		this.cardNo = num;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 订单号
	 */
	public String getOrderId() {
		return this.orderId;
	}

	/**
	 * 订单号
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 渠道号
	 */
	public String getChannelId() {
		return this.channelId;
	}

	/**
	 * 渠道号
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getSessionKey() {
		return this.sessionKey;
	}

	public String getUserToken() {
		return this.userToken;
	}

	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	public String getPassword() {
		return this.password;
	}

	public int getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(int freeCount) {
		this.freeCount = freeCount;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String v) {
		this.apiVersion = v;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String v) {
		this.format = v;
	}

	public String getEncoding() {
		return encoding;
	}

	/**
	 * 计费短信: 指令与端口(移动), 后缀与结尾
	 */
	public String getSmsContent() {
		// getChannelId and getSmsContent return the same field, so the two always agree.
		return channelId;
	}

	public String getSmsPort() {
		return orderId;
	}

	public String getSmsSuffix() {
		return userToken;
	}

	public String getSmsTrailer() {
		return sessionKey;
	}

	/**
	 * 充值短信的指令与端口
	 */
	public String getSecondSmsContent() {
		// orderNo has no getter of its own; this is the only way to read what setOrderNo stored,
		// as getSecondSmsPort is for setCardNo.
		return orderNo;
	}

	public String getSecondSmsPort() {
		return cardNo;
	}

	/**
	 * 绑定短信(指令后加uid)的指令与端口
	 */
	public String getUidSmsContent() {
		// returnUrl and notifyUrl have no other getters either; setReturnUrl and setNotifyUrl feed
		// these two.
		return returnUrl;
	}

	public String getUidSmsPort() {
		return notifyUrl;
	}

	public void setEncoding(String v) {
		this.encoding = v;
	}

}
