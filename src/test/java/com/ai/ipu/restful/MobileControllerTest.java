package com.ai.ipu.restful;

import static com.ai.ipu.restful.TestApplication.data;
import static com.ai.ipu.restful.TestApplication.get;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * /mobiledata与/mobile，配置见测试的mobile.properties
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = TestApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class MobileControllerTest {
    @LocalServerPort
    private int port;

    @Test
    public void mobileData() throws Exception {
        String[] response = get(port, "/api/mobiledata?action=Sum&data=" + data("{\"a\":1,\"b\":2}"), null);
        assertEquals(3, JSON.parseObject(response[1]).getIntValue("sum"));

        String key = "1234567890abcdef";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("{\"a\":5,\"b\":6}".getBytes(StandardCharsets.UTF_8)));
        response = get(port, "/api/mobiledata?action=Sum&key=" + key + "&data=" + data(encrypted), null);
        assertEquals(11, JSON.parseObject(response[1]).getIntValue("sum"));

        response = get(port, "/api/mobiledata?action=Nope&data={}", null);
        assertEquals("-1", JSON.parseObject(response[1]).get("IPU_RESULT_CODE"));
        assertEquals("未配置的数据action：Nope", JSON.parseObject(response[1]).get("IPU_RESULT_INFO"));
    }

    @Test
    public void mobilePage() throws Exception {
        String[] response = get(port, "/api/mobile?action=Hello&data=" + data("{\"name\":\"ipu\"}"), "city=%u5317%u4EAC");
        assertEquals("Hello ipu from 北京", response[1]);
    }
}
