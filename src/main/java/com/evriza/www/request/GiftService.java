/*
 * Handles gift-related requests. List, detail and count methods post form pairs and parse the
 * returned string with JsonParser; they print any JSONException and return null. Relation removal
 * and meter data use HttpClientHelper's typed overload instead. Page numbers arrive here already
 * as strings. Where a method has no num parameter, the current user's number comes from
 * AppConfig.userNum.
 */
package com.evriza.www.request;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.UserMeterData;
import com.evriza.www.entity.Gift;
import com.evriza.www.request.parser.JsonParser;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * @classDesc 功能描述:礼物列表接口请求
 */
public final class GiftService {

	/**
	 * 
	 * @param pi
	 *            请求页数
	 * @return
	 */
	public static List<Gift> reqGiftInfoListData(String num, String pi) {
		String giftListInfo = "http://app2.service.example/GiftList.aspx";
		String result = HttpClientHelper.post(giftListInfo, "num", num, "pi",
				pi);
		List<Gift> userList = null;
		try {
			userList = JsonParser.parseGiftInfoJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userList;

	}

	/**
	 * Fetches one page of the gift catalogue. Unlike the user gift lists, no user number is sent.
	 */
	public static List<Gift> reqSendGiftListData(String pi) {
		String sendGiftList = "http://app2.service.example/GiftDict.aspx";
		String result = HttpClientHelper.post(sendGiftList, "pi", pi);
		List<Gift> userList = null;
		try {
			userList = JsonParser.parseSendGiftListJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userList;

	}

	/**
	 * The gift id is posted under the field name tid.
	 */
	public static Gift reqGiftDetail(String num, String giftId) {
		String giftDetail = "http://app2.service.example/GiftDetail.aspx";
		String result = HttpClientHelper.post(giftDetail, "num", num, "tid",
				giftId);
		Gift gift = null;
		try {
			gift = JsonParser.parseGiftDetailJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gift;
	}
	/**
	 * Outgoing gifts use a different endpoint but the same parser as reqGiftInfoListData, so both
	 * return Gift lists of the same shape.
	 */
	public static List<Gift> reqOutGiftInfoListData(String num, String pi) {
		String giftListInfo = "http://app2.service.example/GiftOut.aspx";
		String result = HttpClientHelper.post(giftListInfo, "num", num, "pi",
				pi);
		List<Gift> userList = null;
		try {
			userList = JsonParser.parseGiftInfoJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userList;

	}

	/**
	 * st is sent as text to the same endpoint FriendService uses, where 0 removes a follow and 1
	 * removes a blacklist entry.
	 */
	public static ActionResult reqRemoveBlackOrFriend(int st, String snum) {
		String giftListInfo = "http://app2.service.example/RemoveRelationShipAction.aspx";
		return HttpClientHelper.post(giftListInfo, ActionResult.class, "num",
				"" + AppConfig.userNum, "st", "" + st, "snum", "" + snum);

	}

	public static ActionResult reqSendGift(String giftId, String chatUserNum,
			String message) {
		String sendGift = "http://app2.service.example/SendGift.aspx";
		// The sender comes from AppConfig.userNum as fnum, the receiver goes as tnum, the message
		// as desc, and t is fixed at "1". The response is parsed by JsonParser rather than by the
		// typed overload.
		String result = HttpClientHelper.post(sendGift, "fnum",
				AppConfig.userNum, "tnum", chatUserNum, "tid", giftId,
				"desc", message, "t", "1");
		ActionResult actionResult = null;
		try {
			actionResult = JsonParser.parseSendGiftJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actionResult;

	}

	/**
	 * Returns counts as a list of integers parsed from the response. Their order and meaning are
	 * set by parseChatCountJson.
	 */
	public static List<Integer> reqEvalNum(String num) {
		String evalUrl = "http://app2.service.example/ChatCountAction.aspx";
		String result = HttpClientHelper.post(evalUrl, "num", num);
		List<Integer> evalList = null;
		try {
			evalList = JsonParser.parseChatCountJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return evalList;
	}

	public static List<Integer> reqGiftNumber(String num) {
		String giftListInfo = "http://app2.service.example/GiftCount.aspx";
		String result = HttpClientHelper.post(giftListInfo, "num", num);
		List<Integer> numberList = null;
		try {
			numberList = JsonParser.parseGiftNumberJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return numberList;
	}

	/**
	 * Posts only num and lets the typed overload build the UserMeterData from the response.
	 */
	public static UserMeterData detailUserDataReq(String snum) {
		String friendDataUrl = "http://app2.service.example/MeterDataAction.aspx";
		return HttpClientHelper.post(friendDataUrl, UserMeterData.class, "num",
				snum);
	}
}
