package com.evriza.www.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.stub.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The API stand-in, users and waits for the misc screens' tests. */
final class MiscServer {
	static ApiServer server;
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

	/** Sends the app's requests to a port where nothing answers. */
	static void offline() {
		System.setProperty("http.proxyPort", "1");
	}

	static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://stand-in.test" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	/** Signs up a user (password 123456) and returns the user number. */
	static String newUser(String nick, String sex) throws Exception {
		String mobile = "136" + String.format("%08d", phones.incrementAndGet());
		post("/RegistPreAction.aspx", "mobile", mobile);
		post("/ValidateCode.aspx", "mobile", mobile, "vcode", server.lastCode(mobile));
		JSONObject r = post("/RegistSimpleAction.aspx", "mobile", mobile, "pass", "123456", "nick", nick, "sex", sex,
				"birth", "", "pid", "", "cid", "", "chattarget", "");
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		return r.getString("num");
	}

	/** Makes the user the app's signed-in user. */
	static void signIn(String num) throws Exception {
		JSONObject r = post("/LoginAction.aspx", "act", num, "pass", "123456");
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		AppConfig.userNum = num;
		AppConfig.userName = "123456";
		AppConfig.userToken = r.getString("ident");
		AppConfig.userSex = r.getString("sex");
		AppConfig.coins = "500";
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Lets background work finish (half a second of looper turns). */
	static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A field the screens keep package-private or private. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Class<?> c = owner.getClass();
		while (c != null) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException(name);
	}
}
