package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.TestStandIn;
import com.evriza.www.stub.ApiServer;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API stand-in for the sign-in and sign-up tests: accounts made through its own sign-up, form
 * posts to it, and waits for the screens' background work.
 */
final class StartServer extends TestStandIn {
	static ApiServer server;
	private static final AtomicInteger phones = new AtomicInteger(1000);
	static final String PASS = "123456";

	private StartServer() {
	}

	static void start() throws Exception {
		server = ApiServer.start(0);
		server.routeAppTraffic();
		AppConfig.userNum = null;
		AppConfig.password = null;
		AppConfig.userToken = null;
		AppConfig.unionid = null;
		AppConfig.balance = "0";
	}

	static void stop() {
		server.stop();
	}

	/** A mobile number no account uses yet. */
	static String newMobile() {
		return "138" + String.format("%08d", phones.incrementAndGet());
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
}
