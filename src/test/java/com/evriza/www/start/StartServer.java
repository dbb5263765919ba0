package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.stub.ApiServer;

import org.robolectric.shadows.ShadowToast;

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

/**
 * The API stand-in for the sign-in and sign-up tests: accounts made through its own sign-up, form
 * posts to it, and waits for the screens' background work.
 */
final class StartServer {
	static ApiServer server;
	private static final AtomicInteger phones = new AtomicInteger(1000);
	static final String PASS = "123456";

	private StartServer() {
	}

	static void start() throws Exception {
		server = ApiServer.start(0);
		server.routeAppTraffic();
		AppConfig.userNum = null;
		AppConfig.userName = null;
		AppConfig.userToken = null;
		AppConfig.userAvatar = null;
		AppConfig.balance = "0";
	}

	static void stop() {
		server.stop();
	}

	/** Sends the app's requests to a port where nothing answers. */
	static void offline() {
		System.setProperty("http.proxyPort", "1");
	}

	/** A mobile number no account uses yet. */
	static String newMobile() {
		return "138" + String.format("%08d", phones.incrementAndGet());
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
		return reply(c);
	}

	/** A multipart post with one file part named img. */
	static JSONObject postWithImage(String path, String... kv) throws Exception {
		String boundary = "----start-test-boundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < kv.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1]
					+ "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"img\"; filename=\"face.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL("http://stand-in.test" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toByteArray());
		}
		return reply(c);
	}

	private static JSONObject reply(HttpURLConnection c) throws Exception {
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	/**
	 * Signs up an account with password PASS and returns its mobile number. With a topic it has
	 * chat topics, with an image an avatar.
	 */
	static String newAccount(String topic, boolean image) throws Exception {
		String mobile = newMobile();
		post("/RegistPreAction.aspx", "mobile", mobile);
		post("/ValidateCode.aspx", "mobile", mobile, "vcode", server.lastCode(mobile));
		String[] kv = { "mobile", mobile, "pass", PASS, "nick", "老用户", "sex", "1", "birth", "1990-5-3", "pid", "1", "cid",
				"101", "chattarget", topic };
		JSONObject r = image ? postWithImage("/RegistSimpleAction.aspx", kv) : post("/RegistSimpleAction.aspx", kv);
		assertEquals(r.toJSONString(), 1, r.getIntValue("success"));
		return mobile;
	}

	/** Runs the main looper until the condition holds, for up to fifteen seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Waits until the app shows this toast. */
	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits for the next activity the screen starts and returns its intent. */
	static Intent waitForStart(final android.app.Activity screen) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(screen).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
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
