/*
 * Base class for the HTTP tests. It runs TestApplication on a random port and offers two helpers:
 * one URL-encodes a data parameter, the other sends a GET through HttpURLConnection and carries a
 * session cookie from call to call. Subclasses chain calls by passing the third element that get
 * returns into the next call.
 */
package com.ai.ipu.restful;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.runner.RunWith;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

/**
 * 各测试共用的运行中的TestApplication
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = TestApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApplicationTest {
    /**
     * Filled with the random port the embedded server bound to, and get builds every URL from it.
     */
    @LocalServerPort
    private int port;

    /**
     * Encodes text for the query string, for example {"a":1} becomes %7B%22a%22%3A1%7D.
     */
    static String data(String json) throws IOException {
        return URLEncoder.encode(json, "UTF-8");
    }

    /**
     * 发送GET请求(uri原样发送)，返回{状态码, 响应体, 会话cookie}
     */
    String[] get(String uri, String cookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + uri).openConnection();
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        // Statuses of 400 and above are read from the error stream because getInputStream throws
        // for them.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        String setCookie = conn.getHeaderField("Set-Cookie");
        // Only the name=value part of Set-Cookie is kept, cut at the first semicolon. If the
        // response sets no cookie, the one passed in is returned, so callers can keep passing it
        // along.
        return new String[]{String.valueOf(conn.getResponseCode()), StreamUtils.copyToString(in, StandardCharsets.UTF_8),
                setCookie == null ? cookie : setCookie.split(";")[0]};
    }
}
