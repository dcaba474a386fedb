/*
 * Enables Redis-backed HTTP sessions and supplies the serializer Spring Session uses for attribute
 * values, storing strings as raw UTF-8 and every other value as JDK-serialized bytes.
 */
package com.ai.ipu.restful.config;

import java.nio.charset.StandardCharsets;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
@EnableRedisHttpSession
public class RedisConfiguration extends WebMvcConfigurerAdapter {

	/**
	 * Spring Session属性值的序列化：字符串按原文保存，供StringRedisTemplate读取(SpringSessionManager.getSessionAttr)；其他值按JDK序列化
	 */
	@Bean
	public RedisSerializer<Object> springSessionDefaultRedisSerializer() {
		final JdkSerializationRedisSerializer jdkSerializer = new JdkSerializationRedisSerializer();
		return new RedisSerializer<Object>() {
			@Override
			public byte[] serialize(Object value) {
				// Strings skip JDK serialization, so the stored bytes are the plain text itself.
				return value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : jdkSerializer.serialize(value);
			}

			@Override
			public Object deserialize(byte[] bytes) {
				// JDK序列化的数据以0xACED开头，UTF-8文本不会
				if (bytes == null || bytes.length > 1 && bytes[0] == (byte) 0xAC && bytes[1] == (byte) 0xED) {
					// Null input goes to the JDK serializer rather than to the String constructor
					// below.
					return jdkSerializer.deserialize(bytes);
				}
				// Any other bytes, including an empty or one-byte array, are read back as UTF-8
				// text.
				return new String(bytes, StandardCharsets.UTF_8);
			}
		};
	}
}
