/*
 * Rejects a request when the login id from SpringSessionManager is missing or differs from the
 * "IpuSessionId" attribute of the servlet session, passing an UNAUTHORIZED-prefixed message to
 * IpuUtility.error; otherwise it lets the request through. The post-handle and completion hooks do
 * nothing.
 */
package com.ai.ipu.restful.interceptor;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.restful.framework.SpringSessionManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 用于校验登陆的拦截器
 *
 * @Description: 用于校验登陆的拦截器
 */
public class SessionInterceptor implements HandlerInterceptor {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String ipuSessionId = SpringSessionManager.getIpuSessionId();
        // A null id means no login was recorded; the message begins with the HttpStatus text for
        // 401.
        if (ipuSessionId == null) {
            IpuUtility.error(HttpStatus.UNAUTHORIZED+"-用户未登录！");
        }
        HttpSession session = request.getSession();
        String _ipuSessionId = (String) session.getAttribute("IpuSessionId");
        // The comparison starts from the manager's id, so a session attribute that is absent or
        // different counts as an invalid login.
        if(!ipuSessionId.equals(_ipuSessionId)){
            IpuUtility.error(HttpStatus.UNAUTHORIZED+"-用户登录失效！");
        }
        // Returning true lets Spring go on to the handler.
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }
}
