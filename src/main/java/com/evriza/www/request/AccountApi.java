/*
 * Wraps the account endpoints of a remote service as static calls: phone-code registration, login,
 * password recovery and province or city lookup. Most methods pass name/value pairs and a result
 * class to HttpClientHelper.post and return what it gives back unchanged. register builds a
 * multipart request instead so it can attach an image file, and the two region methods fetch raw
 * text and convert it with JsonParser. No method keeps state between calls, so any order between
 * the registration or recovery steps is up to the caller.
 */
package com.evriza.www.request;

import com.alibaba.fastjson.JSON;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.PhoneSendResult;
import com.evriza.www.entity.Region;
import com.evriza.www.entity.ValidateCodeResult;
import com.evriza.www.entity.RegisterResponse;
import com.evriza.www.entity.FindPasswordResult;
import com.evriza.www.entity.FindPasswordCodeResult;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.request.parser.JsonParser;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class AccountApi {

	/**
	 * The class declares no instance fields and every method is static, so this shared instance
	 * carries no state and only serves getInstance.
	 */
	public static final AccountApi INSTANCE = new AccountApi();

	/**
	 * 注册第一步 发送验证码
	 */
	public static PhoneSendResult regSendPhone(String phone, String channelId,
			String mac, String from) {
		String urlPath = "https://app2.51callme.com/RegistPreAction.aspx";
		// The arguments after the result class are read in pairs, a form field name followed by
		// its value, so their order decides which value lands in which field.
		PhoneSendResult data = HttpClientHelper.post(urlPath,
				PhoneSendResult.class, "mobile", phone, "mac", mac, "from",
				from);
		return data;
	}

	/**
	 * 注册第二步 手机 验证码 验证
	 */
	public static ValidateCodeResult regValidateMsg(String phone,
			String channelId, String captcha) {
		String urlPath = "https://app2.51callme.com/ValidateCode.aspx";
		ValidateCodeResult data = HttpClientHelper.post(urlPath,
				ValidateCodeResult.class, "mobile", phone, "vcode", captcha);
		return data;
	}

	/**
	 * 注册
	 */
	public static RegisterResponse register(String mobile, String imei,
			String pass, String nick, String sex, String birth, String pid,
			String cid, String chattarget, String phone, String img, String from) {
		RegisterResponse response = null;
		try {
			// A multipart request is built so that img, a local file path, can go as a file part
			// next to the text fields.
			MultipartRequest request = new MultipartRequest(
					"https://app2.51callme.com/RegistSimpleAction.aspx");
			request.addTextParameter("mobile", mobile);
			request.addTextParameter("imei", imei);
			request.addTextParameter("pass", pass);
			request.addTextParameter("nick", nick);
			request.addTextParameter("sex", sex);
			request.addTextParameter("birth", birth);
			request.addTextParameter("pid", pid);
			request.addTextParameter("cid", cid);
			request.addTextParameter("chattarget", chattarget);
			request.addTextParameter("phone", phone);
			request.addFileParameter("img", img);
			request.addTextParameter("from", from);
			// send performs the request and returns the reply text, which fastjson maps onto
			// RegisterResponse by field names.
			String sendStr = request.send();
			response = JSON.parseObject(sendStr, RegisterResponse.class);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Still null when building, sending or parsing throws, because both catch blocks only
		// print the stack trace, so callers must check for null.
		return response;
	}

	/**
	 * 登陆
	 */
	public static LoginResponse login(String account, String pwd,
			String unionid, String type) {

		LoginResponse loginResponse = null;
		String urlPath = "https://app2.51callme.com/LoginAction.aspx";
		// The account goes in the act field and the password in pass, while unionid and type are
		// passed through as given.
		loginResponse = HttpClientHelper.post(urlPath, LoginResponse.class,
				"act", account, "pass", pwd, "unionid", unionid, "type", type);
		return loginResponse;
	}

	/**
	 * 找回密码 第一步 发送验证码
	 */
	public static FindPasswordCodeResult findpwdOne(String phone) {
		String urlPath = "http://app2.51callme.com/SendGetPasswordCode.aspx";
		FindPasswordCodeResult response = HttpClientHelper.post(urlPath,
				FindPasswordCodeResult.class, "act", phone);
		return response;
	}

	/**
	 * Describe:验证码验证
	 */
	public static FindPasswordResult findpwdTwo(String account, String imei,
			String vcode) {
		String urlPath = "https://app2.51callme.com/FindPasswordAction.aspx";
		FindPasswordResult response = HttpClientHelper.post(urlPath,
				FindPasswordResult.class, "act", account, "imei", imei,
				"code", vcode);
		return response;
	}

	/**
	 * 找回密码 第二步 设置密码
	 */
	public static ActionResult findPwd(String phone, String captcha, String pwd) {
		String urlPath = "https://app2.51callme.com/SetPassword.aspx";
		ActionResult actionResult = HttpClientHelper.post(urlPath,
				ActionResult.class, "mobile", phone, "rc", captcha, "pw", pwd);
		return actionResult;
	}

	/**
	 * 取所有 省份
	 */
	public static List<Region> getPro() {
		List<Region> list = new ArrayList<Region>();
		String url = "http://app2.51callme.com/Province.aspx?t=province";
		// This overload takes no result class and returns the raw reply text, which the parser
		// below turns into regions.
		String result = HttpClientHelper.post(url);
		try {
			// The empty list created above is never what is returned: the caller gets the parser's
			// list, or null on a JSONException, and any other exception from the parser is not
			// caught here.
			list = JsonParser.parseProvince(result);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 取所有 城市市
	 */
	public static List<Region> getCity() {
		List<Region> list = new ArrayList<Region>();
		String url = "http://app2.51callme.com/Province.aspx?t=city&Id=-1";
		String result = HttpClientHelper.post(url);
		try {
			// Same fetch-and-parse steps as getPro, using parseCity, with a JSONException again
			// giving null.
			list = JsonParser.parseCity(result);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public static AccountApi getInstance() {
		return INSTANCE;
	}

}
