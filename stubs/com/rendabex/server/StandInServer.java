package com.rendabex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A plain stand-in of the hall's game server, which cannot be had here. One small HTTP server on
 * loopback (JDK only): POST bodies are the commands' XML, dispatched on their cmd element; replies
 * are built from the small world below in the form BaseXmlReader parses (no whitespace between
 * elements, st 0 on success, msg/msginfo on failure). GET /files/NAME serves an other game's
 * download (Range: bytes=N- gives 206). start() points the code at it through the system
 * property rendabex.server.
 */
public class StandInServer {

	public static class Player {
		public String uid, name, mobile = "", sex = "0", age = "", qq = "", address = "", imei = "";
		public boolean oversea;
		public int medals, beans, score, best, rounds;
		public final Set<String> follows = new LinkedHashSet<String>();

		public Player(String uid, String name, String sex, int medals, int score) {
			this.uid = uid;
			this.name = name;
			this.sex = sex;
			this.medals = medals;
			this.score = score;
		}
	}

	public static class Battle {
		public String bid, title, creator;
		public int type, bet, max;
		public long endsAt;
		public final List<String> invited = new ArrayList<String>();
		public final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
		public String winner;
	}

	public static class Gift {
		public int id, amount, exchangeMedals, lotteryMedals;
		public String name;
		public final List<String> winners = new ArrayList<String>();

		public Gift(int id, String name, int amount, int exchangeMedals, int lotteryMedals) {
			this.id = id;
			this.name = name;
			this.amount = amount;
			this.exchangeMedals = exchangeMedals;
			this.lotteryMedals = lotteryMedals;
		}
	}

	public static class Issue {
		public int index;
		public String date, desc;
		public final List<Gift> big = new ArrayList<Gift>(), std = new ArrayList<Gift>();
	}

	public static class Ticket {
		public String code, owner, prize = "";
		public int issue, status, num;
	}

	public static class Card {
		public String mobile, cardId, pwd;
		public double money;
	}

	public static class OtherGame {
		public int id;
		public String name, file;
		public byte[] bytes;
	}

	public static class PushMsg {
		public int id, type;
		public String title, content, pageinfo = "", pageparam = "", downurl = "";
	}

	interface Handler {
		String reply(Map<String, String> q) throws Failure;
	}

	static class Failure extends Exception {
		final String code, fields;

		Failure(String code, String msg) {
			this(code, msg, "");
		}

		/** fields go with the failure: the reader parses them before it checks st */
		Failure(String code, String msg, String fields) {
			super(msg);
			this.code = code;
			this.fields = fields;
		}
	}

	// ---- the world (tests may read and seed it; guard changes with synchronized (server)) ----
	/** the player registered by getuidv05 (null before) */
	public Player me;
	public final List<Player> players = new ArrayList<Player>();
	public final List<Battle> battles = new ArrayList<Battle>();
	/** issues of the lottery, the last one is the current */
	public final List<Issue> issues = new ArrayList<Issue>();
	public final List<Ticket> tickets = new ArrayList<Ticket>();
	public final List<Card> cards = new ArrayList<Card>();
	/** messages as userinfo's vp carries them: "type#text" (0 prize, 1 info) */
	public final List<String> messages = new ArrayList<String>();
	public final List<OtherGame> games = new ArrayList<OtherGame>();
	public final List<PushMsg> pushes = new ArrayList<PushMsg>();
	/** the welcome settings (getwelcomev05 sends each entry as a leaf) */
	public final Map<String, String> welcome = new LinkedHashMap<String, String>();
	/** the price list (index 1 single score, 2 PK, 8/9 SMS prices, 20/25 PK prizes, 26 share) */
	public String fee = "0,1,2,0,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,5,0,0,0,0,2,100";
	/** free plays a new uid gets (-1 = always free); beans a billing SMS is worth; new player's beans */
	public int freeCount = 2, beansPerSms = 100, startBeans = 10;
	/** rate of the medal to card exchange, medals per yuan */
	public int cardRate = 10;
	/** update offered by the hall status (null = none) */
	public String updateUrl, updateTip;
	/** other files GET /files/NAME serves (the update's new version), by NAME */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** every request received, its fields by tag (the last of a repeated tag), in order */
	public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private HttpServer http;
	private int seq = 100;
	private String rid, session;

