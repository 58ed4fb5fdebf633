package com.norvavel.rendabex.apis.cmds;

import com.rendabex.sdk.ValueParser;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Gift;
import com.norvavel.rendabex.model.Issue;
import com.norvavel.rendabex.model.Ticket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 本期抽奖信息(getprizeinfov05): 回复的 issue 节点为本期, 没有时 thisIssue 为 null
 */
public class GetPrizeInfo extends BaseXmlReader {
	public Issue thisIssue;
	private String reqSource;
	private String uid = Apis.getInstance().getUserService().getUid();

	public GetPrizeInfo(String reqSource) {
		this.reqSource = reqSource;
	}

	@Override
	public String toString() {
		return "<xml><a>getprizeinfov05</a><cmd>getprizeinfov05</cmd><uid>" + uid
				+ "</uid><from>" + reqSource + "</from></xml>";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void analyzeRetValueTree() {
		if (retValue.containsKey("issue")) {
			thisIssue = readIssue((HashMap<String, Object>) retValue.get("issue"));
		}
	}

	/**
	 * 一期: index, date, desc; big 与 std 中每个 g 为一个奖品, my 中每个 t 为一张奖券
	 */
	public static Issue readIssue(HashMap<String, Object> data) {
		Issue issue = new Issue();
		issue.index = ValueParser.toIntOr(data.get("index"), 0);
		issue.date = ValueParser.toStringOr(data.get("date"), "");
		issue.pzDesc = ValueParser.toStringOr(data.get("desc"), "");
		issue.bigPrizes = readGifts(data.get("big"), Gift.TYPE_BIGPRIZE);
		issue.standardPrizes = readGifts(data.get("std"), Gift.TYPE_STANDARD);
		issue.myPrizes = readTickets(data.get("my"));
		return issue;
	}

	private static List<Gift> readGifts(Object container, int type) {
		List<Gift> gifts = new ArrayList<Gift>();
		for (HashMap<String, Object> item : items(container, "g")) {
			Gift gift = new Gift();
			gift.type = type;
			gift.id = ValueParser.toIntOr(item.get("id"), 0);
			gift.name = ValueParser.toStringOr(item.get("name"), "");
			gift.amount = ValueParser.toIntOr(item.get("amount"), 0);
			gift.exchange_medal = ValueParser.toIntOr(item.get("em"), 0);
			gift.lottery_medal = ValueParser.toIntOr(item.get("lm"), 0);
			gift.lottery_cost = ValueParser.toIntOr(item.get("lc"), 0);
			gift.pzDesc = ValueParser.toStringOr(item.get("desc"), "");
			if (item.containsKey("win")) {
				gift.winids = Arrays.asList(item.get("win").toString().split(","));
			}
			gifts.add(gift);
		}
		return gifts;
	}

	/**
	 * 奖券: code, status(Ticket.ST_*), pn 奖品名, num 中奖数量, date 期的日期, idx 期号
	 */
	public static List<Ticket> readTickets(Object container) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		for (HashMap<String, Object> item : items(container, "t")) {
			Ticket ticket = new Ticket();
			ticket.code = ValueParser.toStringOr(item.get("code"), "");
			ticket.status = ValueParser.toIntOr(item.get("status"), Ticket.ST_INCOMING);
			ticket.prizeName = ValueParser.toStringOr(item.get("pn"), "");
			ticket.prizeNumber = ValueParser.toIntOr(item.get("num"), 0);
			ticket.issueDate = ValueParser.toStringOr(item.get("date"), "");
			ticket.issueIndex = ValueParser.toIntOr(item.get("idx"), 0);
			tickets.add(ticket);
		}
		return tickets;
	}
}
