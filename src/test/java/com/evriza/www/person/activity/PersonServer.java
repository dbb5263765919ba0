package com.evriza.www.person.activity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.TestStandIn;
import com.evriza.www.stub.ApiServer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API stand-in for the own-profile tests: users made through its sign-up, form posts to it,
 * and waits for the screens' background work.
 */
final class PersonServer extends TestStandIn {
	static ApiServer server;
	private static final AtomicInteger phones = new AtomicInteger(5000);

	private PersonServer() {
	}

	/** Starts the stand-in once for all tests (a new one each time could meet a stale pooled connection). */
	static synchronized void start() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
		}
		server.routeAppTraffic();
	}

	/** The stand-in keeps running for the next test; each test makes its own users. */
	static void stop() {
	}

	/** Signs up a user (password 123456) and returns the user number. */
	static String newUser(String nick, String sex) throws Exception {
		String mobile = "137" + String.format("%08d", phones.incrementAndGet());
		post("/RegistPreAction.aspx", "mobile", mobile);
		post("/ValidateCode.aspx", "mobile", mobile, "vcode", server.lastCode(mobile));
		JSONObject r = post("/RegistSimpleAction.aspx", "mobile", mobile, "pass", "123456", "nick", nick, "sex", sex,
				"birth", "", "pid", "", "cid", "", "chattarget", "");
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		return r.getString("num");
	}

	/** Signs the user in at the stand-in and makes it the app's signed-in user. */
	static void signIn(String num) throws Exception {
		JSONObject r = post("/LoginAction.aspx", "act", num, "pass", "123456");
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		AppConfig.userNum = num;
		AppConfig.userToken = r.getString("ident");
		AppConfig.userSex = r.getString("sex");
		AppConfig.nickname = r.getString("nick");
	}

	/** The user's own page as the stand-in keeps it. */
	static JSONObject center(String num) throws Exception {
		return post("/MeterCenterAction.aspx", "num", num);
	}

	/** The user's profile data as the stand-in keeps it. */
	static JSONObject profile(String num) throws Exception {
		return post("/MeterDataAction.aspx", "num", num);
	}

	/** A finished call from caller to answer. */
	static void call(String caller, String answer) throws Exception {
		String order = post("/CallPanelAction.aspx", "caller", caller, "answer", answer).getString("orderId");
		for (int i = 0; i < 3; i++) {
			post("/CallRefresh.aspx", "orderid", order, "num", caller);
		}
	}

	static void gift(String from, String to, String giftId) throws Exception {
		JSONObject r = post("/SendGift.aspx", "fnum", from, "tnum", to, "tid", giftId, "desc", "送你的");
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
	}
}
