package com.ai.ipu.basic.file.jar;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 JarUtil。
 * Spring Boot jar中的类，其路径形如 jar:file:/x/app.jar!/BOOT-INF/classes!/ 。
 */
public class JarUtil {
	public static String getJarPath(Class<?> clazz) {
		return clazz.getProtectionDomain().getCodeSource().getLocation().toString();
	}

	public static String getJarName(Class<?> clazz) {
		String path = getJarPath(clazz);
		path = path.substring(0, path.indexOf(".jar") + ".jar".length());
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
