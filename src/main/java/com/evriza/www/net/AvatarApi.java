package com.evriza.www.net;

import com.evriza.www.entity.BaseResult;
import com.evriza.www.request.MeterApi;

/**
 * Avatar upload, as used at registration.
 */
public final class AvatarApi {

	private AvatarApi() {
	}

	/** Uploads the image file at the path as the signed-in user's avatar; null on failure. */
	public static BaseResult uploadAvatarReq(String path) {
		return MeterApi.uploadAvatarReq(path);
	}
}
