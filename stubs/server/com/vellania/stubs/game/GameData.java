package com.vellania.stubs.game;

import static com.vellania.stubs.platform.PlatformApis.fail;
import static com.vellania.stubs.platform.PlatformApis.map;

import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the game server's stand-in (see GameServer): what it keeps (players, questions,
 * fights, props, gifts, messages, notices, college tasks) and how it answers each service the
 * app calls, in the form the app's JsonUtil/ParseUtil read. Three players besides the ones who
 * log in; one of those three takes its turn at a poll of the one it plays, a few seconds after
 * the turn passed to it (until then the poll says to poll again): it answers its first question
 * right and the next ones wrong. A call is answered only for a user signed in on the platform
 * (signedIn), and past the login only once its login has made that user a player.
 */
public class GameData {

	/** One answer: ParseUtil's flag (0 = done) and the "response" value. */
	public static class Reply {
		final int flag;
		final Object response;

		Reply(int flag, Object response) {
			this.flag = flag;
			this.response = response;
		}
	}

	public static class Player {
		public final int id;
		public final String userkey;
		public String name;
		public int msonry = 200;
		public int integration;
		public int win;
		public int lose;
		public int weekmaxscore;
		public final Map<String, Integer> props = new LinkedHashMap<String, Integer>();
		final List<Object> events = new ArrayList<Object>();
		final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		/** college task id -> tries left this week; a task is open once it has an entry */
		public final Map<String, Integer> tasks = new LinkedHashMap<String, Integer>();
		/** college task id -> questions answered right in the current try */
		final Map<String, Integer> taskRight = new LinkedHashMap<String, Integer>();
		/** college task id -> questions changed with the change prop */
		final Map<String, Integer> taskShift = new LinkedHashMap<String, Integer>();
		/** college task id -> questions right in the try lost last, until a rebirth goes on with it */
		final Map<String, Integer> taskLost = new LinkedHashMap<String, Integer>();
		/** the college tasks passed */
		final List<String> passed = new ArrayList<String>();
		boolean dailyDone;
		int lottery = 1;
		/** the userkeys of the player's friends on the platform, as the app tells them (friends) */
		public final List<String> friends = new ArrayList<String>();
		/** award draws started, and the cards not turned yet in the last one */
		int draws;
		final List<Object> cardsLeft = new ArrayList<Object>();
		boolean announced;
		/** the player's platform account, whose current name is the player's (the stand-in's own three have none) */
		PlatformData.User account;

		Player(int id, String userkey, String name, int integration) {
			this.id = id;
			this.userkey = userkey;
			this.name = name;
			this.integration = integration;
			for (String p : new String[] { "change", "remove", "percent", "pass", "back", "rebirth" }) {
				props.put(p, 1);
			}
			tasks.put("1", 3);
		}

		/** For tests: the award draws left. */
		public int lottery() {
			return lottery;
		}

		/** For tests: the tries left this week in a college task, null while it is not open. */
		public Integer tasksLeft(String taskid) {
			return tasks.get(taskid);
		}

		String name() {
			return account == null ? name : account.name;
		}

		String title() {
			return integration >= 100 ? "学士" : "书童";
		}

		int grade() {
			return 1 + integration / 50;
		}
	}

	public static class Topic {
		final int id;
		final String subject;
		final String[] options;
		final int right;

		Topic(int id, String subject, int right, String... options) {
			this.id = id;
			this.subject = subject;
			this.right = right;
			this.options = options;
		}

		/** The app's topic JSON: a one-element array (FightChallengeActivity.getTopic). */
		String json() {
			return Json.write(Arrays.asList(fields()));
		}

		/** The topic as a college opponent gets it, its right answer included. */
		Map<String, Object> withAnswer() {
			Map<String, Object> m = fields();
			m.put("answer", String.valueOf(right));
			return m;
		}

		private Map<String, Object> fields() {
			List<Object> wrong = new ArrayList<Object>();
			for (int i = 0; i < 4 && wrong.size() < 2; i++) {
				if (i != right) {
					wrong.add(String.valueOf(i));
				}
			}
			List<Object> rate = new ArrayList<Object>();
			for (int i = 0; i < 4; i++) {
				rate.add(i == right ? "55" : "15");
			}
			return map("id", String.valueOf(id), "subject", subject, "admin", "题战到底",
					"optionrate", rate, "wrong", wrong, "options", Arrays.asList((Object[]) options));
		}
	}

	/** A fight between two players; the one whose turn it is answers the current topic. */
	public static class Fight {
		final int resultid;
		final Player a;
		final Player b;
		int round = 1;
		int scoreA;
		int scoreB;
		int prizepool = 10;
		Topic topic;
		Player turn;
		/** when the turn passed to the one whose turn it is, ms */
		long turnSince;
		Player winner;
		long rorder = System.currentTimeMillis() / 1000;
		final long starttime = rorder;
		/** when it ended and when its share last changed, s */
		long endtime;
		long updatetime;
		/** its share (shareid = resultid): what its players said (winmsg, losemsg), comments, likes */
		final Map<String, Object> said = new LinkedHashMap<String, Object>();
		final List<Object> comments = new ArrayList<Object>();
		final List<Object> likes = new ArrayList<Object>();

		Fight(int resultid, Player a, Player b, Topic topic) {
			this.resultid = resultid;
			this.a = a;
			this.b = b;
			this.topic = topic;
			this.turn = a;
		}

		Player other(Player p) {
			return p == a ? b : a;
		}

		int score(Player p) {
			return p == a ? scoreA : scoreB;
		}

		void addScore(Player p, int n) {
			if (p == a) {
				scoreA += n;
			} else {
				scoreB += n;
			}
		}

