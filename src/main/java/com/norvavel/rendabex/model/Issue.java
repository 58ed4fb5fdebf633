package com.norvavel.rendabex.model;

import java.util.List;

/**
 * 一期抽奖: 期号, 开奖日期, 金牌奖/标准奖, 我的奖券
 */
public class Issue {
	public int index;
	public String date;
	public String pzDesc;
	public List<Gift> bigPrizes;
	public List<Gift> standardPrizes;
	public List<Ticket> myPrizes;
}
