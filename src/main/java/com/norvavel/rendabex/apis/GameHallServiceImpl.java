package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendabex.sdk.AdInfo;
import com.rendabex.sdk.ActivationSuccessAction;
import com.rendabex.sdk.ApplyBattleScoreCmd;
import com.rendabex.sdk.BackgroundTaskRunner;
import com.rendabex.sdk.BattleClickListener;
import com.rendabex.sdk.BattleDialogClickListener;
import com.rendabex.sdk.BattleRecordRequest;
import com.rendabex.sdk.BillTransactionCmd;
import com.rendabex.sdk.BillingResultCallback;
import com.rendabex.sdk.CancelDialogClickListener;
import com.rendabex.sdk.CardInfoReader;
import com.rendabex.sdk.ChallengeResultHandler;
import com.rendabex.sdk.ChargeResultHandler;
import com.rendabex.sdk.ChargeUploadTask;
import com.rendabex.sdk.CmccPayCallback;
import com.rendabex.sdk.ConfirmCallback;
import com.rendabex.sdk.ConfirmClickListener;
import com.rendabex.sdk.DailyLimitToast;
import com.rendabex.sdk.DialogCancelClickListener;
import com.rendabex.sdk.DialogCancelListener;
import com.rendabex.sdk.DirectBillingTask;
import com.rendabex.sdk.DismissCallback;
import com.rendabex.sdk.DismissCallbackListener;
import com.rendabex.sdk.DoneCallback;
import com.rendabex.sdk.GameEndScoreListener;
import com.rendabex.sdk.GetBattleDetailCmd;
import com.rendabex.sdk.MyTicketsRequest;
import com.rendabex.sdk.NoOpClickListener;
import com.rendabex.sdk.OpRequest;
import com.rendabex.sdk.OtherGamesRequest;
import com.rendabex.sdk.PagedListRequest;
import com.rendabex.sdk.PaymentFailedToast;
import com.rendabex.sdk.PreCheckCallback;
import com.rendabex.sdk.FetchedPreCheckTask;
import com.rendabex.sdk.SingleScoreUploadTask;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.PromptDismissListener;
import com.rendabex.sdk.PurchaseContinueListener;
import com.rendabex.sdk.ResetCardPasswordCmd;
import com.rendabex.sdk.ResultInfo;
import com.rendabex.sdk.BattleListRequest;
import com.rendabex.sdk.SingleScoreResultHandler;
import com.rendabex.sdk.ScoreUploadListener;
import com.rendabex.sdk.FirstRoundScoreUploadListener;
import com.rendabex.sdk.ScoreUploadRequest;
import com.rendabex.sdk.ScoreUploadResultCallback;
import com.rendabex.sdk.ScoreUploadTask;
import com.rendabex.sdk.SmsConfirmClickListener;
import com.rendabex.sdk.SmsDelayedCheck;
import com.rendabex.sdk.StandardPrizeReader;
import com.rendabex.sdk.SubmitBattleCmd;
import com.rendabex.sdk.SubmitBattleScoreCmd;
import com.rendabex.sdk.SubmitBillTask;
import com.rendabex.sdk.SubmitChallengeTask;
import com.rendabex.sdk.SubmitGoldCouponCmd;
import com.rendabex.sdk.SubmitRetryListener;
import com.rendabex.sdk.SubmitSingleScoreCmd;
import com.rendabex.sdk.TopBoardReader;
import com.rendabex.sdk.HallInfoRequest;
import com.rendabex.sdk.ValueParser;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.model.Game;
import com.norvavel.rendabex.model.MessageBox;
import com.norvavel.rendabex.model.SubmitChallengeResult;
import com.norvavel.rendabex.ui.Global;
import com.norvavel.rendabex.utils.AndroidUtil;
import com.norvavel.rendabex.utils.HttpExecutor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * 与游戏大厅交互
 */
public class GameHallServiceImpl implements GameHallService {
	Handler handler = new Handler();
	private final Context context;

	public static ProgressDialog dialog = null;

	private MessageBox messageBox;
	public static String PAY_daoju_SMS_COUNT = "smscount";
	public static String PAY_daoju_mdo_SMS_COUNT = "mdosmscount";
	public static String PAY_daoju_Date = "payDate";
	public static String addressandmessage = "";
	private String sessionId;
	private Game game;

	public static Context getContextFor(GameHallServiceImpl instance) {
		return instance.context;
	}

	public GameHallServiceImpl(Context context) {
		this.context = context;
		messageBox = new MessageBox();
		if (channelEnabled == null) {
			channelEnabled = new HashMap<String, String>();
		}
		loadChannelConfig();
	}

	public static String getChannelCodeFor(GameHallServiceImpl instance) {
		return instance.channelCode;
	}

	@Override
	public boolean resetCardPassword(String mobile) {
		ResetCardPasswordCmd cmd = new ResetCardPasswordCmd(mobile);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd.isSucceed();
	}

	@Override
	public BillTransactionCmd exchangeCard(String mobile, int count) {
		BillTransactionCmd cmd = new BillTransactionCmd(mobile, count);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public CardInfoReader getCardInfo(String mobile) {
		CardInfoReader cmd = new CardInfoReader(mobile);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public Game getGame() {
		if (this.game == null) {
			this.game = new Game();
		}
		return game;
	}

	@Override
	public MessageBox getMessageBox() {
		return messageBox;
	}

	@Override
	public BattleInfo getBattleInfo(String battleId) {
		GetBattleDetailCmd cmd = new GetBattleDetailCmd(battleId);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
			return null;
		}
		return cmd.battles == null || cmd.battles.isEmpty() ? null : cmd.battles.get(0);
	}

	@Override
	public BattleRecordRequest getBattleRecord() {
		BattleRecordRequest record = new BattleRecordRequest();
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", record);
		} catch (ErrorMsg e) {
			e.printStackTrace();
			record = null;
		}
		return record;
	}