		/** A fight row seen by p (fightlist, targetlist, haveinvitelist, poll challenge data). */
		Map<String, Object> row(Player p) {
			Player t = other(p);
			boolean mine = turn == p;
			return map("tuserid", String.valueOf(t.id), "tusername", t.name(), "tuserkey", t.userkey,
					"ismyturn", mine ? "1" : "0", "curtopic", mine ? topic.subject : "等待对方答题",
					"rorder", String.valueOf(rorder), "round", String.valueOf(round), "topic", topic.json(),
					"prizepool", String.valueOf(prizepool), "myscore", String.valueOf(score(p)),
					"tuserscore", String.valueOf(score(t)), "resultid", String.valueOf(resultid));
		}
	}

	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final List<Topic> topics = new ArrayList<Topic>();
	final List<Fight> fights = new ArrayList<Fight>();
	final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> props = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> collegeTasks = new ArrayList<Map<String, Object>>();
	/** questions reported by players (inform), and the bugs the app posts */
	public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> bugs = new ArrayList<Map<String, Object>>();
	/** The platform the app signs its user in to (the same server's users and passkeys). */
	private final PlatformData platform;
	private int nextId = 1000;
	private int nextTopic;

	public GameData(PlatformData platform) {
		this.platform = platform;
		addPlayer("bot-xiaoming", "小明", 120);
		addPlayer("bot-xiaohong", "小红", 80);
		addPlayer("bot-xiaogang", "小刚", 30);
		topics.add(new Topic(1, "一年有几个季节？", 1, "三个", "四个", "五个", "六个"));
		topics.add(new Topic(2, "水的化学式是什么？", 0, "H2O", "CO2", "O2", "NaCl"));
		topics.add(new Topic(3, "中国的首都是哪里？", 2, "上海", "广州", "北京", "南京"));
		topics.add(new Topic(4, "一周有几天？", 3, "五天", "六天", "八天", "七天"));
		topics.add(new Topic(5, "太阳从哪边升起？", 0, "东边", "西边", "南边", "北边"));
		long now = System.currentTimeMillis() / 1000;
		notices.add(map("title", "活动", "content", "周末答题积分翻倍", "time", String.valueOf(now)));
		notices.add(map("title", "题库更新", "content", "新增了一批常识题", "time", String.valueOf(now - 3600)));
		props.add(prop(1, "换题卡", 6, 60, "换一道题", "1", 3, "001"));
		props.add(prop(2, "排错卡", 6, 60, "去掉两个错误答案", "7", 3, "002"));
		props.add(prop(3, "钻石包", 10, 100, "100颗钻石", "0", 100, "003"));
		gifts.add(map("id", "1", "price", "50", "title", "花卡", "type", "1", "num", "1", "desc", "送给好友的花"));
		gifts.add(map("id", "2", "price", "80", "title", "星球", "type", "2", "num", "1", "desc", "以好友命名的星球"));
		// one task in each of the five halls
		for (int i = 1; i <= 5; i++) {
			collegeTasks.add(map("id", String.valueOf(i), "type", String.valueOf(i), "diamond_num", String.valueOf(10 * i),
					"diamond", String.valueOf(5 * i), "topic_num", String.valueOf(i),
					"taskintro", map("taskname", "第" + i + "关", "name", "夫子" + i, "head", "",
							"taskintro", "答对" + i + "道题即可过关", "talk", map("boss", "来答题吧", "user", "请出题"),
							"overmessage", map("success", "恭喜过关", "failure", "再接再厉")),
					"v1", map("prize_desc", "钻石" + i * 5, "diamond_num", String.valueOf(i * 5), "open_pay", String.valueOf(10 * i))));
		}
	}

	private static Map<String, Object> prop(int id, String info, int price, int msonry, String desc, String type,
			int num, String pextnum) {
		return map("id", String.valueOf(id), "price", String.valueOf(price), "originalprice", String.valueOf(price + 2),
				"msonry", String.valueOf(msonry), "info", info, "state", "1", "updatetime", "0",
				"pextnum", "30000835" + pextnum, "order", String.valueOf(10 - id),
				"gift", map("type", type, "num", String.valueOf(num), "desc", desc));
	}

	public Player addPlayer(String userkey, String name, int integration) {
		Player p = new Player(players.size() + 1, userkey, name, integration);
		p.account = platform.user(userkey);
		players.put(userkey, p);
		return p;
	}

	public Player player(String userkey) {
		return players.get(userkey);
	}

	public List<Fight> fightsOf(Player p) {
		List<Fight> list = new ArrayList<Fight>();
		for (Fight f : fights) {
			if ((f.a == p || f.b == p) && f.winner == null) {
				list.add(f);
			}
		}
		return list;
	}

	/** For tests: the right option (0-3) of the question waiting for this player, or -1. */
	public synchronized int rightOptionFor(String userkey) {
		Player p = players.get(userkey);
		for (Fight f : fightsOf(p)) {
			if (f.turn == p) {
				return f.topic.right;
			}
		}
		return -1;
	}

	/** For tests: the right option (0-3) of this player's current question in a college task. */
	public synchronized int rightTaskOptionFor(String userkey, String taskid) {
		return taskTopic(players.get(userkey), taskid).right;
	}

	/**
	 * Whether a call carries a platform sign-in, as the app sends it (JsonUtil.EngineLoginBack): an
	 * account's userkey with the passkey of its platform login, or the platform's guest, who has no
	 * passkey, with its userkey as passkey.
	 */
	boolean signedIn(String userkey, String passkey) {
		PlatformData.User user = platform.user(userkey);
		return user != null && passkey != null
				&& passkey.equals(user.passkey.length() > 0 ? user.passkey : user.isBound() ? null : user.fdid);
	}

