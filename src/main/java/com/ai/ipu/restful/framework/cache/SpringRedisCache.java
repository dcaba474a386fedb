/*
 * Implements ICache over a RedisTemplate with Object keys and values, so stored objects are turned
 * into bytes by the template's configured serializers. Writes and deletes report true whatever
 * Redis did; clear and close only report an error through IpuUtility.error.
 */
package com.ai.ipu.restful.framework.cache;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.cache.ICache;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class SpringRedisCache implements ICache {
	@Autowired
	private RedisTemplate<Object, Object> redisTemplate;

	@Override
	public boolean put(Object key, Object value) throws Exception {
		redisTemplate.opsForValue().set(key, value);
		return true;
	}

	@Override
	public Object get(Object key) throws Exception {
		return redisTemplate.opsForValue().get(key);
	}

	@Override
	public boolean remove(Object key) throws Exception {
		redisTemplate.delete(key);
		return true;
	}

	@Override
	public void clear() throws Exception {
		IpuUtility.error("SpringRedisCache无clear方法的实现");
	}

	@Override
	public boolean keyExists(String cacheKey) {
		return redisTemplate.hasKey(cacheKey);
	}

	@Override
	public boolean put(Object key, Object value, int secondTimeout) throws Exception {
		// The timeout is in seconds; the two-argument put sets no expiry.
		redisTemplate.opsForValue().set(key, value, secondTimeout, TimeUnit.SECONDS);
		return true;
	}

	@Override
	public void close() throws Exception {
		IpuUtility.error("SpringRedisCache无close方法的实现");
	}

	/**
	 * Exposes the template for operations ICache does not offer.
	 */
	public RedisTemplate<Object, Object> getRedisTemplate() {
		return redisTemplate;
	}

}
