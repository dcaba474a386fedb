package com.ai.ipu.server.frame.session.impl;

import org.springframework.util.ClassUtils;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的会话管理器基类，initManageClass 创建并保存所用的管理器。
 */
public abstract class AbstractSessionManager {
	protected static AbstractSessionManager manager;

	public static void initManageClass(String className) throws Exception {
		manager = ClassUtils.forName(className, null).asSubclass(AbstractSessionManager.class).newInstance();
	}
}