	/**
	 * Answers one request: the service (login, poll, ...) and the query's parameters. A call not
	 * signed in, or before its login made a player, gets flag 1, the error the app reports
	 * (ParseUtil); a bug report is taken from anyone, as the app sends one when a call failed.
	 */
	Reply call(String service, Map<String, String> q) {
		boolean in = signedIn(q.get("userkey"), q.get("passkey"));
		Player me = in ? players.get(q.get("userkey")) : null;
		if (in && me == null && "login".equals(service)) {
			me = addPlayer(q.get("userkey"), q.containsKey("name") ? q.get("name") : "玩家", 0);
		}
		if ("bug".equals(service)) {
			bugs.add(map("userkey", me == null ? "" : me.userkey, "bug", q.get("bug")));
			return ok(map());
		} else if (me == null) {
			return new Reply(1, map("message", "请重新登录"));
		} else if ("login".equals(service)) {
			return ok(map("userinfo", userinfo(me)));
		} else if ("config".equals(service)) {
			return ok(map("newest_version", "3.42", "newest_version_forced_update", "0", "activity_url", "",
					"new_topic_msonry", "5", "skip_topic_msonry", "5", "percent_topic_msonry", "5",
					"change_user_msonry", "5", "trouble_shoot_msonry", "5", "service_intro", "",
					"update_intro", "", "lottery_help", "每次购买抽奖消耗" + LOTTERY_PRICE + "颗钻石", "client_cache_rank", "1",
					"lastpolltime", System.currentTimeMillis(), "invitertopiclist", Arrays.asList("谁更聪明？", "来比一比！")));
		} else if ("version".equals(service)) {
			return ok(map("newest_version", "3.42", "update_intro", ""));
		} else if ("poll".equals(service)) {
			return ok(poll(me));
		} else if ("userinfo".equals(service)) {
			Player who = q.containsKey("userid") ? byId(q.get("userid")) : players.get(q.get("viewuserkey"));
			if (who == null) {
				return new Reply(8, map("message", "没有这个玩家"));
			}
			Fight f = fightBetween(me, who);
			Map<String, Object> info = userinfo(who);
			info.put("userkey", who.userkey);
			info.put("username", who.name());
			info.put("isallowedsend", "1");
			info.put("weekmaxscore", String.valueOf(who.weekmaxscore));
			info.put("isinfight", f == null ? "0" : "1");
			info.put("state", "0");
			info.put("ismyturn", f != null && f.turn == me ? "1" : "0");
			return ok(map("userinfo", info));
		} else if ("homemore".equals(service) || "getuserresult".equals(service)) {
			return ok(lists(me, q.get("listtype"), q.get("refer")));
		} else if ("playeronline".equals(service)) {
			List<Object> list = new ArrayList<Object>();
			for (Player p : players.values()) {
				if (p != me) {
					list.add(map("id", String.valueOf(p.id), "username", p.name(), "userkey", p.userkey, "title", p.title(),
							"integration", String.valueOf(p.integration), "weekmaxscore", String.valueOf(p.weekmaxscore),
							"lose", String.valueOf(p.lose), "win", String.valueOf(p.win),
							"lastpolltime", String.valueOf(System.currentTimeMillis() / 1000)));
				}
			}
			return ok(map("list", list));
		} else if ("challenge".equals(service)) {
			return challenge(me, q.get("invitelist"));
		} else if ("answer".equals(service)) {
			return answer(me, fight(q.get("resultid")), q.get("answertype"), q.get("answercontent"));
		} else if ("taskchangetopic".equals(service)) {
			String taskid = q.get("taskid");
			Integer n = me.taskShift.get(taskid);
			me.taskShift.put(taskid, n == null ? 1 : n + 1);
			use(me, "change", 5);
			return ok(map("topic", taskTopic(me, taskid).json(), "props", props(me), "msonry", String.valueOf(me.msonry)));
		} else if ("changetopic".equals(service)) {
			Fight f = fight(q.get("resultid"));
			Topic t = nextTopic();
			if (f != null) {
				f.topic = t;
			}
			use(me, "change", 5);
			return ok(map("topic", t.json(), "props", props(me),
					"msonry", String.valueOf(me.msonry)));
		} else if ("getlasttopic".equals(service)) {
			Fight f = q.containsKey("resultid") ? fight(q.get("resultid")) : lastFight(me);
			Topic t = f == null ? topics.get(0) : f.topic;
			return ok(map("topic", t.json(), "prizepool", String.valueOf(f == null ? 0 : f.prizepool), "answertimeout", "20",
					"answercontent", String.valueOf(t.right)));
		} else if ("myrank".equals(service)) {
			return ok(map("country", String.valueOf(ranked(me, "1").indexOf(me) + 1),
					"friend", String.valueOf(ranked(me, "2").indexOf(me) + 1),
					"weekmax", String.valueOf(ranked(me, "3").indexOf(me) + 1)));
		} else if ("friendranking".equals(service)) {
			return ok(ranking(me, q.get("ranktype"), q.get("refer")));
		} else if ("senddiamond".equals(service)) {
			Player to = players.get(q.get("viewuserkey"));
			if (to == null || me.msonry < 100) {
				return new Reply(7, map("message", "钻石不够"));
			}
			me.msonry -= 100;
			to.msonry += 100;
			return ok(map("message", "赠送成功", "msonry", me.msonry));
		} else if ("props".equals(service)) {
			return ok(map("props", props, "gift", gifts));
		} else if ("buy_gift".equals(service)) {
			return buyGift(me, q.get("id"));
		} else if ("order".equals(service)) {
			return ok(map("isneedrefresh", "1", "props", me.orders));
		} else if ("message".equals(service)) {
			return ok(map("messagelist", messages(me, q.get("refer"), q.get("type"), q.get("category"))));
		} else if ("receivediamond".equals(service)) {
			return receiveDiamond(me, q.get("msgid"));
		} else if ("dailytask".equals(service)) {
			return ok(map("list", Arrays.asList(dailyTask(me))));
		} else if ("dodailytask".equals(service)) {
			if (me.dailyDone || !"1".equals(q.get("type"))) {
				return new Reply(8, map("message", "已经领取过了"));
			}
			me.msonry += 10;
			me.dailyDone = true;
			return ok(map("props", props(me), "msonry", String.valueOf(me.msonry), "type", q.get("type"),
					"next_task", dailyTask(me), "message", "领取成功"));
		} else if ("announce".equals(service)) {
			return ok(notices);
		} else if ("inform".equals(service)) {
			for (Topic t : topics) {
				if (String.valueOf(t.id).equals(q.get("topicid"))) {
					reports.add(map("userkey", me.userkey, "topicid", q.get("topicid"), "content", q.get("content")));
					return ok(map("message", "举报成功"));
				}
			}
			return new Reply(8, map("message", "没有这道题"));
		} else if ("friends".equals(service)) {
			// the app tells of a friend added (type 1) or deleted (2) on the platform; friends are both ways
			Map<?, ?> change = PlatformApis.asMap(Json.parse(q.get("data")));
			Player friend = players.get(change.get("userkey"));
			if (friend == null || friend == me) {
				return new Reply(8, map("message", "没有这个玩家"));
			}
			me.friends.remove(friend.userkey);
			friend.friends.remove(me.userkey);
			if (String.valueOf(change.get("type")).equals("1")) {
				me.friends.add(friend.userkey);
				friend.friends.add(me.userkey);
			}
			return ok(map("friends", new ArrayList<Object>(me.friends)));
		} else if ("tasklist".equals(service)) {
			return ok(map("cur_type", curType(me), "list", collegeList(), "task", taskProgress(me)));
		} else if ("taskgettopic".equals(service)) {
			return taskStart(me, q.get("taskid"), "1".equals(q.get("isrebirth")));
		} else if ("taskget".equals(service)) {
			return buyTry(me, q.get("taskid"));
		} else if ("taskanswer".equals(service)) {
			return taskAnswer(me, q.get("taskid"), q.get("answercontent"));
		} else if ("taskreadanswer".equals(service)) {
			me.msonry -= 10;
			return ok(map("msonry", String.valueOf(me.msonry)));
		} else if ("lotteryview".equals(service)) {
			return ok(lottery(me));
		} else if ("lottery".equals(service)) {
			return draw(me, q.get("draw_times"));
		} else if ("lottery_buy".equals(service)) {
			if (me.msonry < LOTTERY_PRICE) {
				return new Reply(7, map("message", "钻石不够"));
			}
			me.msonry -= LOTTERY_PRICE;
			me.lottery++;
			return ok(map("props", map("lottery", String.valueOf(me.lottery)), "msonry", String.valueOf(me.msonry)));
		}
		return new Reply(1, "unknown service " + service);
	}

