package com.evriza.www.entity;

// 当前登陆用户，与 AppConfig 共用同一组静态字段
public class UserAccount extends AppConfig {
}
