/*
 * Checks how controller methods that take and return JMap or IData turn the URL-encoded data query
 * parameter into their argument and add result code and info keys to the JSON reply. It also
 * checks that paging keys sent in one request do not carry into the next, and that a malformed
 * data value gives a 500 without breaking later requests.
 */
package com.ai.ipu.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * JMap、IData参数解析器和返回值处理器
 */
public class MethodProcessorTest extends ApplicationTest {
    private JSONObject json(String uri) throws Exception {
        String[] response = get(uri, null);
        // The response body is the assertion message, so a wrong status shows the server's error
        // text.
        assertEquals(response[1], "200", response[0]);
        return JSON.parseObject(response[1]);
    }

    @Test
    public void jmapInAndOut() throws Exception {
        JSONObject result = json("/api/test/jmap?data=" + data("{\"name\":\"ipu\"}"));
        assertEquals("ipu", result.get("name"));
        assertEquals("1", result.get("IPU_RESULT_CODE"));
        assertEquals("OK", result.get("IPU_RESULT_INFO"));
        // Without any data parameter the test expects the info value NULL instead of OK.
        assertEquals("NULL", json("/api/test/jmap").get("IPU_RESULT_INFO"));
    }

    @Test
    public void idataInAndOut() throws Exception {
        JSONObject result = json("/api/test/idata?data=" + data("{\"name\":\"ipu\",\"IPU_RESULT_INFO\":\"mine\"}"));
        assertEquals("ipu", result.get("name"));
        assertEquals("1", result.get("IPU_RESULT_CODE"));
        // An IPU_RESULT_INFO value sent in the request stays in the reply instead of being
        // replaced by OK.
        assertEquals("mine", result.get("IPU_RESULT_INFO"));
    }

    @Test
    public void pagingThenRequestWithoutPaging() throws Exception {
        JSONObject paged = json("/api/test/idata?data=" + data("{\"_PAGE_NO\":3,\"_PAGE_SIZE\":10}"));
        // _PAGE_NO 3 with _PAGE_SIZE 10 gives offset (3-1)*10 = 20 and limit 10.
        assertEquals(20, paged.getIntValue("OFFSET"));
        assertEquals(10, paged.getIntValue("LIMIT"));
        assertEquals(3, paged.getIntValue("_PAGE_NO"));
        assertEquals(10, paged.getIntValue("_PAGE_SIZE"));
        // A request without paging keys must see limit Integer.MAX_VALUE and no paging keys, which
        // shows the paging from the previous request was cleared.
        JSONObject next = json("/api/test/idata?data=" + data("{\"name\":\"ipu\"}"));
        assertFalse(next.containsKey("_PAGE_NO"));
        assertFalse(next.containsKey("_PAGE_SIZE"));
        assertEquals(Integer.MAX_VALUE, next.getIntValue("LIMIT"));
    }

    @Test
    public void rawQueryCharactersAndBadData() throws Exception {
        // Apart from the %22 quotes, the data is sent raw, with a literal | and brackets, and must
        // still parse into a one-element list.
        assertEquals("a|b", json("/api/test/jmap?data={%22list%22:[%22a|b%22]}").getJSONArray("list").get(0));
        // Text that is not JSON fails the request with status 500; the next line checks that the
        // server still answers normally afterwards.
        assertEquals("500", get("/api/test/jmap?data=" + data("not json"), null)[0]);
        assertEquals("ipu", json("/api/test/jmap?data=" + data("{\"name\":\"ipu\"}")).get("name"));
    }
}
