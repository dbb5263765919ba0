/*
 * Sends form-encoded POST requests over HttpURLConnection and returns the reply either as text or,
 * through fastjson, as an object of a given class. Every public method goes through send. send
 * builds the body from name/value pairs, posts it and reads the reply as UTF-8. It returns null on
 * any failure rather than throwing. The logFailure flag only controls logging. readBody is also
 * used by MultipartRequest.
 */
package com.evriza.www.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 表单方式 POST 请求 (application/x-www-form-urlencoded, UTF-8)。
 * kv 为成对的参数名和参数值，null 值按空串发送。
 * 网络错误、非 200 返回、JSON 解析失败时都返回 null。
 * 请求在后台线程执行，所以这里不弹 Toast，失败只写日志。
 */
public final class HttpClientHelper {
	private static final String TAG = "HttpClientHelper";
	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 返回服务器的回复文本，失败返回 null
	 */
	public static String post(String url, String... kv) {
		return send(true, url, kv);
	}

	/**
	 * 回复文本由 fastjson 转成 c 的对象，失败返回 null
	 */
	public static <T> T post(String url, Class<T> c, String... kv) {
		return post(true, url, c, kv);
	}

	/**
	 * logFailure 为 false 时失败不写日志
	 */
	public static <T> T post(boolean logFailure, String url, Class<T> c,
			String... kv) {
		String body = send(logFailure, url, kv);
		if (body == null) {
			return null;
		}
		try {
			return JSON.parseObject(body, c);
		} catch (RuntimeException e) {
			if (logFailure) {
				Log.w(TAG, "bad reply from " + url, e);
			}
			return null;
		}
	}

	/**
	 * 失败时不写日志的 post
	 */
	public static String postNotoast(String url, String... kv) {
		return send(false, url, kv);
	}

	private static String send(boolean logFailure, String url, String... kv) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Walks kv in pairs. With an odd count the last name has no value and is sent empty,
			// so kv = {"a", "1", "b"} gives a=1&b=.
			for (int i = 0; i < kv.length; i += 2) {
				if (i > 0) {
					form.append('&');
				}
				String value = i + 1 < kv.length ? kv[i + 1] : null;
				// Both name and value are percent-encoded as UTF-8, so a space becomes + and
				// non-ASCII text becomes escapes. A null name throws here and ends as a failed
				// request.
				form.append(URLEncoder.encode(kv[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			}
			byte[] data = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// The exact byte length is known, so the body streams with a fixed Content-Length
			// instead of being buffered.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// Any status except 200, including other 2xx codes, counts as failure.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				if (logFailure) {
					Log.w(TAG, "HTTP " + code + " from " + url);
				}
				return null;
			}
			// The body is read fully before the finally block disconnects.
			return readBody(conn.getInputStream());
		} catch (Exception e) {
			if (logFailure) {
				Log.w(TAG, "request failed: " + url, e);
			}
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, after success and after failure.
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads the stream to its end and decodes it as UTF-8. The stream is closed even when a read
	 * throws. MultipartRequest also calls this.
	 */
	static String readBody(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buffer.write(b, 0, n);
			}
			// Decoding once at the end keeps multi-byte characters that were split across
			// 4096-byte chunks intact.
			return buffer.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
