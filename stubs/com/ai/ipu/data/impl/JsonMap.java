package com.ai.ipu.data.impl;

import com.ai.ipu.data.JMap;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.data 的 JsonMap，以 fastjson 的 JSONObject 承载，toString() 即 JSON 文本。
 */
public class JsonMap extends JSONObject implements JMap {
	private static final long serialVersionUID = 1L;

	public JsonMap() {
		super();
	}

	public JsonMap(String json) {
		super(JSON.parseObject(json));
	}

	@Override
	public int getInt(String key) {
		return getIntValue(key);
	}
}
