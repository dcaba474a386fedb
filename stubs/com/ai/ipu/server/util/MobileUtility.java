package com.ai.ipu.server.util;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的 MobileUtility，抛出携带信息的非受检异常。
 */
public class MobileUtility {
	public static void error(String msg) {
		throw new RuntimeException(msg);
	}
}
