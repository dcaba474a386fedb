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

import org.springframework.boot.autoconfigure.SpringBootApplication;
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
            // Returned unchanged, so the reply shows what the argument resolver built plus the
            // result keys added to the returned value.
            return data;
        }

        @RequestMapping("/test/idata")
        public IData idata(IData data) {
            // Paging values are added only for non-empty data, so a request with no data gets back
            // an empty object.
            if (!data.isEmpty()) {
                // The row bounds follow the request's _PAGE_NO and _PAGE_SIZE; page 3 of size 10
                // gives offset 20 and limit 10.
                data.put("OFFSET", ServletManager.getRowBounds().getOffset());
                data.put("LIMIT", ServletManager.getRowBounds().getLimit());
            }
            return data;
        }

        @RequestMapping("/test/login")
        public JMap login(JMap data) throws Exception {
            String account = (String) data.get("account");
            // Stores the account and the context string ctx- plus the account, which /secure/info
            // returns as account and context.
            SpringSessionManager.createIpuSession(account, "ctx-" + account);
            ServletManager.getSession().setAttribute("color", "red");
            IpuContextData contextData = new IpuContextData();
            contextData.put("city", "bj");
            // SessionTest expects this context data to come back inside the session under
            // IPU_CONTEXT.
            ServletManager.storageContextData(contextData);
            // The body is an empty JSON object; the caller only needs the Set-Cookie header.
            return new JsonMap();
        }

        @RequestMapping("/secure/info")
        public JMap info() throws Exception {
            JMap info = new JsonMap();
            info.put("account", SpringSessionManager.getAccount());
            info.put("ipuSessionId", SpringSessionManager.getIpuSessionId());
            info.put("context", SpringSessionManager.getIpuContext());
            info.put("color", SpringSessionManager.getSessionAttr("color"));
            // transSession turns the HTTP session's attributes into an object that includes
            // IpuSessionId and IPU_CONTEXT.
            info.put("session", ServletManager.transSession(ServletManager.getSession()));
            return info;
        }
    }

    /** mobile.properties中配置的数据action */
    public static class Calc {
        public IData sum(IData param) {
            IData result = new DataMap();
            // For the request {"a":5,"b":6} this gives sum 11.
            result.put("sum", param.getInt("a") + param.getInt("b"));
            return result;
        }
    }
}
