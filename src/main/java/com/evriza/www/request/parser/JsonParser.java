package com.evriza.www.request.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.Address;
import com.evriza.www.entity.Aim;
import com.evriza.www.entity.CallInfo;
import com.evriza.www.entity.CallRecord;
import com.evriza.www.entity.ChatEvaluate;
import com.evriza.www.entity.Friend;
import com.evriza.www.entity.FriendEntity;
import com.evriza.www.entity.Gift;
import com.evriza.www.entity.GiftGoods;
import com.evriza.www.entity.ImpressTag;
import com.evriza.www.entity.MoneyDetail;
import com.evriza.www.entity.OAuthToken;
import com.evriza.www.entity.Order;
import com.evriza.www.entity.OrderUser;
import com.evriza.www.entity.Photo;
import com.evriza.www.entity.Region;
import com.evriza.www.entity.SystemMessage;
import com.evriza.www.entity.Topic;
import com.evriza.www.entity.User;
import com.evriza.www.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Parses the server's replies. The reply contract (the server and its stand-in both follow it):
 * <ul>
 * <li>Every reply is JSON.</li>
 * <li>An object reply carries "success" (int, 1 = ok, 0 = refused) and "event" (the message),
 * plus the entity's own properties under their lower-case bean property names; fastjson fills
 * the entity by property name (case-insensitive).</li>
 * <li>A list reply is {"success":1,"event":"","list":[ ... ]}: each item is an object keyed by
 * the entity's property names, or a plain int for parseChatCountJson (evaluation counts [all,
 * good, bad]) and parseGiftNumberJson ([received, sent]).</li>
 * <li>null or non-JSON input (or JSON that is not an object) throws JSONException; a reply
 * without "list" gives an empty list.</li>
 * </ul>
 */
public final class JsonParser {

