package com.evriza.www.callmefriend;

import static org.junit.Assert.assertTrue;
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
import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API stand-in for these tests, users made through its sign-up, and small waits for the
 * screens' background work.
 */
final class StandIn {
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

	/** A form post to the stand-in (any host reaches it through the proxy). */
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
		AppConfig.userPhone = "13900000000";
		AppConfig.userToken = "t";
	}

	/**
	 * Runs the main looper until the condition holds, for up to ten seconds; the looper's clock
	 * moves on 100 ms a turn, so posted timers come due too.
	 */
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

	/** Lets background work still running finish (half a second of looper turns). */
	static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A field of a screen that the code keeps package-private. */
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

	static void setField(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}
}
