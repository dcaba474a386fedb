package com.ai.ipu.server.config;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的 MobileConfig，读取应用类路径下的 mobile.properties，文件不存在时抛出异常。
 */
public class MobileConfig {
	private static Properties properties;

	public static String getValue(String key) throws IOException {
		return getValue(key, null);
	}

	public static String getValue(String key, String defaultValue) throws IOException {
		if (properties == null) {
			properties = PropertiesLoaderUtils.loadProperties(new EncodedResource(new ClassPathResource("mobile.properties"), "UTF-8"));
		}
		return properties.getProperty(key, defaultValue);
	}
}
