package com.ai.ipu.data;

import java.util.Map;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.data 的 JMap，字符串键的数据对象。
 */
public interface JMap extends Map<String, Object> {
	/** 取整数值，键不存在时为0 */
	public int getInt(String key);
}
