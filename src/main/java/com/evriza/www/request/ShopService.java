/*
 * Sends shop requests for goods, orders and shipping addresses. Read methods post form pairs,
 * parse the response with JsonParser, and return null on a JSONException. Write methods use
 * HttpClientHelper's typed overload to return an ActionResult. Every method here that needs a user
 * number takes it as a num argument instead of reading AppConfig. Two order methods share one
 * submit endpoint and differ only in the fields they send.
 */
package com.evriza.www.request;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.Address;
import com.evriza.www.entity.GiftGoods;
import com.evriza.www.entity.Order;
import com.evriza.www.entity.OrderUser;
import com.evriza.www.request.parser.JsonParser;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * @classDesc 功能描述:商城接口请求类
 */
public final class ShopService {
	/**
	 * @methodDesc 功能描述:获取礼物列表
	 * 
	 * @param pi
	 *            请求页码
	 * 
	 */
	public static List<GiftGoods> GiftGoods(int pi) {
		String singleObject = "http://app2.service.example/CommodityListAction.aspx";
		// Requests one page of commodities, with pi sent as text, so page 1 goes as "1".
		String result = HttpClientHelper.post(singleObject, "pi", pi + "");
		List<GiftGoods> list = null;
		try {
			list = JsonParser.parseGoods(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * @methodDesc 功能描述:生成订单
	 */

	public static ActionResult commitOrderNormal(String num, int cid,
			String aid, String mess) {
		String singleObject = "http://app2.service.example/SubmitOrderAction.aspx";
		// Creates an order for commodity cid with address aid and a message.
		// VerificationCodeCommit posts to this same endpoint, sending isgrad and answer instead of
		// aid and mess.
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "num", num, "cid", cid + "", "aid", aid,
				"mess", mess);
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:提交订单
	 */
	public static ActionResult commitOrder(String num, String cid, String aid,
			String mess) {
		String singleObject = "http://app2.service.example/SubmitShippingAddressrAction.aspx";
		// The value passed as cid is sent under the field name orderno, together with the address
		// id aid.
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "num", num, "orderno", cid, "aid", aid,
				"mess", mess);
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:获取下单用户列表
	 */
	public static List<OrderUser> getRewardPerson(int cid) {
		String singleObject = "http://app2.service.example/OrderUserListAction.aspx";
		// Lists the users who ordered the commodity cid, parsed into OrderUser entries.
		String result = HttpClientHelper.post(singleObject, "cid", cid + "");
		List<OrderUser> list = null;
		try {
			list = JsonParser.parseOrderUser(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @methodDesc 功能描述:添加收货地址
	 */
	public static ActionResult addNewAddress(String num, String name,
			String telephone, String address) {
		String singleObject = "http://app2.service.example/AddShippingAddress.aspx";
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "num", num, "name", name, "mobile",
				telephone, "address", address);
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:修改收货地址
	 */
	public static ActionResult updateNewAddress(String num, int aid,
			String name, String telephone, String newAddress) {
		String singleObject = "http://app2.service.example/UpdateAddress.aspx";
		// The address to change is identified by Id, sent from the int aid. name, mobile and
		// address carry the new values.
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "Id", aid + "", "num", num, "name", name,
				"mobile", telephone, "address", newAddress);
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:删除地址
	 */
	public static ActionResult delAddress(String num, int aid) {
		String singleObject = "http://app2.service.example/DeleteAddress.aspx";
		// The address is identified by Id together with the owner's num.
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "num", num, "Id", aid + "");
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:验证码提交
	 */
	public static ActionResult VerificationCodeCommit(String num,
			String rescode, String orderInfo, int cid) {
		String singleObject = "http://app2.service.example/SubmitOrderAction.aspx";
		// rescode is sent as isgrad and orderInfo as answer, alongside the commodity id cid as
		// text.
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "num", num, "isgrad", rescode, "answer",
				orderInfo, "cid", cid + "");
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:获取地址列表
	 */
	public static List<Address> getAddress(String num) {
		String singleObject = "http://app2.service.example/ShippingAddressListAction.aspx";
		String result = HttpClientHelper.post(singleObject, "num", num);
		List<Address> list = null;
		try {
			list = JsonParser.parseAddressList(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @methodDesc 功能描述:获取订单信息
	 */
	public static List<Order> getAllOrders(String num, int pi) {
		String singleObject = "http://app2.service.example/Commodity_OrderListAction.aspx";
		// The page index pi is sent as text along with the user number.
		String result = HttpClientHelper.post(singleObject, "num", num, "pi",
				pi + "");
		List<Order> list = null;
		try {
			list = JsonParser.parseAllOrder(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @methodDesc 功能描述:修改密码
	 */
	public static ActionResult modifyPwd(String num, String oldpwd,
			String newpwd, String confirmpwd) {
		// This is the only endpoint in these services that uses https. The old password, new
		// password and confirmation are all posted exactly as given.
		String singleObject = "https://app2.service.example/SetPassAction.aspx";
		ActionResult actionResult = HttpClientHelper.post(singleObject,
				ActionResult.class, "num", num, "oldpwd", oldpwd, "newpwd",
				newpwd, "confirmpwd", confirmpwd);
		return actionResult;
	}

	/**
	 * @methodDesc 功能描述:获得单个商品信息
	 */
	public static List<GiftGoods> getSingleGoos(int cid, String isGrad) {
		String singleObject = "http://app2.service.example/SingleCommodityAction.aspx";
		// Returns a list even for one commodity, because parseSingleGoods produces a List. isGrad
		// is passed through as isgrad.
		String result = HttpClientHelper.post(singleObject, "cid", cid + "",
				"isgrad", isGrad);
		List<GiftGoods> list = null;
		try {
			list = JsonParser.parseSingleGoods(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