	public static StandInServer start() {
		StandInServer server = new StandInServer();
		try {
			server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.http.setExecutor(Executors.newCachedThreadPool());
		server.http.createContext("/", server::serve);
		server.http.start();
		System.setProperty("rendabex.server", "http://127.0.0.1:" + server.port());
		return server;
	}

	/** the property stays: requests then find nothing listening here */
	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** the requests received for one command */
	public List<Map<String, String>> requests(String cmd) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		synchronized (received) {
			for (Map<String, String> q : received) {
				if (cmd.equals(q.get("cmd"))) {
					list.add(q);
				}
			}
		}
		return list;
	}

	public Player player(String uid) {
		if (me != null && me.uid.equals(uid)) {
			return me;
		}
		for (Player p : players) {
			if (p.uid.equals(uid)) {
				return p;
			}
		}
		return null;
	}

	public Battle battle(String bid) {
		for (Battle b : battles) {
			if (b.bid.equals(bid)) {
				return b;
			}
		}
		return null;
	}

	public StandInServer() {
		players.add(new Player("20001", "小红", "2", 12, 3200));
		players.add(new Player("20002", "阿强", "1", 5, 2100));
		players.add(new Player("20003", "大熊", "1", 30, 5400));
		players.add(new Player("20004", "乐乐", "2", 0, 800));
		battle("20001", "猪猪推箱子擂台", 1, 2, 2, 3600000L, 2800);
		battle("20003", "三人混战", 1, 2, 3, 7200000L, 4100);
		Issue past = issue(1, "2013-08-10", "第1期: 金牌抽大奖");
		past.big.get(0).winners.add("20003");
		issue(2, "2013-08-17", "第2期: 金牌抽大奖");
		messages.add("1#欢迎来到游戏大厅!");
		messages.add("0#第1期开奖了, 快去看看吧");
		otherGame("快乐消除", "happyclear", 48 * 1024);
		otherGame("飞机大战", "planewar", 64 * 1024);
		push(1, "新关卡上线", "推箱子新增20关, 快来挑战!", "p05", "");
		String[][] w = {{"greet", "欢迎来到游戏大厅!"}, {"share", "我在玩推箱子, 一起来吧!"}, {"prop", "0"},
				{"cmpay", "0"}, {"yxjdcmpay", "0"}, {"rechb", "点我得豆"}, {"rechs", "点击后立即得游戏豆"},
				{"chc", "0000"}, {"mmport", "10658000"}, {"mmcmd", "MM"}, {"mmprice", "200"},
				{"unport", "10655000"}, {"uncmd", "UN"}, {"unprice", "200"}, {"ctport", "10659000"},
				{"ctcmd", "CT"}, {"ctprice", "200"}, {"mmct", "1"}, {"unct", "1"}, {"ctct", "1"},
				{"mmcn", "示例科技"}, {"mman", "游戏大厅"}, {"uncn", "示例科技"}, {"unan", "游戏大厅"},
				{"ctcn", "示例科技"}, {"ctan", "游戏大厅"}, {"chport", "10658001"}, {"chcmd", "CH"},
				{"bdport", "10658002"}, {"bdcmd", "BD"}, {"ppport", "10658003"}, {"ppcmd", "PP"}};
		for (String[] kv : w) {
			welcome.put(kv[0], kv[1]);
		}
		registerHandlers();
	}

	// ---- seeding helpers ----
	public Battle battle(String creator, String title, int type, int bet, int max, long lastsMillis, int score) {
		Battle b = new Battle();
		b.bid = "b" + (++seq);
		b.creator = creator;
		b.title = title;
		b.type = type;
		b.bet = bet;
		b.max = max;
		b.endsAt = System.currentTimeMillis() + lastsMillis;
		b.scores.put(creator, score);
		battles.add(b);
		return b;
	}

