package com.evriza.www.stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the SMS billing service that the SMS top-up screen hands its signed request to
 * (the URL with mz, md5, uid and oid). It only records the requests. Every order is unpaid; only
 * a test's own call to {@link #markPaid(String)} marks one paid. No message is sent and nothing
 * is charged.
 */
public final class SmsBilling {

	private static final List<String> requests = new ArrayList<String>();
	private static final Set<String> paidOrders = new HashSet<String>();

	private SmsBilling() {
	}

	/** Records the signed request and answers whether its order is paid (false unless a test marked it). */
	public static synchronized boolean pay(String url) {
		requests.add(url);
		return paidOrders.contains(param(url, "oid"));
	}

	/** For tests only. */
	public static synchronized void markPaid(String oid) {
		paidOrders.add(oid);
	}

	public static synchronized boolean isPaid(String oid) {
		return paidOrders.contains(oid);
	}

	public static synchronized String lastRequest() {
		return requests.isEmpty() ? null : requests.get(requests.size() - 1);
	}

	public static synchronized void reset() {
		requests.clear();
		paidOrders.clear();
	}

	/** A query parameter of the given URL, or null. */
	public static String param(String url, String name) {
		if (url == null || url.indexOf('?') < 0) {
			return null;
		}
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}
}
