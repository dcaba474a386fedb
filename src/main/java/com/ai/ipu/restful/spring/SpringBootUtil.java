/*
 * Reads the servlet path through the Spring environment bean, so SpringBeanUtil must already hold
 * the context.
 */
package com.ai.ipu.restful.spring;

import org.springframework.boot.bind.RelaxedPropertyResolver;
import org.springframework.core.env.Environment;

/**
 * Spring Boot配置相关工具类
 */
public class SpringBootUtil {

	/**
	 * 获取DispatcherServlet的路径(server.servlet-path)，不带结尾的"/"
	 */
	public static String getServerServletPath() {
		RelaxedPropertyResolver resolver = new RelaxedPropertyResolver(SpringBeanUtil.getBean(Environment.class), "server.");
		String servletPath = resolver.getProperty("servlet-path", "/");
		// Only one trailing slash is dropped: "/" becomes "" and "/api/" becomes "/api".
		return servletPath.endsWith("/") ? servletPath.substring(0, servletPath.length() - 1) : servletPath;
	}
}
