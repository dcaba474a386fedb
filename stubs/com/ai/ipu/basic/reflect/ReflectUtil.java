package com.ai.ipu.basic.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.springframework.util.ClassUtils;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 ReflectUtil，按名称和参数调用公有方法。
 */
public class ReflectUtil {
	public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object[] args) throws Exception {
		return findMethod(clazz, methodName, args).invoke(null, args);
	}

	public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
		return findMethod(target.getClass(), methodName, args).invoke(target, args);
	}

	private static Method findMethod(Class<?> clazz, String methodName, Object[] args) throws NoSuchMethodException {
		for (Method method : clazz.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(methodName) || types.length != args.length) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < types.length && match; i++) {
				match = ClassUtils.isAssignableValue(types[i], args[i]);
			}
			if (match) {
				return method;
			}
		}
		throw new NoSuchMethodException(clazz.getName() + "." + methodName);
	}
}