	@Override
	public PreCheck checkBattle(int type, int level) {

		PreCheck check = new PreCheck(type, level);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", check);
		} catch (ErrorMsg e) {
			Log.w("gamehallserviceImpl_submitchallengeresult", e.toString());
			check.setIsSucceed(false);
		}
		return check;
	}

	public static SubmitChallengeResult submitChallengeFor(GameHallServiceImpl instance, String[] powerUps,
			String uids, Activity context, String payload) {
		return instance.submitChallenge(powerUps, uids, context, payload);
	}

	private SubmitChallengeResult submitChallenge(String[] powerUps, String uids,
			Activity context, String payload) {
		SubmitChallengeResult result = new SubmitChallengeResult();
		SubmitBattleCmd cmd = new SubmitBattleCmd("1", "1",
				"" + Apis.getInstance().getChargeService().getAmount(2), "", powerUps,
				uids, payload);
		try {
			HttpExecutor.getInstance().execute(this.context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			Log.w("gamehallserviceImpl_submitchallengeresult", e.toString());
			result.success = false;
		}
		result.user = cmd.user;
		result.errorMessage = cmd.getErrorMsg();
		result.errorCode = ValueParser.toIntOr(cmd.getErrorCode(), 0);
		result.success = cmd.isSucceed();
		result.challengeId = cmd.bid;
		return result;
	}

	@Override
	public void startMultiGame(final Activity context, final String gameKey,
			final List<String> battleList, final DoneCallback callback,
			final String payload, final PreCheck checkResp) {
		AlertDialog tip = new AlertDialog.Builder(context).create();
		tip.setTitle("下战书");
		StringBuffer sb = new StringBuffer();
		sb.append("打败").append(battleList.size()).append("名玩家, 赢");
		sb.append((battleList.size() + 1)
				* Apis.getInstance().getChargeService().getAmount(25)
				+ Apis.getInstance().getChargeService().getAmount(20));
		sb.append("块金牌.").append(CRLF);

		final long mycost = ValueParser.toIntOr(
				Integer.valueOf(Apis.MYSELF.rank), 0);
		final long tomsmscost = Apis.getInstance().getChargeService().getAmount(2);
		sb.append("你有" + mycost + "豆, ").append("花" + tomsmscost + "豆去PK,这个可以有!");
		final boolean payWay = mycost < tomsmscost ? false : true;

		View view = buildResultView(context, sb.toString(), gameKey,
				battleList, callback, payload, payWay, checkResp);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(view);
		tip.setView(scrollView);
		if (payWay) {
			// 继续
			tip.setButton2("继续", new SubmitRetryListener(this, context, gameKey,
					battleList, callback, payload, checkResp));
		}
		tip.show();
	}

	public View buildResultView(final Activity context, String msg,
			final String gameKey, final List<String> battleList,
			final DoneCallback callback, final String payload,
			boolean payWay, PreCheck checkResp) {

		// 获得AdInfo
		if (GetWelcome.adList == null) {
			GetWelcome.adList = new HashMap<String, AdInfo>();
		}
		AdInfo adInfo = GetWelcome.adList.get("p12");

		// 总视图
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(viewParams);

		// 战书弹出框文字部分
		TextView typeTxt = new TextView(context);
		ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		typeTxt.setLayoutParams(textParams);
		typeTxt.setText(msg);
		typeTxt.setTextColor(Color.WHITE);
		typeTxt.setTextSize(18);
		typeTxt.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, Global.PADDING_GLOBAL,
				Global.PADDING_GLOBAL);
		view.addView(typeTxt);

		// 分割线
		ImageView divider = new ImageView(context);
		divider.setImageDrawable(Global.DIVIDER);
		ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		divider.setLayoutParams(dividerParams);

		// 短信支付部分
		LinearLayout smsPay = new LinearLayout(context);
		smsPay.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams smsPayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		smsPay.setLayoutParams(smsPayParams);
		smsPay.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL,
				Global.PADDING_GLOBAL);

		TextView dialMemo = new TextView(context);
		dialMemo.setText("短信支付");
		dialMemo.setTextColor(Global.DIALOG_TEXT_COLOR);
		dialMemo.setTextSize(20);
		TextView dialRight = new TextView(context);
		dialRight.setText(">");
		dialRight.setTextColor(Global.DIALOG_TEXT_COLOR);

		LinearLayout smsPayRow = new LinearLayout(context);
		smsPayRow.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams smsPayRowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		smsPayRow.setLayoutParams(smsPayRowParams);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		smsPayRow.addView(dialMemo, params);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		smsPayRow.addView(dialRight, params);
		smsPayRow.setPadding(0, Global.PADDING_GLOBAL, 0, 0);

		smsPay.addView(divider);
		smsPay.addView(smsPayRow);

		if (payWay) {
			smsPay.setVisibility(View.GONE);
		} else {
			smsPay.setVisibility(View.VISIBLE);
		}

		// 我要赚豆部分
		LinearLayout earnBeans = new LinearLayout(context);
		earnBeans.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams earnBeansParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		earnBeans.setLayoutParams(earnBeansParams);
		earnBeans.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, Global.PADDING_GLOBAL,
				Global.PADDING_GLOBAL);

		LinearLayout earnBeansRow = new LinearLayout(context);
		earnBeansRow.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams earnBeansRowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		earnBeansRow.setLayoutParams(earnBeansRowParams);

		TextView star = new TextView(context);
		String adText = !"".equals(GetWelcome.rechAdvbInfo) ? GetWelcome.rechAdvbInfo
				: "点我得豆";
		star.setText(adText);
		star.setTextColor(Global.DIALOG_TEXT_COLOR);
		star.setTextSize(20);
		TextView earnBeansHint = new TextView(context);
		String adHint = !"".equals(GetWelcome.rechAdvsInfo) ? GetWelcome.rechAdvsInfo
				: "点击后立即得游戏豆\t";
		adText = adHint + ">";
		earnBeansHint.setText(adText);
		earnBeansHint.setTextColor(Global.DIALOG_TEXT_COLOR);

		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		earnBeansRow.addView(star, params);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		earnBeansRow.addView(earnBeansHint, params);

		// 分割线
		ImageView earnBeansDivider = new ImageView(context);
		earnBeansDivider.setImageDrawable(Global.DIVIDER);
		ViewGroup.LayoutParams earnBeansDividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		earnBeansDivider.setLayoutParams(earnBeansDividerParams);

		earnBeans.addView(earnBeansDivider);
		earnBeans.addView(earnBeansRow);
		view.addView(smsPay);
		if (adInfo != null && adInfo.isEnabled()) {
			view.addView(earnBeans);
		}

		smsPay.setOnClickListener(new BattleClickListener(this, context, gameKey, battleList,
				callback, payload, checkResp));
		return view;
	}

	public static void handleBattleWinFor(GameHallServiceImpl instance,
			Activity context, String gameKey, List battleList,
			DoneCallback callback, String payload, PreCheck checkResp) {
		instance.showWinDialog(context, gameKey, battleList, callback, payload, checkResp);
	}

	private void showWinDialog(Activity context, String gameKey, List<String> battleList,
			DoneCallback callback, String payload, PreCheck checkResp) {
		runWithDialog(context, "战书到了，奖品还会远吗...", new FetchedPreCheckTask(this, checkResp),
				new PreCheckCallback(this, context, gameKey, battleList, callback, payload), false);
	}

	public static void promptRewardFor(GameHallServiceImpl instance, final Activity context,
			final String gameKey, final List battleList, final DoneCallback callback,
			final String payload) {
		instance.promptBattleReward(context, gameKey, battleList, callback, payload);
	}

	private void promptBattleReward(final Activity context, final String gameKey,
			final List<String> battleList, final DoneCallback callback, final String payload) {
		runWithDialog(context, "战书到了，奖品还会远吗...", new SubmitChallengeTask(this, battleList,
				gameKey, context, payload), new ChallengeResultHandler(this, context,
				callback), false);
	}

	public static void finishAndStartGameFor(GameHallServiceImpl instance, Activity context,
			final String gameKey, DoneCallback callback) {
		instance.finishAndStartGame(context, gameKey, callback);
	}

	private void finishAndStartGame(Activity context, final String gameKey, DoneCallback callback) {
		context.finish();
		callback.onDone();
		Apis.getInstance().getGameListener()
				.onStartGame(new FirstRoundScoreUploadListener(this, gameKey));
	}

	public static ScoreUploadRequest uploadScoreFor(GameHallServiceImpl instance, String gameKey,
			String gold, String score, String time) {
		return instance.uploadScore(gameKey, gold, score, time);
	}

	private ScoreUploadRequest uploadScore(String gameKey, String gold, String score, String time) {
		ScoreUploadRequest request = new ScoreUploadRequest(gameKey, gold, score, time);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", request);
		} catch (ErrorMsg e) {
			Log.w("rendabex", e.toString());
		}
		return request;
	}

	public void showLostDialog(final Activity context, String battleId, String gold,
			String score, String payload) {
		runWithDialog(context, "今天，你应战了没...", new ScoreUploadTask(this, battleId,
				gold, score, payload), new ScoreUploadResultCallback(
				this, context), false);
	}

	@Override
	public void startBattle(final Activity context, final BattleInfo battle, final String payload,
			final PreCheck check) {
		runWithDialog(context, "", new FetchedPreCheckTask(this, check),
				new BattleDialogClickListener(this, context, battle, payload), false);
	}

	public static void handleScoreUploadFor(GameHallServiceImpl instance, Activity context,
			ScoreUploadRequest cmd, String gameKey) {
		instance.handleScoreUpload(context, cmd, gameKey);
	}

	/**
	 * Starts the game if the upload succeeded, otherwise shows the failure
	 * reason to the user.
	 */
	private void handleScoreUpload(Activity context, ScoreUploadRequest cmd,
			String gameKey) {
		if (cmd.isSucceed()) {
			context.finish();
			Apis.getInstance()
					.getGameListener()
					.onStartGame(new ScoreUploadListener(this, cmd, gameKey));
		} else {
			Toast.makeText(context, "上传积分失败" + cmd.getErrorMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public SubmitBattleScoreCmd submitScore(String battleId, String mark,
			String time) {
		SubmitBattleScoreCmd cmd = new SubmitBattleScoreCmd(battleId, mark, time);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	public ApplyBattleScoreCmd queryExchange(String scoreId, String itemId,
			String openId) {
		ApplyBattleScoreCmd cmd = new ApplyBattleScoreCmd(scoreId, itemId, openId);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public void startSingleGame(Activity activity) {
		L.log("服务器返回的可免费玩的次数(-1：免费)为:"
				+ Apis.getInstance().getGamehallService().getGame()
						.getFreeCount());
		if (Apis.getInstance().getGamehallService().getGame().getFreeCount() == -1) {// 服务器给的是-1,免费玩
			startGame(activity);
		} else {
			// 每个UID 已经玩过的次数
			int uid_free_count = context.getSharedPreferences("rendabex", 0)
					.getInt("free_count", 0);

			if (uid_free_count < Apis.getInstance().getGamehallService().getGame()
					.getFreeCount()) {
				uid_free_count++;
				L.log("第" + uid_free_count + "次免费玩");
				context.getSharedPreferences("rendabex", 0).edit()
						.putInt("free_count", uid_free_count).commit();
				startGame(activity);
			} else {// 判断是否激活过
				boolean activited = context.getSharedPreferences("rendabex", 0)
						.getBoolean("activited", false);
				L.log("该UID的activ(是否激活)=" + activited);
				if (!activited) {// 未激活过，启动激活
					startGame(activity, "正在激活游戏, 请稍候...", 0, 1, "p13",
							new ActivationSuccessAction(this, activity), null, true);
				} else {// 启动游戏
					startGame(activity);
				}
			}
		}
	}

	public static void startGameFor(GameHallServiceImpl instance, final Activity context) {
		instance.startGame(context);
	}

	private void startGame(Activity context) {
		Apis.getInstance()
				.getGameListener()
				.onStartGame(new GameEndScoreListener(this));
	}

	public static void sendScoreSmsFor(GameHallServiceImpl instance, final Activity context,
			int mark, String gameKey) {
		instance.sendScoreSms(context, mark, gameKey);
	}

	private void sendScoreSms(final Activity context, final int mark, final String gameKey) {
		runWithDialog(context, "歇一歇，我们帮您传积分...", new SingleScoreUploadTask(this, mark,
				gameKey, context),
				new SingleScoreResultHandler(this, context, mark, gameKey), true);
	}

	public static void sendUnicomScoreSmsFor(GameHallServiceImpl instance, final Activity context,
			int mark, String gameKey) {
		instance.sendUnicomScoreSms(context, mark, gameKey);
	}

	private void sendUnicomScoreSms(final Activity context, final int mark, final String gameKey) {
		runWithDialog(context, "歇一歇，我们帮您传积分...",
				new ChargeUploadTask(this, mark, gameKey, context), new ChargeResultHandler(this, context)
						, true);
	}

	public static void showMessageDialogFor(GameHallServiceImpl instance, Activity context,
			String title, String message) {
		instance.showMessageDialog(context, title, message);
	}

	private void showMessageDialog(Activity context, String title, String message) {
		AlertDialog tip = new AlertDialog.Builder(context).create();
		tip.setTitle(title);
		tip.setMessage(message);
		tip.setButton("继续", new NoOpClickListener(this));
		tip.show();
	}

	public interface BackgroundTask<T> {
		T call();
	}

	public interface ResultCallback<T> {
		void onResult(T result);
	}

	public <T> void runWithDialog(Activity context, String message,
			BackgroundTask<T> backgroundTask, ResultCallback<T> resultCallback,
			boolean cancelable) {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setMessage(message);

		AsyncTask task = new BackgroundTaskRunner(this, backgroundTask,
				context, resultCallback);

		dialog.show();
		task.execute();
	}

	@Override
	public ResultInfo getProfile() {

		HallInfoRequest cmd = new HallInfoRequest();
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
			return null;
		}
		ResultInfo result = new ResultInfo();
		if (cmd.statusText != null) {
			result.status = cmd.status;
		}
		if (cmd.countText != null) {
			result.count = cmd.count;
		}
		if (cmd.user != null && cmd.user.medals > 0) {
			result.level = cmd.user.medals;
		}
		result.token = cmd.token;
		result.hasUpdate = cmd.hasUpdate;
		result.tip = cmd.tip;
		result.updateUrl = cmd.updateUrl;
		result.detail = cmd.detail;
		this.sessionId = cmd.token;
		result.rank = cmd.rank;
		result.score = cmd.score;
		result.gameCount = cmd.gameCount;
		result.battleCount = cmd.battleCount;
		result.playerCount = cmd.playerCount;
		result.roundCount = cmd.roundCount;

		return result;
	}

	public class ResultHolder {
		public SubmitSingleScoreCmd info;
		public PreCheck check;
		public boolean success;
	}

	public static String ipageId;

	private static String titleOf(int status) {
		String title = "";
		switch (status) {
			case 0 :
				title = "激活游戏";
				break;
			case 1 :
				title = "充值游戏";
				break;
			case 2 :
				title = "免费绑定";
				break;
			case 3 :
				title = "购买道具";
				break;
		}
		return title;
	}

	private static String buildSmsNotice(int status, int count) {
		String msg = "";
		int smsPrice = 2;
		if (status == 2) {
			msg = CRLF
					+ "绑定方便通知你领取奖品,还送200豆哦!"
					+ CRLF
					+ CRLF
					+ "将发送1条短信,运营商将收取0.15元短信费. "
					+ CRLF + CRLF + "客服详询: 01000000000";
		} else if (status == 3) {
			int ctchargemoney = Apis.getInstance().getChargeService()
					.getAmount(9);
			msg = "您将选择由示例科技提供的动感彩信业务, 点击继续发送" + count + "条短信, 资费"
					+ (ctchargemoney != 0 ? ctchargemoney : smsPrice)
					+ "元/条, 返回则不扣费.（不含基本通讯费） " + CRLF + CRLF + "客服详询: 01000000000";
		} else {
			msg = "您将选择由示例科技提供的动感彩信业务, 点击继续发送"
					+ count
					+ "条短信, 资费"
					+ (status == 0 ? Apis.getInstance().getChargeService()
							.getAmount(8) : Apis.getInstance()
							.getChargeService().getAmount(9))
					+ "元/条, 返回则不扣费.（不含基本通讯费） " + CRLF + CRLF
					+ "客服详询: 01000000000";
		}
		return msg;
	}

	public String buildSmsContent(int status, int count, int prop) {
		String msg = "";
		int mmsmsprice = Integer.parseInt(Apis.getInstance().getGamehallService().getGame().getFormat());
		int unsmsprice = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
				.getApiVersion());
		int ctsmsprice = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
				.getEncoding());
		if (status == 0) {
			if (prop == 1) {
				msg = "点击继续发送" + count + "条短信，资费 " + (mmsmsprice / 100)
						+ "元/条，返回则不扣费（不含基本通讯费）。" + CRLF + "客服电话： 4000000000";
			} else {
				msg = "您将选择使用" + Apis.mmcompanyname + "公司提供的" + Apis.ydactn
						+ "业务，点击继续发送" + count + "条短信，资费" + (mmsmsprice / 100)
						+ "元/条，返回则不扣费（不含基本通讯费）。" + CRLF + "客服电话010-00000000"
						+ "。";
			}
		} else if (status == 1) {
			msg = "您将选择使用" + Apis.uncompanyname + "公司提供的" + Apis.ltactn + "业务，点击继续发送" + count
					+ "条短信，资费" + (unsmsprice / 100) + "元/条，返回则不扣费（不含基本通讯费）。"
					+ CRLF + "客服电话010-00000000" + "。";

		} else if (status == 2) {
			msg = "您将选择使用" + Apis.ctcompanyname + "公司提供的" + Apis.dxactn + "业务，点击继续发送" + count
					+ "条短信，资费" + (ctsmsprice / 100) + "元/条，返回则不扣费（不含基本通讯费）。"
					+ CRLF + "客服电话010-00000000" + "。";
		} else {
			msg = "点击继续发送" + count + "条短信，资费" + (ctsmsprice / 100) + "元/条，" + CRLF
					+ CRLF + "返回则不扣费（不含基本通讯费）。" + CRLF + CRLF + " 客服电话： 4000000000";
		}
		return msg;
	}

	@Override
	public void startGame(final Activity context, String icon, int index,
			int count, String pageId, final ConfirmCallback callback,
			final DismissCallback callback2, boolean forceCount) {

		payInProgress = false;

		AlertDialog tip = new AlertDialog.Builder(context).create();
		tip.setTitle(titleOf(index));
		tip.setMessage(buildSmsNotice(index, count));
		tip.setOnDismissListener(new PromptDismissListener(this, callback2));
		tip.setButton("返回", new DialogCancelListener(this));
		tip.setButton2("继续", new SmsConfirmClickListener(this, context, icon, count,
				index, pageId, forceCount, callback, callback2));
		tip.show();
	}

	private boolean sendSmsCodes(final Activity context, int count, String phoneNumber, String message) {
		final String brandInfo = Build.MANUFACTURER;
		boolean sent = true;
		if (brandInfo.equals("Xiaomi") || brandInfo.equals("Meizu")) {

			// 注册接受短信广播
			context.registerReceiver(Apis.sendMessage1, new IntentFilter(SystemConst.SMS_SENT_ACTION));

			for (int i = 0; i < count; i++) {
				try {
					if (i == count - 1) {
						// 20秒钟之后判断是否有发送成功
						handler.postDelayed(
								new SmsDelayedCheck(this, context),
								20000);
					}
					sent = checkAndSend(phoneNumber, message, context) && sent;

				} catch (Exception e) {
					e.printStackTrace();
				}

				String codeType = "";
				String smscode = "";
				if (simType == 0) {
					codeType = Apis.MMCodeType;
					smscode = Apis.getInstance().getGamehallService().getGame().getFormat();
				} else if (simType == 1) {
					codeType = Apis.UNCodeType;
					smscode = Apis.getInstance().getGamehallService().getGame().getApiVersion();
				} else {
					codeType = Apis.CTCodeType;
					smscode = Apis.getInstance().getGamehallService().getGame().getEncoding();
				}
				addressandmessage = phoneNumber + "," + message + "," + codeType
						+ "," + smscode;

			}

		} else {

			Apis.smsdialogtype = 0;

			String codeType = "";
			String smscode = "";
			if (simType == 0) {
				codeType = Apis.MMCodeType;
				smscode = Apis.getInstance().getGamehallService().getGame().getFormat();
			} else if (simType == 1) {
				codeType = Apis.UNCodeType;
				smscode = Apis.getInstance().getGamehallService().getGame().getApiVersion();
			} else {
				codeType = Apis.CTCodeType;
				smscode = Apis.getInstance().getGamehallService().getGame().getEncoding();
			}
			addressandmessage = phoneNumber + "," + message + "," + codeType
					+ "," + smscode;

			for (int i = 0; i < count; i++) {
				try {
					AndroidUtil.sendSms(phoneNumber, message, context);
					ClientCmd cmd = new ClientCmd(Apis.OPEN_ID, ipageId,
							"c14", addressandmessage, null);
					OpRequest request = new OpRequest(context, cmd);
					request.sendSync();

				} catch (Exception e) {
					e.printStackTrace();
					sent = false;
					break;
				}
			}

			int paysmsnum = context.getSharedPreferences(PAY_daoju_SMS_COUNT, Context.MODE_PRIVATE).getInt(PAY_daoju_SMS_COUNT, 0);
			context.getSharedPreferences(PAY_daoju_SMS_COUNT, Context.MODE_PRIVATE).edit()
					.putInt(PAY_daoju_SMS_COUNT, paysmsnum + count).commit();

			int today = Integer.valueOf((new SimpleDateFormat("MMdd")).format(new Date()));

			context.getSharedPreferences(PAY_daoju_Date, Context.MODE_PRIVATE).edit()
					.putInt(PAY_daoju_Date, today).commit();
		}
		return sent;
	}

	private int simType = 0;
	private int smsCount = 0;

	private boolean checkSmsLimit(Activity context, int count) {

		int today = Integer.valueOf((new SimpleDateFormat("MMdd")).format(new Date()));
		int savedDate = context.getSharedPreferences(PAY_daoju_Date, Context.MODE_PRIVATE).getInt(PAY_daoju_Date, 1);
		if (savedDate == today) {
			int paysms = context.getSharedPreferences(PAY_daoju_SMS_COUNT, Context.MODE_PRIVATE).getInt(PAY_daoju_SMS_COUNT, 0) + count;
			// 每天最多 15 条
			if (paysms > 15) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				Apis.smsdialogtype = 0;
				return false;
			} else {
				return true;
			}
		} else {
			if (count > 15) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				Apis.smsdialogtype = 0;
				return false;
			} else {
				return true;
			}
		}
	}

	private boolean payBySim(Activity context, int count, int channelId) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (!checkSmsLimit(context, count)) {
			handler.post(new DailyLimitToast(this, context));
			return false;
		}

		if (cm == null
				|| cm.getActiveNetworkInfo() == null
				|| !cm.getActiveNetworkInfo().isAvailable()) {

			String address = Apis.getInstance().getGamehallService().getGame().getOrderId();
			String content;
			if (Apis.MMCodeType.equals("1")) {

				if (GetWelcome.rid != null && GetWelcome.rid.length() >= 1) {
					StringBuffer sb = new StringBuffer();
					sb.append(Apis.getInstance().getGamehallService().getGame()
							.getChannelId());
					sb.append(GetWelcome.rid);
					sb.append(SystemConst.getSmsCode(channelId));
					sb.append(Apis.getInstance().getGamehallService().getGame()
							.getUserToken());
					sb.append(Apis.getInstance().getGamehallService().getGame()
							.getSessionKey());
					content = sb.toString();
				} else {
					content = Apis.getInstance().getGamehallService()
							.getGame().getChannelId();
				}
			} else {
				content = Apis.getInstance().getGamehallService().getGame()
						.getChannelId();
			}

			return sendSmsCodes(context, count, address, content);
		}

		if (!checkSmsLimit(context, count)) {
			handler.post(new DailyLimitToast(this, context));
			return false;
		}

		String address = Apis.getInstance().getGamehallService().getGame().getOrderId();
		String content;
		if (Apis.MMCodeType.equals("1")) {

			if (GetWelcome.rid != null && GetWelcome.rid.length() >= 1) {
				StringBuffer sb = new StringBuffer();
				sb.append(Apis.getInstance().getGamehallService().getGame().getChannelId());
				sb.append(GetWelcome.rid);
				sb.append(SystemConst.getSmsCode(channelId));
				sb.append(Apis.getInstance().getGamehallService().getGame().getUserToken());
				sb.append(Apis.getInstance().getGamehallService().getGame().getSessionKey());
				content = sb.toString();
			} else {
				content = Apis.getInstance().getGamehallService().getGame().getChannelId();
			}
		} else {
			content = Apis.getInstance().getGamehallService().getGame().getChannelId();
		}

		return sendSmsCodes(context, count, address, content);

	}

	private boolean payByUnicom(Activity context, int count, int channelId) {
		if (!checkSmsLimit(context, count)) {
			handler.post(new DailyLimitToast(this, context));
			return false;
		}

		String phoneNumber = Apis.getInstance().getGamehallService().getGame()
				.getPayAmount();
		String desc = "";
		if (Apis.UNCodeType.equals("1")) {
			if (GetWelcome.rid != null && GetWelcome.rid.length() >= 1) {

				StringBuffer sb = new StringBuffer();
				sb.append(Apis.getInstance().getGamehallService().getGame()
						.getPayDesc());
				sb.append(GetWelcome.rid);
				sb.append(SystemConst.getSmsCode(channelId));
				sb.append(Apis.getInstance().getGamehallService().getGame()
						.getUserToken());
				sb.append(Apis.getInstance().getGamehallService().getGame()
						.getSessionKey());
				desc = sb.toString();
			} else {
				desc = Apis.getInstance().getGamehallService().getGame().getPayDesc();
			}
		} else {
			desc = Apis.getInstance().getGamehallService().getGame().getPayDesc();
		}
		return sendSmsCodes(context, count, phoneNumber, desc);
	}

	private boolean payByTelecom(Activity context, int count, int channelId) {
		if (!checkSmsLimit(context, count)) {
			handler.post(new DailyLimitToast(this, context));
			return false;
		}

		String phoneNumber = Apis.getInstance().getGamehallService().getGame().getSign();
		String desc = "";
		if (Apis.CTCodeType.equals("1")) {
			if (GetWelcome.rid != null && GetWelcome.rid.length() >= 1) {
				StringBuffer sb = new StringBuffer();
				sb.append(Apis.getInstance().getGamehallService().getGame()
						.getSignType());
				sb.append(GetWelcome.rid);
				sb.append(SystemConst.getSmsCode(channelId));
				sb.append(Apis.getInstance().getGamehallService().getGame()
						.getUserToken());
				sb.append(Apis.getInstance().getGamehallService().getGame()
						.getSessionKey());
				desc = sb.toString();
			} else {
				desc = Apis.getInstance().getGamehallService().getGame()
						.getSignType();
			}
		} else {
			desc = Apis.getInstance().getGamehallService().getGame().getSignType();
		}
		return sendSmsCodes(context, count, phoneNumber, desc);
	}

	public static boolean payBySimFor(GameHallServiceImpl instance,
								   final Activity context, final int count, final int status) {
		return instance.dispatchPayBySim(context, count, status);
	}

	private boolean dispatchPayBySim(Activity context, int count, int status) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = mTelephonyManager.getSimOperator();
		int mmcount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
				.getFormat());
		int uncount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
				.getApiVersion());
		int ctcount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
				.getEncoding());
		if (IMSI != null) {
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				// 移动支付
				simType = 0;
				count = count / mmcount;
				return payBySim(context, count, status);
			} else if (IMSI.equals("46001")) {
				// 联通支付
				simType = 1;
				count = count / uncount;
				return payByUnicom(context, count, status);
			} else if (IMSI.equals("46003")) {
				// 电信支付
				simType = 2;
				count = count / ctcount;
				return payByTelecom(context, count, status);
			} else {
				// 其他情况默认电信支付
				simType = 2;
				count = count / ctcount;
				return payByTelecom(context, count, status);
			}
		}
		return false;
	}

	public boolean payInProgress = false;

	@Override
	public void startGameWithRound(final Activity context, String icon, int index,
								   int count, String pageId, final ConfirmCallback callback,
								   final DismissCallback callback2, boolean forceCount, int repetition) {

		GameHallServiceImpl.ipageId = pageId;
		payInProgress = false;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSimOperator();

		String str = getProperty("istompaybyyxjd");
		String ro;
		if (str != null && str.equals("0")) {
			channelCode = "c50";
			ro = GetWelcome.getYxjdCmPayFlag();
		} else {
			ro = GetWelcome.getCmPayFlag();
		}

		String payCode = getCmProperty(count);
		// 移动支付
		if ((ro != null && ro.equals("1") && isChannelEnabled(count) && IMSI != null) && (IMSI.equals("46000") || IMSI.equals("46002"))) {
			cmccPay(context, callback, callback2, payCode, count);
		} else if (AndroidUtil.canSendSms(context)) {
			int mmcount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
					.getFormat());
			int uncount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
					.getApiVersion());
			int ctcount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
					.getEncoding());
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI2 = mTelephonyManager.getSimOperator();
			int smscount;
			if (IMSI2 != null) {
				if (IMSI2.equals("46000") || IMSI2.equals("46002")) {
					// 移动支付
					smscount = count / mmcount;
				} else if (IMSI2.equals("46001")) {
					// 联通支付
					smscount = count / uncount;
				} else if (IMSI2.equals("46003")) {
					// 电信支付
					smscount = count / ctcount;
				} else {
					// 其他情况默认电信支付
					smscount = count / ctcount;
				}
			} else {
				smscount = 0;
			}
			smsCount = smscount;
			Apis.smscount = smscount;
			if (GetWelcome.prop.equals("1")) {
			}
			Apis.smsdialogtype = 1;
			runWithDialog(context, "短信发送中...", new DirectBillingTask(this, context, count),
					new BillingResultCallback(this, callback, callback2), false);
		}

	}

	@Override
	public void startGameWithTeam(final Activity context, String icon, int index,
			final int count, String pageId, final ConfirmCallback callback,
			final DismissCallback callback2, boolean forceCount, String title,
			String message, int repetition) {
		GameHallServiceImpl.ipageId = pageId;
		payInProgress = false;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSimOperator();

		String str = getProperty("istompaybyyxjd");
		String ro;
		if (str != null && str.equals("0")) {
			channelCode = "c50";
			ro = GetWelcome.getYxjdCmPayFlag();
		} else {
			ro = GetWelcome.getCmPayFlag();
		}

		String payCode = getCmProperty(count);
		// 移动支付
		if ((ro != null && ro.equals("1") && isChannelEnabled(count) && IMSI != null) && (IMSI.equals("46000") || IMSI.equals("46002"))) {
			cmccPay(context, callback, callback2, payCode, count);
		} else if (AndroidUtil.canSendSms(context)) {

			int channel = 0;
			int smscount = 0;
			int mmcount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
					.getFormat());
			int uncount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
					.getApiVersion());
			int ctcount = Integer.parseInt(Apis.getInstance().getGamehallService().getGame()
					.getEncoding());
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI2 = mTelephonyManager.getSimOperator();
			if (IMSI2 != null) {
				if (IMSI2.equals("46000") || IMSI2.equals("46002")) {
					// 移动支付
					smscount = count / mmcount;
					channel = 0;
				} else if (IMSI2.equals("46001")) {
					// 联通支付
					smscount = count / uncount;
					channel = 1;
				} else if (IMSI2.equals("46003")) {
					// 电信支付
					smscount = count / ctcount;
					channel = 2;
				} else {
					// 其他情况默认电信支付
					smscount = count / ctcount;
					channel = 2;
				}
			}

			int mms = 0;
			if (GetWelcome.prop.equals("1")) {
				mms = 1;
			}
			smsCount = smscount;

			AlertDialog tip = new AlertDialog.Builder(context).create();
			tip.setTitle("购买：" + title);
			if (message != null) {
				tip.setMessage(message + "" + CRLF + CRLF
						+ buildSmsContent(channel, smscount, mms));
			} else {
				tip.setMessage("亲，还在为实力太弱发愁吗？马上购买吧！" + CRLF + CRLF
						+ buildSmsContent(channel, smscount, mms));
			}
			tip.setOnDismissListener(new DismissCallbackListener(this, callback2));
			tip.setButton("返回", new DialogCancelClickListener(this));
			tip.setButton2("继续", new PurchaseContinueListener(this, context, count,
					callback, callback2));
			tip.show();
		}
	}

	public static int getSmsCountFor(GameHallServiceImpl instance) {
		return instance.smsCount;
	}

	@Override
	public GetPrizeInfo getPrizeInfo(String prizeId) {
		GetPrizeInfo cmd = new GetPrizeInfo(prizeId);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public PrizeListResult getPrizeList(int type) {
		PrizeListResult cmd = new PrizeListResult(type);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public OtherGamesRequest getOtherGames(int type, int position) {
		OtherGamesRequest cmd = new OtherGamesRequest(type, position);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public MyTicketsRequest getMyTickets() {
		MyTicketsRequest cmd = new MyTicketsRequest();
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public StandardPrizeReader getStandardPrizes() {
		StandardPrizeReader cmd = new StandardPrizeReader();
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public BattleListRequest getBattleList(int type, String from) {
		BattleListRequest cmd = new BattleListRequest(type, from);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	public PagedListRequest getPagedList(int start, int size) {
		PagedListRequest cmd = new PagedListRequest(start, size);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public SubmitGoldCouponCmd submitGoldCoupon(String code, String pzid, int type, int num) {
		SubmitGoldCouponCmd cmd = new SubmitGoldCouponCmd(code, pzid, type, num);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	public String getToken() {
		return sessionId;
	}

	@Override
	public void startGameWithPlayers(final Activity context, String icon, int index,
			final int count, String pageId, final ConfirmCallback callback,
			final DismissCallback callback2, boolean forceCount, String title,
			String message, String Cancel, String Next) {

		AlertDialog tip = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).create();
		tip.setButton(Cancel, new CancelDialogClickListener(this));
		tip.setButton2(Next, new ConfirmClickListener(this, context, icon, count,
				index, pageId, forceCount, callback, callback2));
		tip.show();
	}

	@Override
	public TopBoardReader getTopBoard(String from) {
		TopBoardReader cmd = new TopBoardReader(from);
		try {
			HttpExecutor.getInstance().execute(context, "http://g.example/cogame/v04/op.jsp", cmd);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cmd;
	}

	private String channelCode = "c48";

	public void submitBillTask(final Activity context, final Boolean forceCount,
			final AlertDialog dialog) {
		new SubmitBillTask(this, dialog, context, forceCount).execute(null, null, null);
	}

	public void loadChannelConfig() {
		channelEnabled.clear();
		Properties props = new Properties();
		try {
			props.load(context.getAssets().open(CONFIG_FILE));
		} catch (IOException e) {
			e.printStackTrace();
		}
		int[] tomPrices = {200, 300, 400, 600, 800, 900};
		for (int i = 0; i < tomPrices.length; i++) {
			int price = tomPrices[i];
			String val = props.getProperty("cmway" + price, "0");
			channelEnabled.put("" + price, val);
		}
	}

	private boolean isChannelEnabled(int price) {
		String val = channelEnabled.get("" + price);
		if (val != null && val.equals("1")) {
			return true;
		}
		return false;
	}

	public String getCmProperty(int cmn) {
		Properties props = new Properties();
		try {
			props.load(context.getAssets().open("tompkgame.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String val = props.getProperty("cm" + cmn, "0");
		return val;
	}

	public String getProperty(String cmn) {
		Properties props = new Properties();
		try {
			props.load(context.getAssets().open("tompkgame.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String val = props.getProperty(cmn, "");
		return val;
	}

	public void cmccPay(final Activity context, final ConfirmCallback callback, final DismissCallback callback2, String paycode, final int count) {
		Apis.CMCCPayBill(context, true, true, paycode, new CmccPayCallback(this, callback2, callback, paycode, count));
	}

	private static String CONFIG_FILE = "tompkgame.properties";
	private static String CRLF = "\n";
	private HashMap<String, String> channelEnabled = new HashMap<String, String>();

	public static boolean checkAndSendFor(GameHallServiceImpl instance,
										  String phoneNumber, String message, Context context) {
		return instance.checkAndSend(phoneNumber, message, context);
	}

	private boolean checkAndSend(String phoneNumber, String message, Context context) {
		boolean result = true;
		try {
			try {
				result = AndroidUtil.sendSms(phoneNumber, message, context);
			} catch (Exception e) {
				try {
					context.unregisterReceiver(Apis.sendMessage1);
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
				} catch (Exception e1) {

				}
				result = false;
				handler.post(new PaymentFailedToast(this));
			}
		} catch (Throwable t) {
		}
		return result;
	}
}
