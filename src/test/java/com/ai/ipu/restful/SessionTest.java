package com.ai.ipu.restful;

import static com.ai.ipu.restful.TestApplication.data;
import static com.ai.ipu.restful.TestApplication.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 登录会话：SessionInterceptor、SpringSessionManager，会话存于Redis(Spring Session)
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = TestApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SessionTest {
    @LocalServerPort
    private int port;

    private String login(String account) throws Exception {
        String[] response = get(port, "/api/test/login?data=" + data("{\"account\":\"" + account + "\"}"), null);
        assertEquals("200", response[0]);
        return response[2];
    }

    @Test
    public void loginFlow() throws Exception {
        String[] refused = get(port, "/api/secure/info", null);
        assertEquals("500", refused[0]);
        assertTrue(refused[1], refused[1].contains("401-用户未登录！"));

        String first = login("tom");
        assertEquals("200", get(port, "/api/secure/info", first)[0]);
        String second = login("tom");
        assertTrue(get(port, "/api/secure/info", first)[1].contains("401-用户登录失效！"));
        assertEquals("200", get(port, "/api/secure/info", second)[0]);
    }

    @Test
    public void sessionDataReadBack() throws Exception {
        String cookie = login("jerry");
        JSONObject info = JSON.parseObject(get(port, "/api/secure/info", cookie)[1]);
        assertEquals("jerry", info.get("account"));
        assertEquals("ctx-jerry", info.get("context"));
        assertEquals("red", info.get("color"));
        JSONObject session = info.getJSONObject("session");
        assertEquals(info.get("ipuSessionId"), session.get("IpuSessionId"));
        assertEquals("bj", JSON.parseObject(session.getString("IPU_CONTEXT")).get("city"));
    }
}
