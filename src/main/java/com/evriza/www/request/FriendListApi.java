/*
 * Fetches pages of friend listings from five list endpoints. Each method sends its int arguments
 * as decimal text through HttpClientHelper.postNotoast, feeds the raw reply to
 * JsonParser.parseActiveFriendJson, and returns that list, or null if parsing throws a
 * JSONException. The methods share no state.
 */
package com.evriza.www.request;

import com.evriza.www.entity.Friend;
import com.evriza.www.request.parser.JsonParser;

import java.util.List;

import org.json.JSONException;

public final class FriendListApi {

	public static List<Friend> discChargeFriend(int ft, int pi) {
		String urlPath = "http://app2.51callme.com/HallDischargeAction.aspx";// 当前放电
		// ft + "" turns the ints into text, so ft 2 and pi 1 go out as the fields ft=2 and pi=1.
		String jsonStr = HttpClientHelper.postNotoast(urlPath, "ft", ft + "",
				"pi", pi + "");

		// Left null when parsing fails, so callers see null rather than an empty list.
		List<Friend> list = null;
		try {
			list = JsonParser.parseActiveFriendJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Friend> angelFriend(int ft, int pi) {

		String urlPath = "http://app2.51callme.com/HallDischargeAngelAction.aspx";// 当前放电天使
		String jsonStr = HttpClientHelper.postNotoast(urlPath, "ft", ft + "",
				"pi", pi + "");

		List<Friend> list = null;
		try {
			list = JsonParser.parseActiveFriendJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Friend> activeFriend(int ft, int pi) {
		String urlPath = "http://app2.51callme.com/HallActiveAction.aspx";// 活跃时间
																			// 最多被通天使
		String jsonStr = HttpClientHelper.postNotoast(urlPath, "ft", ft + "",
				"pi", pi + "");

		List<Friend> list = null;
		try {
			list = JsonParser.parseActiveFriendJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Friend> regListFriend(int ft, int pi, int ct) {
		String urlPath = "http://app2.51callme.com/HallRegListAction.aspx"; // 最新注册
		// The only listing with a third field, ct, which is converted to text the same way as ft
		// and pi.
		String jsonStr = HttpClientHelper.postNotoast(urlPath, "ft", ft + "",
				"pi", pi + "", "ct", ct + "");
		List<Friend> list = null;
		try {
			list = JsonParser.parseActiveFriendJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Friend> giftListFriend(int ft, int pi) {
		String urlPath = "http://app2.51callme.com/HallGiftTopListAction.aspx";// 最受欢迎
		// Uses the same parser as the other listings, so this reply must have their JSON shape.
		String jsonStr = HttpClientHelper.postNotoast(urlPath, "ft", ft + "",
				"pi", pi + "");
		List<Friend> list = null;
		try {
			list = JsonParser.parseActiveFriendJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

}
