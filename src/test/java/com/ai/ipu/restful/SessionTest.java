/*
 * Logs in through /test/login and reads the session back through /secure/info, which the login
 * interceptor guards, passing the session cookie from call to call. It checks refusal when no
 * cookie is sent, that a second login for the same account invalidates the first cookie, and that
 * the account, context, attribute and stored context data all come back.
 */
package com.ai.ipu.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * 登录会话：SessionInterceptor、SpringSessionManager，会话存于Redis(Spring Session)
 */
public class SessionTest extends ApplicationTest {
    private String login(String account) throws Exception {
        String[] response = get("/api/test/login?data=" + data("{\"account\":\"" + account + "\"}"), null);
        assertEquals("200", response[0]);
        // The third element is the cookie taken from Set-Cookie, which later calls must send.
        return response[2];
    }

    @Test
    public void loginFlow() throws Exception {
        String[] refused = get("/api/secure/info", null);
        // The interceptor's refusal shows up as status 500 with the 401 message inside the body.
        assertEquals("500", refused[0]);
        assertTrue(refused[1], refused[1].contains("401-用户未登录！"));

        String first = login("tom");
        assertEquals("200", get("/api/secure/info", first)[0]);
        String second = login("tom");
        // After tom logs in again, the first cookie is refused while the second one works.
        assertTrue(get("/api/secure/info", first)[1].contains("401-用户未登录！"));
        assertEquals("200", get("/api/secure/info", second)[0]);
    }

    @Test
    public void sessionDataReadBack() throws Exception {
        String cookie = login("jerry");
        JSONObject info = JSON.parseObject(get("/api/secure/info", cookie)[1]);
        assertEquals("jerry", info.get("account"));
        assertEquals("ctx-jerry", info.get("context"));
        assertEquals("red", info.get("color"));
        JSONObject session = info.getJSONObject("session");
        assertEquals(info.get("ipuSessionId"), session.get("IpuSessionId"));
        // The context data is held as JSON text under IPU_CONTEXT, so it has to be parsed a second
        // time.
        assertEquals("bj", JSON.parseObject(session.getString("IPU_CONTEXT")).get("city"));
    }
}
