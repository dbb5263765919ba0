/*
 * Wraps profile, photo, call-setting, money, call-record and system-message requests for a user.
 * Form-style calls pass name/value pairs to HttpClientHelper.post. They either get a result object
 * back directly or take the raw reply text and convert it with a JsonParser method, leaving null
 * when that parse throws a JSONException. Uploads build a MultipartRequest so a local file can go
 * as a file part, and fastjson parses the reply. Many calls read the user number and token from
 * the imported AppConfig and the session key from the AppConfig in the constants package, so those
 * values must be set before these methods are called.
 */
package com.evriza.www.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.CallInfo;
import com.evriza.www.entity.CallRecord;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Photo;
import com.evriza.www.entity.SystemMessage;
import com.evriza.www.entity.UpgradeInfo;
import com.evriza.www.entity.Friend;
import com.evriza.www.entity.User;
import com.evriza.www.entity.MoneyDetail;
import com.evriza.www.request.parser.JsonParser;

import java.util.List;

import org.json.JSONException;

public final class MeterApi {

	/**
	 * 请求修改个人资料
	 */
	public static ActionResult updateAvatarReq(String path, String num) {

		// Stays null if any step throws, such as a null path reaching the substring call or a
		// failed send, because the catch only prints the stack trace.
		ActionResult result = null;
		try {

			String url = "https://app2.51callme.com/DataEditAction.aspx";
			MultipartRequest request = new MultipartRequest(url);
			request.addFileParameter("img", path);
			request.addTextParameter("num", num);
			// Two different AppConfig classes are involved here: imei is filled from the session
			// key in the constants package, while ident comes from the user token of the imported
			// entity AppConfig.
			request.addTextParameter("imei", com.evriza.www.constants.AppConfig.sessionKey);
			request.addTextParameter("ident", AppConfig.userToken);
			request.addTextParameter("aid", "1");
			// The file name is the text after the last slash, so /sdcard/pic/a.jpg gives a.jpg;
			// with no slash, lastIndexOf returns -1 and the whole path is used.
			String fileName = path
					.substring(path.lastIndexOf("/") + 1, path.length());
			request.addTextParameter("name", fileName);
			String sendStr = request.send();
			Log.i("result:", sendStr);
			// fastjson maps the reply text onto ActionResult, and any exception thrown here is
			// also swallowed below.
			result = JSON.parseObject(sendStr, ActionResult.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Each single-field profile edit posts the user number and one field to the same edit
	 * endpoint. Only the field name differs: nick here, then topic, tag, aim, birth, hobby and
	 * area in the methods below.
	 */
	public static ActionResult updateNickNameReq(String number, String nickName) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", number, "nick", nickName);
		return result;
	}

	public static ActionResult updateTopicReq(String number, String topic) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", number, "topic", topic);
		return result;
	}

	public static ActionResult updateAngleServiceReq(String number, String tag) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", number, "tag", tag);
		return result;
	}

