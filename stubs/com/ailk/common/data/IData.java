package com.ailk.common.data;

import java.util.Map;

/**
 * 替代实现(stand-in)：厂商库 com.ailk.common.data 的 IData，字符串键的数据对象。
 */
public interface IData extends Map<String, Object> {
	/** 取整数值，键不存在时为0 */
	public int getInt(String key);
}
