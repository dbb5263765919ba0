package com.evriza.www.net;

import com.evriza.www.entity.BaseResult;
import com.evriza.www.request.ThirdPartyLoginApi;

/**
 * Registration of a WeChat user, as used at registration.
 */
public final class WeixinApi {

	private WeixinApi() {
	}

	/** Registers the WeChat user with the avatar file at img; null on failure. */
	public static BaseResult WXRegister2(String rc, String openid, String nickname, int sex,
			String unionid, String pass, String mobile, String birth, String cid, String pid,
			String chattarget, String img, String from) {
		return ThirdPartyLoginApi.WXRegister2(rc, openid, nickname, sex, unionid, pass, mobile,
				birth, cid, pid, chattarget, img, from);
	}
}
