package com.ai.ipu.basic.util;

import java.util.Map;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 MainUtil。
 * 取main线程调用栈中离栈顶最近的main方法所在类，Spring Boot的JarLauncher启动时即应用自己的主类。
 */
public class MainUtil {
	public static Class<?> takeMainClass() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			if (!"main".equals(entry.getKey().getName())) {
				continue;
			}
			for (StackTraceElement element : entry.getValue()) {
				if ("main".equals(element.getMethodName())) {
					try {
						return Class.forName(element.getClassName(), false, entry.getKey().getContextClassLoader());
					} catch (ClassNotFoundException e) {
						return null;
					}
				}
			}
		}
		return null;
	}
}
