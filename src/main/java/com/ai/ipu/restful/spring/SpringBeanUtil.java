/*
 * Keeps the application context handed over during initialization in a static field so static code
 * can look up beans by type; getBean needs initialize to have run first.
 */
package com.ai.ipu.restful.spring;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 获取Spring容器中的bean，经META-INF/spring.factories在容器刷新前注册
 */
public class SpringBeanUtil implements ApplicationContextInitializer<ConfigurableApplicationContext> {
	private static ConfigurableApplicationContext applicationContext;

	@Override
	public void initialize(ConfigurableApplicationContext context) {
		applicationContext = context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return applicationContext.getBean(clazz);
	}
}
