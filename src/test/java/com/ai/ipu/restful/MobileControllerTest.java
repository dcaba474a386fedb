/*
 * Exercises the data and page endpoints. It covers a sum computed from plain JSON and from
 * AES-encrypted JSON, the error body for an action that is not configured, and a page rendered
 * with a value taken from a cookie.
 */
package com.ai.ipu.restful;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * /mobiledata与/mobile，配置见测试的mobile.properties
 */
public class MobileControllerTest extends ApplicationTest {
    @Test
    public void mobileData() throws Exception {
        String[] response = get("/api/mobiledata?action=Sum&data=" + data("{\"a\":1,\"b\":2}"), null);
        assertEquals(3, JSON.parseObject(response[1]).getIntValue("sum"));

        // A 16-byte key means AES-128. The same key is sent as the key parameter so the server can
        // decrypt the Base64 text.
        String key = "1234567890abcdef";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("{\"a\":5,\"b\":6}".getBytes(StandardCharsets.UTF_8)));
        response = get("/api/mobiledata?action=Sum&key=" + key + "&data=" + data(encrypted), null);
        assertEquals(11, JSON.parseObject(response[1]).getIntValue("sum"));

        // For an unconfigured action the test reads code -1 and the message from the JSON body.
        response = get("/api/mobiledata?action=Nope&data={}", null);
        assertEquals("-1", JSON.parseObject(response[1]).get("IPU_RESULT_CODE"));
        assertEquals("未配置的数据action：Nope", JSON.parseObject(response[1]).get("IPU_RESULT_INFO"));
    }

    @Test
    public void mobilePage() throws Exception {
        // The city cookie carries a %u-escaped value, which must come back unescaped in the
        // rendered page.
        String[] response = get("/api/mobile?action=Hello&data=" + data("{\"name\":\"ipu\"}"), "city=%u5317%u4EAC");
        assertEquals("Hello ipu from 北京", response[1]);
    }
}
