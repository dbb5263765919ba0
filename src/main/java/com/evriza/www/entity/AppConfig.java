package com.evriza.www.entity;

// 保存登陆用户基本信息
public class AppConfig {
    /**
     * These fields are static and shared by every screen. Balance and coins start as "0"; the rest
     * stay null until set.
     */
    public static String balance = "0";
    public static String coins = "0";
    public static String userToken;
    public static long loginTime;

    public static String userId;
    public static String userFlag;


    public static String userName;
    public static String userPhone;
    public static String userAvatar;
    public static String userNum;
    public static String userSex;
    public static String avatarPath;
}
