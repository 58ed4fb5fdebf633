package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rendabex.sdk.ChargeServiceImpl;
import com.rendabex.sdk.CmccPayCallback;
import com.rendabex.sdk.DeviceUidReader;
import com.rendabex.sdk.OpRequest;
import com.rendabex.sdk.SmsResultReceiver;
import com.rendabex.sdk.UserServiceApi;
import com.rendabex.sdk.UserServiceImpl;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.model.Game;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.Global;
import com.norvavel.rendabex.utils.HttpExecutor;

import cn.cmgame.billing.PayBill;

/**
 * 游戏大厅SDK入口
 */
public class Apis {
	private static Apis instance;

	/** 当前玩家, 任何回复中的 userinfo 都会更新它 */
	public static User MYSELF;
	/** 配置文件中的免费次数 */
	public static int mFreeCount;
	public static String switch_push = "0";
	public static String OPEN_ID;

	/** 短信计费状态: 0 空闲, 1 发送中 */
	public static int smsdialogtype = 0;
	public static int smscount = 0;
	public static int cursms = 0;
	public static boolean issuccess = false;
	public static BroadcastReceiver sendMessage1 = new SmsResultReceiver();
	public static OnPayFinish onPayFinish;
	public static Handler handlerapi = new Handler(Looper.getMainLooper());

	/** 由欢迎信息设置: "1" 时短信指令附加 rid 等 */
	public static String MMCodeType = "0";
	public static String UNCodeType = "0";
	public static String CTCodeType = "0";
	public static String mmcompanyname = "";
	public static String ydactn = "";
	public static String uncompanyname = "";
	public static String ltactn = "";
	public static String ctcompanyname = "";
	public static String dxactn = "";
	public static String propsBillingContent = "";
	public static String propsBillingPort = "";

	private Context context;
	private GameHallService gamehallService;
	private UserServiceImpl userService;
	private ChargeService chargeService;
	private RendaBexListener gameListener;

	public interface ClickAction {
		void perform();
	}

	public static synchronized Apis getInstance() {
		if (instance == null) {
			instance = new Apis();
		}
		return instance;
	}

	/**
	 * 初始化: 建立服务, 然后在后台注册设备(getuidv05)并取欢迎信息与玩家信息
	 */
	public void init(Context context, int freeCount, final String cpId, final String gameId,
			final String channelId, final String version) {
		this.context = context.getApplicationContext();
		Global.init(this.context);
		mFreeCount = freeCount;
		OPEN_ID = gameId;
		gamehallService = new GameHallServiceImpl(this.context);
		chargeService = new ChargeServiceImpl(this.context);
		userService = new UserServiceImpl(this.context);
		new Thread() {
			@Override
			public void run() {
				register(cpId, gameId, channelId, version);
			}
		}.start();
	}

	private void register(String cpId, String gameId, String channelId, String version) {
		DeviceUidReader reader = new DeviceUidReader(context, cpId, gameId, channelId, version);
		try {
			HttpExecutor.getInstance().execute(context, SystemConst.URL, reader);
		} catch (ErrorMsg e) {
			Log.w("Apis", "register: " + e.toString());
			return;
		}
		userService.setUid(reader.uid);
		GetWelcome.rid = reader.requestId;
		Game game = gamehallService.getGame();
		game.setSessionKey(reader.sessionKey);
		game.setUserToken(reader.code);
		chargeService.setOrderId(reader.fee);
		userService.refresh();
		userService.getWelcome();
		userService.getUser();
		new OpRequest(context, new ClientCmd(OPEN_ID, SystemConst.VIEW_ID_NONE,
				SystemConst.FROM_START_GAME, null, null)).sendSync();
	}

	/**
	 * 退出游戏时上报
	 */
	public void onClientClose() {
		new OpRequest(context, new ClientCmd(OPEN_ID, SystemConst.VIEW_ID_NONE,
				SystemConst.FROM_END_GAME, null, null)).startSendThread();
	}

	/**
	 * 大厅入口的问候语, 由欢迎信息下发
	 */
	public static String getGreet(Context context) {
		return context.getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
				.getString(GetWelcome.PREF_GREET, "欢迎来到游戏大厅!");
	}

	public static String getSDKVersion() {
		return SystemConst.VERSION;
	}

	public static String getPropsBillingContent() {
		return propsBillingContent;
	}

	public static String getPropsBillingPort() {
		return propsBillingPort;
	}

	/**
	 * 移动计费SDK支付
	 */
	public static void CMCCPayBill(Activity activity, boolean showDialog, boolean repeated,
			String payCode, CmccPayCallback callback) {
		PayBill.pay(activity, payCode, callback);
	}

	public void setGameListener(RendaBexListener listener) {
		this.gameListener = listener;
	}

	public RendaBexListener getGameListener() {
		return gameListener;
	}

	public GameHallService getGamehallService() {
		return gamehallService;
	}

	public UserServiceApi getUserService() {
		return userService;
	}

	public ChargeService getChargeService() {
		return chargeService;
	}

	public Context getContext() {
		return context;
	}
}