	// 列表回复: 取 "list" 中的各项
	private static <T> ArrayList<T> parseList(String json, Class<T> c)
			throws JSONException {
		JSONObject reply = parseReply(json);
		ArrayList<T> list = new ArrayList<T>();
		try {
			JSONArray array = reply.getJSONArray("list");
			if (array == null) {
				return list;
			}
			for (int i = 0; i < array.size(); i++) {
				list.add(array.getObject(i, c));
			}
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
		return list;
	}

	// 对象回复: 由 fastjson 按属性名填入
	private static <T> T parseItem(String json, Class<T> c)
			throws JSONException {
		try {
			return parseReply(json).toJavaObject(c);
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}

	private static JSONObject parseReply(String json) throws JSONException {
		if (json == null) {
			throw new JSONException("null reply");
		}
		Object reply;
		try {
			reply = JSON.parse(json);
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
		if (!(reply instanceof JSONObject)) {
			throw new JSONException("not a JSON object: " + json);
		}
		return (JSONObject) reply;
	}

	// 微信 access_token
	public static OAuthToken parseGetToken(String json) throws JSONException {
		return parseItem(json, OAuthToken.class);
	}

	// 手机号是否老用户
	public static UserInfo checkOld(String json) throws JSONException {
		return parseItem(json, UserInfo.class);
	}

	// 第三方帐号是否绑定
	public static UserInfo checkThirdParty(String json) throws JSONException {
		return parseItem(json, UserInfo.class);
	}

	// 微信用户信息
	public static UserInfo parseWXUser(String json) throws JSONException {
		return parseItem(json, UserInfo.class);
	}

	// 通话设置
	public static CallInfo parseMeterChatSetJson(String json) throws JSONException {
		return parseItem(json, CallInfo.class);
	}

	// 朋友详细资料
	public static FriendEntity parseDetailUserData(String json) throws JSONException {
		return parseItem(json, FriendEntity.class);
	}

	// 个人中心资料
	public static User parseDetailUserJson(String json) throws JSONException {
		return parseItem(json, User.class);
	}

	// 礼物详情
	public static Gift parseGiftDetailJson(String json) throws JSONException {
		return parseItem(json, Gift.class);
	}

	// 系统消息详情
	public static SystemMessage parseMessageInfo(String json) throws JSONException {
		return parseItem(json, SystemMessage.class);
	}

	// 送礼物结果
	public static ActionResult parseSendGiftJson(String json) throws JSONException {
		return parseItem(json, ActionResult.class);
	}

	// 全部印象标签
	public static List<ImpressTag> parseALLImpressionTag(String json) throws JSONException {
		return parseList(json, ImpressTag.class);
	}

	// 评价用印象标签
	public static List<ImpressTag> parseAllImpression(String json) throws JSONException {
		return parseList(json, ImpressTag.class);
	}

	// 印象标签
	public static List<ImpressTag> parseImpressionTag(String json) throws JSONException {
		return parseList(json, ImpressTag.class);
	}

	// 活跃朋友
	public static List<Friend> parseActiveFriendJson(String json) throws JSONException {
		return parseList(json, Friend.class);
	}

	// 黑名单
	public static List<Friend> parseFriendBadListJson(String json) throws JSONException {
		return parseList(json, Friend.class);
	}

	// 朋友
	public static List<Friend> parseFriendJson(String json) throws JSONException {
		return parseList(json, Friend.class);
	}

	// 搜索结果
	public static List<Friend> parseUserSearchResult(String json) throws JSONException {
		return parseList(json, Friend.class);
	}

	// 收货地址
	public static List<Address> parseAddressList(String json) throws JSONException {
		return parseList(json, Address.class);
	}

	// 兑换订单
	public static List<Order> parseAllOrder(String json) throws JSONException {
		return parseList(json, Order.class);
	}

	// 通话记录
	public static List<CallRecord> parseCallRecordJson(String json) throws JSONException {
		return parseList(json, CallRecord.class);
	}

	// 评价数 [全部, 好评, 差评]
	public static List<Integer> parseChatCountJson(String json) throws JSONException {
		return parseList(json, Integer.class);
	}

	// 礼物数 [收到, 送出]
	public static List<Integer> parseGiftNumberJson(String json) throws JSONException {
		return parseList(json, Integer.class);
	}

	// 通话评价
	public static List<ChatEvaluate> parseChatEvaluateJson(String json) throws JSONException {
		return parseList(json, ChatEvaluate.class);
	}

	// 某天的通话时段
	public static List<CallInfo> parseChatSetList(String json) throws JSONException {
		return parseList(json, CallInfo.class);
	}

	// 城市
	public static List<Region> parseCity(String json) throws JSONException {
		return parseList(json, Region.class);
	}

	// 省份
	public static List<Region> parseProvince(String json) throws JSONException {
		return parseList(json, Region.class);
	}

	// 收到的礼物
	public static List<Gift> parseGiftInfoJson(String json) throws JSONException {
		return parseList(json, Gift.class);
	}

	// 送出的礼物
	public static List<Gift> parseSendGiftListJson(String json) throws JSONException {
		return parseList(json, Gift.class);
	}

	// 系统消息
	public static List<SystemMessage> parseSystemMessage(String json) throws JSONException {
		return parseList(json, SystemMessage.class);
	}

	// 相片
	public static List<Photo> parseMeterPhotosListJson(String json) throws JSONException {
		return parseList(json, Photo.class);
	}

	// 收支明细
	public static List<MoneyDetail> parseMoneyDetailListJson(String json) throws JSONException {
		return parseList(json, MoneyDetail.class);
	}

	// 兑换用户
	public static List<OrderUser> parseOrderUser(String json) throws JSONException {
		return parseList(json, OrderUser.class);
	}

	// 兑换商品
	public static List<GiftGoods> parseGoods(String json) throws JSONException {
		return parseList(json, GiftGoods.class);
	}

	// 单个商品(取第 0 项)
	public static List<GiftGoods> parseSingleGoods(String json) throws JSONException {
		return parseList(json, GiftGoods.class);
	}

	// 话题
	public static ArrayList<Topic> parseTopic(String json) throws JSONException {
		return parseList(json, Topic.class);
	}

	// 目的
	public static ArrayList<Aim> parseAim(String json) throws JSONException {
		return parseList(json, Aim.class);
	}
}
