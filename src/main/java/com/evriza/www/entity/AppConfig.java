/*
 * Keeps the logged-in user's state in static fields shared by the whole process and read directly
 * by the fragments; balance and coins start as "0", other strings as null.
 */
package com.evriza.www.entity;

// 保存登陆用户基本信息
public class AppConfig {
    public static String balance = "0";
    public static String coins = "0";
    public static String userToken;
    public static long loginTime;

    // 头像地址
    public static String avatar;
    // 绑定的手机号
    public static String mobile;


    public static String password;
    public static String nickname;
    // 微信登录的 unionid，帐号登录时为空
    public static String unionid;
    public static String userNum;
    public static String userSex;
    public static String avatarPath;
}
