package com.ai.ipu.basic.util;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 IpuUtility，抛出携带信息的非受检异常。
 */
public class IpuUtility {
	public static void error(String msg) {
		throw new RuntimeException(msg);
	}

	public static void error(Exception e) {
		throw new RuntimeException(e.getMessage(), e);
	}
}
