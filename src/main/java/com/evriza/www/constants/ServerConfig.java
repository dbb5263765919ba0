package com.evriza.www.constants;

// 与 AppConfig 共用同一组静态字段
public class ServerConfig extends AppConfig {
}
