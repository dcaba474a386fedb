/*
 * Drives SessionManager directly, outside any HTTP call, by binding a mock request to the current
 * thread. It then checks what the manager stores in Redis through the SpringRedisCache bean. One
 * session goes through create, update and destory. Both Redis cache beans are then checked for
 * put, get, key existence, remove, and a clear that must throw.
 */
package com.ai.ipu.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.ipu.cache.ICache;
import com.ai.ipu.restful.framework.ISessionManager;
import com.ai.ipu.restful.framework.SessionManager;
import com.ai.ipu.restful.framework.cache.SpringRedisCache;
import com.ai.ipu.restful.framework.cache.SpringStringRedisCache;
import com.ai.ipu.restful.framework.context.DefaultContext;
import com.ai.ipu.restful.framework.context.IContext;
import com.ai.ipu.restful.framework.session.ISession;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * IPU会话(SessionManager)与Redis缓存
 */
public class SessionManagerTest extends ApplicationTest {
    @Autowired
    private SpringRedisCache springRedisCache;
    @Autowired
    private SpringStringRedisCache springStringRedisCache;

    @Test
    public void createUpdateDestory() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The session id is found on this mock request's session afterwards, so the request must
        // be bound before create. It is reset at the end so later work on this thread sees no
        // request.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        ISessionManager sessionManager = SessionManager.getInstance();
        IContext context = new DefaultContext(null);
        context.put("user", "tom");
        String sessionId = sessionManager.create(context);
        // create puts the new id into the HTTP session under IpuSessionId and stores the session
        // object in Redis under that id.
        assertEquals(sessionId, request.getSession().getAttribute("IpuSessionId"));
        assertEquals("tom", ((ISession) springRedisCache.get(sessionId)).getContext().get("user"));

        context.put("user", "jerry");
        assertEquals(sessionId, sessionManager.update(sessionId, context));
        // update clears the context's dirty flag once it has written the context.
        assertFalse(context.isDirty());
        assertEquals("jerry", ((ISession) springRedisCache.get(sessionId)).getContext().get("user"));
        // After update the Redis key must have a positive time to live, so it was written with an
        // expiry.
        assertTrue(springRedisCache.getRedisTemplate().getExpire(sessionId) > 0);

        // destory returns the id while the session exists and null on a second call for the same
        // id.
        assertEquals(sessionId, sessionManager.destory(sessionId));
        assertNull(sessionManager.destory(sessionId));
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    public void caches() throws Exception {
        // The object-valued and the string-valued caches must behave the same through this
        // sequence, with a 60 second expiry on the key.
        for (ICache cache : new ICache[]{springRedisCache, springStringRedisCache}) {
            cache.put("ipu-test-key", "value", 60);
            assertEquals("value", cache.get("ipu-test-key"));
            assertTrue(cache.keyExists("ipu-test-key"));
            cache.remove("ipu-test-key");
            assertFalse(cache.keyExists("ipu-test-key"));
            try {
                // clear must refuse with a RuntimeException whose message mentions clear, so
                // reaching fail() means the test failed.
                cache.clear();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().contains("clear"));
            }
        }
    }
}
