package com.ai.ipu.cache;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.cache 的缓存接口。
 */
public interface ICache {
	public boolean put(Object key, Object value) throws Exception;

	public boolean put(Object key, Object value, int secondTimeout) throws Exception;

	public Object get(Object key) throws Exception;

	public boolean remove(Object key) throws Exception;

	public boolean keyExists(String cacheKey);

	public void clear() throws Exception;

	public void close() throws Exception;
}