	private static Reply ok(Object response) {
		return new Reply(0, response);
	}

	private Map<String, Object> userinfo(Player p) {
		return map("id", String.valueOf(p.id), "msonry", String.valueOf(p.msonry), "win", String.valueOf(p.win),
				"lose", String.valueOf(p.lose), "integration", String.valueOf(p.integration),
				"myrank", String.valueOf(rankOf(p)), "myturn_num", myTurns(p), "title", p.title(),
				"grade", String.valueOf(p.grade()), "props", props(p));
	}

	private Map<String, Object> props(Player p) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Integer> e : p.props.entrySet()) {
			m.put(e.getKey(), String.valueOf(e.getValue()));
		}
		m.put("lottery", String.valueOf(p.lottery));
		return m;
	}

	private int myTurns(Player p) {
		int n = 0;
		for (Fight f : fightsOf(p)) {
			if (f.turn == p) {
				n++;
			}
		}
		return n;
	}

	private Player byId(String id) {
		for (Player p : players.values()) {
			if (String.valueOf(p.id).equals(id)) {
				return p;
			}
		}
		return null;
	}

	private Fight fight(String resultid) {
		for (Fight f : fights) {
			if (String.valueOf(f.resultid).equals(resultid)) {
				return f;
			}
		}
		return null;
	}

	private Fight fightBetween(Player p, Player q) {
		for (Fight f : fightsOf(p)) {
			if (f.other(p) == q) {
				return f;
			}
		}
		return null;
	}

	private Fight lastFight(Player p) {
		Fight last = null;
		for (Fight f : fights) {
			if (f.a == p || f.b == p) {
				last = f;
			}
		}
		return last;
	}

	private Topic nextTopic() {
		Topic t = topics.get(nextTopic % topics.size());
		nextTopic++;
		return t;
	}

	private List<Player> ranked() {
		return ranked(null, "1");
	}

	/** A ranking (ranktype): all players by points (1), the player and his friends by points (2), all by the week's best (3). */
	private List<Player> ranked(Player me, final String ranktype) {
		List<Player> list = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (!"2".equals(ranktype) || p == me || me.friends.contains(p.userkey)) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<Player>() {
			public int compare(Player x, Player y) {
				return score(y, ranktype) - score(x, ranktype);
			}
		});
		return list;
	}

	private static int score(Player p, String ranktype) {
		return "3".equals(ranktype) ? p.weekmaxscore : p.integration;
	}

	private int rankOf(Player p) {
		return ranked().indexOf(p) + 1;
	}

	/** Uses one of the player's props of this kind, or its price in diamonds when it has none. */
	private void use(Player p, String prop, int price) {
		Integer n = p.props.get(prop);
		if (n != null && n > 0) {
			p.props.put(prop, n - 1);
		} else {
			p.msonry -= price;
		}
	}

	private Map<String, Object> poll(Player me) {
		List<Object> list = new ArrayList<Object>();
		int remain = 0;
		if (!me.announced) {
			me.announced = true;
			List<Object> announcements = new ArrayList<Object>();
			announcements.add(map("id", "1", "content", "欢迎来到题战到底", "ctime", System.currentTimeMillis() / 1000,
					"cachetime", 86400));
			list.add(map("type", "announcement", "data", announcements));
		}
		for (Fight f : new ArrayList<Fight>(fightsOf(me))) {
			Player other = f.other(me);
			if (f.turn == other && other.userkey.startsWith("bot-")) {
				if (System.currentTimeMillis() - f.turnSince >= botThinks) {
					botTurn(f, other);
				} else {
					remain = 1; // the app polls again
				}
			}
		}
		list.addAll(me.events);
		me.events.clear();
		return map("polltime", System.currentTimeMillis(), "remain", remain, "list", list);
	}

	/** How long one of the starting players thinks before it answers, ms; a test may hold them (Long.MAX_VALUE). */
	public volatile long botThinks = 4000;

	/** One of the starting players answers: right on its first question, wrong afterwards. */
	private void botTurn(Fight f, Player bot) {
		Player me = f.other(bot);
		if (f.score(bot) == 0) {
			f.addScore(bot, 10);
			f.prizepool += 5;
			f.round++;
			f.topic = nextTopic();
			f.turn = me;
			f.rorder = System.currentTimeMillis() / 1000;
			me.events.add(map("type", "challenge_wasright", "data", f.row(me)));
		} else {
			int before = rankOf(me);
			end(f, me);
			int after = rankOf(me);
			Map<String, Object> data = map("curtopic", f.topic.subject, "round", String.valueOf(f.round),
					"resultid", String.valueOf(f.resultid), "shareid", String.valueOf(f.resultid),
					"tuserid", String.valueOf(bot.id), "tusername", bot.name(), "tuserkey", bot.userkey,
					"rorder", String.valueOf(f.rorder), "win", String.valueOf(me.win), "lose", String.valueOf(me.lose),
					"getintegration", String.valueOf(f.prizepool));
			if (after < before) {
				// the player just overtaken, then this one (RankNewActivity's two rows)
				Player passed = ranked().get(after);
				String change = Json.write(Arrays.asList(rankChange(passed, after + 1), rankChange(me, after)));
				data.put("rank_change", change);
				data.put("country_total_rank", change);
			}
			me.events.add(map("type", "challenge_success", "data", data));
		}
	}

	private Map<String, Object> rankChange(Player p, int ranking) {
		return map("userid", String.valueOf(p.id), "userkey", p.userkey, "name", p.name(),
				"ranking", String.valueOf(ranking), "integration", String.valueOf(p.integration));
	}

	private void end(Fight f, Player winner) {
		f.winner = winner;
		f.endtime = f.updatetime = System.currentTimeMillis() / 1000;
		winner.win++;
		winner.integration += f.prizepool;
		winner.weekmaxscore += f.prizepool;
		f.other(winner).lose++;
	}

	private Map<String, Object> lists(Player me, String listtype, String refer) {
		List<Object> fightlist = new ArrayList<Object>();
		List<Object> targetlist = new ArrayList<Object>();
		List<Object> myresult = new ArrayList<Object>();
		long before = refer == null || refer.equals("") ? Long.MAX_VALUE : Long.parseLong(refer);
		for (Fight f : fights) {
			if ((f.a != me && f.b != me) || f.rorder >= before) {
				continue;
			}
			Player t = f.other(me);
			if (f.winner == null) {
				(f.turn == me ? fightlist : targetlist).add(f.row(me));
			}
			myresult.add(map("tuserid", String.valueOf(t.id), "tusername", t.name(), "tuserkey", t.userkey,
					"ismywin", f.winner == me ? "1" : "0", "rorder", String.valueOf(f.rorder),
					"topround", String.valueOf(f.round), "resultid", String.valueOf(f.resultid),
					"isinfight", f.winner == null ? "1" : "0"));
		}
		return map("fightlist", fightlist, "targetlist", targetlist, "myresult", myresult);
	}

	/**
	 * The open api (QWUtil.getOpenUrl): the shares of ended fights, newest first, and a share's
	 * summary, comments and likes; {"flag":"success","data":..} as JsonUtil.getBattleFriendList reads it.
	 */
	Map<String, Object> openApi(String m, Map<String, String> q) {
		Player me = players.get(q.get("userkey"));
		if (me == null) {
			return fail("nouser", "no such player");
		}
		if ("getsharelist".equals(m)) {
			return PlatformApis.ok(shares(q.get("lasttime"), "1".equals(q.get("sort")), Integer.parseInt(q.get("size")),
					Integer.parseInt(q.get("commentsize"))));
		}
		Fight f = fight(q.get("targetid"));
		if (f == null || f.winner == null) {
			return fail("noshare", "no such share");
		}
		if ("updatesharesummary".equals(m) && (me == f.a || me == f.b)) {
			f.said.putAll(PlatformApis.asMap(Json.parse(q.get("content"))));
		} else if ("comment".equals(m)) {
			f.comments.add(map("name", me.name(), "content", q.get("content"), "fdid", me.userkey));
		} else if ("evaluate".equals(m)) {
			for (Object like : f.likes) {
				if (me.userkey.equals(((Map<?, ?>) like).get("fdid"))) {
					return fail("liked", "already liked");
				}
			}
			f.likes.add(map("name", me.name(), "fdid", me.userkey));
		} else {
			return fail("refused", m);
		}
		f.updatetime = System.currentTimeMillis() / 1000;
		return PlatformApis.ok(share(f, f.comments.size()));
	}

	/** For tests: the share of the player's last fight, as the open api gives it. */
	public synchronized Map<String, Object> lastShare(String userkey) {
		return share(lastFight(players.get(userkey)), 10);
	}

	/** A page of shares: changed since lasttime (none: all, and the app's copy is cleared) or, older, before it. */
	private Map<String, Object> shares(String lasttime, boolean older, int size, int commentsize) {
		long last = lasttime == null || lasttime.equals("") ? -1 : Long.parseLong(lasttime);
		List<Fight> ended = new ArrayList<Fight>();
		for (Fight f : fights) {
			if (f.winner != null && (last < 0 || (older ? f.updatetime < last : f.updatetime >= last))) {
				ended.add(f);
			}
		}
		Collections.sort(ended, new Comparator<Fight>() {
			public int compare(Fight x, Fight y) {
				return Long.compare(y.updatetime, x.updatetime);
			}
		});
		List<Object> list = new ArrayList<Object>();
		Map<String, Object> data = map("clear", last < 0 ? 1 : 0, "list", list);
		for (Fight f : ended.subList(0, Math.min(size, ended.size()))) {
			list.add(share(f, commentsize));
			data.put("mintime", String.valueOf(f.updatetime));
		}
		if (!list.isEmpty()) {
			data.put("lasttime", String.valueOf(ended.get(0).updatetime));
		}
		return data;
	}

	private Map<String, Object> share(Fight f, int commentsize) {
		Map<String, Object> summary = map("id", String.valueOf(f.resultid), "resultid", String.valueOf(f.resultid),
				"userid", String.valueOf(f.a.id), "username", f.a.name(), "userkey", f.a.userkey,
				"targetuserid", String.valueOf(f.b.id), "targetusername", f.b.name(), "targetuserkey", f.b.userkey,
				"result", f.winner == f.a ? "1" : "2", "type", "1", "topround", String.valueOf(f.round),
				"starttime", String.valueOf(f.starttime), "endtime", String.valueOf(f.endtime),
				"topic", map("subject", f.topic.subject));
		summary.putAll(f.said);
		List<Object> comments = f.comments.subList(Math.max(0, f.comments.size() - commentsize), f.comments.size());
		return map("updatetime", String.valueOf(f.updatetime), "summary", summary,
				"comment", new ArrayList<Object>(comments), "like", new ArrayList<Object>(f.likes));
	}

	/**
	 * For tests: a fight in which both players have answered one question right and it is the
	 * challenged one's turn.
	 */
	public synchronized void challenge(String from, String to) {
		Fight f = new Fight(nextId++, players.get(from), players.get(to), nextTopic());
		f.scoreA = 10;
		f.scoreB = 10;
		f.prizepool = 20;
		f.round = 3;
		f.turn = f.b;
		fights.add(f);
	}

	/** Challenges the players in the invite list; a fight already going on is answered as it is. */
	private Reply challenge(Player me, String invitelist) {
		List<Object> rows = new ArrayList<Object>();
		Object parsed = Json.parse(invitelist);
		for (Object o : (List<?>) parsed) {
			Player t = players.get(((Map<?, ?>) o).get("userkey"));
			if (t == null || t == me) {
				continue;
			}
			Fight f = fightBetween(me, t);
			if (f == null) {
				f = new Fight(nextId++, me, t, nextTopic());
				fights.add(f);
				t.events.add(map("type", "challenge", "data", f.row(t)));
			}
			rows.add(f.row(me));
		}
		return ok(map("haveinvitelist", rows));
	}

	/** The answer to the fight's current topic: flag 0 when right, 10 when wrong or timed out. */
	private Reply answer(Player me, Fight f, String answertype, String answercontent) {
		if (f == null || f.turn != me) {
			return new Reply(11, map("message", "现在不是你答题"));
		}
		for (String type : (answertype == null ? "" : answertype).split("_")) {
			if (type.equals("1")) {
				use(me, "change", 5);
			} else if (type.equals("7")) {
				use(me, "remove", 5);
			} else if (type.equals("8")) {
				use(me, "percent", 5);
			} else if (type.equals("2")) {
				use(me, "pass", 5);
			}
		}
		String right = String.valueOf(f.topic.right);
		Player t = f.other(me);
		if (right.equals(answercontent) || (answertype != null && answertype.startsWith("2"))) {
			f.addScore(me, 10);
			f.prizepool += 5;
			f.round++;
			f.topic = nextTopic();
			f.turn = t;
			f.turnSince = System.currentTimeMillis();
			f.rorder = System.currentTimeMillis() / 1000;
			me.integration += 10;
			t.events.add(map("type", "challenge", "data", f.row(t)));
			return ok(map("props", props(me), "msonry", String.valueOf(me.msonry), "topic", f.topic.json(),
					"rightanswer", right, "answertimeout", "20", "roundscore", 10, "poolscore", 5,
					"win", String.valueOf(me.win), "lose", String.valueOf(me.lose)));
		}
		end(f, t);
		return new Reply(10, map("shareid", String.valueOf(f.resultid), "rightanswer", right, "answertimeout", "20",
				"roundscore", "0", "poolscore", String.valueOf(f.prizepool), "win", String.valueOf(me.win),
				"lose", String.valueOf(me.lose), "props", props(me), "msonry", String.valueOf(me.msonry)));
	}

	/** A page of a ranking (ranktype) after the row refer; its score is the one ranked by. */
	private Map<String, Object> ranking(Player me, String ranktype, String refer) {
		List<Object> list = new ArrayList<Object>();
		List<Player> ranked = ranked(me, ranktype);
		int from = refer == null || refer.equals("") ? 0 : Integer.parseInt(refer);
		for (int i = from; i < ranked.size(); i++) {
			list.add(rankRow(ranked.get(i), i + 1, ranktype));
		}
		return map("cachetime", String.valueOf(System.currentTimeMillis() / 1000), "friendranking", list,
				"myposition", Arrays.asList(rankRow(me, ranked.indexOf(me) + 1, ranktype)));
	}

	private Map<String, Object> rankRow(Player p, int ranking, String ranktype) {
		return map("id", String.valueOf(ranking), "userid", String.valueOf(p.id), "username", p.name(), "userkey", p.userkey,
				"msonry", String.valueOf(p.msonry), "integration", String.valueOf(score(p, ranktype)),
				"win", String.valueOf(p.win), "lose", String.valueOf(p.lose), "state", "0",
				"updatetime", String.valueOf(System.currentTimeMillis() / 1000), "ranking", String.valueOf(ranking));
	}

	/**
	 * The shop's page for buying a prop with money (buy.php, type 0): the order is recorded and
	 * shown, unpaid, since no payment service is stood in; only for a signed-in player.
	 */
	String buyPage(Map<String, String> q) {
		Player me = signedIn(q.get("userkey"), q.get("passkey")) ? players.get(q.get("userkey")) : null;
		Map<String, Object> prop = null;
		for (Map<String, Object> p : props) {
			if (p.get("id").equals(q.get("propsid"))) {
				prop = p;
			}
		}
		if (me == null || prop == null) {
			return "<html><body><p>" + (me == null ? "请重新登录" : "没有这个道具") + "</p></body></html>";
		}
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		me.orders.add(0, map("id", String.valueOf(nextId++), "price", prop.get("price"), "msonry", "0",
				"info", prop.get("info"), "propsid", prop.get("id"), "buytime", now, "msg", "未支付",
				"paymenttime", "0", "paytype", ""));
		return "<html><body><h3>" + prop.get("info") + "</h3><p>￥" + prop.get("price") + "</p><p>未支付</p></body></html>";
	}

	/** A gift bought with diamonds; the record keeps its time in seconds, as PropsRecordItemAdapter reads it. */
	private Reply buyGift(Player me, String giftid) {
		Map<String, Object> gift = null;
		for (Map<String, Object> g : gifts) {
			if (g.get("id").equals(giftid)) {
				gift = g;
			}
		}
		int price = gift == null ? 0 : Integer.parseInt((String) gift.get("price"));
		if (gift == null || me.msonry < price) {
			return new Reply(7, map("message", "钻石不够"));
		}
		me.msonry -= price;
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		me.orders.add(0, map("id", String.valueOf(nextId++), "price", "0", "msonry", String.valueOf(price),
				"info", gift.get("title"), "propsid", giftid, "buytime", now, "msg", "购买成功", "paymenttime", now,
				"paytype", "钻石"));
		return ok(map("props", props(me), "msonry", String.valueOf(me.msonry), "message", "购买成功"));
	}

	/**
	 * The player's messages (time in ms), newest first: newer than the message refer, or older
	 * with type 2; category 1 the messages, 2 the prizes (type 8).
	 */
	private List<Object> messages(Player me, String refer, String type, String category) {
		if (me.messages.isEmpty()) {
			long now = System.currentTimeMillis();
			me.messages.add(map("id", "2", "userid", "0", "time", String.valueOf(now), "type", "1",
					"data", "欢迎来到题战到底！", "read", "0", "isaccept", "0"));
			me.messages.add(map("id", "1", "userid", "0", "time", String.valueOf(now - 60000), "type", "8",
					"data", "你获得了20颗钻石", "read", "0", "isaccept", "0"));
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : me.messages) {
			int id = Integer.parseInt((String) m.get("id"));
			boolean prize = "8".equals(m.get("type"));
			if ((refer == null || refer.equals("") || ("2".equals(type) ? id < Integer.parseInt(refer) : id > Integer.parseInt(refer)))
					&& (category == null || category.equals(prize ? "2" : "1"))) {
				list.add(m);
			}
		}
		return list;
	}

	private Reply receiveDiamond(Player me, String msgid) {
		for (Map<String, Object> m : me.messages) {
			if (m.get("id").equals(msgid) && m.get("isaccept").equals("0")) {
				m.put("isaccept", "1");
				me.msonry += 20;
				return ok(map("msgid", msgid, "msonry", me.msonry, "props", props(me)));
			}
		}
		return new Reply(8, map("message", "已经领取过了"));
	}

	private Map<String, Object> dailyTask(Player me) {
		boolean done = me.dailyDone;
		return map("type", "1", "title", "每日登录", "prize_desc", "10颗钻石", "progress", "1/1",
				"canreceive", done ? "0" : "1");
	}

	private List<Object> collegeList() {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> t : collegeTasks) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(t);
			Map<?, ?> v1 = (Map<?, ?>) row.remove("v1");
			row.put("v1_prize_desc", v1.get("prize_desc"));
			row.put("v1_diamond_num", v1.get("diamond_num"));
			row.put("v1_open_pay", v1.get("open_pay"));
			list.add(row);
		}
		return list;
	}

	private List<Object> taskProgress(Player me) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : me.tasks.entrySet()) {
			list.add(map("tid", e.getKey(), "n", String.valueOf(e.getValue())));
		}
		return list;
	}

	private Topic taskTopic(Player me, String taskid) {
		Integer n = me.taskRight.get(taskid);
		Integer shift = me.taskShift.get(taskid);
		return topics.get((Integer.parseInt(taskid) + (n == null ? 0 : n) + (shift == null ? 0 : shift)) % topics.size());
	}

	/**
	 * A college answer: right counts towards the task (flag 0; "taskend" 1 once its topic_num are
	 * right, which opens the next task), wrong ends the try and uses one of the week's tries (flag 25).
	 */
	private Reply taskAnswer(Player me, String taskid, String answercontent) {
		Topic t = taskTopic(me, taskid);
		Integer right = me.taskRight.get(taskid);
		if (!String.valueOf(t.right).equals(answercontent)) {
			me.taskLost.put(taskid, right == null ? 0 : right);
			me.taskRight.remove(taskid);
			me.tasks.put(taskid, Math.max(0, me.tasks.get(taskid) - 1));
			// the tries changed, and this answer carries no task list: the app is told to fetch it
			me.events.add(map("type", "refresh_api", "data", map("api", "tasklist")));
			return new Reply(25, map("rightanswer", String.valueOf(t.right), "fight_id", taskid,
					"msonry", String.valueOf(me.msonry), "rebirth_price", String.valueOf(REBIRTH)));
		}
		int done = (right == null ? 0 : right) + 1;
		me.taskRight.put(taskid, done);
		int need = 1;
		for (Map<String, Object> task : collegeTasks) {
			if (task.get("id").equals(taskid)) {
				need = Integer.parseInt((String) task.get("topic_num"));
			}
		}
		boolean end = done >= need;
		if (end) {
			me.taskRight.remove(taskid);
			if (!me.passed.contains(taskid)) {
				me.passed.add(taskid);
			}
			me.msonry += 5;
			me.integration += 5;
			String next = String.valueOf(Integer.parseInt(taskid) + 1);
			if (Integer.parseInt(next) <= collegeTasks.size() && !me.tasks.containsKey(next)) {
				me.tasks.put(next, 3);
			}
		}
		return ok(map("rightanswer", String.valueOf(t.right), "taskend", end ? "1" : "0", "msonry", String.valueOf(me.msonry),
				"cur_type", curType(me), "title", me.title(), "grade", String.valueOf(me.grade()), "task", taskProgress(me),
				"topic", Arrays.asList(taskTopic(me, taskid).withAnswer()), "props", props(me)));
	}

	/** The diamonds a rebirth costs: the lost try goes on. */
	static final int REBIRTH = 10;

	/**
	 * A college task's question: a try needs one of the week's tries left; a rebirth (isrebirth)
	 * pays REBIRTH and goes on with the try lost last, which gives its try back.
	 */
	private Reply taskStart(Player me, String taskid, boolean rebirth) {
		Integer left = me.tasks.get(taskid);
		if (rebirth) {
			if (!me.taskLost.containsKey(taskid)) {
				return new Reply(8, map("message", "没有可以复活的挑战"));
			}
			if (me.msonry < REBIRTH) {
				return new Reply(7, map("message", "钻石不够"));
			}
			me.msonry -= REBIRTH;
			me.taskRight.put(taskid, me.taskLost.remove(taskid));
			Integer shift = me.taskShift.get(taskid);
			me.taskShift.put(taskid, shift == null ? 1 : shift + 1);
			me.tasks.put(taskid, left + 1);
		} else if (left == null || left <= 0) {
			return new Reply(8, map("message", "本周挑战次数已用完"));
		}
		return ok(map("topic", Arrays.asList(taskTopic(me, taskid).fields()), "msonry", String.valueOf(me.msonry)));
	}

	/** One more try of an open college task, for its v1 open_pay diamonds (CollegeLevelActivity's taskget). */
	private Reply buyTry(Player me, String taskid) {
		Integer left = me.tasks.get(taskid);
		Map<?, ?> task = left == null ? null : (Map<?, ?>) collegeTasks.get(Integer.parseInt(taskid) - 1).get("v1");
		if (task == null) {
			return new Reply(8, map("message", "关卡未解锁"));
		}
		int price = Integer.parseInt((String) task.get("open_pay"));
		if (me.msonry < price) {
			return new Reply(7, map("message", "钻石不够"));
		}
		me.msonry -= price;
		me.tasks.put(taskid, left + 1);
		return ok(map("task", taskProgress(me), "msonry", String.valueOf(me.msonry)));
	}

	/** The hall the player is in: the type of the last task open, or the one after the last hall once all are passed. */
	private String curType(Player me) {
		String type = "1";
		for (Map<String, Object> task : collegeTasks) {
			if (me.tasks.containsKey(task.get("id"))) {
				type = (String) task.get("type");
			}
		}
		return me.passed.size() == collegeTasks.size() ? String.valueOf(Integer.parseInt(type) + 1) : type;
	}

	/** The award's nine cards: card i holds 5 * i diamonds. */
	private List<Object> cards() {
		List<Object> cards = new ArrayList<Object>();
		for (int i = 1; i <= 9; i++) {
			cards.add(map("id", String.valueOf(i), "type", "diamond", "num", String.valueOf(i * 5), "url", "",
					"desc", (i * 5) + "颗钻石"));
		}
		return cards;
	}

	/** What the n-th card turned in one draw costs; as many cards as prices are turned. */
	static final List<Object> LOTTERY_PAY = Arrays.asList((Object) "0", "10", "20");
	/** A draw bought with diamonds (lottery_buy). */
	static final int LOTTERY_PRICE = 20;
	/** Draws to the next award level. */
	static final int LEVEL_DRAWS = 5;
	private final Random random = new Random();

	private Map<String, Object> lottery(Player me) {
		return map("level", String.valueOf(1 + me.draws / LEVEL_DRAWS), "eff_lottery", String.valueOf(me.lottery),
				"lotterynum", String.valueOf(me.draws % LEVEL_DRAWS), "nextlevelnum", String.valueOf(LEVEL_DRAWS),
				"list", Json.write(cards()), "lottery_pay", Json.write(LOTTERY_PAY),
				"lottery_price", String.valueOf(LOTTERY_PRICE), "total_turn_num", String.valueOf(LOTTERY_PAY.size()));
	}

	/**
	 * The n-th card turned in one draw: the first starts a draw with one of the player's draws,
	 * the next ones follow it and cost LOTTERY_PAY's diamonds; each is one of the cards not turned yet.
	 */
	private Reply draw(Player me, String drawTimes) {
		int n = Integer.parseInt(drawTimes);
		if (n < 1 || n > LOTTERY_PAY.size() || (n == 1 ? me.lottery == 0 : me.cardsLeft.size() != cards().size() - (n - 1))) {
			return new Reply(48, map("message", "没有抽奖次数"));
		}
		int price = Integer.parseInt((String) LOTTERY_PAY.get(n - 1));
		if (me.msonry < price) {
			return new Reply(48, map("message", "钻石不够"));
		}
		if (n == 1) {
			me.lottery--;
			me.draws++;
			me.cardsLeft.clear();
			me.cardsLeft.addAll(cards());
		}
		Map<?, ?> card = (Map<?, ?>) me.cardsLeft.remove(random.nextInt(me.cardsLeft.size()));
		me.msonry += Integer.parseInt((String) card.get("num")) - price;
		return ok(map("props", props(me), "msonry", String.valueOf(me.msonry), "card_sub", card.get("id")));
	}
}