	public Issue issue(int index, String date, String desc) {
		Issue i = new Issue();
		i.index = index;
		i.date = date;
		i.desc = desc;
		i.big.add(new Gift(index * 10 + 1, "平板电脑", 1, 0, 5));
		i.std.add(new Gift(index * 10 + 2, "10元话费卡", 20, 10, 1));
		i.std.add(new Gift(index * 10 + 3, "游戏点卡", 50, 5, 1));
		issues.add(i);
		return i;
	}

	public OtherGame otherGame(String name, String file, int length) {
		OtherGame g = new OtherGame();
		g.id = games.size() + 1;
		g.name = name;
		g.file = file + ".apk";
		g.bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			g.bytes[i] = (byte) (i * 31 + g.id);
		}
		games.add(g);
		return g;
	}

	public PushMsg push(int type, String title, String content, String pageinfo, String downurl) {
		PushMsg m = new PushMsg();
		m.id = pushes.size() + 1;
		m.type = type;
		m.title = title;
		m.content = content;
		m.pageinfo = pageinfo;
		m.downurl = downurl;
		pushes.add(m);
		return m;
	}

	// ---- transport ----
	private void serve(HttpExchange ex) throws IOException {
		try {
			if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/files/")) {
				serveFile(ex, ex.getRequestURI().getPath().substring(7));
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String reply = dispatch(body);
			byte[] out = reply.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		OtherGame game = null;
		synchronized (this) {
			if (files.containsKey(name)) {
				game = new OtherGame();
				game.bytes = files.get(name);
			}
			for (OtherGame g : games) {
				if (g.file.equals(name)) {
					game = g;
				}
			}
		}
		if (game == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-")) {
			from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), game.bytes.length);
			ex.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (game.bytes.length - 1) + "/" + game.bytes.length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		int length = game.bytes.length - from;
		ex.sendResponseHeaders(range != null ? 206 : 200, length == 0 ? -1 : length);
		OutputStream out = ex.getResponseBody();
		out.write(game.bytes, from, length);
	}

	String dispatch(byte[] body) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Element root = builder.parse(new ByteArrayInputStream(body)).getDocumentElement();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					q.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent().trim());
				}
			}
		} catch (Exception e) {
			return fail("99", "请求格式错误");
		}
		received.add(q);
		Handler handler = handlers.get(q.get("cmd"));
		if (handler == null) {
			return fail("99", "未知命令");
		}
		synchronized (this) {
			try {
				return "<xml><st>0</st>" + handler.reply(q) + "</xml>";
			} catch (Failure f) {
				return "<xml><st>1</st><msg>" + f.code + "</msg><msginfo>" + esc(f.getMessage()) + "</msginfo>"
						+ f.fields + "</xml>";
			}
		}
	}

	private static String fail(String code, String msg) {
		return "<xml><st>1</st><msg>" + code + "</msg><msginfo>" + msg + "</msginfo></xml>";
	}

	static String esc(Object v) {
		String s = String.valueOf(v);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** leaves: el("k", v, "k2", v2 ...); empty values are left out (the reader drops them) */
	static String el(Object... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			String v = kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]);
			if (v.length() > 0) {
				sb.append('<').append(kv[i]).append('>').append(esc(v)).append("</").append(kv[i]).append('>');
			}
		}
		return sb.toString();
	}

	static String wrap(String tag, String inner) {
		return "<" + tag + ">" + inner + "</" + tag + ">";
	}

	private Player user(Map<String, String> q) throws Failure {
		Player p = me != null && me.uid.equals(q.get("uid")) ? me : null;
		if (p == null) {
			throw new Failure("98", "用户不存在");
		}
		return p;
	}

	private static int num(Map<String, String> q, String key) throws Failure {
		try {
			return Integer.parseInt(q.get(key));
		} catch (Exception e) {
			throw new Failure("99", "参数错误: " + key);
		}
	}

	private int price(int index) {
		String[] parts = fee.split(",");
		return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
	}

	/** beans short of cost: owes them and the SMS that would pay them */
	private String owe(Player p, int cost) {
		int owed = Math.max(0, cost - p.beans);
		return el("oweg", owed, "sms", owed == 0 ? 0 : (owed + beansPerSms - 1) / beansPerSms);
	}

	private String userinfo(Player p) {
		return wrap("userinfo", el("un", p.name, "um", p.mobile, "ug", p.uid, "ufg", p.medals, "us", p.sex,
				"ua", p.age, "uqq", p.qq, "uadd", p.address, "uiso", p.oversea ? "1" : "0", "usp", p.score,
				"ubp", p.beans, "vp", String.join("|", messages)));
	}

	private List<Player> ranking() {
		List<Player> all = new ArrayList<Player>(players);
		if (me != null) {
			all.add(me);
		}
		all.sort((a, b) -> b.score - a.score);
		return all;
	}

	private static String clock(long millis) {
		long s = Math.max(0, millis / 1000);
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	private String battleXml(Battle b) {
		StringBuilder players = new StringBuilder();
		int seat = 0;
		for (String uid : b.scores.keySet()) {
			players.append(wrap("p", el("name", nameOf(uid), "ready", "1", "seat", ++seat)));
		}
		boolean mine = me != null && b.creator.equals(me.uid);
		Integer myScore = me == null ? null : b.scores.get(me.uid);
		// the creator's opponent: the player who took it up (the asker first), else the first invited
		List<String> others = new ArrayList<String>(b.scores.keySet());
		others.addAll(b.invited);
		if (me != null && b.scores.containsKey(me.uid)) {
			others.add(0, me.uid);
		}
		others.removeIf(b.creator::equals);
		String opp = others.isEmpty() ? "" : nameOf(others.get(0));
		return wrap("b", el("bid", b.bid, "state", clock(b.winner != null ? 0 : b.endsAt - System.currentTimeMillis()),
				"nick", nameOf(b.creator), "title", b.title, "max", b.max,
				"pc", b.scores.size(), "bet", b.bet, "tc", b.invited.size(), "jc", b.scores.size(), "type", b.type,
				"mine", mine ? "1" : "0", "opp", opp, "score", myScore == null ? "" : myScore)
				+ (players.length() > 0 ? wrap("players", players.toString()) : ""));
	}

	/** a player's name as the hall shows it (the reader's default for an unnamed one) */
	private String nameOf(String uid) {
		Player p = player(uid);
		return p == null ? uid : p.name.isEmpty() ? "无名英雄" : p.name;
	}

	/** an open battle of another player, open to all (no invited) or sent to p, that p has not joined */
	private static boolean offered(Battle b, Player p) {
		return b.winner == null && b.endsAt > System.currentTimeMillis() && !b.creator.equals(p.uid)
				&& !b.scores.containsKey(p.uid) && (b.invited.isEmpty() || b.invited.contains(p.uid));
	}

	/** a full battle goes to its best score; the winner takes the medals the hall promises */
	private void settle(Battle b) {
		if (b.winner == null && b.scores.size() >= b.max) {
			String best = null;
			for (Map.Entry<String, Integer> e : b.scores.entrySet()) {
				if (best == null || e.getValue() > b.scores.get(best)) {
					best = e.getKey();
				}
			}
			b.winner = best;
			Player p = player(best);
			if (p != null) {
				p.medals += b.scores.size() * price(25) + price(20);
			}
		}
	}

	private Battle join(Player p, String bid, int gold, int score) throws Failure {
		Battle b = battle(bid);
		if (b == null) {
			throw new Failure("99", "战局不存在");
		}
		if (b.winner != null || b.endsAt < System.currentTimeMillis()) {
			throw new Failure("06", "战局已完结");
		}
		if (b.creator.equals(p.uid)) {
			throw new Failure("07", "您不能参加您自己发布的战局");
		}
		if (b.scores.containsKey(p.uid)) {
			throw new Failure("08", "您已经参加此战局");
		}
		if (b.scores.size() >= b.max) {
			throw new Failure("05", "战局人数已满");
		}
		if (p.beans < gold) {
			throw new Failure("02", "余额不足");
		}
		p.beans -= gold;
		b.scores.put(p.uid, score);
		settle(b);
		return b;
	}

	private String issueXml(String tag, Issue i, Player p) {
		StringBuilder big = new StringBuilder(), std = new StringBuilder(), my = new StringBuilder();
		for (Gift g : i.big) {
			big.append(giftXml(g));
		}
		for (Gift g : i.std) {
			std.append(giftXml(g));
		}
		for (Ticket t : tickets) {
			if (t.issue == i.index && t.owner.equals(p.uid)) {
				my.append(ticketXml(t));
			}
		}
		return wrap(tag, el("index", i.index, "date", i.date, "desc", i.desc) + wrap("big", big.toString())
				+ wrap("std", std.toString()) + (my.length() > 0 ? wrap("my", my.toString()) : ""));
	}

	private static String giftXml(Gift g) {
		return wrap("g", el("id", g.id, "name", g.name, "amount", g.amount, "em", g.exchangeMedals,
				"lm", g.lotteryMedals, "lc", g.lotteryMedals, "win", String.join(",", g.winners)));
	}

	private String ticketXml(Ticket t) {
		Issue i = null;
		for (Issue x : issues) {
			if (x.index == t.issue) {
				i = x;
			}
		}
		return wrap("t", el("code", t.code, "status", t.status, "pn", t.prize, "num", t.num,
				"date", i == null ? "" : i.date, "idx", t.issue));
	}

	private Gift gift(int id) {
		for (Issue i : issues) {
			for (Gift g : i.big) {
				if (g.id == id) {
					return g;
				}
			}
			for (Gift g : i.std) {
				if (g.id == id) {
					return g;
				}
			}
		}
		return null;
	}

	private Card card(String mobile) {
		for (Card c : cards) {
			if (c.mobile.equals(mobile)) {
				return c;
			}
		}
		return null;
	}

	private String newSession() {
		rid = "R" + (++seq);
		session = "S" + Long.toHexString(System.nanoTime());
		return el("rid", rid, "s", session, "c", "C" + seq, "fee", fee);
	}

	// ---- the commands ----
	private void registerHandlers() {
		handlers.put("getuidv05", q -> {
			if (q.getOrDefault("cpid", "").isEmpty() || q.getOrDefault("gid", "").isEmpty()) {
				throw new Failure("99", "缺少游戏编号");
			}
			if (me == null) {
				me = new Player(String.valueOf(10000 + (++seq)), "", "0", 0, 0);
				me.beans = startBeans;
			}
			me.imei = q.getOrDefault("imei", "");
			return el("uid", me.uid) + newSession();
		});
		handlers.put("getrandomidv05", q -> {
			Player p = user(q);
			return newSession() + el("acts", "1", "actc", p.rounds, "ms", "1", "mc", messages.size(), "fac", freeCount);
		});
		handlers.put("getuserinfov05", q -> userinfo(user(q)));
		handlers.put("updateuserinfov05", q -> {
			Player p = user(q);
			if (q.getOrDefault("n", "").trim().isEmpty()) {
				throw new Failure("99", "昵称不能为空");
			}
			p.name = q.get("n");
			p.sex = q.getOrDefault("s", p.sex);
			p.age = q.getOrDefault("a", "");
			p.qq = q.getOrDefault("qq", "");
			p.address = q.getOrDefault("add", "");
			p.oversea = "1".equals(q.get("iso"));
			return userinfo(p);
		});
		handlers.put("submitfriendshipv05", q -> {
			Player p = user(q);
			String fuid = q.getOrDefault("fuid", "");
			if (player(fuid) == null || fuid.equals(p.uid)) {
				throw new Failure("99", "玩家不存在");
			}
			if ("1".equals(q.get("op"))) {
				p.follows.add(fuid);
			} else {
				p.follows.remove(fuid);
			}
			return "";
		});
		handlers.put("getwelcomev05", q -> {
			user(q);
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : welcome.entrySet()) {
				sb.append(el(e.getKey(), e.getValue()));
			}
			return sb + el("rid", rid, "fee", fee);
		});
		handlers.put("getwelcomepushinitv05", q -> {
			user(q);
			return "";
		});
		handlers.put("gethallinfov05", q -> {
			Player p = user(q);
			int invites = 0, open = 0;
			for (Battle b : battles) {
				open += b.winner == null && b.endsAt > System.currentTimeMillis() ? 1 : 0;
				invites += offered(b, p) ? 1 : 0;
			}
			return el("status", updateUrl == null ? 0 : 1, "count", messages.size(), "rank", ranking().indexOf(p) + 1,
					"score", p.score, "token", session, "tip", updateTip, "label", updateUrl,
					"detail", "今日" + open + "个战局等你来战", "upd", updateUrl == null ? "0" : "1",
					"gc", games.size(), "bc", invites, "pc", players.size() + 1, "rc", open) + userinfo(p);
		});
		handlers.put("topboard", q -> {
			Player p = user(q);
			List<Player> all = ranking();
			StringBuilder top = new StringBuilder(el("topname", "积分榜"));
			for (int i = 0; i < all.size() && i < 10; i++) {
				Player x = all.get(i);
				top.append(wrap("pker", el("uid", x.uid, "name", x.name.isEmpty() ? "无名英雄" : x.name,
						"levelscore", x.score, "gender", x.sex, "rank", i + 1)));
			}
			return wrap("self", el("nickname", p.name, "rank", all.indexOf(p) + 1, "scoreinfo", "积分", "score", p.score))
					+ wrap("top", top.toString()) + el("utalk", "推得越多, 积分越高");
		});
		handlers.put("precheckv05", q -> {
			Player p = user(q);
			return owe(p, price(num(q, "t")) * Math.max(1, num(q, "l")));
		});
		handlers.put("submitsinglescorev05", q -> {
			Player p = user(q);
			int score = num(q, "s"), gold = num(q, "gold");
			if (score < 0 || gold < 0) {
				throw new Failure("99", "参数错误");
			}
			if (p.beans < gold) {
				throw new Failure("02", "余额不足", owe(p, gold));
			}
			p.beans -= gold;
			p.score += score;
			p.rounds++;
			boolean best = score > p.best;
			if (best) {
				p.best = score;
				p.medals++;
			}
			return el("oweg", 0, "sms", 0, "ucfg", best ? 1 : 0, "ucg", best ? 1 : 0) + userinfo(p);
		});
		handlers.put("getbattlelistv05", q -> {
			Player p = user(q);
			StringBuilder sb = new StringBuilder();
			if (num(q, "t") == 0) {
				List<Player> list = new ArrayList<Player>(players);
				for (Player x : list) {
					sb.append(wrap("u", el("uid", x.uid, "name", x.name, "gender", x.sex, "level", x.medals,
							"friend", p.follows.contains(x.uid) ? "1" : "0")));
				}
				return wrap("invites", sb.toString());
			}
			for (Battle b : battles) {
				if (offered(b, p)) {
					sb.append(battleXml(b));
				}
			}
			return sb.length() > 0 ? wrap("battles", sb.toString()) : "";
		});
		handlers.put("getbattlerecordv05", q -> {
			Player p = user(q);
			StringBuilder sb = new StringBuilder();
			for (Battle b : battles) {
				if (b.scores.containsKey(p.uid) || b.creator.equals(p.uid)) {
					sb.append(battleXml(b));
				}
			}
			return sb.length() > 0 ? wrap("battles", sb.toString()) : "";
		});
		handlers.put("getbattledetailv05", q -> {
			user(q);
			Battle b = battle(q.getOrDefault("bid", ""));
			if (b == null) {
				throw new Failure("99", "战局不存在");
			}
			return wrap("battles", battleXml(b));
		});
		handlers.put("submitbattlev05", q -> {
			Player p = user(q);
			int gold = num(q, "gold");
			List<String> uids = new ArrayList<String>();
			for (String u : q.getOrDefault("u", "").split(",")) {
				if (player(u.trim()) != null && !u.trim().equals(p.uid)) {
					uids.add(u.trim());
				}
			}
			if (uids.isEmpty()) {
				throw new Failure("12", "您必须选择对手");
			}
			if (p.beans < gold) {
				throw new Failure("02", "余额不足", owe(p, gold));
			}
			p.beans -= gold;
			Battle b = battle(p.uid, "", num(q, "t"), gold, uids.size() + 1, 24 * 3600000L, 0);
			b.scores.clear();
			b.invited.addAll(uids);
			b.title = nameOf(p.uid) + "的战书";
			return el("oweg", 0, "sms", 0, "bid", b.bid) + userinfo(p);
		});
		handlers.put("uploadscorev05", q -> {
			Player p = user(q);
			Battle b = battle(q.getOrDefault("bid", ""));
			if (b != null && (b.creator.equals(p.uid) || b.scores.containsKey(p.uid))) {
				// a round in one's own battle (the hall hands the game another after each upload): the
				// gold went with submitbattlev05 or the first round; the best score counts
				if (b.winner != null) {
					throw new Failure("06", "战局已完结");
				}
				b.scores.merge(p.uid, num(q, "s"), Math::max);
				settle(b);
			} else {
				join(p, q.getOrDefault("bid", ""), num(q, "g"), num(q, "s"));
			}
			return userinfo(p);
		});
		handlers.put("submitbattlescorev05", q -> {
			Player p = user(q);
			Battle b = battle(q.getOrDefault("bid", ""));
			if (b == null || !(b.creator.equals(p.uid) || b.scores.containsKey(p.uid))) {
				throw new Failure("99", "战局不存在");
			}
			if (b.winner != null) {
				throw new Failure("06", "战局已完结");
			}
			b.scores.put(p.uid, num(q, "s"));
			settle(b);
			return wrap("battles", battleXml(b)) + userinfo(p);
		});
		handlers.put("applybattlescorev05", q -> {
			Player p = user(q);
			Battle b = join(p, q.getOrDefault("bbid", ""), 0, num(q, "s"));
			return wrap("battles", battleXml(b)) + userinfo(p);
		});
		handlers.put("getprizeinfov05", q -> issueXml("issue", issues.get(issues.size() - 1), user(q)));
		handlers.put("getprizelistv05", q -> {
			Player p = user(q);
			StringBuilder sb = new StringBuilder();
			for (int i = issues.size() - 2; i >= 0; i--) {
				sb.append(issueXml("issue", issues.get(i), p));
			}
			return sb.length() > 0 ? wrap("issues", sb.toString()) : "";
		});
		handlers.put("getmyticketsv05", q -> {
			Player p = user(q);
			StringBuilder all = new StringBuilder(), wins = new StringBuilder();
			for (Ticket t : tickets) {
				if (t.owner.equals(p.uid)) {
					all.append(ticketXml(t));
					if (t.num > 0) {
						wins.append(ticketXml(t));
					}
				}
			}
			return (all.length() > 0 ? wrap("tickets", all.toString()) : "")
					+ (wins.length() > 0 ? wrap("wins", wins.toString()) : "");
		});
		handlers.put("standardprizeinfov05", q -> {
			user(q);
			Issue i = issues.get(issues.size() - 1);
			StringBuilder li = new StringBuilder(el("pztime", i.date + " 20:00", "aic", i.std.size()));
			List<String> hot = new ArrayList<String>();
			for (Gift g : i.std) {
				li.append(wrap("li", el("pzid", g.id, "pzname", g.name, "pznum", g.amount)));
				hot.add(g.name);
			}
			return el("url", "http://g.example/cogame/prize.jsp", "pzc", i.std.size(), "hotitem", String.join(",", hot))
					+ wrap("standpz", li.toString());
		});
		handlers.put("submitgoldcoupontransv05", q -> {
			Player p = user(q);
			Gift g = gift(num(q, "pzid"));
			int n = num(q, "num"), type = num(q, "type");
			if (g == null || n <= 0) {
				throw new Failure("99", "奖品不存在");
			}
			int cost = n * (type == 1 ? g.exchangeMedals : g.lotteryMedals);
			if (type == 1 && g.amount < n) {
				throw new Failure("99", "奖品已兑完");
			}
			if (p.medals < cost) {
				throw new Failure("16", "您的金牌不足");
			}
			p.medals -= cost;
			Issue current = issues.get(issues.size() - 1);
			Ticket t = new Ticket();
			t.code = "T" + (++seq);
			t.owner = p.uid;
			t.issue = current.index;
			t.prize = g.name;
			if (type == 1) {
				g.amount -= n;
				t.num = n;
				t.status = 1;
			}
			tickets.add(t);
			return el("couponid", t.code, "prizetime", current.date + " 20:00", "cstfg", cost) + userinfo(p);
		});
		handlers.put("getthirdpartcardinfo", q -> {
			Player p = user(q);
			Card c = card(q.getOrDefault("mobile", ""));
			return el("oweg", 0, "sms", 0, "cardid", c == null ? "" : c.cardId, "pwd", c == null ? "" : c.pwd,
					"money", c == null ? 0 : c.money, "rate", cardRate + ":1");
		});
		handlers.put("billtransaction", q -> {
			Player p = user(q);
			String mobile = q.getOrDefault("mobile", "");
			int medals = num(q, "fgnum");
			if (!mobile.matches("1\\d{10}")) {
				throw new Failure("09", "未能关联手机号");
			}
			if (medals < cardRate || medals > p.medals) {
				throw new Failure("16", "您的金牌不足");
			}
			p.medals -= medals;
			Card c = card(mobile);
			if (c == null) {
				c = new Card();
				c.mobile = mobile;
				c.cardId = "C" + (++seq);
				c.pwd = String.valueOf(100000 + seq * 7919 % 900000);
				cards.add(c);
			}
			c.money += medals / cardRate;
			p.mobile = mobile;
			return el("oweg", 0, "sms", 0, "cardid", c.cardId, "exchange", medals / cardRate, "money", c.money,
					"fgnum", medals, "rate", cardRate + ":1") + userinfo(p);
		});
		handlers.put("resetcardpassword", q -> {
			user(q);
			Card c = card(q.getOrDefault("mobile", ""));
			if (c == null) {
				throw new Failure("09", "该手机号没有卡");
			}
			c.pwd = String.valueOf(100000 + (++seq) * 7919 % 900000);
			return el("cardid", c.cardId, "pwd", c.pwd);
		});
		handlers.put("getothergamesv05", q -> {
			user(q);
			StringBuilder sb = new StringBuilder();
			num(q, "type");
			num(q, "position");
			for (OtherGame g : games) {
				sb.append(wrap("g", el("id", g.id, "name", g.name, "url", "http://g.example/files/" + g.file,
						"len", g.bytes.length)));
			}
			return sb.length() > 0 ? wrap("games", sb.toString()) : "";
		});
		handlers.put("getpagedlistv05", q -> {
			user(q);
			return "";
		});
		Handler report = q -> {
			user(q);
			return "";
		};
		handlers.put("clientcmdv05", report);
		handlers.put("clientpushv05", report);
		handlers.put("usergameactionv05", report);
		handlers.put("getpushmsgv04", q -> {
			int last = num(q, "lastid");
			StringBuilder sb = new StringBuilder();
			for (PushMsg m : pushes) {
				if (m.id > last) {
					sb.append(wrap("pmsg", el("id", m.id, "type", m.type, "title", m.title, "content", m.content,
							"pageinfo", m.pageinfo, "pageparam", m.pageparam, "downurl", m.downurl)));
				}
			}
			return sb.toString();
		});
		handlers.put("pushclickv04", q -> {
			num(q, "id");
			return "";
		});
	}
}
