/*
 * Builds a multipart/form-data POST. Callers add text and file parameters, then send writes every
 * text part, then every file part, then the closing boundary, and returns the reply text. Unlike
 * HttpClientHelper, send throws IOException on a non-200 status or an I/O error instead of
 * returning null. The parameter lists are not cleared, so a second send posts the same parts
 * again.
 */
package com.evriza.www.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * multipart/form-data 方式 POST 请求(上传图片等)。
 * 文件路径为 null、空串或文件不存在时不发送该文件。
 */
public final class MultipartRequest {
	private static final int TIMEOUT = 30000;
	private final URL url;
	/**
	 * A random boundary per instance makes a clash with part content unlikely. It appears both in
	 * the Content-Type header and before each part.
	 */
	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final List<String[]> texts = new ArrayList<String[]>();
	/**
	 * Each entry is {name, File}. The file is checked only when added and is opened later in send.
	 */
	private final List<Object[]> files = new ArrayList<Object[]>();

	public MultipartRequest(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	/**
	 * 添加文本参数，null 值按空串发送
	 */
	public void addTextParameter(String name, String value) {
		texts.add(new String[] { name, value == null ? "" : value });
	}

	/**
	 * 添加文件参数
	 */
	public void addFileParameter(String name, String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return;
		}
		File file = new File(filePath);
		// isFile is false for missing paths and for directories, so such files are dropped and the
		// request goes out without them.
		if (file.isFile()) {
			files.add(new Object[] { name, file });
		}
	}

	/**
	 * 发送请求，返回服务器的回复文本
	 */
	public String send() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Chunk length 0 selects the default. Chunked mode lets file bytes stream without
			// knowing the total length in advance.
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (String[] text : texts) {
				// Each part opens with two dashes and the boundary, then its headers, a blank line
				// and the content, and ends with CRLF.
				write(out, "--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + text[0] + "\"\r\n"
						+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
				write(out, text[1]);
				write(out, "\r\n");
			}
			for (Object[] item : files) {
				File file = (File) item[1];
				write(out, "--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + item[0]
						+ "\"; filename=\"" + file.getName() + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n");
				// A file removed after addFileParameter makes this throw FileNotFoundException,
				// which ends send.
				InputStream in = new FileInputStream(file);
				try {
					byte[] b = new byte[4096];
					int n;
					while ((n = in.read(b)) != -1) {
						out.write(b, 0, n);
					}
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			// The boundary followed by two dashes marks the end of the multipart body.
			write(out, "--" + boundary + "--\r\n");
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			// The reply is read while the connection is still open; the finally block disconnects
			// afterwards.
			return HttpClientHelper.readBody(conn.getInputStream());
		} finally {
			// Disconnects on success and on any thrown IOException alike.
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}
