/*
 * Configures the Spring MVC layer: a filter bean whose creation first runs a license check that
 * can end the process, interceptors registered per path from InterceptorManager, and the JMap and
 * IData argument resolvers and return value handlers placed ahead of the adapter's defaults. The
 * license check runs only when the main class is loaded from inside a jar. It reads the license
 * path from a system property and accepts the host if the license grants the Omnipotent entry or
 * lists this machine's local address.
 */
package com.ai.ipu.restful.config;

import com.ai.ipu.basic.file.jar.JarUtil;
import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.basic.util.MainUtil;
import com.ai.ipu.restful.interceptor.InterceptorManager;
import com.ai.ipu.restful.method.IDataArgumentResolver;
import com.ai.ipu.restful.method.IDataReturnValueHandler;
import com.ai.ipu.restful.method.JMapArgumentResolver;
import com.ai.ipu.restful.method.JMapReturnValueHandler;
import com.ai.ipu.restful.spring.SpringBootUtil;
import com.ai.ipu.restful.util.LicenseVertify;
import com.ai.ipu.restful.web.BasicFilter;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

@Configuration
public class ServletConfiguration extends WebMvcConfigurerAdapter {

	protected static transient ILogger log = IpuLoggerFactory.createLogger(ServletConfiguration.class);
	
	final static String FAVICON_URL = "/favicon.ico";

	/**
	 * The license check runs before the filter is built, so a failed check ends the process during
	 * bean creation.
	 */
	@Bean
	public FilterRegistrationBean registerFilter(DispatcherServlet servlet) {
		// 进行license验证
		licenseVertify();
		// servlet方式注册filter
		FilterRegistrationBean registration = new FilterRegistrationBean();
		BasicFilter filter = new BasicFilter();
		registration.setFilter(filter);
		registration.addUrlPatterns(SpringBootUtil.getServerServletPath() + "/*");
		registration.addUrlPatterns("/*");
		
		return registration;
	}

	@Override
	public void addInterceptors(InterceptorRegistry interceptorRegistry) {
		// Each key is a path pattern and its value the interceptor for it; exclusions are looked
		// up by the same key and applied only when non-null.
		Map<String, HandlerInterceptor> interceptors = InterceptorManager.getDefineHandlerInterceptors();
		Iterator<String> it = interceptors.keySet().iterator();
		while (it.hasNext()) {
			String path = it.next();
			InterceptorRegistration registration = interceptorRegistry.addInterceptor(interceptors.get(path))
					.addPathPatterns(path);
			if (InterceptorManager.getExcludePaths(path) != null) {
				registration.excludePathPatterns(InterceptorManager.getExcludePaths(path));
			}
		}
		super.addInterceptors(interceptorRegistry);
	}

	/**
	 * JMap、IData的参数解析器和返回值处理器，置于Spring自带的(MapMethodProcessor等)之前
	 */
	@Bean
	public SmartInitializingSingleton registerMethodProcessors(final RequestMappingHandlerAdapter adapter,
			final JMapArgumentResolver jMapArgumentResolver, final IDataArgumentResolver iDataArgumentResolver,
			final JMapReturnValueHandler jMapReturnValueHandler, final IDataReturnValueHandler iDataReturnValueHandler) {
		// This is deferred until all singletons exist, so the adapter already holds its defaults.
		// The custom resolvers and handlers go first because Spring consults them in list order,
		// and the first one that supports a parameter or return type wins.
		return new SmartInitializingSingleton() {
			@Override
			public void afterSingletonsInstantiated() {
				List<HandlerMethodArgumentResolver> resolvers = new ArrayList<HandlerMethodArgumentResolver>(
						Arrays.asList(jMapArgumentResolver, iDataArgumentResolver));
				resolvers.addAll(adapter.getArgumentResolvers());
				adapter.setArgumentResolvers(resolvers);
				List<HandlerMethodReturnValueHandler> handlers = new ArrayList<HandlerMethodReturnValueHandler>(
						Arrays.asList(jMapReturnValueHandler, iDataReturnValueHandler));
				handlers.addAll(adapter.getReturnValueHandlers());
				adapter.setReturnValueHandlers(handlers);
			}
		};
	}
	
	private void licenseVertify() {
		// The check runs only when the main class's jar path contains ".jar!", that is, when
		// launched from a packaged jar; otherwise no license check happens.
		if (JarUtil.getJarPath(MainUtil.takeMainClass()).contains(".jar!")) {
			// 获取license文件输入
			String licPath = System.getProperty("ipu.lic.path");
			try {
				// A missing system property or a nonexistent file prints a message and ends the
				// JVM with exit status 0.
				if (licPath == null) {
					String msg = "需要指定ipu license文件,启动参数格式[-Dipu.lic.path]";
					println(msg);
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
				} else if (!new File(licPath).exists()) {
					String msg = "ipu license文件不存在,启动参数格式[-Dipu.lic.path]";
					println(msg);
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
				}
				
				if(MainUtil.takeMainClass() == null){
					String msg = "验证非法!";
					println(msg);
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
				}
			} catch (Exception e) {
			}
			// The application name passed to the license check is the name of the jar holding the
			// main class.
			String appName = JarUtil.getJarName(MainUtil.takeMainClass());
			log.debug(MainUtil.takeMainClass() + " " + appName);
			licenseVertify(licPath, appName);
		}
	}

	/**
	 * The license yields a list of allowed entries. The entry Omnipotent passes any host;
	 * otherwise this machine's local host address must appear in the list exactly.
	 */
	public static void licenseVertify(String licPath, String appName) {
		LicenseVertify vlicense = new LicenseVertify(licPath, appName);
		List<String> ipList = vlicense.vertify();
		// 全能角色立即通过
		if (ipList.contains("Omnipotent")) {
			println("验证证书成功!");
		} else {
			try {
				// If the local host cannot be resolved, the check fails and the process exits,
				// just as for an unlisted address.
				String hostAddress = InetAddress.getLocalHost().getHostAddress();
				if (ipList.contains(hostAddress)) {
					println("验证证书成功!");
				} else {
					println("验证证书失败!");
					try {
						ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
					} catch (Exception e1) {
					}
				}
			} catch (UnknownHostException e) {
				println("验证证书失败!");
				try {
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
				} catch (Exception e1) {
				}
			}
		}
	}
	
	/**
	 * Prints to standard output through reflection; any exception from the call is ignored.
	 */
	static void println(String info) {
		try {
			ReflectUtil.invokeMethod(System.out, "println", new String[]{info});
		} catch (Exception e) {

		}
	}

}
