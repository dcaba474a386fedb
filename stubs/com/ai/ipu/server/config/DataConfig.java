package com.ai.ipu.server.config;

import java.io.IOException;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的 DataConfig，数据action是否加密取自 mobile.properties 的 data.<action>.encrypt。
 */
public class DataConfig {
	public static boolean isEncrypt(String dataAction) throws IOException {
		return "true".equals(MobileConfig.getValue("data." + dataAction + ".encrypt"));
	}
}
