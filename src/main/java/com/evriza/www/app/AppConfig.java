package com.evriza.www.app;

// 与 constants.AppConfig 共用同一组静态字段
public class AppConfig extends com.evriza.www.constants.AppConfig {
}
