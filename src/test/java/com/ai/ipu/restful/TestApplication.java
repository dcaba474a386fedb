package com.ai.ipu.restful;

import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.restful.frame.context.IpuContextData;
import com.ai.ipu.restful.framework.SpringSessionManager;
import com.ai.ipu.restful.interceptor.InterceptorManager;
import com.ai.ipu.restful.interceptor.SessionInterceptor;
import com.ai.ipu.restful.web.ServletManager;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测试应用：登录拦截器注册在/secure/**，/test/**下是测试用的服务
 */
@SpringBootApplication
public class TestApplication {
    static {
        InterceptorManager.registerHandlerInterceptor("/secure/**", new SessionInterceptor());
    }

    @RestController
    public static class TestController {
        @RequestMapping("/test/jmap")
        public JMap jmap(JMap data) {
            return data;
        }

        @RequestMapping("/test/idata")
        public IData idata(IData data) {
            if (!data.isEmpty()) {
                data.put("OFFSET", ServletManager.getRowBounds().getOffset());
                data.put("LIMIT", ServletManager.getRowBounds().getLimit());
            }
            return data;
        }

        @RequestMapping("/test/login")
        public JMap login(JMap data) throws Exception {
            String account = (String) data.get("account");
            SpringSessionManager.createIpuSession(account, "ctx-" + account);
            ServletManager.getSession().setAttribute("color", "red");
            IpuContextData contextData = new IpuContextData();
            contextData.put("city", "bj");
            ServletManager.storageContextData(contextData);
            return new JsonMap();
        }

        @RequestMapping("/secure/info")
        public JMap info() throws Exception {
            JMap info = new JsonMap();
            info.put("account", SpringSessionManager.getAccount());
            info.put("ipuSessionId", SpringSessionManager.getIpuSessionId());
            info.put("context", SpringSessionManager.getIpuContext());
            info.put("color", SpringSessionManager.getSessionAttr("color"));
            info.put("session", ServletManager.transSession(ServletManager.getSession()));
            return info;
        }
    }

    /** mobile.properties中配置的数据action */
    public static class Calc {
        public IData sum(IData param) {
            IData result = new DataMap();
            result.put("sum", param.getInt("a") + param.getInt("b"));
            return result;
        }
    }

    static String data(String json) throws IOException {
        return URLEncoder.encode(json, "UTF-8");
    }

    /**
     * 发送GET请求(uri原样发送)，返回{状态码, 响应体, 会话cookie}
     */
    static String[] get(int port, String uri, String cookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + uri).openConnection();
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        String setCookie = conn.getHeaderField("Set-Cookie");
        return new String[]{String.valueOf(conn.getResponseCode()), StreamUtils.copyToString(in, StandardCharsets.UTF_8),
                setCookie == null ? cookie : setCookie.split(";")[0]};
    }
}
