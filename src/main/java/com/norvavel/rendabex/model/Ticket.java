package com.norvavel.rendabex.model;

/**
 *<p>
 *用户购买的每张票的数据格式
 *</p>
 */
public class Ticket {
	
	/**从本期开始，确定是否中奖*/
	public static final int ST_INCOMING = 0;
	/**中奖*/
	public static final int ST_WIN = 1;
	/**挂*/
	public static final int ST_LOSE = 2;
	
	/**本期张序*/
	public int issueIndex;
	/**本张序列号*/
	public String code;
	/**中奖数量*/
	public int prizeNumber;
	/**中奖奖品名称*/
	public String prizeName;
	
	/**
	 * status below takes the ST_ values; PrizeHistoryView shows only ST_WIN as a win.
	 */
	public String issueDate;

	/** @see com.norvavel.rendabex.model.Ticket#ST_INCOMING **/
	public int status;
}
