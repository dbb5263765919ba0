/*
 * Helpers for the misc and More tests that run an ApiServer with app traffic routed to it and
 * create signed-in users. start must run before newUser or signIn, because both post to the server
 * and newUser reads the sent code from it. The post, field and waitFor helpers are inherited from
 * TestStandIn.
 */
package com.evriza.www.misc;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.TestStandIn;
import com.evriza.www.stub.ApiServer;

import java.util.concurrent.atomic.AtomicInteger;

/** The API stand-in, users and waits for the misc screens' tests. */
final class MiscServer extends TestStandIn {
	static ApiServer server;
	/**
	 * Static, so mobile numbers keep rising across server restarts in one JVM: the first call
	 * gives 7001, formatted as "00007001", so the mobile is "13600007001".
	 */
	private static final AtomicInteger phones = new AtomicInteger(7000);

	private MiscServer() {
	}

	static void start() throws Exception {
		server = ApiServer.start(0);
		server.routeAppTraffic();
	}

	static void stop() {
		server.stop();
	}

	/** Signs up a user (password 123456) and returns the user number. */
	static String newUser(String nick, String sex) throws Exception {
		String mobile = "136" + String.format("%08d", phones.incrementAndGet());
		post("/RegistPreAction.aspx", "mobile", mobile);
		// The code is read back from the server, so no SMS is needed to finish sign-up.
		post("/ValidateCode.aspx", "mobile", mobile, "vcode", server.lastCode(mobile));
		JSONObject r = post("/RegistSimpleAction.aspx", "mobile", mobile, "pass", "123456", "nick", nick, "sex", sex,
				"birth", "", "pid", "", "cid", "", "chattarget", "");
		// The reply JSON is the failure message, so a refused sign-up shows the server's answer.
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		return r.getString("num");
	}

	/** Makes the user the app's signed-in user. */
	static void signIn(String num) throws Exception {
		JSONObject r = post("/LoginAction.aspx", "act", num, "pass", "123456");
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		// The app reads the signed-in user from these static AppConfig fields. Coins are set to
		// 500 here and are not taken from the reply.
		AppConfig.userNum = num;
		AppConfig.password = "123456";
		AppConfig.userToken = r.getString("ident");
		AppConfig.userSex = r.getString("sex");
		AppConfig.coins = "500";
	}
}
