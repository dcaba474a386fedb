package com.ailk.common.data.impl;

import com.ai.ipu.data.impl.JsonMap;
import com.ailk.common.data.IData;

/**
 * 替代实现(stand-in)：厂商库 com.ailk.common.data 的 DataMap，与 JsonMap 同为 JSON 对象，toString() 即 JSON 文本。
 */
public class DataMap extends JsonMap implements IData {
	private static final long serialVersionUID = 1L;

	public DataMap() {
		super();
	}

	public DataMap(String json) {
		super(json);
	}
}
