/*
 * Gives static access to the current request, response and session through Spring's
 * RequestContextHolder. It keeps per-thread state in two ThreadLocals from ThreadLocalManager:
 * context data and a map of global parameters. The argument resolvers store paging with
 * storagePageParam, and the return-value handlers and getRowBounds read it back through getPageNo
 * and getPageSize, which give -1 when nothing was stored. Nothing here clears these values; they
 * stay on the thread until they are overwritten.
 */
package com.ai.ipu.restful.web;

import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.restful.frame.context.IpuContextData;
import com.ai.ipu.restful.util.IpuRestConstant;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ibatis.session.RowBounds;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description: Servlet相关请求处理工具类
 */
public class ServletManager {
    private static ThreadLocal<IpuContextData> ipuContextDataThreadLocal = ThreadLocalManager.getThreadLocal("ipuContextDataThreadLocal", IpuContextData.class);
    private static ThreadLocal<Map> globalParameters = ThreadLocalManager.getThreadLocal("globalParameters", Map.class);


    /**
     * 获取当前某一线程请求的request
     *
     * @return HttpServletRequest
     */
    public static HttpServletRequest getRequest() {
        // The holder is bound to the thread serving the request, so this returns that thread's
        // servlet request.
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attrs.getRequest();
    }

    /**
     * 获取当前某一线程请求的Session
     *
     * @return HttpSession
     */
    public static HttpSession getSession() {
        // The no-argument getSession creates a session when the request has none.
        return getRequest().getSession();
    }

    /**
     * 获取当前某一线程请求的response
     *
     * @return HttpServletResponse
     */
    public static HttpServletResponse getResponse() {
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attrs.getResponse();
    }

    /**
     * 保存上下文数据
     *
     * @param ipuContextData 上下文
     */
    public static void storageContextData(IpuContextData ipuContextData) {
        // The context is saved in the session as its string form under IPU_CONTEXT. getContextData
        // does not read it back from there; it reads the per-thread copy set by initContextData.
        getSession().setAttribute(IpuRestConstant.IPU_CONTEXT, ipuContextData.toString());
    }

    public static IpuContextData getContextData() {
        return ipuContextDataThreadLocal.get();
    }

    /**
     * getContextData returns whatever was last set here on the same thread.
     */
    public static void initContextData(IpuContextData ipuContextData) {
        ipuContextDataThreadLocal.set(ipuContextData);
    }

    /**
     * 将session的值转换成JMap
     *
     * @param session session对象
     * @return JMap
     */
    public static JMap transSession(HttpSession session) {
        // Each attribute is copied by name into a new JsonMap, and the values are put as they are.
        Enumeration<String> keys = session.getAttributeNames();
        JMap sessionData = new JsonMap();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            sessionData.put(key, session.getAttribute(key));
        }
        return sessionData;
    }

    /**
     * 将分页信息记录到当前线程的全局参数中
     *
     * @param pageNo   页码
     * @param pageSize 页大小
     */
    public static void storagePageParam(int pageNo, int pageSize) {
        // The map is created lazily, once per thread.
        if (globalParameters.get() == null){
            globalParameters.set(new HashMap());
        }
        // Nothing is written only when both values are zero or less, as with (0, 0). A pair such
        // as (0, 20) is stored.
        if (pageNo <= 0 && pageSize <= 0) {
            return;
        }
        globalParameters.get().put("_PAGE_NO", pageNo);
        globalParameters.get().put("_PAGE_SIZE", pageSize);
    }

    /**
     * 获取当前请求的页号
     *
     * @return 页号
     */
    public static int getPageNo() {
        if (globalParameters.get() == null){
            globalParameters.set(new HashMap());
        }
        Object value = globalParameters.get().get("_PAGE_NO");
        // The stored value is parsed through String.valueOf, and a missing key gives -1.
        return value == null ? -1 : Integer.parseInt(String.valueOf(value));
    }

    /**
     * 获取当前请求的页大小
     *
     * @return 页大小
     */
    public static int getPageSize() {
        if (globalParameters.get() == null){
            globalParameters.set(new HashMap());
        }
        Object value = globalParameters.get().get("_PAGE_SIZE");
        return value == null ? -1 : Integer.parseInt(String.valueOf(value));
    }

    public static RowBounds getRowBounds() {
        int pageNo = getPageNo();
        int pageSize = getPageSize();
        // If either value is zero or less, this returns the no-argument RowBounds, which MyBatis
        // treats as no paging.
        if (pageNo <= 0 || pageSize <= 0) {
            return new RowBounds();
        } else {
            // For example, pageNo 3 and pageSize 10 give offset 10 * (3 - 1) = 20 and limit 10.
            RowBounds rowBounds = new RowBounds(pageSize * (pageNo - 1), pageSize);
            return rowBounds;
        }
    }

}
