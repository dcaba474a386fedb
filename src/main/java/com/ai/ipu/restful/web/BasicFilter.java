/*
 * Passes each request down the filter chain unchanged and then clears the thread's stored
 * per-request values; init and destroy do nothing.
 */
package com.ai.ipu.restful.web;

import com.ai.ipu.basic.thread.ThreadLocalManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 请求结束后清理当前线程的ThreadLocal(分页参数、上下文数据等)，避免泄漏到同一线程处理的下一个请求
 */
public class BasicFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            chain.doFilter(request, response);
        } finally {
            // Runs in finally, so the cleanup happens even when a later filter or the handler
            // throws.
            ThreadLocalManager.removes();
        }
    }

    @Override
    public void destroy() {
    }
}
