/*
 * Answers a data action by returning a new map whose single greeting entry embeds the request's
 * name value.
 */
package com.ai.ipu.example;

import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

/**
 * mobile.properties中配置的数据action
 */
public class Greeting {

    public IData hello(IData param) {
        IData result = new DataMap();
        result.put("greeting", "Hello, " + param.get("name") + "!");
        return result;
    }
}
