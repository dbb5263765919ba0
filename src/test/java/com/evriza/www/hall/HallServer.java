package com.evriza.www.hall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.HttpClientHelper;
import com.evriza.www.stub.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Server stand-in, users and waiting for the app's background work, for the hall tests. */
final class HallServer {
	static ApiServer server;
	private static int mobiles = 10000000;

	private HallServer() {
	}

	static void start() throws IOException {
		server = ApiServer.start(0);
		server.routeAppTraffic();
	}

	/** Lets the test's timers and requests finish first, so nothing of it reaches the next test. */
	static void stop() {
		settle(1500);
		server.stop();
	}

	/** Sends the app's requests to a port where nothing answers. */
	static void offline() {
		System.setProperty("http.proxyPort", "1");
		System.setProperty("https.proxyPort", "1");
	}

	static String post(String path, String... kv) {
		return HttpClientHelper.post("http://stand-in.example" + path, kv);
	}

	/** Registers a user through the stand-in; returns the number. */
	static String newUser(String nick, String sex) {
		String mobile = "138" + (mobiles++);
		post("/RegistPreAction.aspx", "mobile", mobile);
		post("/ValidateCode.aspx", "mobile", mobile, "vcode", server.lastCode(mobile));
		String reply = post("/RegistSimpleAction.aspx", "mobile", mobile, "pass", "123456", "nick", nick, "sex", sex);
		return JSON.parseObject(reply).getString("num");
	}

	/** The user's state as the server keeps it. */
	static String cstate(String num) {
		return JSON.parseObject(post("/MeterCenterAction.aspx", "num", num)).getString("cstate");
	}

	static void signIn(String num, String sex, String balance) {
		AppConfig.userNum = num;
		AppConfig.userSex = sex;
		AppConfig.balance = balance;
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			sleep(20);
		}
	}

	/** Lets background threads and timers run for a while. */
	static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
