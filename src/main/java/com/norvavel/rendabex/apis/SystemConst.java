/*
 * Shared constants for the SDK. They cover page ids passed as load_view_id, the preference file
 * name and its keys, entry-source codes passed as from, notification and SMS type codes, ad codes,
 * broadcast actions and server endpoints. getSmsCode maps an SMS type code to a two-character
 * string.
 */
package com.norvavel.rendabex.apis;

public class SystemConst {
	/**
	 * ArenaView sends VIEW_ID_MAIN as its load_view_id extra. The literal "p03" it puts in its
	 * from extra is the same string as VIEW_ID_RECEIVER.
	 */
	public static final String VIEW_ID_MAIN="p01";
	public static final String VIEW_ID_INVITE="p02";
	public static final String VIEW_ID_RECEIVER="p03";
	public static final String VIEW_ID_PRIZES="p04";
	public static final String VIEW_ID_PROFILE="p05";
	public static final String VIEW_ID_STANDINGS="p06";
	public static final String VIEW_ID_PRIZE_HISTORY="p07";
	public static final String VIEW_ID_NONE="p00";
	public static final String VIEW_ID_OTHER_GAME="p09";
	public static final String VIEW_ID_SCORE="p10";
	public static final String VIEW_ID_GAME_MAIN="p11";
	public static final String VIEW_ID_PK_PAY="p12";
	public static final String VIEW_ID_ACTIVITE_TOOL="p13";
	public static final String VIEW_ID_SMS_SHARE="p14";
	
	public static final String VIEW_ID_MESSAGE="p99";
	/**
	 * This is the same text BaseXmlReader assigns when a response carries a blank nickname,
	 * although that class writes the literal rather than this constant.
	 */
	public static final String DEFAULT_USERNAME="无名英雄";
	/**
	 * These are keys inside the PREF_GAMENAME preference file. BaseXmlReader writes PREF_NAME and
	 * PREF_MOBILE from each response's userinfo block.
	 */
	public static final String PREF_MOBILE="mobile";
	public static final String PREF_NAME="name";
	public static final String PREF_UID="uid";
	public static final String PREF_PAY_MSG="payMsg";
	public static final String PREF_PAY_PORT="payPort";
	public static final String PREF_ACTIVATE="activited";
	public static final String PREF_FREE_COUNT="free_count";
	public static final String PREF_FIRST_SINGLE_SUBMIT="submit";
	/**
	 * 游戏记忆文件夹名称
	 */
	public static final String PREF_GAMENAME="rendabex";
	/**
	 * 对战类型对战模式
	 */
	public static final String GAME_CHALLENGE_TYPE_PK="1";
	/**
	 * 对战类型竞技场
	 */
	public static final String GAME_CHALLENGE_TYPE_ARENA="2";
	/**
	 * Entry-source codes sent as a from value. The c codes below are listed out of numeric order,
	 * so check the whole class for a clash before adding one.
	 */
	public static final String FROM_ICON1="A";
	public static final String FROM_ICON2="B";
	public static final String FROM_PUSH="#B";
	public static final String FROM_START_GAME = "c00"; // 启动游戏
	public static final String FROM_UNINSTALL_GAME = "c02";// 卸载游戏
	public static final String FROM_SMS_PAY = "c13";//短信充值类型
	public static final String FROM_SMS_PAY_ACTIVITE = "c14";
	public static final String FROM_SMS_PHONENUM = "c35";//短信充值类型
	/**
	 * 从排行榜的分享进入
	 */
	public static final String FROM_SHARE = "c33";
	/**
	 * 从奖励发送界面进入
	 */
	public static final String FROM_SHARE_VIEW = "c34";
	/**
	 * 从提前购买进入
	 */
	public static final String FROM_SMS_CMBILLING = "c48";
	/**
	 * 从失败的提前购买进入
	 */
	public static final String FROM_SMS_CMBILLING_CP = "c50";
	/**
	 * 对方激活提示
	 */
	public static final int AFTERSMS_ACTIVATE = 0;
	
	/**
	 * 对方提交提示
	 */
	public static final int AFTERSMS_SUBMIT = 1;
	/**
	 * 对方创建对战提示
	 */
	public static final int AFTERSMS_CHALLENGE = 2;
	/**
	 * 应战
	 */
	public static final int AFTERSMS_ACCEPT = 3;
	
	/**
	 * SMS_ type codes are the inputs to getSmsCode below.
	 */
	public static final int SMS_ACTIVATE=0;//激活
	
	public static final int SMS_CHARGE=1;//充值
	
	public static final int SMS_GETBEAN=2;//获取金豆
	
	public static final int SMS_PROPS=3;
	
	/**
	 * VERSION and VERSIONCODE are not final. They can be reassigned at runtime, and other classes
	 * read their current value instead of an inlined constant.
	 */
	public static String VERSION="4.1.2";
	
	public static String VERSIONCODE="5";
	
	public static final int ID_VIEW_AD=0x90000001;
	public static final String AD_NULL="00";
	public static final String AD_TOM="01";
	public static final String AD_DOMOB="02";
	public static final String SAVE_RANDOMID="save_randomid";
    public static final String FROM_TIAOZHAN_DATING = "c07";// 竞技场到大厅
    public static final String FROM_DAOHANG_YINGZHAN = "c06";// 从竞技场到应战
    public static final String FROM_DATING_YINGZHAN = "c08";// 用户大厅
    public static final String FROM_DAOHANG_TIAOZHAN = "c05";// 从用户大厅到竞技场进行对战
    public static final String FROM_PAIHANGBANG_DATING_LOGO = "c09";// 排行榜到用户大厅logo
    public static final String FROM_TIAOZHAN_PAIHANGBANG = "c11";//用户大厅
    public static final String FROM_PAIHANGBANG_DANJI_SHANGCHUAN = "c10";// 排行榜单机上传结束
    public static final String FROM_JINGJICHANG = "c03";// 从竞技场出来
    public static final String FROM_DAOHANG_DATING = "c04";// 从竞技场到大厅
    public static final String FROM_SMS_DOWNLOAD="c36";//礼包短信下载
    public static final String FROM_END_GAME = "c01";// 退出游戏
    public static final String FROM_GAME_TO_DATING = "c12";// 从游戏内部进入大厅
    public static final String BROADCAST_MSG_ACTION="broadcast_msg_action";
    public static final String SMS_SENT_ACTION="sms_sent_action";// 计费短信发送结果
    public static final String URL = "http://gamehall.example/cogame/v04/op.jsp";
    public static final String URLAction = "http://gamehall.example/cogame/vsn317/op.jsp";
    /**
     * The mapping is a plain equality chain. SMS_ACTIVATE (0) gives "99", SMS_CHARGE (1) gives
     * "00" and SMS_PROPS (3) gives "98". SMS_GETBEAN (2) and any other code fall through and
     * return the initial empty string, so callers must check the result before using it.
     */
    public static String getSmsCode(int code){
    	String sms="";
    	if(code==SMS_ACTIVATE){
    		sms="99";
    	}else if(code==SMS_CHARGE){
    		sms="00";
    	}else if(code==SMS_PROPS){
    		sms="98";
    	}
    	return sms;
    }
}
