package com.evriza.www.constants;

import java.util.UUID;

// 设备与渠道标识
public class AppConfig {
	// 设备标识，每个进程生成一次，作为 imei/mac 发送
	public static String sessionKey = UUID.randomUUID().toString().replace("-", "");
	// 为空时调用方改用 sessionKey
	public static String authToken = "";
	// 渠道号，作为 from 发送
	public static String serviceId = "default";
}
