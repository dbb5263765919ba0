/*
 * Wraps the friend and relationship endpoints. List, search and detail methods post form pairs and
 * parse the response string with JsonParser. Relationship actions use HttpClientHelper's typed
 * overload to get an ActionResult back. Parse failures are printed and yield null. Most calls send
 * the logged-in user's number from AppConfig.userNum, so that value must be set first. Following,
 * blacklisting and their removals share two endpoints and are told apart by the st flag: 0 for
 * follow, 1 for blacklist.
 */
package com.evriza.www.request;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Friend;
import com.evriza.www.entity.FriendEntity;
import com.evriza.www.entity.ImpressTag;
import com.evriza.www.request.parser.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 
 * @classDesc 功能描述:我的好友api接口
 */
public final class FriendService {
	/**
	 * @methodDesc 功能描述:通话界面获取所有标签信息
	 * @return
	 */
	public static List<ImpressTag> getAllTag(long icount) {
		String allTagUrl = "http://app2.service.example/LoadInitData/Load_ImpressionInfo.aspx";
		// The long count is turned into text by concatenation before posting, so 25 becomes "25".
		String result = HttpClientHelper.post(allTagUrl, "icount", icount + "");
		List<ImpressTag> allTag = null;
		try {
			allTag = JsonParser.parseALLImpressionTag(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allTag;
	}

	/**
	 * @methodDesc 功能描述:朋友详细资料
	 * 
	 */
	public static FriendEntity getDetailUserData(String snum) {
		String friendDataUrl = "http://app2.service.example/MeterDetailAction.aspx";
		// The viewed user is sent as num, and the viewer, read from AppConfig, is sent as lnum.
		String url = HttpClientHelper.post(friendDataUrl, "num", snum, "lnum",
				AppConfig.userNum);
		FriendEntity userData = null;
		try {
			userData = JsonParser.parseDetailUserData(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userData;
	}

	/**
	 * @methodDesc 功能描述:请求标签信息
	 */
	public static Map<String, List<ImpressTag>> getTag() {
		String mnuUrl = "http://app2.service.example/ImpressionInfoAction.aspx?ft=1";
		String femaleUrl = "http://app2.service.example/ImpressionInfoAction.aspx?ft=2";
		// Both posts run one after the other before either response is parsed, so both requests
		// are made even if the first response later fails to parse.
		String mResult = HttpClientHelper.post(mnuUrl);
		String fResult = HttpClientHelper.post(femaleUrl);
		Map<String, List<ImpressTag>> tagInfos = null;
		try {
			// Both lists are parsed before the map is created. If either parse throws, the method
			// returns null rather than a map holding only one entry.
			List<ImpressTag> mnuTag = JsonParser.parseImpressionTag(mResult);
			List<ImpressTag> femaleTag = JsonParser
					.parseImpressionTag(fResult);
			// The keys are the literal strings "male" and "female", and callers must look up tags
			// by exactly these keys.
			tagInfos = new HashMap<String, List<ImpressTag>>();
			tagInfos.put("male", mnuTag);
			tagInfos.put("female", femaleTag);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tagInfos;
	}

	/**
	 * @methodDesc 功能描述:我的好友
	 * @param pi
	 *            页数
	 */
	public static List<Friend> myFriend(int story, int pi, int cancall) {
		String friendUrl = "http://app2.service.example/FriendBoardAction.aspx";
		// ft is fixed at "0". The page and cancall ints are sent as text, so page 3 goes as "3".
		String result = HttpClientHelper.post(friendUrl, "num",
				"" + AppConfig.userNum, "ft", "0", "pi", pi + "", "cancall",
				cancall + "");
		List<Friend> friendList = null;
		try {
			friendList = JsonParser.parseFriendJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friendList;

	}

	/**
	 * @methodDesc 功能描述:最近查看
	 */
	public static List<Friend> recentViewFriend(int pi, int cancall) {
		String recentUrl = "http://app2.service.example/RecentlyViewedAction.aspx";
		String result = HttpClientHelper.post(recentUrl, "num",
				"" + AppConfig.userNum, "pi", pi + "", "cancall", cancall + "");
		List<Friend> friendList = null;
		try {
			// This uses the same parser as myFriend, so both methods return Friend lists of the
			// same shape.
			friendList = JsonParser.parseFriendJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friendList;
	}

	/**
	 * @methodDesc 功能描述:搜索添加好友
	 */
	public static List<Friend> searchFriendByKeywords(int cancall,
			String content, int page) {
		String searchFriend = "http://app2.service.example/FunnelSimpleAction.aspx";
		String result = HttpClientHelper.post(searchFriend, "sfc", content,
				"cancall", cancall + "", "pi", page + "");
		List<Friend> friendList = new ArrayList<Friend>();
		try {
			friendList = JsonParser.parseUserSearchResult(result);

		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the result is set to null, like the other search methods, so
			// callers get either the parsed list or null.
			friendList = null;
		}
		return friendList;

	}

	/**
	 * @methodDesc 功能描述:按标签搜索好友
	 * 
	 */
	public static List<Friend> searchFriendByTag(int cancall, String stid,
			int page) {
		String tagFriendUrl = "http://app2.service.example/FunnelTagAction.aspx";
		String result = HttpClientHelper.post(tagFriendUrl, "stid", stid, "pi",
				page + "", "cancall", cancall + "");
		List<Friend> friendList = null;
		try {
			// Tag, keyword and condition searches all go through parseUserSearchResult, so their
			// results share one format.
			friendList = JsonParser.parseUserSearchResult(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friendList;
	}

	/**
	 * @methodDesc 功能描述:按条件(性别、年龄、地区、角色)搜索好友
	 * 
	 */
	public static List<Friend> searchFriendByCondition(int cancall, int ssex,
			String sage, String sarea, int srole, int page) {
		String conditionFriendUrl = "http://app2.service.example/FunnelConditionAction.aspx";
		// The numeric criteria (sex, role, page and cancall) are converted to text, while age and
		// area are sent as the strings given.
		String result = HttpClientHelper.post(conditionFriendUrl, "ssex", ssex
				+ "", "sage", sage, "sarea", sarea, "srole", srole + "", "pi",
				page + "", "cancall", cancall + "");
		List<Friend> friendList = null;
		try {
			friendList = JsonParser.parseUserSearchResult(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friendList;
	}

	/**
	 * @methodDesc 功能描述:取消关注(st传0)
	 * 
	 */
	public static ActionResult removeAttentionMessage(String snum) {
		String demoUrl = "http://app2.service.example/RemoveRelationShipAction.aspx";
		// st "0" selects the follow relation on the removal endpoint. removeBlackList posts to the
		// same endpoint with st "1".
		return HttpClientHelper.post(demoUrl, ActionResult.class, "num",
				AppConfig.userNum, "snum", snum, "st", 0 + "");

	}

	/**
	 * @methodDesc 功能描述:添加关注(st传0,st传1为加入黑名单)
	 * 
	 */
	public static ActionResult addAttentionMessage(String snum) {
		String demoUrl = "http://app2.service.example/RelationShipAction.aspx";
		// This is the same endpoint as addBlackList, and only st differs: "0" here for following.
		return HttpClientHelper.post(demoUrl, ActionResult.class, "num",
				AppConfig.userNum, "st", 0 + "", "snum", snum);
	}

	/**
	 * @methodDesc 功能描述:加入黑名单
	 * 
	 */
	public static ActionResult addBlackList(String snum) {
		String demoUrl = "http://app2.service.example/RelationShipAction.aspx";
		// st "1" on the relationship endpoint puts the user on the blacklist instead of following
		// them.
		return HttpClientHelper.post(demoUrl, ActionResult.class, "num",
				AppConfig.userNum, "snum", snum, "st", 1 + "");
	}

	/**
	 * @methodDesc 功能描述:将黑名单中的用户移除
	 * 
	 */
	public static ActionResult removeBlackList(String snum) {
		String demoUrl = "http://app2.service.example/RemoveRelationShipAction.aspx";
		return HttpClientHelper.post(demoUrl, ActionResult.class, "num",
				AppConfig.userNum, "snum", snum, "st", 1 + "");

	}

	/**
	 * @methodDesc 功能描述:举报用户
	 * 
	 */

	public static ActionResult reportUser(String fnum, String tnum,
			String content) {
		String url = "http://app2.service.example/ReportAction.aspx";
		// The reporting user is taken from AppConfig.userNum and sent as num. tnum names the
		// reported user and content carries the report text.
		return HttpClientHelper.post(url, ActionResult.class, "num",
				AppConfig.userNum, "tnum", tnum, "content", content);

	}
}
