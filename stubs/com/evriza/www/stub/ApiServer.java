package com.evriza.www.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * A stand-in for the app's API server, which can't be had. It keeps real state in memory (users,
 * relations, gifts, calls, orders, ...; see ApiData) seeded with dictionaries from seed.json, and
 * serves every path the app's request classes post to, whatever the host name.
 *
 * One port on 127.0.0.1 is the way in: it acts as an HTTP proxy. Plain requests (absolute URIs, as
 * HttpURLConnection sends them through http.proxyHost/http.proxyPort) go to an HttpServer; CONNECT
 * requests (https.proxyHost/https.proxyPort) are tunnelled to an HttpsServer speaking TLS with a
 * self-signed certificate made at start. {@link #routeAppTraffic()} sets those properties and
 * HttpsURLConnection's default SSL socket factory and host name check (the stand-in's certificate,
 * whatever host the app calls) for the running JVM. Refusal call is placed and no payment is taken:
 * pay pages answer unpaid (SMS pay goes to the {@link SmsBilling} stand-in).
 */
public final class ApiServer {

	private final ApiData data;
	private final StandInTls tls;
	private final ServerSocket front;
	private final HttpServer http;
	private final HttpsServer https;
	private String[] savedProperties;
	private HostnameVerifier savedVerifier;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "api-stand-in");
		t.setDaemon(true);
		return t;
	});

	private ApiServer(int port) throws Exception {
		data = new ApiData(JSON.parseObject(seedText()));
		tls = new StandInTls("api.weixin.qq.com", "m.paysite.example", "m.payhost.example", "localhost");
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		HttpHandler handler = this::serve;
		http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
		http.createContext("/", handler);
		http.setExecutor(pool);
		https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls.server));
		https.createContext("/", handler);
		https.setExecutor(pool);
		front = new ServerSocket(port, 50, lo);
		http.start();
		https.start();
		pool.execute(this::acceptLoop);
	}

	/** Starts the stand-in on 127.0.0.1 (port 0 = a free port). */
	public static ApiServer start(int port) throws IOException {
		try {
			return new ApiServer(port);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** The proxy port (for both http.proxyPort and https.proxyPort). */
	public int getPort() {
		return front.getLocalPort();
	}

	public void stop() {
		if (savedProperties != null) {
			for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
				if (savedProperties[i] == null) {
					System.clearProperty(PROXY_PROPERTIES[i]);
				} else {
					System.setProperty(PROXY_PROPERTIES[i], savedProperties[i]);
				}
			}
			HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
			HttpsURLConnection.setDefaultHostnameVerifier(savedVerifier);
			savedProperties = null;
		}
		try {
			front.close();
		} catch (IOException e) {
			// closing anyway
		}
		http.stop(0);
		https.stop(0);
		pool.shutdownNow();
	}

	/** The last verification code issued for a phone number (null if none). */
	public String lastCode(String phone) {
		synchronized (data) {
			return data.codes.get(phone);
		}
	}

	private static final String[] PROXY_PROPERTIES = { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" };

	/**
	 * Sends this JVM's HttpURLConnection traffic (http and https) to the stand-in and makes
	 * HttpsURLConnection trust its certificate (only it, for any host) until {@link #stop()}, which
	 * puts the proxy settings, the default socket factory and host name check back in place.
	 */
	public void routeAppTraffic() {
		if (savedProperties == null) {
			savedProperties = new String[PROXY_PROPERTIES.length];
			for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
				savedProperties[i] = System.getProperty(PROXY_PROPERTIES[i]);
			}
			savedVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		}
		String port = String.valueOf(getPort());
		for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
			System.setProperty(PROXY_PROPERTIES[i], i % 2 == 0 ? "127.0.0.1" : port);
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.client.getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> tls.isOwn(session));
	}

	/** Runs the stand-in on the given port (default 8088) and prints each verification code it issues. */
	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		s.data.codeSink = line -> System.out.println("验证码 " + line);
		System.out.println("API stand-in: proxy on 127.0.0.1:" + s.getPort()
				+ " (set http.proxyHost/https.proxyHost=127.0.0.1, http.proxyPort/https.proxyPort=" + s.getPort() + ")");
		Thread.currentThread().join();
	}

	private static String seedText() throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		String given = System.getProperty("stub.seed");
		Path p = given != null ? Paths.get(given) : Paths.get("stubs/com/evriza/www/stub/seed.json");
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- proxy front door

	private void acceptLoop() {
		while (!front.isClosed()) {
			try {
				Socket s = front.accept();
				pool.execute(() -> tunnel(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	/** CONNECT goes to the TLS server; anything else (with its head already read) to the plain one. */
	private void tunnel(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			byte[] end = { '\r', '\n', '\r', '\n' };
			int b, matched = 0;
			while (matched < 4 && (b = in.read()) != -1) {
				head.write(b);
				matched = b == end[matched] ? matched + 1 : b == '\r' ? 1 : 0;
			}
			boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
			try (Socket t = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort())) {
				if (connect) {
					c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				} else {
					t.getOutputStream().write(head.toByteArray());
				}
				pool.execute(() -> copy(c, t));
				copy(t, c);
			}
		} catch (IOException e) {
			// connection gone
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// one side closed
		}
	}

	// ---------------------------------------------------------------- requests

	private void serve(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			ApiData.Params p = new ApiData.Params();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher cs = Pattern.compile("charset=([\\w-]+)").matcher(type);
			Charset charset = cs.find() ? Charset.forName(cs.group(1)) : StandardCharsets.UTF_8;
			form(ex.getRequestURI().getRawQuery(), p, StandardCharsets.UTF_8);
			Matcher mb = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/") && mb.find()) {
				multipart(body, mb.group(1), p, charset);
			} else {
				form(new String(body, StandardCharsets.ISO_8859_1), p, charset);
			}
			Object reply;
			synchronized (data) {
				reply = data.handle(ex.getRequestURI().getPath(), p);
			}
			if (reply == null) {
				send(ex, 404, "application/json;charset=utf-8", JSON.toJSONString(ApiData.fail("not found")).getBytes(StandardCharsets.UTF_8));
			} else if (reply instanceof byte[]) {
				send(ex, 200, "application/octet-stream", (byte[]) reply);
			} else if (reply instanceof String) {
				send(ex, 200, "text/html;charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=utf-8", JSON.toJSONString(ApiData.fail(String.valueOf(e)))
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// Refusal keep-alive: a client must never reuse a connection to a stand-in that was stopped (a
		// later one may get the same port, and a POST on a dead pooled connection is not retried).
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Form/query pairs; the text is raw bytes as ISO-8859-1, decoded with the given charset. */
	private static void form(String raw, ApiData.Params p, Charset charset) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			p.values.put(decode(k, charset).toLowerCase(), decode(v, charset));
		}
	}

	private static String decode(String s, Charset charset) {
		String bytesAsText = URLDecoder.decode(s.replace("+", "%20"), StandardCharsets.ISO_8859_1);
		return new String(bytesAsText.getBytes(StandardCharsets.ISO_8859_1), charset);
	}

	private static void multipart(byte[] body, String boundary, ApiData.Params p, Charset charset) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				return;
			}
			int next = indexOf(body, mark, start);
			if (next < 0) {
				return;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, charset);
				int end = next - 2 >= headEnd + 4 ? next - 2 : next;
				byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				if (name.find()) {
					String n = name.group(1).toLowerCase();
					if (file.find()) {
						if (value.length > 0) {
							p.files.put(n, value);
							p.fileNames.put(n, file.group(1).replaceAll(".*[/\\\\]", ""));
						}
					} else {
						p.values.put(n, new String(value, charset));
					}
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
