package com.ai.ipu.basic.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 ThreadLocalManager，按名称登记 ThreadLocal，统一清理当前线程的值。
 */
public class ThreadLocalManager {
	private static final Map<String, ThreadLocal<?>> threadLocals = new ConcurrentHashMap<String, ThreadLocal<?>>();

	@SuppressWarnings("unchecked")
	public static <T> ThreadLocal<T> getThreadLocal(String name, Class<T> clazz) {
		ThreadLocal<?> threadLocal = threadLocals.get(name);
		if (threadLocal == null) {
			threadLocals.putIfAbsent(name, new ThreadLocal<T>());
			threadLocal = threadLocals.get(name);
		}
		return (ThreadLocal<T>) threadLocal;
	}

	public static void removes() {
		for (ThreadLocal<?> threadLocal : threadLocals.values()) {
			threadLocal.remove();
		}
	}
}