	public static ActionResult updateAimReq(String number, String aim) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", number, "aim", aim);
		return result;
	}

	/**
	 * The same upload as updateAvatarReq, except that num comes from AppConfig.userNum instead of
	 * an argument and the reply is not logged.
	 */
	public static ActionResult uploadAvatarReq(String path) {
		ActionResult result = null;
		try {

			String url = "https://app2.51callme.com/DataEditAction.aspx";
			MultipartRequest request = new MultipartRequest(url);
			request.addFileParameter("img", path);
			request.addTextParameter("num", AppConfig.userNum);
			request.addTextParameter("imei", com.evriza.www.constants.AppConfig.sessionKey);
			request.addTextParameter("ident", AppConfig.userToken);
			request.addTextParameter("aid", "1");
			String fileName = path
					.substring(path.lastIndexOf("/") + 1, path.length());
			request.addTextParameter("name", fileName);
			String sendStr = request.send();
			result = JSON.parseObject(sendStr, ActionResult.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Describe:生日
	 */
	public static ActionResult updateBirthday(String num, String birthday) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", num, "birth", birthday);
		return result;
	}

	/**
	 * Describe:兴趣爱好
	 */
	public static ActionResult updateHobby(String num, String hobby) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", num, "hobby", hobby);
		return result;
	}

	/**
	 * 修改当前地址
	 */
	public static ActionResult updateAddr(String num, String area) {

		String urlPath = "http://app2.51callme.com/DataEditAction.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", num, "area", area);
		return result;
	}

	/**
	 * Describe:获取朋友板数据
	 */
	public static List<Friend> reqFriendBoardData(String num, int ft,
			int pi, int canCall) {

		String urlPath = "http://app2.51callme.com/FriendBoardAction.aspx";
		// The ints ft, pi and canCall are turned into decimal text, and canCall travels under the
		// lowercase field name cancall.
		String jsonStr = HttpClientHelper.post(urlPath, "num", num, "ft", ft
				+ "", "cancall", canCall + "", "pi", pi + "");
		List<Friend> list = null;
		try {
			list = JsonParser.parseFriendBadListJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Describe:设置为拨打号码
	 */
	public static ActionResult reqSetCallPeople(String callType) {
		String urlPath = "http://app2.51callme.com/SetCallPeople.aspx";

		// AppConfig.userNum + "" gives text whatever the field's type, and a null value would be
		// sent as the text null.
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", AppConfig.userNum + "", "callType",
				callType);

		return result;
	}

	/**
	 * Describe:获取个人中心的绑定电话号码 通电天使置顶
	 */
	public static CallInfo reqMeterCenterPhoneSetData() {

		CallInfo callInfo = null;
		String urlPath = "http://app2.51callme.com/ViewChatAction.aspx";
		// Posts only the current user's number; reqMeterDetailPhoneSetData below does the same for
		// any given number and uses the same parser.
		String jsonStr = HttpClientHelper.post(urlPath, "num", AppConfig.userNum
				+ "");
		try {
			callInfo = JsonParser.parseMeterChatSetJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callInfo;
	}

	/**
	 * Describe:获得个人详细的绑定电话号码 通电天使置顶
	 */
	public static CallInfo reqMeterDetailPhoneSetData(String num) {

		CallInfo callInfo = null;
		String urlPath = "http://app2.51callme.com/ViewChatAction.aspx";
		String jsonStr = HttpClientHelper.post(urlPath, "num", num);
		try {
			callInfo = JsonParser.parseMeterChatSetJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callInfo;
	}

	/**
	 * Describe:获取个人中心的个人资料数据
	 */
	public static User reqMeterCenterData() {

		User user = null;
		String urlPath = "http://app2.51callme.com/MeterCenterAction.aspx";
		String jsonStr = HttpClientHelper.post(urlPath, "num", AppConfig.userNum
				+ "");
		try {
			// Returns null if the reply does not parse as the detailed user JSON.
			user = JsonParser.parseDetailUserJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Describe:获取个人中心的绑定手机号码 通电天使置顶
	 */
	public static ActionResult reqMeterCenterSendVerificationCode(String phone) {
		ActionResult result = null;
		Log.i("dev", "acc:" + AppConfig.userNum);
		String urlPath = "http://app2.51callme.com/BindTelAction.aspx";
		// reqMeterCenterBindPhone later sends the same num and tel plus a vcode to a separate
		// endpoint. Nothing here links the two calls, so the caller must pass the same phone to
		// both.
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num",
				AppConfig.userNum + "", "tel", phone);
		return result;
	}

	/**
	 * Describe:获取个人中心的绑定手机号码 通电天使置顶
	 */
	public static ActionResult reqMeterCenterBindPhone(String phone,
			String vcode) {
		ActionResult result = null;
		String urlPath = "https://app2.51callme.com/VerifyBindAction.aspx";
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num",
				AppConfig.userNum + "", "tel", phone, "vcode", vcode);
		return result;
	}

	/**
	 * Describe:意见反馈
	 */
	public static ActionResult upSuggestion(String num, String content) {
		String urlPath = "http://app2.51callme.com/FeedBack.aspx";
		ActionResult result = HttpClientHelper.post(urlPath,
				ActionResult.class, "num", num, "content", content);
		return result;
	}

	/**
	 * Describe:版本升级
	 */
	public static UpgradeInfo reqAppUpgrade(String editionStr, String channel) {
		String urlPath = "http://app2.51callme.com/UpdatePublic.aspx";
		// Sends the caller's version text and channel as ver and from, and the helper builds the
		// UpgradeInfo from the reply.
		UpgradeInfo result = HttpClientHelper.post(urlPath,
				UpgradeInfo.class, "ver", editionStr, "from", channel);
		return result;
	}

	/**
	 * Describe:通电天使个人资料页面设置免打扰
	 */
	public static ActionResult reqDisturb(int dt) {
		ActionResult result = null;

		String urlPath = "http://app2.51callme.com/MeterDisturbAction.aspx";
		// reqDisturb and reqDischarge differ only in endpoint; dt is sent as decimal text, so dt 1
		// becomes "1".
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num",
				AppConfig.userNum, "dt", dt + "");

		return result;

	}

	/**
	 * Describe:通电天使个人资料页面设置当前放电
	 */
	public static ActionResult reqDischarge(int dt) {
		ActionResult result = null;

		String urlPath = "http://app2.51callme.com/MeterDischargeAction.aspx";
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num",
				AppConfig.userNum, "dt", dt + "");

		return result;

	}

	/**
	 * Describe:删除群相册照片
	 */
	public static ActionResult reqDeletePhoto(String num, List<Photo> photos) {
		ActionResult result = null;

		StringBuilder sb = new StringBuilder();
		// Builds a comma-separated id list. For ids 3, 7 and 9 the loop appends "3," and "7,",
		// then appends 9 without a comma and stops, giving "3,7,9". A single photo takes the first
		// branch and sends just "3". With no photos the loop appends nothing, and a null list
		// throws before any request is made.
		if (photos.size() == 1) {
			sb.append(photos.get(0).getId() + "");
		} else {
			for (int i = 0; i < photos.size(); i++) {
				if (i == photos.size() - 1) {
					sb.append(photos.get(i).getId() + "");
					break;
				}
				sb.append(photos.get(i).getId() + "" + ",");

			}
		}

		String urlPath = "http://app2.51callme.com/deletephoto.aspx";
		// sb + "" converts the builder to its text for the id field.
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num", num,
				"id", sb + "");

		return result;

	}

	/**
	 * Describe:上传群相册照片
	 */
	public static ActionResult uploadPhoto(final int tene, final String name,
			String filePath) {

		ActionResult result = null;
		try {
			String url = "https://app2.51callme.com/UpdateAction.aspx";
			MultipartRequest request = new MultipartRequest(url);
			// The file goes as vfile and tene as aid, unlike the avatar uploads, which use img and
			// a fixed aid of "1".
			request.addFileParameter("vfile", filePath);
			request.addTextParameter("aid", tene + "");
			request.addTextParameter("name", name);
			request.addTextParameter("num", AppConfig.userNum + "");
			request.addTextParameter("ident", AppConfig.userToken);
			request.addTextParameter("imei", com.evriza.www.constants.AppConfig.sessionKey);
			String sendStr = request.send();
			Log.i("sendStr:", sendStr + "");
			// Parsed by fastjson into ActionResult; any exception, including a failed upload,
			// leaves result null.
			result = JSON.parseObject(sendStr, ActionResult.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static List<Photo> reqMeterPhotosData(String num, int pi) {
		String urlPath = "http://app2.51callme.com/MeterPhotosAction.aspx";
		String jsonStr = HttpClientHelper.post(urlPath, "num", num, "pi", pi
				+ "");
		List<Photo> list = null;
		try {
			// Photos come back through parseMeterPhotosListJson, and a JSONException gives null
			// rather than an empty list.
			list = JsonParser.parseMeterPhotosListJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Describe:求设置星级收益时间段
	 */
	public static ActionResult reqAddUpdatePhoneTimeData(int wd,
			String beginTime, String endTime) {
		ActionResult result = null;
		String urlPath = "http://app2.51callme.com/ChatSetAction.aspx";
		// wd, beginTime and endTime go as wd, begin and end alongside the current user's number,
		// with wd converted from int to text.
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num", AppConfig.userNum
				+ "", "wd", wd + "", "begin", beginTime, "end", endTime);
		return result;
	}

	/**
	 * Describe:通电天使星级附加设置删除号码绑定
	 */
	public static ActionResult reqDelectChat(String num, String id) {
		ActionResult result = null;
		String urlPath = "http://app2.51callme.com/DeleteChat.aspx";
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num", AppConfig.userNum
				+ "", "id", id);
		return result;
	}

	/**
	 * Describe:通电天使星级附加设置根据某天星期几获取已设置的通电天使的省份城市和绑定的时间
	 */
	public static List<CallInfo> reqDayChat(String wd) {

		List<CallInfo> list = null;
		String urlPath = "http://app2.51callme.com/ViewDayChat.aspx";
		// wd arrives here already as text and is sent unchanged, unlike reqAddUpdatePhoneTimeData,
		// which converts an int.
		String jsonStr = HttpClientHelper.post(urlPath, "num", AppConfig.userNum
				+ "", "wd", wd);
		try {
			list = JsonParser.parseChatSetList(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Describe:获得个人金额明细
	 */
	public static List<MoneyDetail> reqPersonMoneyList(String num, int pi) {

		List<MoneyDetail> list = null;
		String urlPath = "http://app2.51callme.com/UserMoneyList.aspx";
		String jsonStr = HttpClientHelper.post(urlPath, "num", num, "pi", pi
				+ "");
		try {
			// Money entries for num, one request per pi value, come back through
			// parseMoneyDetailListJson, or null on a JSONException.
			list = JsonParser.parseMoneyDetailListJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Describe:获取通话记录
	 */
	public static List<CallRecord> reqCallList(String num, int pi) {

		List<CallRecord> list = null;
		String urlPath = "http://app2.51callme.com/CallList.aspx";
		// reqCallList and reqCallAnswerList share parseCallRecordJson and differ only in endpoint.
		String jsonStr = HttpClientHelper.post(urlPath, "num", num, "pi",
				pi + "");
		try {
			list = JsonParser.parseCallRecordJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<CallRecord> reqCallAnswerList(String num, int pi) {
		List<CallRecord> list = null;
		String urlPath = "http://app2.51callme.com/CallAnswerList.aspx";
		String jsonStr = HttpClientHelper.post(urlPath, "num", num, "pi", pi
				+ "");
		try {
			list = JsonParser.parseCallRecordJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Describe:系统消息
	 */
	public static List<SystemMessage> getAllSystemMessage(int pi) {

		List<SystemMessage> list = null;
		String urlPath = "http://app2.51callme.com/SystemLetterAction.aspx";
		// Lists one page of system messages for the current user, and a parse failure returns
		// null.
		String jsonStr = HttpClientHelper.post(urlPath, "num", AppConfig.userNum,
				"pi", pi + "");
		try {
			list = JsonParser.parseSystemMessage(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Describe:系统消息详情
	 */
	public static SystemMessage getSystemMessage(int tid, int type) {

		SystemMessage item = null;
		String urlPath = "http://app2.51callme.com/MessageInfo.aspx";
		// tid and type are converted to decimal text, and the reply is parsed as a single message,
		// or null on a JSONException.
		String jsonStr = HttpClientHelper.post(urlPath, "num", AppConfig.userNum,
				"tid", tid + "", "type", type + "");
		try {
			item = JsonParser.parseMessageInfo(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Describe:系统消息修改
	 */
	public static ActionResult delSystemMessage(int tid, int st) {
		ActionResult result = null;
		String urlPath = "http://app2.51callme.com/DeleteMessage.aspx";
		// tid and st go out as decimal text, and the helper turns the reply into an ActionResult.
		result = HttpClientHelper.post(urlPath, ActionResult.class, "num",
				AppConfig.userNum, "tid", tid + "", "st", st + "");
		return result;
	}

}
