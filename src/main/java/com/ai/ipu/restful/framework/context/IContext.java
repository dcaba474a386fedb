package com.ai.ipu.restful.framework.context;

import java.util.Map;

/**
 * Session data with a dirty flag showing whether put was called since the last reset.
 */
public interface IContext {
	/**
	 * 往容器中放入属性，设置为脏数据状态
	 * @param key
	 * @param value
	 */
	public void put(String key,Object value);

	/**
	 * 获取属性
	 * @param key
	 * @return
	 */
	public Object get(String key);
	
	/**
	 * 是否脏数据
	 * @return
	 */
	public boolean isDirty();
	
	/**
	 * 状态恢复时使用
	 * @param isDirty
	 */
	public void setDirty(boolean isDirty);
	
	/**
	 * 获得全部属性，供序列化使用
	 * @return
	 */
	public Map<String,Object> getData();
}
