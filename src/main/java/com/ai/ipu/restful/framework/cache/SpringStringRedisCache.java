/*
 * Same ICache contract as SpringRedisCache, but over a StringRedisTemplate, so every key and value
 * is stored as its toString text. SpringSessionManager uses its template for the ipu hash and for
 * deleting Spring Session keys.
 */
package com.ai.ipu.restful.framework.cache;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.cache.ICache;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class SpringStringRedisCache implements ICache {
	@Autowired
	private StringRedisTemplate redisTemplate;

	@Override
	public boolean put(Object key, Object value) throws Exception {
		// Conversion example: put(42, 7) stores key "42" with value "7"; a null key or value stays
		// null.
		String _key = key == null ? null : key.toString();
		String _value = value == null ? null : value.toString();
		redisTemplate.opsForValue().set(_key,_value);
		return true;
	}

	@Override
	public Object get(Object key) throws Exception {
		// The key is passed without toString conversion, unlike put and remove.
		return redisTemplate.opsForValue().get(key);
	}

	@Override
	public boolean remove(Object key) throws Exception {
		String _key = key == null ? null : key.toString();
		redisTemplate.delete(_key);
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
		// secondTimeout is in seconds, e.g. 60 expires the entry a minute after this write.
		String _key = key == null ? null : key.toString();
		String _value = value == null ? null : value.toString();
		redisTemplate.opsForValue().set(_key, _value, secondTimeout, TimeUnit.SECONDS);
		return true;
	}

	@Override
	public void close() throws Exception {
		IpuUtility.error("SpringRedisCache无close方法的实现");
	}

	public StringRedisTemplate getStringRedisTemplate() {
		return this.redisTemplate;
	}

}
