/*
 * Exposes three user endpoints. Login opens an IPU session for the posted account and returns its
 * id. Info reports the current session's account, id and context, plus the servlet session. List
 * writes the request's paging bounds back into the input data.
 */
package com.ai.ipu.example;

import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.restful.framework.SpringSessionManager;
import com.ai.ipu.restful.web.ServletManager;
import com.ailk.common.data.IData;

import org.apache.ibatis.session.RowBounds;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class UserController {

    @RequestMapping("/login")
    public JMap login(JMap data) throws Exception {
        String account = (String) data.get("account");
        JMap result = new JsonMap();
        // The context string is built from the account, so a login for account a1 stores "context
        // of a1" as its context.
        result.put("ipuSessionId", SpringSessionManager.createIpuSession(account, "context of " + account));
        return result;
    }

    @RequestMapping("/info")
    public JMap info() throws Exception {
        JMap result = new JsonMap();
        result.put("account", SpringSessionManager.getAccount());
        result.put("ipuSessionId", SpringSessionManager.getIpuSessionId());
        result.put("context", SpringSessionManager.getIpuContext());
        result.put("session", ServletManager.transSession(ServletManager.getSession()));
        return result;
    }

    @RequestMapping("/list")
    public IData list(IData data) {
        // Paging comes from the servlet-level row bounds rather than from the posted data, so any
        // offset or limit keys the caller sent are overwritten.
        RowBounds rowBounds = ServletManager.getRowBounds();
        data.put("offset", rowBounds.getOffset());
        data.put("limit", rowBounds.getLimit());
        return data;
    }
}
