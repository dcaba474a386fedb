package com.ai.ipu.basic.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的日志工厂，经 slf4j 输出。
 */
public class IpuLoggerFactory {
	public static ILogger createLogger(Class<?> clazz) {
		final Logger logger = LoggerFactory.getLogger(clazz);
		return new ILogger() {
			@Override
			public void debug(String msg) {
				logger.debug(msg);
			}
		};
	}
}
