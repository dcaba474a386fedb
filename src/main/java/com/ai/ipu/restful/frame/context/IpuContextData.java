/*
 * Marks JSON map data kept as the IPU context and adds no fields.
 */
package com.ai.ipu.restful.frame.context;

import com.ai.ipu.data.impl.JsonMap;

/**
 * IPU上下文数据，以JSON保存在session中
 */
public class IpuContextData extends JsonMap {
	private static final long serialVersionUID = 1L;
}
