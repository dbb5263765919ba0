/*
 * Fetches topic and question data, with no parameters. Each method posts to its endpoint, parses
 * the response with JsonParser, and returns null if any exception occurs. The catch blocks take
 * every Exception and print nothing. As a result, a failure cannot be told apart from a null parse
 * result.
 */
package com.evriza.www.request;

import com.evriza.www.entity.Aim;
import com.evriza.www.entity.Topic;
import com.evriza.www.request.parser.JsonParser;

import java.util.ArrayList;

/**
 * 
 * @classDesc 功能描述:话题api请求接口
 */
public final class TopicService {
	/**
	 * @methodDesc 功能描述:请求话题数据
	 * 
	 */
	public static ArrayList<Topic> reqTopicData() {
		String topicUrl = "http://app2.service.example/TopicDataAction.aspx";
		String result = HttpClientHelper.post(topicUrl);
		ArrayList<Topic> topicList = null;
		try {
			topicList = JsonParser.parseTopic(result);
		} catch (Exception e) {
		}
		return topicList;
	}

	/**
	 * @methodDesc 功能描述:请求答疑式题
	 */
	public static ArrayList<Aim> reqAimData() {
		// Question data is parsed by parseAim into Aim objects rather than Topic objects.
		String topicUrl = "http://app2.service.example/AimDataAction.aspx";
		String result = HttpClientHelper.post(topicUrl);
		ArrayList<Aim> aimList = null;
		try {
			aimList = JsonParser.parseAim(result);
		} catch (Exception e) {
		}
		return aimList;
	}

	/**
	 * @methodDesc 功能描述:请求角色扮演式题
	 */
	public static ArrayList<Topic> reqAngleServiceData() {
		// Role-play questions are parsed with parseTopic, so they come back as Topic objects, just
		// as in reqTopicData.
		String topicUrl = "http://app2.service.example/AngleSerice.aspx";
		String result = HttpClientHelper.post(topicUrl);
		ArrayList<Topic> angleService = null;
		try {
			angleService = JsonParser.parseTopic(result);
		} catch (Exception e) {
		}
		return angleService;
	}
}
