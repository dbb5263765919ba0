package com.evriza.www.callmefriend;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.TestStandIn;
import com.evriza.www.stub.ApiServer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API stand-in for these tests, users made through its sign-up, and small waits for the
 * screens' background work.
 */
final class StandIn extends TestStandIn {
	private static ApiServer server;
	private static final AtomicInteger phones = new AtomicInteger(1000);

	private StandIn() {
	}

	/** Starts the stand-in once and sends this JVM's http traffic to it. */
	static synchronized ApiServer start() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
		}
		server.routeAppTraffic();
		return server;
	}

	/** Signs up a user (sex "1" male, "2" female) of the given age and returns the user number. */
	static String newUser(String nick, String sex, int age) throws Exception {
		return newUser(nick, sex, age, "", "");
	}

	/** The same, living in the given province and city (ids). */
	static String newUser(String nick, String sex, int age, String pid, String cid) throws Exception {
		String mobile = "139" + String.format("%08d", phones.incrementAndGet());
		post("/RegistPreAction.aspx", "mobile", mobile);
		post("/ValidateCode.aspx", "mobile", mobile, "vcode", server.lastCode(mobile));
		JSONObject r = post("/RegistSimpleAction.aspx", "mobile", mobile, "pass", "123456", "nick", nick, "sex", sex,
				"birth", (LocalDate.now().getYear() - age) + "-01-01", "pid", pid, "cid", cid, "chattarget", "");
		assertTrue(r.toJSONString(), r.getIntValue("success") == 1);
		return r.getString("num");
	}

	/** A text no other test uses, to keep searches apart on the shared stand-in. */
	static String unique() {
		return String.valueOf(phones.incrementAndGet());
	}

	/** Makes the given user the signed-in one. */
	static void signIn(String num, String sex) {
		AppConfig.userNum = num;
		AppConfig.userSex = sex;
		AppConfig.nickname = "13900000000";
		AppConfig.userToken = "t";
	}

	static void setField(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}
}
