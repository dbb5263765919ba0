/*
 * Handles third-party sign-in with WeChat: sending a registration code, turning a code into a
 * token, reading the WeChat user profile, checking whether an id or phone is already bound, and
 * registering or logging in. Each step is a separate static call. It posts fields and either
 * returns the helper's result object or parses the raw reply with a JsonParser method, giving null
 * on a JSONException. Values such as the token, openid and unionid must be carried between calls
 * by the caller, since no method stores anything.
 */
package com.evriza.www.request;

import com.alibaba.fastjson.JSON;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.PhoneSendResult;
import com.evriza.www.entity.OAuthToken;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.request.parser.JsonParser;

import java.net.MalformedURLException;

import org.json.JSONException;

public final class ThirdPartyLoginApi {
    public static PhoneSendResult regSendPhone(String phone, String channelId,
                                               String mac, String from) {
        String urlPath = "https://app2.51callme.com/SendRegistCode.aspx";
        // Sends the same fields as AccountApi.regSendPhone, only to a different endpoint.
        PhoneSendResult data = HttpClientHelper.post(urlPath,
                PhoneSendResult.class, "mobile", phone, "mac", mac, "from",
                from);
        return data;
    }

    /**
     * Describe:获得 AccessToken
     */
    public static OAuthToken getToken(final String code) {
        OAuthToken entity = null;
        String urlPath = "https://app2.51callme.com/ThirdPartyLogin/WX_VerifyReality.aspx";
        // The code is posted as given, and the reply goes through parseGetToken to become an
        // OAuthToken, or null if parsing throws.
        String jsonStr = HttpClientHelper.post(urlPath, "code", code);
        try {
            entity = JsonParser.parseGetToken(jsonStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Describe:获得微信用户信息
     */
    public static UserInfo wxUser(final String accessToken, final String openid) {
        UserInfo entity = null;
        String urlPath = "https://api.weixin.qq.com/sns/userinfo?";
        // This request goes to WeChat's own user-info service rather than the app server, passing
        // the access token and openid as form fields.
        String jsonStr = HttpClientHelper.post(urlPath, "access_token", accessToken, "openid", openid);
        try {
            entity = JsonParser.parseWXUser(jsonStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Describe:验证OpenI或微信unionid 是否绑定
     */
    public static UserInfo checkThirdParty(final String u, final int t) {
        UserInfo entity = null;
        String urlPath = "https://app2.51callme.com/ThirdPartyLogin/CheakThirdPartyBind.aspx";
        // t is sent as decimal text next to u, and JsonParser.checkThirdParty maps the reply onto
        // a UserInfo.
        String jsonStr = HttpClientHelper.post(urlPath, "u", u, "t", t + "");
        try {
            entity = JsonParser.checkThirdParty(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Describe:验证手机号是否是老用户
     */
    public static UserInfo checkOldUser(final String rc, final String m) {
        UserInfo entity = null;
        String urlPath = "https://app2.51callme.com/ThirdPartyLogin/WX_CheakMobile.aspx";
        // rc and m go out under those names, and JsonParser.checkOld reads the reply.
        String jsonStr = HttpClientHelper.post(urlPath, "rc", rc, "m", m);
        try {
            entity = JsonParser.checkOld(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Describe:微信注册 新老用户 登录
     */
    public static ActionResult WXRegister(final String rc, final String openid, final String nickname,
                                          final int sex, final String unionid, final String pass, final String mobile,
                                          final String birth, final String cid, final String pid,
                                          final String chattarget, final String headimgurl) {

        ActionResult response = null;
        String urlPath = "https://app2.51callme.com/ThirdPartyLogin/WX_RegisterLogin.aspx";
        // Posts every value as a plain form field, with sex converted to decimal text and the head
        // image given as a URL string rather than a file.
        response = HttpClientHelper.post(urlPath, ActionResult.class, "rc", rc,
                "openid", openid, "nickname", nickname, "sex", sex + "", "unionid", unionid, "pass",
                pass, "mobile", mobile, "birth", birth, "cid", cid,
                "pid", pid, "chattarget", chattarget, "headimgurl", headimgurl);
        return response;
    }

    public static ActionResult WXRegister2(final String rc, final String openid, final String nickname,
                                           final int sex, final String unionid, final String pass, final String mobile,
                                           final String birth, final String cid, final String pid,
                                           final String chattarget, final String img, String from) {

        ActionResult response = null;
        try {
            // Targets the same endpoint as WXRegister but as a multipart form, so img is uploaded
            // from a local path. It also adds imei from the session key in the constants AppConfig
            // and a from field.
            MultipartRequest request = new MultipartRequest(
                    "https://app2.51callme.com/ThirdPartyLogin/WX_RegisterLogin.aspx");
            request.addTextParameter("rc", rc);
            request.addTextParameter("openid", openid);
            request.addTextParameter("mobile", mobile);
            request.addTextParameter("imei", com.evriza.www.constants.AppConfig.sessionKey);
            request.addTextParameter("pass", pass);
            request.addTextParameter("nickname", nickname);
            request.addTextParameter("sex", sex + "");
            request.addTextParameter("unionid", unionid);
            request.addTextParameter("birth", birth);
            request.addTextParameter("pid", pid);
            request.addTextParameter("cid", cid);
            request.addTextParameter("chattarget", chattarget);
            request.addFileParameter("img", img);
            request.addTextParameter("from", from);

            String sendStr = request.send();
            response = JSON.parseObject(sendStr, ActionResult.class);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when building, sending or parsing throws, because both catch blocks only print the
        // stack trace.
        return response;
    }

}
