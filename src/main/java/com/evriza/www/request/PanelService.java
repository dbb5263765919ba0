package com.evriza.www.request;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallPanelResult;
import com.evriza.www.entity.CallRecord2;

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
	 * @param orderId
	 *            作为num参数发送
	 * @param simId
	 *            作为orderId参数发送
	 * @return
	 */
	public static CallRecord2 getCallStatus(String orderId, String simId) {
		String url = "http://app2.service.example/CallRefresh.aspx";
		return HttpClientHelper
 .post(false, url, CallRecord2.class,
 "num", orderId, "orderId", simId);
	}

}
