package com.evriza.www.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS for the API server stand-in: a key pair and a self-signed X.509 certificate made at start
 * (DER written by hand, so no keytool and no JDK-internal classes), the server's SSLContext and a
 * client SSLContext that trusts only this certificate. The JDK's own providers are named so that a
 * provider installed by a test runner is not picked up by chance.
 */
final class StandInTls {

	final SSLContext server;
	final SSLContext client;
	private final X509Certificate cert;

	StandInTls(String... hosts) throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		cert = selfSigned(pair, hosts);
		char[] pw = "stand-in".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		keys.setKeyEntry("server", pair.getPrivate(), pw, new Certificate[] { cert });
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, pw);
		server = SSLContext.getInstance("TLS", "SunJSSE");
		server.init(kmf.getKeyManagers(), null, null);
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("server", cert);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
		tmf.init(trust);
		client = SSLContext.getInstance("TLS", "SunJSSE");
		client.init(null, tmf.getTrustManagers(), null);
	}

	/**
	 * Whether a client session's peer is this stand-in: the app's own hosts are not named in the
	 * certificate, so its calls are accepted on the certificate itself, whatever host they name.
	 */
	boolean isOwn(SSLSession session) {
		try {
			return session.getPeerCertificates()[0].equals(cert);
		} catch (SSLPeerUnverifiedException e) {
			return false;
		}
	}

	private static X509Certificate selfSigned(KeyPair pair, String[] hosts) throws Exception {
		byte[] sha256Rsa = der(0x30, cat(oid(1, 2, 840, 113549, 1, 1, 11), new byte[] { 5, 0 }));
		byte[] name = der(0x30, der(0x31, der(0x30, cat(oid(2, 5, 4, 3),
				der(0x0c, "API stand-in".getBytes(StandardCharsets.UTF_8))))));
		SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		byte[] validity = der(0x30, cat(der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
				der(0x17, utc.format(new Date(now + 3650L * 86400000L)).getBytes(StandardCharsets.US_ASCII))));
		byte[] names = new byte[0];
		for (String h : hosts) {
			names = cat(names, der(0x82, h.getBytes(StandardCharsets.US_ASCII)));
		}
		byte[] san = der(0x30, cat(oid(2, 5, 29, 17), der(0x04, der(0x30, names))));
		byte[] tbs = der(0x30, cat(der(0xa0, der(0x02, new byte[] { 2 })),
				der(0x02, BigInteger.valueOf(now).toByteArray()), sha256Rsa, name, validity, name,
				pair.getPublic().getEncoded(), der(0xa3, der(0x30, san))));
		Signature sig = Signature.getInstance("SHA256withRSA", "SunRsaSign");
		sig.initSign(pair.getPrivate());
		sig.update(tbs);
		byte[] cert = der(0x30, cat(tbs, sha256Rsa, der(0x03, cat(new byte[] { 0 }, sig.sign()))));
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(cert));
	}

	private static byte[] oid(int... arcs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(arcs[0] * 40 + arcs[1]);
		for (int i = 2; i < arcs.length; i++) {
			int v = arcs[i];
			int shift = 28;
			while (shift > 0 && (v >>> shift) == 0) {
				shift -= 7;
			}
			for (; shift > 0; shift -= 7) {
				out.write(0x80 | ((v >>> shift) & 0x7f));
			}
			out.write(v & 0x7f);
		}
		return der(0x06, out.toByteArray());
	}

	private static byte[] der(int tag, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int n = body.length;
		if (n < 0x80) {
			out.write(n);
		} else {
			int bytes = n > 0xffff ? 3 : n > 0xff ? 2 : 1;
			out.write(0x80 | bytes);
			for (int i = bytes - 1; i >= 0; i--) {
				out.write(n >>> (8 * i));
			}
		}
		out.write(body, 0, n);
		return out.toByteArray();
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}
}
