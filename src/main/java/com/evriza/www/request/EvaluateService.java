/*
 * Fetches evaluation data over HTTP and sends new evaluations. Each static method posts name/value
 * form pairs through HttpClientHelper. The response string then goes to a JsonParser method, or
 * the helper's typed overload maps it straight to a result class. A JSONException is printed and
 * the method returns null, so callers must treat null as a failed or unreadable response. The only
 * thing shared between calls is the current user's number, read from AppConfig.
 */
package com.evriza.www.request;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Topic;
import com.evriza.www.entity.ChatEvaluate;
import com.evriza.www.entity.ImpressTag;
import com.evriza.www.request.parser.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * @classDesc 功能描述:评价api
 */
public final class EvaluateService {
	/**
	 * @methodDesc 功能描述:请求评价列表
	 * 
	 */
	public static List<ChatEvaluate> detailEvaluateInfoReq(String num,
			String type, int pi) {
		String url = "http://app2.service.example/ChatEvaluateList.aspx";
		// Parameters go in as alternating name and value strings. The page index is turned into
		// text by concatenation, so a pi of 2 is sent as "2".
		String result = HttpClientHelper.post(url, "num", num, "type", type,
				"pi", "" + pi);
		List<ChatEvaluate> sameCityPerson = null;
		try {
			// The list stays null unless parsing succeeds, because it is only assigned inside the
			// try.
			sameCityPerson = JsonParser.parseChatEvaluateJson(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sameCityPerson;
	}

	/**
	 * @methodDesc 功能描述:请求评价的印象标签
	 * 
	 */
	public static List<ImpressTag> getImpression() {
		String topicUrl = "http://app2.service.example/ImpressionDataAction.aspx";
		String result = HttpClientHelper.post(topicUrl);
		List<ImpressTag> list = null;
		try {
			list = JsonParser.parseAllImpression(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @methodDesc 功能描述:将评价信息发送给服务器
	 * 
	 */
	public static ActionResult sendEvaluateInfoReq(String enumNum, String st,
			String simId, String tpid, String orderId) {
		String url = "http://app2.service.example/ChatEvaluateAction.aspx";
		// The caller number comes from AppConfig.userNum, not from an argument, so a user must be
		// set before this runs. The typed post overload returns an ActionResult directly, with no
		// JsonParser step.
		return HttpClientHelper.post(url, ActionResult.class, "num",
				"" + AppConfig.userNum, "enum", enumNum, "st", st, "simid",
				simId, "tpid", tpid, "orderId", orderId);

	}

	/**
	 * @methodDesc 功能描述:请求评价的话题标签
	 * 
	 */
	public static List<Topic> getTopic() {
		String topicUrl = "http://app2.service.example/TopicDataAction.aspx";
		String result = HttpClientHelper.post(topicUrl);
		// The local is an ArrayList because that is the type parseTopic's result is assigned to.
		// The method still returns it through the List interface.
		ArrayList<Topic> list = null;
		try {
			list = JsonParser.parseTopic(result);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
