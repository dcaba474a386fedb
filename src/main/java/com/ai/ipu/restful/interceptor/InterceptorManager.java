package com.ai.ipu.restful.interceptor;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 管理和注册自定义的拦截器的服务类
 *
 * @Description: 拦截器管理
 */
public class InterceptorManager {
    /**
     * Interceptors keyed by their unique id; registering an id that already exists replaces the
     * earlier interceptor.
     */
    public static Map<String, HandlerInterceptor> interceptors = new HashMap<String, HandlerInterceptor>();

    /**
     * Keyed by the same id as interceptors, so an interceptor's exclude paths are found under its
     * own id.
     */
    public static Map<String, String[]> excludePathMap = new HashMap<String, String[]>();

    /**
     * 注册拦截器
     *
     * @param id          唯一标识名
     * @param interceptor 拦截器对象
     */
    public static void registerHandlerInterceptor(String id, HandlerInterceptor interceptor) {
        interceptors.put(id, interceptor);
    }

    /**
     * 获取已经注册的拦截器集合
     *
     * @return 拦截器列表
     */
    public static Map<String, HandlerInterceptor> getDefineHandlerInterceptors() {
        // Returns the live map, so later registrations are visible to whoever holds it.
        return interceptors;
    }

    /**
     * 为拦截器定义排除的服务请求地址
     *
     * @param id           拦截器标识
     * @param excludePaths 排除拦截器的地址
     */
    public static void registerExcludePath(String id, String[] excludePaths) {
        excludePathMap.put(id, excludePaths);
    }


    /**
     * 根据拦截器标识查询要排除的地址
     *
     * @param id 拦截器标识
     * @return 排除的地址
     */
    public static String[] getExcludePaths(String id) {
        // Returns null when no exclude paths were registered for this id.
        return excludePathMap.get(id);
    }
}
