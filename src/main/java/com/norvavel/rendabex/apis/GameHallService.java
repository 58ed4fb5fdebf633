/*
 * Contract for the game-hall backend. Request methods return SDK reader or command objects for
 * prizes, tickets, battle lists, leaderboards, card exchange and score submission, while start
 * methods launch a game or battle from an Activity. checkBattle yields the PreCheck that
 * startBattle and startMultiGame take, so a pre-check is obtained before those launches.
 * getMessageBox exposes the MessageBox that BaseXmlReader fills from the vp field of every
 * response's userinfo block.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.BillTransactionCmd;
import com.rendabex.sdk.ConfirmCallback;
import com.rendabex.sdk.BattleRecordRequest;
import com.rendabex.sdk.DismissCallback;
import com.rendabex.sdk.DoneCallback;
import com.rendabex.sdk.OtherGamesRequest;
import com.rendabex.sdk.BattleListRequest;
import com.rendabex.sdk.MyTicketsRequest;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.StandardPrizeReader;
import com.rendabex.sdk.TopBoardReader;
import com.rendabex.sdk.CardInfoReader;
import com.rendabex.sdk.SubmitBattleScoreCmd;
import com.rendabex.sdk.SubmitGoldCouponCmd;
import com.rendabex.sdk.ResultInfo;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.model.Game;
import com.norvavel.rendabex.model.MessageBox;

import java.util.List;

public interface GameHallService {
    /**
     * 重置该手机号的充值卡密码，成功返回 true
     */
    public abstract boolean resetCardPassword(String mobile);

    public abstract StandardPrizeReader getStandardPrizes();

    public abstract PrizeListResult getPrizeList(int type);

    public abstract MyTicketsRequest getMyTickets();

    public abstract BattleListRequest getBattleList(int type,String from);

    public abstract OtherGamesRequest getOtherGames(int type,int position);

    public abstract BattleRecordRequest getBattleRecord();

    /**
     * 个人档案信息
     */
    public abstract ResultInfo getProfile();

    public abstract SubmitGoldCouponCmd submitGoldCoupon(String code,
                                                        String pzid,
                                                        int type,
                                                        int num);

    public abstract TopBoardReader getTopBoard(String from);

    /**
     * 兑换充值卡
     */
    public abstract BillTransactionCmd exchangeCard(String mobile,
                                                     int count
                                                     );

    /**
     * 获取该手机号的充值卡信息
     */
    public abstract CardInfoReader getCardInfo(String mobile);

    /**
     * 提交对战成绩
     */
    public abstract SubmitBattleScoreCmd submitScore(String battleId,
                                                     String score,
                                                     String time);

    public abstract GetPrizeInfo getPrizeInfo(String reqSource);

    /**
     * The PreCheck returned here is passed on to startBattle or startMultiGame, and getBattleInfo
     * supplies the BattleInfo that startBattle also needs.
     */
    public abstract PreCheck checkBattle(int type,int level);

    public abstract BattleInfo getBattleInfo(String bid);

    /**
     * 进入对战
     */
    public abstract void startBattle(Activity context,
                                             BattleInfo battleInfo,
                                             String channelID,
                                             PreCheck check);

    public MessageBox getMessageBox();

    public Game getGame();

    public  void startSingleGame(Activity context);//直接启动游戏界面

    /**
     * The four startGame variants share their first eight parameters. startGameWithRound adds a
     * round limit, startGameWithTeam adds a PK mode, an honor type and a countdown, and
     * startGameWithPlayers adds four player names.
     */
    public  void startGame(Activity context,
                         String gameCode,
                         int level,
                         int defaultCount,//默认的数量
                         String gameTheme
                         ,ConfirmCallback check,
                         DismissCallback confirmCallback,boolean forceCelebrity);

    public void startGameWithRound(Activity context,
        String gameCode,
        int level,
        int defaultCount,//默认的数量
        String gameTheme
        ,ConfirmCallback check,
        DismissCallback confirmCallback,boolean forceCelebrity,int maxRound);

    public  void startGameWithTeam(Activity context,
        String gameCode,
        int level,
        int defaultCount,//默认的数量
        String gameTheme,
        ConfirmCallback check,
        DismissCallback confirmCallback,boolean forceCelebrity,String pkMode,String honorType,int countDown);

    public void startGameWithPlayers(Activity context,
        String gameCode,
        int level,
        int defaultCount,//默认的数量
        String gameTheme
        ,ConfirmCallback check,
        DismissCallback confirmCallback,boolean forceCelebrity,String player1,String player2,String player3,String player4);

    /**
     * Unlike the startGame family, this method reports payment through a DoneCallback and takes a
     * PreCheck from checkBattle instead of confirm and dismiss callbacks.
     */
    public  void startMultiGame(Activity context,String gameCode,List<String> qqList,DoneCallback checkPay,String label//对话框提示
    	    	    	,PreCheck pre);
	public String getToken();
}
