/*
 * Runs the Weixin login chain off the main thread. The code becomes a token, the token and openid
 * become user info, and the unionid drives a binding check and, for bound accounts, a login. Any
 * missing step returns null. A successful login fills AppConfig and the local customer record
 * before MainActivity opens. An unbound account goes to WeixinLoginActivity with the Weixin user.
 * Failures show the server event or a generic toast.
 */
package com.evriza.www.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.WeixinLoginActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.entity.OAuthToken;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.request.AccountApi;
import com.evriza.www.request.ThirdPartyLoginApi;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

/**
 * 微信登录：授权码换取token，取微信用户信息，查询是否已绑定；已绑定用unionid登录，未绑定去认证手机
 */
final class InitialWeixinTask extends AsyncTask {

	final InitialActivity activity;
	/** 登录结果 */
	private LoginResponse response;

	InitialWeixinTask(final InitialActivity outer) {
		activity = outer;
	}

	/**
	 * Returns 1 when the bound account logged in, 2 when the account is not bound yet, and null
	 * on any failure.
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		// params[0] is the authorization code passed from InitialActivity.onAuthCode.
		OAuthToken token = ThirdPartyLoginApi.getToken((String) params[0]);
		if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
			return null;
		}
		UserInfo wxUser = ThirdPartyLoginApi.wxUser(token.getAccess_token(), token.getOpenid());
		if (wxUser == null || TextUtils.isEmpty(wxUser.getUnionid())) {
			return null;
		}
		// Stored on the activity before the bind check, so the unbound branch of onPostExecute can
		// pass it on.
		activity.wxUser = wxUser;
		// t=2: 按 unionid 查询，与登录的 type "2" 相同
		UserInfo bind = ThirdPartyLoginApi.checkThirdParty(wxUser.getUnionid(), 2);
		if (bind == null) {
			return null;
		}
		// Any value other than 1 counts as unbound and returns 2.
		if (bind.getIsBindThird() != 1) {
			return 2;
		}
		// Account and password are empty; the unionid and type "2" carry the login.
		response = AccountApi.login("", "", wxUser.getUnionid(), "2");
		// response stays in the field, so onPostExecute can show a failed login's event text.
		if (response == null || response.getSuccess() != 1) {
			return null;
		}
		AppConfig.userNum = response.getAccount();
		// The password is cleared, because this login used none.
		AppConfig.password = "";
		AppConfig.userToken = response.getIdent();
		AppConfig.nickname = response.getNick();
		AppConfig.avatar = response.getImg();
		AppConfig.userSex = response.getSex();
		AppConfig.balance = response.getScore();
		AppConfig.unionid = wxUser.getUnionid();
		CustomerDao dao = new CustomerDao(activity.context);
		// The old customer data is cleared before this account is inserted with an empty password
		// and the current time.
		dao.deleteAllCustomerData();
		dao.insertCustomerData(AppConfig.userNum, "", AppConfig.userToken, AppConfig.avatar,
				AppConfig.nickname, System.currentTimeMillis(), AppConfig.userSex, AppConfig.unionid);
		return 1;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		DialogUtil.cancelDialog(activity.progressDialog);
		if (result == null) {
			// Failures before the login call leave response null, so the generic message shows.
			if (response != null && !TextUtils.isEmpty(response.getEvent())) {
				ToastUtil.showToast(activity.context, response.getEvent());
			} else {
				ToastUtil.showToast(activity.context, "微信登录失败，请稍后再试");
			}
		} else if ((Integer) result == 1) {
			// Result 1 opens the main screen with the token and closes the welcome screen.
			Intent intent = new Intent(activity.context, MainActivity.class);
			intent.putExtra("ident", AppConfig.userToken);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// 未绑定：认证手机号
			Intent intent = new Intent(activity.context, WeixinLoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", activity.wxUser);
			intent.putExtra("userBundle", bundle);
			// The welcome screen stays open in this branch, unlike in the logged-in branch.
			activity.startActivity(intent);
		}
	}
}
