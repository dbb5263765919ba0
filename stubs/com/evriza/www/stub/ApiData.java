package com.evriza.www.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * State and request handlers of the API server stand-in (see ApiServer). Every path of the app's
 * server table is one entry of the route table below; replies follow the app's reply contract:
 * object replies carry "success"/"event" and the entity's property names, list replies are
 * {"success":1,"event":"","list":[...]}. Callers hold the lock (ApiServer synchronizes on this).
 */
final class ApiData {

	static final int PAGE = 10;
	/** Labels of the charging options, by the index /SetCallPeople.aspx sends. */
	static final String[] CALL_TYPES = { "每30秒计费", "每60秒计费", "防骚扰回拨", "直接回拨" };

	/** A refused request: answered with success 0 and the message as event. */
	static final class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message, null, false, false);
		}
	}

	/** Request parameters (names lower-cased) and uploaded files. */
	static final class Params {
		final Map<String, String> values = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();

		String s(String name) {
			String x = values.get(name);
			return x == null ? "" : x.trim();
		}

		int i(String name, int def) {
			try {
				return Integer.parseInt(s(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** A user the stand-in keeps: account, profile, relations and what the user owns. */
	static final class UserRecord {
		String num, mobile = "", pass = "", nick = "", sex = "1", birth = "", pid = "", cid = "", area = "";
		String topics = "", tags = "", aim = "", hobby = "", img = "", cstate = "1", unionid = "", openid = "";
		String callType = "0", talltype = "0";
		double money;
		int score;
		long regTime, activeTime, dischargeTime;
		final Set<String> tokens = new LinkedHashSet<String>(), follows = new LinkedHashSet<String>(),
				blacks = new LinkedHashSet<String>();
		final LinkedList<String> viewed = new LinkedList<String>();
		final List<JSONObject> photos = new ArrayList<JSONObject>(), addresses = new ArrayList<JSONObject>(),
				slots = new ArrayList<JSONObject>(), messages = new ArrayList<JSONObject>(),
				moneyLog = new ArrayList<JSONObject>();

		String role() {
			return tags.isEmpty() ? "1" : "2";
		}
	}

	static final class Call {
		String id, caller, answer, start, result = "0";
		int stage, minutes, evaluation;
		long connected;
		double cost;
	}

	final JSONObject seed;
	final Map<String, UserRecord> users = new LinkedHashMap<String, UserRecord>();
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, String> checked = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, Call> calls = new LinkedHashMap<String, Call>();
	final Map<String, JSONObject> shopOrders = new LinkedHashMap<String, JSONObject>();
	final Map<String, JSONObject> wxTokens = new HashMap<String, JSONObject>();
	final Map<String, Integer> stock = new HashMap<String, Integer>();
	final List<JSONObject> giftLog = new ArrayList<JSONObject>(), evaluations = new ArrayList<JSONObject>(),
			reports = new ArrayList<JSONObject>(), feedback = new ArrayList<JSONObject>();
	final Random rnd = new SecureRandom();
	Consumer<String> codeSink = s -> { };
	private int nextNum = 100001, nextId = 1;
	private final Map<String, Function<Params, Object>> routes = new HashMap<String, Function<Params, Object>>();

	ApiData(JSONObject seed) {
		this.seed = seed;
		for (Object c : seed.getJSONArray("commodities")) {
			stock.put(((JSONObject) c).getString("id"), ((JSONObject) c).getIntValue("stock"));
			// "+N": N seconds after the stand-in starts
			String start = ((JSONObject) c).getString("starttime");
			if (start.startsWith("+")) {
				((JSONObject) c).put("starttime", time(System.currentTimeMillis() + 1000L * Integer.parseInt(start.substring(1))));
			}
		}
		accounts();
		catalogue();
		people();
		gifts();
		meter();
		calls();
		shop();
	}

	/** Answers one request; null = no such path. */
	Object handle(String path, Params p) {
		Function<Params, Object> h = routes.get(path.toLowerCase());
		if (h == null) {
			return files.get(path);
		}
		try {
			return h.apply(p);
		} catch (Refusal e) {
			return fail(e.getMessage());
		}
	}

	private void on(String path, Function<Params, Object> h) {
		routes.put(path.toLowerCase(), h);
	}

	// ---------------------------------------------------------------- sign-up, sign-in, passwords

	private void accounts() {
		on("/RegistPreAction.aspx", p -> {
			String m = mobile(p.s("mobile"));
			if (byMobile(m) != null) {
				throw new Refusal("该手机号已注册");
			}
			return sendCode(m);
		});
		on("/SendRegistCode.aspx", p -> sendCode(mobile(p.s("mobile"))));
		on("/ValidateCode.aspx", p -> {
			String m = p.s("mobile");
			checkCode(m, p.s("vcode"));
			String ident = token();
			checked.put(m, ident);
			return ok("验证成功").fluentPut("attach", ident).fluentPut("ident", ident);
		});
		on("/RegistSimpleAction.aspx", p -> {
			String m = mobile(p.s("mobile"));
			if (byMobile(m) != null) {
				throw new Refusal("该手机号已注册");
			}
			String ident = checked.get(m);
			if (ident == null) {
				throw new Refusal("请先验证手机号");
			}
			if (p.s("pass").isEmpty() || p.s("nick").isEmpty()) {
				throw new Refusal("请填写密码和昵称");
			}
			UserRecord u = newUser(m, p.s("pass"), p.s("nick"));
			checked.remove(m);
			u.tokens.add(ident);
			profile(u, p.s("sex"), p.s("birth"), p.s("pid"), p.s("cid"), p.s("chattarget"));
			if (p.files.containsKey("img")) {
				u.img = store(u, p.fileNames.get("img"), p.files.get("img"));
			}
			return ok("注册成功").fluentPut("num", u.num);
		});
		on("/LoginAction.aspx", p -> {
			UserRecord u;
			if ("2".equals(p.s("type"))) {
				u = find(x -> !p.s("unionid").isEmpty() && p.s("unionid").equals(x.unionid));
				if (u == null) {
					throw new Refusal("该微信尚未绑定账号");
				}
			} else {
				if (p.s("act").isEmpty() || p.s("pass").isEmpty()) {
					throw new Refusal("请输入账号和密码");
				}
				u = byAccount(p.s("act"));
				if (u == null) {
					throw new Refusal("账号不存在");
				}
				if (!u.pass.equals(p.s("pass"))) {
					throw new Refusal("密码错误");
				}
			}
			String ident = token();
			u.tokens.add(ident);
			u.activeTime = System.currentTimeMillis();
			return ok("登录成功").fluentPut("account", u.num).fluentPut("ident", ident).fluentPut("nick", u.nick)
					.fluentPut("img", u.img).fluentPut("sex", u.sex).fluentPut("score", String.valueOf(u.score))
					.fluentPut("chattopics", names("topics", u.topics)).fluentPut("headerpath", u.img.isEmpty() ? "0" : u.img)
					.fluentPut("ismobile", u.mobile.isEmpty() ? "0" : "1");
		});
		on("/SendGetPasswordCode.aspx", p -> {
			UserRecord u = account(p.s("act"));
			return sendCode(u.mobile);
		});
		on("/FindPasswordAction.aspx", p -> {
			UserRecord u = account(p.s("act"));
			checkCode(u.mobile, p.s("code"));
			String ident = token();
			u.tokens.add(ident);
			return ok("验证成功").fluentPut("ident", ident);
		});
		on("/SetPassword.aspx", p -> {
			UserRecord u = byMobile(p.s("mobile"));
			if (u == null) {
				throw new Refusal("该手机号未注册");
			}
			checkCode(u.mobile, p.s("rc"));
			if (p.s("pw").isEmpty()) {
				throw new Refusal("请输入新密码");
			}
			u.pass = p.s("pw");
			return ok("密码已重置");
		});
		on("/SetPassAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			if (!u.pass.equals(p.s("oldpwd"))) {
				throw new Refusal("原密码不正确");
			}
			if (p.s("newpwd").isEmpty() || !p.s("newpwd").equals(p.s("confirmpwd"))) {
				throw new Refusal("两次输入的新密码不一致");
			}
			u.pass = p.s("newpwd");
			return ok("密码修改成功");
		});
		on("/BindTelAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			UserRecord other = byMobile(mobile(p.s("tel")));
			if (other != null && other != u) {
				throw new Refusal("该手机号已被其他账号绑定");
			}
			return sendCode(p.s("tel"));
		});
		on("/VerifyBindAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			UserRecord other = byMobile(p.s("tel"));
			if (other != null && other != u) {
				throw new Refusal("该手机号已被其他账号绑定");
			}
			checkCode(p.s("tel"), p.s("vcode"));
			u.mobile = p.s("tel");
			return ok("绑定成功");
		});
		// the WeChat sign-in service is not rebuilt: a sign-in code stands for one WeChat person
		on("/ThirdPartyLogin/WX_VerifyReality.aspx", p -> {
			if (p.s("code").isEmpty()) {
				return new JSONObject(true).fluentPut("success", 0).fluentPut("event", "invalid code")
						.fluentPut("errcode", 40029).fluentPut("errmsg", "invalid code");
			}
			String h = sha(p.s("code")).substring(0, 16);
			JSONObject first = seed.getJSONArray("provinces").getJSONObject(0);
			String access = token();
			JSONObject w = new JSONObject(true).fluentPut("openid", "o" + h).fluentPut("nickname", "微信用户" + h.substring(0, 4))
					.fluentPut("sex", 1).fluentPut("province", first.getString("name"))
					.fluentPut("city", first.getJSONArray("cities").getJSONObject(0).getString("name"))
					.fluentPut("country", "中国").fluentPut("headimgurl", "").fluentPut("unionid", "u" + h)
					.fluentPut("language", "zh_CN");
			wxTokens.put(access, w);
			return ok("").fluentPut("access_token", access).fluentPut("expires_in", 7200)
					.fluentPut("refresh_token", token()).fluentPut("openid", w.get("openid"))
					.fluentPut("scope", "snsapi_userinfo").fluentPut("unionid", w.get("unionid"));
		});
		on("/sns/userinfo", p -> {
			// Tokens stored here never expire, even though the reply that issued them says
			// expires_in 7200. WeChat's own user-info service refuses an OAuth access token once
			// those two hours pass.
			JSONObject w = wxTokens.get(p.s("access_token"));
			if (w == null || !w.getString("openid").equals(p.s("openid"))) {
				return new JSONObject(true).fluentPut("errcode", 40001).fluentPut("errmsg", "invalid credential");
			}
			return new JSONObject(true).fluentPutAll(w);
		});
		on("/ThirdPartyLogin/CheakThirdPartyBind.aspx", p -> {
			UserRecord u = find(x -> !p.s("u").isEmpty() && (p.s("u").equals(x.unionid) || p.s("u").equals(x.openid)));
			return ok("").fluentPut("isBindThird", u == null ? 0 : 1).fluentPut("meterno", u == null ? "" : u.num);
		});
		on("/ThirdPartyLogin/WX_CheakMobile.aspx", p -> {
			checkCode(p.s("m"), p.s("rc"));
			UserRecord u = byMobile(p.s("m"));
			if (u == null) {
				return ok("").fluentPut("isnewuser", "1").fluentPut("mobile", p.s("m")).fluentPut("haveimg", "0")
						.fluentPut("isareareality", "0").fluentPut("isbirthdayreality", "0");
			}
			return ok("").fluentPut("isnewuser", "0").fluentPut("mobile", u.mobile).fluentPut("meterno", u.num)
					.fluentPut("atprovinces", u.pid).fluentPut("atcities", u.cid).fluentPut("birthday", u.birth)
					.fluentPut("chattopic", u.topics).fluentPut("haveimg", u.img.isEmpty() ? "0" : "1")
					.fluentPut("isareareality", u.pid.isEmpty() ? "0" : "1")
					.fluentPut("isbirthdayreality", u.birth.isEmpty() ? "0" : "1").fluentPut("nickname", u.nick)
					.fluentPut("headimgurl", u.img);
		});
		on("/ThirdPartyLogin/WX_RegisterLogin.aspx", p -> {
			String m = mobile(p.s("mobile"));
			checkCode(m, p.s("rc"));
			if (p.s("unionid").isEmpty()) {
				throw new Refusal("缺少微信身份");
			}
			UserRecord bound = find(x -> p.s("unionid").equals(x.unionid));
			UserRecord u = byMobile(m);
			if (bound != null && bound != u) {
				throw new Refusal("该微信已绑定其他账号");
			}
			if (u == null) {
				if (p.s("pass").isEmpty()) {
					throw new Refusal("请设置密码");
				}
				u = newUser(m, p.s("pass"), p.s("nickname"));
				profile(u, p.s("sex"), p.s("birth"), p.s("pid"), p.s("cid"), p.s("chattarget"));
				u.img = p.s("headimgurl");
			}
			u.unionid = p.s("unionid");
			u.openid = p.s("openid");
			if (p.files.containsKey("img")) {
				u.img = store(u, p.fileNames.get("img"), p.files.get("img"));
			}
			return ok("登录成功").fluentPut("num", u.num);
		});
	}

	// ---------------------------------------------------------------- dictionaries, version, web pages

	private void catalogue() {
		on("/Province.aspx", p -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Object o : seed.getJSONArray("provinces")) {
				JSONObject pr = (JSONObject) o;
				if ("province".equals(p.s("t"))) {
					out.add(new JSONObject(true).fluentPut("id", pr.getString("id")).fluentPut("city_name", pr.getString("name")));
					continue;
				}
				if (!"-1".equals(p.s("id")) && !pr.getString("id").equals(p.s("id"))) {
					continue;
				}
				for (Object c : pr.getJSONArray("cities")) {
					out.add(new JSONObject(true).fluentPut("id", ((JSONObject) c).getString("id"))
							.fluentPut("parentId", pr.getString("id")).fluentPut("city_name", ((JSONObject) c).getString("name")));
				}
			}
			return list(out);
		});
		on("/TopicDataAction.aspx", p -> list(seed.getJSONArray("topics")));
		on("/AimDataAction.aspx", p -> list(seed.getJSONArray("aims")));
		on("/AngleSerice.aspx", p -> list(seed.getJSONArray("angelServices").stream()
				.map(o -> new JSONObject(true).fluentPutAll((JSONObject) o).fluentPut("selected", false)).collect(Collectors.toList())));
		on("/ImpressionDataAction.aspx", p -> list(impressionRows(0)));
		on("/ImpressionInfoAction.aspx", p -> list(impressionRows(p.i("ft", 0))));
		on("/LoadInitData/Load_ImpressionInfo.aspx", p -> {
			// sex 1 = hot (the most given half), 2 = recent (the rest)
			List<JSONObject> rows = impressionRows(0);
			rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("count")));
			for (int k = 0; k < rows.size(); k++) {
				rows.get(k).put("sex", k < (rows.size() + 1) / 2 ? 1 : 2);
			}
			return list(rows);
		});
		on("/GiftDict.aspx", p -> list(page(seed.getJSONArray("gifts").stream()
				.map(o -> new JSONObject(true).fluentPutAll((JSONObject) o).fluentPut("giftimg", ((JSONObject) o).get("img")))
				.collect(Collectors.toList()), p.i("pi", 1))));
		on("/UpdatePublic.aspx", p -> ok("").fluentPutAll(seed.getJSONObject("version")));
		// the current version's package: a small stand-in file
		on(java.net.URI.create(seed.getJSONObject("version").getString("url")).getPath(),
				p -> new byte[(int) (seed.getJSONObject("version").getDoubleValue("size") * 1024)]);
		on("/FeedBack.aspx", p -> {
			need(p.s("num"));
			if (p.s("content").isEmpty()) {
				throw new Refusal("请输入反馈内容");
			}
			feedback.add(new JSONObject(true).fluentPut("num", p.s("num")).fluentPut("content", p.s("content")).fluentPut("time", now()));
			return ok("感谢您的反馈");
		});
		on("/xieyi.aspx", p -> "<html><body><h3>用户协议</h3><p>（本地替身服务器）</p></body></html>");
		on("/help.aspx", p -> "<html><body><h3>帮助</h3><p>（本地替身服务器）</p></body></html>");
		// payment is not served: every pay page answers unpaid
		Function<Params, Object> unpaid = p -> "<html><body><p>支付服务不可用，订单未支付。</p></body></html>";
		on("/payment/alipay.aspx", unpaid);
		on("/payment/WcuPay.aspx", unpaid);
		on("/payment/easyownlist.aspx", unpaid);
		on("/payment/notesdkpay.aspx", unpaid);
	}

	// ---------------------------------------------------------------- hall, friends, search, relations

	private void people() {
		on("/HallDischargeAction.aspx", p -> hall(p, u -> u.cstate.equals("2"), Comparator.comparingLong(u -> -u.dischargeTime)));
		on("/HallDischargeAngelAction.aspx", p -> hall(p, u -> u.cstate.equals("2") && u.role().equals("2"),
				Comparator.comparingLong(u -> -u.dischargeTime)));
		on("/HallActiveAction.aspx", p -> hall(p, u -> true, Comparator.comparingLong(u -> -u.activeTime)));
		// ct 1 keeps only users who can be called now
		on("/HallRegListAction.aspx", p -> hall(p, u -> p.i("ct", -1) != 1 || callable(u),
				Comparator.comparingLong(u -> -u.regTime)));
		// ft 1 ranks by the gifts received in the last seven days, anything else by all gifts
		on("/HallGiftTopListAction.aspx", p -> {
			String since = p.i("ft", 0) == 1 ? time(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L) : "";
			Map<UserRecord, Double> value = new HashMap<UserRecord, Double>();
			users.values().forEach(u -> value.put(u, giftValue(u, since)));
			return list(page(users.values().stream().sorted(Comparator.comparingDouble(u -> -value.get(u)))
					.map(u -> friendRow(u).fluentPut("gift", money(value.get(u)))).collect(Collectors.toList()), p.i("pi", 1)));
		});
		on("/MeterDetailAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			UserRecord me = users.get(p.s("lnum"));
			if (me != null && me != u) {
				me.viewed.remove(u.num);
				me.viewed.addFirst(u.num);
			}
			double platform = seed.getJSONObject("prices").getDoubleValue("platform");
			List<String> gifts = giftLog.stream().filter(g -> g.getString("to").equals(u.num)).map(g -> g.getString("img"))
					.limit(4).collect(Collectors.toList());
			return ok("").fluentPut("num", u.num).fluentPut("nick", u.nick).fluentPut("img", u.img).fluentPut("age", age(u))
					.fluentPut("sex", u.sex).fluentPut("addr", addr(u)).fluentPut("role", u.role())
					.fluentPut("tag", names("angelServices", u.tags)).fluentPut("hobby", u.hobby)
					.fluentPut("chattopics", names("topics", u.topics)).fluentPut("impressions", impressionsOf(u))
					.fluentPut("crange", crange(u)).fluentPut("callhour", String.valueOf(callMinutes(u)))
					.fluentPut("curminutes", 0).fluentPut("fee", money(fee(u))).fluentPut("showmoney", me == null ? 0 : me.money)
					.fluentPut("webMoney", money(platform + fee(u))).fluentPut("platform", money(platform))
					.fluentPut("pgift", String.valueOf(giftLog.stream().filter(g -> g.getString("to").equals(u.num)).count()))
					.fluentPut("praise", praise(u)).fluentPut("pcount", String.valueOf(u.photos.size())).fluentPut("isvip", "0")
					.fluentPut("islock", "0").fluentPut("black", me == null ? "0" : black(me, u))
					.fluentPut("relation", me == null ? "0" : relation(me, u)).fluentPut("callstatus", callStatus(u))
					.fluentPut("talltype", Integer.parseInt(u.talltype)).fluentPut("voiceinfo", new JSONArray())
					.fluentPut("stphotos", u.photos.stream().map(x -> x.getString("img")).limit(4).collect(Collectors.toList()))
					.fluentPut("stgifts", gifts);
		});
		on("/MeterDataAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			return ok("").fluentPut("nick", u.nick).fluentPut("sex", u.sex).fluentPut("addr", addr(u))
					.fluentPut("birthday", u.birth).fluentPut("hobby", u.hobby).fluentPut("topics", names("topics", u.topics))
					.fluentPut("service", names("angelServices", u.tags)).fluentPut("role", Integer.parseInt(u.role()))
					.fluentPut("isauthadd", 0).fluentPut("isauthbirth", 0); // no identity is verified here
		});
		on("/FriendBoardAction.aspx", p -> {
			UserRecord me = need(p.s("num"));
			Collection<String> nums = p.i("ft", 0) == 1 ? me.blacks : p.i("ft", 0) == 2
					? users.values().stream().filter(x -> x.follows.contains(me.num)).map(x -> x.num).collect(Collectors.toList())
					: me.follows;
			return rows(p, nums.stream().map(users::get).collect(Collectors.toList()));
		});
		on("/RecentlyViewedAction.aspx", p -> rows(p, need(p.s("num")).viewed.stream().map(users::get).collect(Collectors.toList())));
		on("/FunnelSimpleAction.aspx", p -> {
			String k = p.s("sfc");
			return rows(p, k.isEmpty() ? new ArrayList<UserRecord>() : select(u -> u.num.equals(k) || u.nick.contains(k)));
		});
		on("/FunnelTagAction.aspx", p -> rows(p, select(u -> evaluations.stream()
				.anyMatch(e -> e.getString("to").equals(u.num) && ids(e.getString("simid")).contains(p.s("stid"))))));
		on("/FunnelConditionAction.aspx", p -> {
			String[] ages = (p.s("sage") + "-").split("-", -1);
			String[] area = (p.s("sarea") + "-").split("-", -1);
			// ssex: 0 all, 1 female, 2 male (user sex codes are 1 male, 2 female)
			return rows(p, select(u -> (p.i("ssex", 0) == 0 || u.sex.equals(p.i("ssex", 0) == 1 ? "2" : "1"))
					&& (p.i("srole", 0) == 0 || u.role().equals(p.s("srole")))
					&& (area[0].isEmpty() || area[0].equals(u.pid)) && (area[1].isEmpty() || area[1].equals(u.cid))
					&& (ages[0].isEmpty() || !age(u).isEmpty() && Integer.parseInt(age(u)) >= Integer.parseInt(ages[0]))
					&& (ages[1].isEmpty() || !age(u).isEmpty() && Integer.parseInt(age(u)) <= Integer.parseInt(ages[1]))));
		});
		on("/RelationShipAction.aspx", p -> {
			UserRecord me = need(p.s("num"));
			UserRecord u = need(p.s("snum"));
			if (me == u) {
				throw new Refusal("不能对自己操作");
			}
			if (p.i("st", 0) == 1) {
				me.follows.remove(u.num);
				if (!me.blacks.add(u.num)) {
					throw new Refusal("已在黑名单中");
				}
				return ok("已加入黑名单");
			}
			if (u.blacks.contains(me.num)) {
				throw new Refusal("您在对方的黑名单中");
			}
			if (!me.follows.add(u.num)) {
				throw new Refusal("已关注");
			}
			message(u, 2, me.nick + "(" + me.num + ")关注了你");
			return ok("关注成功");
		});
		on("/RemoveRelationShipAction.aspx", p -> {
			UserRecord me = need(p.s("num"));
			boolean black = p.i("st", 0) == 1;
			if (!(black ? me.blacks : me.follows).remove(p.s("snum"))) {
				throw new Refusal(black ? "该用户不在黑名单中" : "尚未关注该用户");
			}
			return ok(black ? "已移出黑名单" : "已取消关注");
		});
		on("/ReportAction.aspx", p -> {
			need(p.s("num"));
			need(p.s("tnum"));
			reports.add(new JSONObject(true).fluentPut("num", p.s("num")).fluentPut("tnum", p.s("tnum"))
					.fluentPut("content", p.s("content")).fluentPut("time", now()));
			return ok("举报已提交");
		});
	}

	// ---------------------------------------------------------------- gifts and evaluations

	private void gifts() {
		on("/GiftList.aspx", p -> list(page(giftRows(p.s("num"), false), p.i("pi", 1))));
		on("/GiftOut.aspx", p -> list(page(giftRows(p.s("num"), true), p.i("pi", 1))));
		on("/GiftDetail.aspx", p -> {
			JSONObject g = giftRows(p.s("num"), false).stream().filter(r -> r.getString("id").equals(p.s("tid"))).findFirst()
					.orElseGet(() -> giftRows(p.s("num"), false).stream().filter(r -> r.getString("tid").equals(p.s("tid")))
							.findFirst().orElse(null));
			if (g == null) {
				throw new Refusal("礼物不存在");
			}
			return ok("").fluentPutAll(g);
		});
		on("/SendGift.aspx", p -> {
			UserRecord from = need(p.s("fnum"));
			UserRecord to = need(p.s("tnum"));
			JSONObject gift = byId(seed.getJSONArray("gifts"), p.s("tid"));
			if (gift == null) {
				throw new Refusal("礼物不存在");
			}
			if (from == to) {
				throw new Refusal("不能给自己送礼物");
			}
			if (to.blacks.contains(from.num)) {
				throw new Refusal("您在对方的黑名单中");
			}
			double price = gift.getDoubleValue("price");
			if (from.money < price) {
				throw new Refusal("余额不足");
			}
			charge(from, -price, "礼物", "送给" + to.nick + "的" + gift.getString("giftname"));
			giftLog.add(new JSONObject(true).fluentPut("id", String.valueOf(nextId++)).fluentPut("tid", gift.getString("id"))
					.fluentPut("from", from.num).fluentPut("to", to.num).fluentPut("img", gift.getString("img"))
					.fluentPut("desc", p.s("desc")).fluentPut("time", now()));
			message(to, 3, from.nick + "送给你一个" + gift.getString("giftname"));
			return ok("赠送成功");
		});
		on("/GiftCount.aspx", p -> {
			String n = need(p.s("num")).num;
			return list(Arrays.asList(giftLog.stream().filter(g -> g.getString("to").equals(n)).count(),
					giftLog.stream().filter(g -> g.getString("from").equals(n)).count()));
		});
		on("/ChatEvaluateAction.aspx", p -> {
			UserRecord me = need(p.s("num"));
			Call c = calls.get(p.s("orderid"));
			if (c == null || !c.caller.equals(me.num) || !c.answer.equals(p.s("enum")) || c.stage != 3) {
				throw new Refusal("订单不存在");
			}
			if (c.evaluation != 0) {
				throw new Refusal("已评价，不能再评");
			}
			// The app rates 1 good, 2 neutral, 3 bad; records keep a 1-5 score (5 good, 3 neutral, 1 bad).
			int st = p.i("st", 0);
			if (st < 1 || st > 3) {
				throw new Refusal("请选择评价");
			}
			st = 7 - 2 * st;
			c.evaluation = st;
			evaluations.add(new JSONObject(true).fluentPut("from", me.num).fluentPut("to", c.answer).fluentPut("st", st)
					.fluentPut("simid", p.s("simid")).fluentPut("tpid", p.s("tpid")).fluentPut("orderId", c.id)
					.fluentPut("time", now()));
			message(need(c.answer), 4, me.nick + "评价了与你的通话");
			return ok("评价成功");
		});
		on("/ChatEvaluateList.aspx", p -> list(page(evaluationsOf(p.s("num"), p.i("type", 2)), p.i("pi", 1))));
		on("/ChatCountAction.aspx", p -> {
			String n = need(p.s("num")).num;
			return list(Arrays.asList(evaluationsOf(n, 2).size(), evaluationsOf(n, 1).size(), evaluationsOf(n, 0).size()));
		});
	}

	// ---------------------------------------------------------------- own profile, photos, settings, messages

	private void meter() {
		on("/DataEditAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			if (p.files.containsKey("img") || "1".equals(p.s("aid"))) {
				authorize(u, p);
				if (!p.files.containsKey("img")) {
					throw new Refusal("请选择头像");
				}
				u.img = store(u, p.s("name").isEmpty() ? p.fileNames.get("img") : p.s("name"), p.files.get("img"));
				return ok("头像上传成功");
			}
			String[][] edits = { { "nick" }, { "topic" }, { "tag" }, { "aim" }, { "birth" }, { "hobby" }, { "area" } };
			boolean any = false;
			for (String[] e : edits) {
				if (!p.values.containsKey(e[0])) {
					continue;
				}
				any = true;
				String x = p.s(e[0]);
				switch (e[0]) {
				case "nick":
					if (x.isEmpty()) {
						throw new Refusal("昵称不能为空");
					}
					u.nick = x;
					break;
				case "topic":
					u.topics = x;
					break;
				case "tag":
					u.tags = x;
					break;
				case "aim":
					u.aim = x;
					break;
				case "birth":
					u.birth = x;
					break;
				case "hobby":
					u.hobby = x;
					break;
				default:
					String[] pc = x.split(",");
					if (pc.length == 2 && province(pc[0]) != null) {
						u.pid = pc[0];
						u.cid = pc[1];
						u.area = "";
					} else {
						u.area = x;
					}
				}
			}
			if (!any) {
				throw new Refusal("没有要修改的资料");
			}
			return ok("修改成功");
		});
		on("/MeterCenterAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			List<List<String>> tags = new ArrayList<List<String>>();
			impressionCounts(u).forEach((id, n) -> tags.add(Arrays.asList(impressionName(id), String.valueOf(n))));
			List<JSONObject> today = slotsOn(u, LocalDate.now().getDayOfWeek().getValue());
			return ok("").fluentPut("num", u.num).fluentPut("nick", u.nick).fluentPut("img", u.img).fluentPut("sex", u.sex)
					.fluentPut("age", age(u)).fluentPut("addr", addr(u)).fluentPut("role", u.role()).fluentPut("mobile", u.mobile)
					.fluentPut("score", String.valueOf(u.score)).fluentPut("money", money(u.money)).fluentPut("cstate", u.cstate)
					.fluentPut("scount", String.valueOf(u.messages.stream().filter(m -> m.getIntValue("isRead") == 0).count()))
					.fluentPut("bcount", String.valueOf(u.blacks.size())).fluentPut("calltotal", String.valueOf(callMinutes(u)))
					.fluentPut("giftcount", String.valueOf(giftLog.stream().filter(g -> g.getString("to").equals(u.num)).count()))
					.fluentPut("photoCount", String.valueOf(u.photos.size())).fluentPut("praise", praise(u))
					.fluentPut("isvip", "False").fluentPut("talltype", u.talltype).fluentPut("voicecount", "0")
					.fluentPut("chattopics", names("topics", u.topics))
					.fluentPut("servicetime", today.isEmpty() ? Arrays.asList("00:00", "24:00")
							: Arrays.asList(today.get(0).getString("begin"), today.get(today.size() - 1).getString("end")))
					.fluentPut("stphotos", u.photos.stream().map(x -> x.getString("img")).limit(4).collect(Collectors.toList()))
					.fluentPut("giftlist", giftLog.stream().filter(g -> g.getString("to").equals(u.num)).map(g -> g.getString("img"))
							.limit(4).collect(Collectors.toList()))
					.fluentPut("voiceshow", new JSONArray()).fluentPut("voicetag", tags);
		});
		on("/MeterDisturbAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			u.cstate = p.i("dt", 0) == 0 ? "3" : "5";
			return ok(p.i("dt", 0) == 0 ? "已开启免打扰" : "已关闭免打扰");
		});
		on("/MeterDischargeAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			if (p.i("dt", 0) == 0) {
				u.cstate = "2";
				u.dischargeTime = System.currentTimeMillis();
				return ok("开始放电");
			}
			u.cstate = "5";
			return ok("已停止放电");
		});
		on("/SetCallPeople.aspx", p -> {
			UserRecord u = need(p.s("num"));
			if (!p.s("calltype").matches("[0-3]")) {
				throw new Refusal("设置无效");
			}
			u.callType = p.s("calltype");
			return ok("设置成功");
		});
		on("/ViewChatAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			List<JSONObject> days = new ArrayList<JSONObject>();
			for (int wd = 1; wd <= 7; wd++) {
				List<JSONObject> s = slotsOn(u, wd);
				Map<String, String> map = new LinkedHashMap<String, String>();
				s.forEach(x -> map.put(x.getString("id"), x.getString("begin") + "-" + x.getString("end")));
				// tt 1: no slot on that day, so no calls all day
				days.add(new JSONObject(true).fluentPut("wd", wd).fluentPut("tt", s.isEmpty() ? "1" : "0")
						.fluentPut("begin", s.isEmpty() ? "" : s.get(0).getString("begin"))
						.fluentPut("end", s.isEmpty() ? "" : s.get(s.size() - 1).getString("end")).fluentPut("timeMap", map));
			}
			// the app shows callType as it comes: the label of the charging option kept by index
			return ok("").fluentPut("callType", CALL_TYPES[Integer.parseInt(u.callType)]).fluentPut("tel", u.mobile.isEmpty() ? "0" : u.mobile).fluentPut("tt", "0")
					.fluentPut("crange", crange(u)).fluentPut("calltimesList", days);
		});
		on("/ChatSetAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			int wd = p.i("wd", 0);
			String b = p.s("begin"), e = p.s("end");
			if (wd < 1 || wd > 7 || !b.matches("\\d\\d:\\d\\d") || !e.matches("\\d\\d:\\d\\d") || b.compareTo(e) >= 0) {
				throw new Refusal("时间段无效");
			}
			for (JSONObject s : slotsOn(u, wd)) {
				if (b.compareTo(s.getString("end")) < 0 && s.getString("begin").compareTo(e) < 0) {
					throw new Refusal("时间段与已有时间段重叠");
				}
			}
			u.slots.add(new JSONObject(true).fluentPut("id", String.valueOf(nextId++)).fluentPut("wd", wd).fluentPut("begin", b)
					.fluentPut("end", e));
			return ok("设置成功");
		});
		on("/DeleteChat.aspx", p -> {
			if (!need(p.s("num")).slots.removeIf(s -> s.getString("id").equals(p.s("id")))) {
				throw new Refusal("时间段不存在");
			}
			return ok("删除成功");
		});
		on("/ViewDayChat.aspx", p -> list(slotsOn(need(p.s("num")), p.i("wd", 0))));
		on("/UpdateAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			authorize(u, p);
			if (!p.files.containsKey("vfile")) {
				throw new Refusal("请选择照片");
			}
			String id = String.valueOf(nextId++);
			String path = store(u, id + "_" + p.fileNames.get("vfile"), p.files.get("vfile"));
			u.photos.add(0, new JSONObject(true).fluentPut("id", Integer.parseInt(id)).fluentPut("img", path)
					.fluentPut("simg", path).fluentPut("name", p.s("name")));
			return ok("上传成功");
		});
		on("/MeterPhotosAction.aspx", p -> list(page(need(p.s("num")).photos, p.i("pi", 1))));
		on("/deletephoto.aspx", p -> {
			Set<String> ids = new LinkedHashSet<String>(ids(p.s("id")));
			if (!need(p.s("num")).photos.removeIf(x -> ids.contains(x.getString("id")))) {
				throw new Refusal("照片不存在");
			}
			return ok("删除成功");
		});
		on("/UserMoneyList.aspx", p -> list(page(need(p.s("num")).moneyLog, p.i("pi", 1))));
		on("/SystemLetterAction.aspx", p -> list(page(need(p.s("num")).messages, p.i("pi", 1))));
		on("/MessageInfo.aspx", p -> {
			JSONObject m = need(p.s("num")).messages.stream().filter(x -> x.getString("id").equals(p.s("tid"))).findFirst()
					.orElseThrow(() -> new Refusal("消息不存在"));
			m.put("isRead", 1);
			return ok("").fluentPutAll(m);
		});
		on("/DeleteMessage.aspx", p -> {
			if (!need(p.s("num")).messages.removeIf(x -> x.getString("id").equals(p.s("tid")))) {
				throw new Refusal("消息不存在");
			}
			return ok("删除成功");
		});
	}

	// ---------------------------------------------------------------- calls (no call is placed)

	private void calls() {
		on("/CallPanelAction.aspx", p -> {
			UserRecord me = need(p.s("caller"));
			UserRecord u = users.get(p.s("answer"));
			if (u == null) {
				throw new Refusal("对方不存在");
			}
			if (u == me) {
				throw new Refusal("您不能呼叫自己");
			}
			if (u.blacks.contains(me.num)) {
				throw new Refusal("您在对方的黑名单中");
			}
			if (me.money < seed.getJSONObject("prices").getDoubleValue("platform") + fee(u)) {
				throw new Refusal("余额不足，请先充值");
			}
			Call c = new Call();
			c.id = "C" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (nextId++);
			c.caller = me.num;
			c.answer = u.num;
			c.start = now();
			calls.put(c.id, c);
			return ok("呼叫请求已提交").fluentPut("orderId", c.id);
		});
		on("/CallRefresh.aspx", p -> {
			Call c = calls.get(p.s("orderid"));
			if (c == null || !c.caller.equals(p.s("num")) && !c.answer.equals(p.s("num"))) {
				return status(0, "订单不存在", "");
			}
			UserRecord me = need(c.caller);
			UserRecord u = need(c.answer);
			switch (c.stage) {
			case 0:
				if (u.cstate.equals("3")) {
					c.stage = 4;
					return status(5, "对方正在免打扰中，呼叫未接通", "");
				}
				if (callStatus(u).equals("1")) {
					c.stage = 4;
					return status(4, "对方正在通话中，请稍后再拨", "");
				}
				c.stage = 1;
				return status(1, "正在呼叫对方，请注意接听来电", "");
			case 1:
				c.stage = 2;
				c.connected = System.currentTimeMillis();
				return status(2, "通话已接通", "");
			case 2:
				double perMinute = seed.getJSONObject("prices").getDoubleValue("platform") + fee(u);
				long ms = System.currentTimeMillis() - c.connected;
				c.minutes = (int) Math.max(1, Math.min((ms + 59999) / 60000, (long) (me.money / perMinute)));
				c.cost = c.minutes * perMinute;
				c.stage = 3;
				charge(me, -c.cost, "通话", "与" + u.nick + "通话" + c.minutes + "分钟");
				if (fee(u) > 0) {
					charge(u, fee(u) * c.minutes, "通话收入", "与" + me.nick + "通话" + c.minutes + "分钟");
				}
				return status(3, "通话结束，时长" + c.minutes + "分钟", String.valueOf(c.minutes));
			default:
				return status(0, "通话已结束", c.stage == 3 ? String.valueOf(c.minutes) : "0");
			}
		});
		on("/CallList.aspx", p -> list(page(callRows(need(p.s("num")).num, true), p.i("pi", 1))));
		on("/CallAnswerList.aspx", p -> list(page(callRows(need(p.s("num")).num, false), p.i("pi", 1))));
	}

	// ---------------------------------------------------------------- shop and addresses

	private void shop() {
		on("/CommodityListAction.aspx", p -> list(page(seed.getJSONArray("commodities").stream()
				.map(o -> goods((JSONObject) o)).collect(Collectors.toList()), p.i("pi", 1))));
		on("/SingleCommodityAction.aspx", p -> {
			JSONObject c = byId(seed.getJSONArray("commodities"), p.s("cid"));
			if (c == null) {
				throw new Refusal("商品不存在");
			}
			return list(Arrays.asList(goods(c)));
		});
		on("/SubmitOrderAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			JSONObject c = byId(seed.getJSONArray("commodities"), p.s("cid"));
			if (c == null) {
				throw new Refusal("商品不存在");
			}
			boolean grab = "1".equals(p.s("isgrad"));
			if (grab && (!"1".equals(c.getString("isgrad")) || shopOrders.values().stream()
					.anyMatch(o -> o.getString("num").equals(u.num) && o.getString("cid").equals(c.getString("id"))))) {
				throw new Refusal("此商品暂未支持秒杀或您已秒杀一次不能重复秒杀哦!");
			}
			if (grab && !c.getString("answer").equals(p.s("answer"))) {
				throw new Refusal("答案输入不正确!");
			}
			if (stock.get(c.getString("id")) <= 0) {
				throw new Refusal("商品已售完!");
			}
			if (u.score < c.getIntValue("score")) {
				throw new Refusal("积分不足");
			}
			u.score -= c.getIntValue("score");
			stock.merge(c.getString("id"), -1, Integer::sum);
			String no = "S" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (nextId++);
			shopOrders.put(no, new JSONObject(true).fluentPut("orderNumber", no).fluentPut("num", u.num)
					.fluentPut("cid", c.getString("id")).fluentPut("giftName", c.getString("giftname"))
					.fluentPut("giftImg", c.getString("giftimg")).fluentPut("score", c.getString("score")).fluentPut("date", now())
					.fluentPut("state", "1").fluentPut("logisticsMessage", "").fluentPut("aid", p.s("aid"))
					.fluentPut("mess", p.s("mess")));
			return ok("下单成功").fluentPut("orderNo", no);
		});
		on("/SubmitShippingAddressrAction.aspx", p -> {
			UserRecord u = need(p.s("num"));
			JSONObject o = shopOrders.get(p.s("orderno"));
			if (o == null || !o.getString("num").equals(u.num)) {
				throw new Refusal("订单不存在");
			}
			if (!"0".equals(p.s("aid"))) { // a virtual gift has no address
				address(u, p.s("aid"));
			}
			o.put("aid", p.s("aid"));
			o.put("mess", p.s("mess"));
			return ok("收货地址已提交");
		});
		on("/OrderUserListAction.aspx", p -> list(shopOrders.values().stream().filter(o -> o.getString("cid").equals(p.s("cid")))
				.map(o -> users.get(o.getString("num"))).distinct()
				.map(u -> new JSONObject(true).fluentPut("nick", u.nick).fluentPut("num", u.num)).collect(Collectors.toList())));
		on("/Commodity_OrderListAction.aspx", p -> {
			String n = need(p.s("num")).num;
			List<JSONObject> mine = new ArrayList<JSONObject>();
			shopOrders.values().stream().filter(o -> o.getString("num").equals(n)).forEach(o -> mine.add(0, o));
			return list(page(mine, p.i("pi", 1)));
		});
		on("/ShippingAddressListAction.aspx", p -> list(need(p.s("num")).addresses));
		on("/AddShippingAddress.aspx", p -> {
			UserRecord u = need(p.s("num"));
			checkAddress(p);
			u.addresses.add(new JSONObject(true).fluentPut("id", nextId++).fluentPut("name", p.s("name"))
					.fluentPut("phone", p.s("mobile")).fluentPut("address", p.s("address")).fluentPut("isSelect", u.addresses.isEmpty()));
			return ok("地址已添加");
		});
		on("/UpdateAddress.aspx", p -> {
			JSONObject a = address(need(p.s("num")), p.s("id"));
			checkAddress(p);
			a.fluentPut("name", p.s("name")).fluentPut("phone", p.s("mobile")).fluentPut("address", p.s("address"));
			return ok("地址已修改");
		});
		on("/DeleteAddress.aspx", p -> {
			UserRecord u = need(p.s("num"));
			JSONObject a = address(u, p.s("id"));
			u.addresses.remove(a);
			if (a.getBooleanValue("isSelect") && !u.addresses.isEmpty()) {
				u.addresses.get(0).put("isSelect", true);
			}
			return ok("地址已删除");
		});
	}

	// ---------------------------------------------------------------- helpers

	static JSONObject ok(String event) {
		return new JSONObject(true).fluentPut("success", 1).fluentPut("event", event);
	}

	static JSONObject fail(String event) {
		return new JSONObject(true).fluentPut("success", 0).fluentPut("event", event);
	}

	static JSONObject list(Collection<?> items) {
		return ok("").fluentPut("list", items);
	}

	static <T> List<T> page(List<T> all, int pi) {
		int from = Math.min(all.size(), (Math.max(pi, 1) - 1) * PAGE);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	/** A moment as the server writes times. */
	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static String money(double m) {
		return String.format("%.2f", m);
	}

	String token() {
		return String.format("%016x%016x", rnd.nextLong(), rnd.nextLong());
	}

	static String sha(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static List<String> ids(String csv) {
		return Arrays.stream(csv.split("[,，\\s]+")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
	}

	private static String mobile(String m) {
		if (!m.matches("1\\d{10}")) {
			throw new Refusal("请输入正确的手机号码");
		}
		return m;
	}

	private JSONObject sendCode(String m) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(m, code);
		codeSink.accept(m + " " + code);
		return ok("验证码已发送").fluentPut("attach", token());
	}

	private void checkCode(String m, String code) {
		if (code.isEmpty() || !code.equals(codes.get(m))) {
			throw new Refusal("验证码错误");
		}
	}

	private UserRecord newUser(String m, String pass, String nick) {
		JSONObject prices = seed.getJSONObject("prices");
		UserRecord u = new UserRecord();
		u.num = String.valueOf(nextNum++);
		u.mobile = m;
		u.pass = pass;
		u.nick = nick.isEmpty() ? "用户" + u.num : nick;
		u.money = prices.getDoubleValue("newUserMoney");
		u.score = prices.getIntValue("newUserScore");
		u.regTime = u.activeTime = System.currentTimeMillis();
		users.put(u.num, u);
		message(u, 1, "欢迎注册，您的号码是" + u.num);
		return u;
	}

	private static void profile(UserRecord u, String sex, String birth, String pid, String cid, String topics) {
		u.sex = sex.isEmpty() ? u.sex : sex;
		u.birth = birth;
		u.pid = pid;
		u.cid = cid;
		u.topics = topics;
	}

	private String store(UserRecord u, String name, byte[] bytes) {
		String path = "/upload/" + u.num + "/" + (name == null || name.isEmpty() ? "file" + nextId++ : name.replaceAll("[^\\w.-]", "_"));
		files.put(path, bytes);
		return path;
	}

	private static void authorize(UserRecord u, Params p) {
		if (!u.tokens.contains(p.s("ident"))) {
			throw new Refusal("登录已失效，请重新登录");
		}
	}

	private UserRecord find(Predicate<UserRecord> test) {
		return users.values().stream().filter(test).findFirst().orElse(null);
	}

	private List<UserRecord> select(Predicate<UserRecord> test) {
		return users.values().stream().filter(test).collect(Collectors.toList());
	}

	private UserRecord byMobile(String m) {
		return m.isEmpty() ? null : find(u -> u.mobile.equals(m));
	}

	private UserRecord byAccount(String act) {
		UserRecord u = users.get(act);
		return u != null ? u : byMobile(act);
	}

	private UserRecord account(String act) {
		UserRecord u = byAccount(act);
		if (u == null) {
			throw new Refusal("账号不存在");
		}
		if (u.mobile.isEmpty()) {
			throw new Refusal("该账号未绑定手机");
		}
		return u;
	}

	UserRecord need(String num) {
		UserRecord u = users.get(num);
		if (u == null) {
			throw new Refusal("用户不存在");
		}
		return u;
	}

	private static JSONObject byId(JSONArray items, String id) {
		for (Object o : items) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private JSONObject province(String id) {
		return byId(seed.getJSONArray("provinces"), id);
	}

	/** Names of dictionary entries (topics, angelServices) for a list of ids; unknown tokens stay. */
	private String names(String dict, String csv) {
		return ids(csv).stream().map(id -> {
			JSONObject o = byId(seed.getJSONArray(dict), id);
			return o == null ? id : o.getString("content");
		}).collect(Collectors.joining(","));
	}

	private String addr(UserRecord u) {
		JSONObject pr = province(u.pid);
		if (pr == null) {
			return u.area;
		}
		JSONObject c = byId(pr.getJSONArray("cities"), u.cid);
		return pr.getString("name") + (c == null ? "" : c.getString("name"));
	}

	private static String age(UserRecord u) {
		try {
			return String.valueOf(LocalDate.now().getYear() - Integer.parseInt(u.birth.split("-")[0]));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private double fee(UserRecord u) {
		return u.role().equals("2") ? seed.getJSONObject("prices").getDoubleValue("angelFee") : 0;
	}

	private void charge(UserRecord u, double amount, String type, String detail) {
		u.money += amount;
		u.moneyLog.add(0, new JSONObject(true).fluentPut("type", type).fluentPut("detail", detail + " " + money(amount))
				.fluentPut("last", money(u.money)).fluentPut("time", now()));
	}

	private void message(UserRecord u, int type, String content) {
		u.messages.add(0, new JSONObject(true).fluentPut("id", String.valueOf(nextId++)).fluentPut("type", type)
				.fluentPut("content", content).fluentPut("addTime", now()).fluentPut("isRead", 0));
	}

	private String callStatus(UserRecord u) {
		for (Call c : calls.values()) {
			if (c.stage == 2 && (c.caller.equals(u.num) || c.answer.equals(u.num))) {
				return "1";
			}
		}
		return u.cstate.equals("2") || u.cstate.equals("3") ? u.cstate : "0";
	}

	/** Free or discharging: can be called now. */
	private boolean callable(UserRecord u) {
		return "02".contains(callStatus(u));
	}

	private static String relation(UserRecord me, UserRecord u) {
		boolean a = me.follows.contains(u.num), b = u.follows.contains(me.num);
		return a && b ? "1" : a ? "2" : b ? "3" : "0";
	}

	private static String black(UserRecord me, UserRecord u) {
		return me.blacks.contains(u.num) ? "1" : u.blacks.contains(me.num) ? "2" : "0";
	}

	private int callMinutes(UserRecord u) {
		return calls.values().stream().filter(c -> c.stage == 3 && (c.caller.equals(u.num) || c.answer.equals(u.num)))
				.mapToInt(c -> c.minutes).sum();
	}

	/** The price of the gifts a user received at or after since ("" for all). */
	private double giftValue(UserRecord u, String since) {
		return giftLog.stream().filter(g -> g.getString("to").equals(u.num) && g.getString("time").compareTo(since) >= 0)
				.mapToDouble(g -> byId(seed.getJSONArray("gifts"), g.getString("tid")).getDoubleValue("price")).sum();
	}

	private List<JSONObject> slotsOn(UserRecord u, int wd) {
		return u.slots.stream().filter(s -> s.getIntValue("wd") == wd)
				.sorted(Comparator.comparing((JSONObject s) -> s.getString("begin"))).collect(Collectors.toList());
	}

	/** Today's call time slots as text ("" when none are set). */
	private String crange(UserRecord u) {
		return slotsOn(u, LocalDate.now().getDayOfWeek().getValue()).stream()
				.map(s -> s.getString("begin") + "-" + s.getString("end")).collect(Collectors.joining(" "));
	}

	private Map<String, Integer> impressionCounts(UserRecord u) {
		Map<String, Integer> n = new TreeMap<String, Integer>();
		evaluations.stream().filter(e -> u == null || e.getString("to").equals(u.num))
				.forEach(e -> ids(e.getString("simid")).forEach(id -> n.merge(id, 1, Integer::sum)));
		return n;
	}

	private String impressionName(String id) {
		JSONObject o = byId(seed.getJSONArray("impressions"), id);
		return o == null ? id : o.getString("impressName");
	}

	private String impressionsOf(UserRecord u) {
		return impressionCounts(u).keySet().stream().map(this::impressionName).collect(Collectors.joining(" "));
	}

	private List<JSONObject> impressionRows(int sex) {
		Map<String, Integer> n = impressionCounts(null);
		return seed.getJSONArray("impressions").stream().map(o -> (JSONObject) o)
				.filter(o -> sex == 0 || o.getIntValue("sex") == sex)
				.map(o -> new JSONObject(true).fluentPutAll(o).fluentPut("count", n.getOrDefault(o.getString("id"), 0)))
				.collect(Collectors.toList());
	}

	private String praise(UserRecord u) {
		List<JSONObject> all = evaluationsOf(u.num, 2);
		return all.isEmpty() ? "0" : String.valueOf(Math.round(100.0 * evaluationsOf(u.num, 1).size() / all.size()));
	}

	/** Evaluations a user received, newest first: type 2 all, 1 good (4-5), 0 bad (1-2). */
	private List<JSONObject> evaluationsOf(String num, int type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject e : evaluations) {
			int st = e.getIntValue("st");
			if (!e.getString("to").equals(num) || type == 1 && st < 4 || type == 0 && st > 2) {
				continue;
			}
			JSONObject topic = byId(seed.getJSONArray("topics"), e.getString("tpid"));
			out.add(0, new JSONObject(true).fluentPut("nick", users.get(e.getString("from")).nick)
					.fluentPut("title", topic == null ? "" : topic.getString("content"))
					.fluentPut("imprename", ids(e.getString("simid")).stream().map(this::impressionName).collect(Collectors.joining(" ")))
					.fluentPut("stime", e.getString("time")).fluentPut("st", st));
		}
		return out;
	}

	/** Gift records of a user, newest first: received ones (sent = false) or sent ones. */
	private List<JSONObject> giftRows(String num, boolean sent) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : giftLog) {
			if (!g.getString(sent ? "from" : "to").equals(num)) {
				continue;
			}
			JSONObject d = byId(seed.getJSONArray("gifts"), g.getString("tid"));
			UserRecord other = users.get(g.getString(sent ? "to" : "from"));
			out.add(0, new JSONObject(true).fluentPut("id", g.getString("id")).fluentPut("tid", g.getString("tid"))
					.fluentPut("giftname", d.getString("giftname")).fluentPut("giftimg", d.getString("img"))
					.fluentPut("price", d.getString("price")).fluentPut("giftdesc", g.getString("desc"))
					.fluentPut("gifttime", g.getString("time")).fluentPut("img", other.img).fluentPut("nick", other.nick)
					.fluentPut("num", other.num));
		}
		return out;
	}

	private List<JSONObject> callRows(String num, boolean dialled) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Call c : calls.values()) {
			if (c.stage != 3 || !(dialled ? c.caller : c.answer).equals(num)) {
				continue;
			}
			UserRecord other = users.get(dialled ? c.answer : c.caller);
			out.add(0, new JSONObject(true).fluentPut("callminutes", String.valueOf(c.minutes)).fluentPut("score", money(c.cost))
					.fluentPut("isevaluate", c.evaluation == 0 ? "0" : "1").fluentPut("meterno", other.num)
					.fluentPut("orderid", c.id).fluentPut("starttime", c.start.replace('-', '/')).fluentPut("nickname", other.nick)
					.fluentPut("sex", Integer.parseInt(other.sex.matches("\\d") ? other.sex : "1"))
					.fluentPut("evaluatescore", String.valueOf(c.evaluation)));
		}
		return out;
	}

	private static JSONObject status(int result, String msg, String calltime) {
		return ok(msg).fluentPut("result", result).fluentPut("msg", msg).fluentPut("calltime", calltime).fluentPut("time", now());
	}

	private JSONObject goods(JSONObject c) {
		long left = 0;
		try {
			left = Math.max(0, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.getString("starttime")).getTime()
					- System.currentTimeMillis()) / 1000);
		} catch (Exception e) {
			// no start time: on sale now
		}
		JSONObject g = new JSONObject(true).fluentPutAll(c);
		g.remove("answer");
		g.remove("stock");
		return g.fluentPut("surplussecond", String.valueOf(left)).fluentPut("gradquantity", String.valueOf(stock.get(c.getString("id"))))
				.fluentPut("state", left > 0 ? "1" : c.getString("state"));
	}

	private static void checkAddress(Params p) {
		if (p.s("name").isEmpty() || p.s("mobile").isEmpty() || p.s("address").isEmpty()) {
			throw new Refusal("请填写完整的收货信息");
		}
	}

	private static JSONObject address(UserRecord u, String id) {
		return u.addresses.stream().filter(a -> a.getString("id").equals(id)).findFirst().orElseThrow(() -> new Refusal("地址不存在"));
	}

	/** A page of Friend rows (cancall=1 keeps only users who can be called now). */
	private JSONObject rows(Params p, List<UserRecord> people) {
		return list(page(people.stream().filter(u -> u != null && (p.i("cancall", 0) != 1 || callable(u)))
				.map(this::friendRow).collect(Collectors.toList()), p.i("pi", 1)));
	}

	/** Hall lists: ft 1/2 keeps one sex, anything else keeps all. */
	private JSONObject hall(Params p, Predicate<UserRecord> keep, Comparator<UserRecord> order) {
		int ft = p.i("ft", 0);
		return list(page(users.values().stream().filter(keep).filter(u -> ft != 1 && ft != 2 || u.sex.equals(String.valueOf(ft)))
				.sorted(order).map(this::friendRow).collect(Collectors.toList()), p.i("pi", 1)));
	}

	private JSONObject friendRow(UserRecord u) {
		return new JSONObject(true).fluentPut("num", u.num).fluentPut("nick", u.nick).fluentPut("img", u.img).fluentPut("age", age(u))
				.fluentPut("sex", Integer.parseInt(u.sex.matches("\\d") ? u.sex : "1")).fluentPut("state", Integer.parseInt(callStatus(u)))
				.fluentPut("isvip", 0).fluentPut("pcount", u.photos.size()).fluentPut("topic", names("topics", u.topics))
				.fluentPut("tag", names("angelServices", u.tags)).fluentPut("gift", money(giftValue(u, "")));
	}
}
