package com.evriza.www.request;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallPanelResult;
import com.evriza.www.entity.CallStatus;

/**
 * 
 * @classDesc 功能描述:蒙板界面接口请求类
 */
public final class PanelService {
	/**
	 * @methodDesc 功能描述:拨号请求
	 * @param answer
	 *            拨打的号码
	 * @return
	 */
	public static CallPanelResult call(String answer) {
		String url = "http://app2.service.example/CallPanelAction.aspx";
		return HttpClientHelper.post(url, CallPanelResult.class, "caller",
				"" + AppConfig.userNum, "answer", answer);
	}

	/**
	 * @methodDesc 功能描述:得到通话订单的接口
	 *
	 * @param num
	 *            当前用户的号码
	 * @param orderId
	 *            通话订单号
	 * @return
	 */
	public static CallStatus getCallStatus(String num, String orderId) {
		String url = "http://app2.service.example/CallRefresh.aspx";
		return HttpClientHelper
 .post(false, url, CallStatus.class,
 "num", num, "orderId", orderId);
	}

}
