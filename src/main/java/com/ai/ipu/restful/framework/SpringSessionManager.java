/*
 * Ties a login account to one IPU session id, and that id to the Spring Session that carries it,
 * keeping both links as fields of a single Redis hash named ipu. createIpuSession first calls
 * clearIpuSession, which follows account to ipu id to Spring Session id and deletes that Spring
 * Session's Redis keys plus both links, so a new login replaces the account's previous IPU
 * session. The getters read attributes from the current HTTP session, except getSessionAttr, which
 * reads the Spring Session hash in Redis directly.
 */
package com.ai.ipu.restful.framework;

import com.ai.ipu.restful.framework.cache.SpringStringRedisCache;
import com.ai.ipu.restful.spring.SpringBeanUtil;
import com.ai.ipu.restful.web.ServletManager;

import javax.servlet.http.HttpSession;

import org.springframework.data.redis.core.StringRedisTemplate;

public class SpringSessionManager {
	// 存放ipu会话信息的redis hash键
	private static final String IPU_ROOT_DIR = "ipu";
	public static final String IPU_SESSION_ID = "IpuSessionId";
	private static final String IPU_ACCOUNT = "IpuAccount";
	private static final String IPU_CONTEXT = "IpuContext";
	/**
	 * Prefixes that, joined with a Spring Session id, form the Redis keys deleted when an older
	 * IPU session is cleared.
	 */
	private static final String SPRING_SESSION_SESSIONS_EXPIRES = "spring:session:sessions:expires:";
	private static final String SPRING_SESSION_SESSIONS = "spring:session:sessions:";
	/**
	 * Prefix of the hash field that getSessionAttr reads, e.g. attrKey "role" reads field
	 * sessionAttr:role.
	 */
	private static final String SPRING_SESSION_ATTR = "sessionAttr:";

	private static final SpringStringRedisCache springStringRedisCache = SpringBeanUtil.getBean(SpringStringRedisCache.class);

	/**
	 * 创建session，设置Spring Session
	 * 
	 * @param account
	 * @param context
	 * @return 新的ipu sessionId
	 * @throws Exception
	 */
	public static String createIpuSession(String account, Object context) throws Exception {
		// 清理上一个ipu session
		clearIpuSession(account);
		// Same format as SessionManager ids: 32 random digits followed by the millisecond
		// timestamp.
		String ipuSessionId = SessionManager.getRandomNumber(32) + String.valueOf(System.currentTimeMillis());
		HttpSession httpSession = ServletManager.getSession();
		httpSession.setAttribute(IPU_SESSION_ID, ipuSessionId);
		httpSession.setAttribute(IPU_ACCOUNT, account);
		httpSession.setAttribute(IPU_CONTEXT, context);
		// The account link lets the next login find this id, and the id link lets it find the HTTP
		// session whose Redis keys clearIpuSession deletes.
		springRedisCachePut(account, ipuSessionId);
		springRedisCachePut(ipuSessionId, httpSession.getId());
		return ipuSessionId;
	}

	/**
	 * 根据account清理上个ipu session
	 * 
	 * @param account
	 * @throws Exception
	 */
	public static void clearIpuSession(String account) throws Exception {
		String ipuSessionId = (String) springRedisCacheGet(account);
		// No link, or an empty one, means there is no earlier session to clear.
		if (ipuSessionId == null || "".equals(ipuSessionId)) {
			return;
		}
		ServletManager.getSession().getId();
		
		// 删除上个ipu session所在的Spring Session
		String sessionId = (String) springRedisCacheGet(ipuSessionId);
		springStringRedisCache.remove(SPRING_SESSION_SESSIONS + sessionId);
		springStringRedisCache.remove(SPRING_SESSION_SESSIONS_EXPIRES + sessionId);
		springRedisCacheRemove(ipuSessionId);
		springRedisCacheRemove(account);
		return;
	}

	/**
	 * 获取当前账号对应的ipu sessionId
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String getIpuSessionId() throws Exception {
		HttpSession httpSession = ServletManager.getSession();
		String account = (String) httpSession.getAttribute(IPU_ACCOUNT);
		if (account == null) {
			return null;
		}
		// Read from the Redis link, not this HTTP session's own attribute, so after a newer login
		// for the same account it returns the newer id.
		String ipuSessionId = (String) springRedisCacheGet(account);
		return ipuSessionId;
	}

	/**
	 * 获取账号信息
	 * 
	 * @return
	 */
	public static String getAccount() {
		HttpSession httpSession = ServletManager.getSession();
		String account = (String) httpSession.getAttribute(IPU_ACCOUNT);
		return account;
	}

	/**
	 * 获取用户上下文
	 * 
	 * @return
	 */
	public static String getIpuContext() {
		HttpSession httpSession = ServletManager.getSession();
		String ipuContext = (String) httpSession.getAttribute(IPU_CONTEXT);
		return ipuContext;
	}

	/**
	 * 根据属性名获取属性值
	 * 
	 * @param attrKey
	 * @return
	 */
	public static String getSessionAttr(String attrKey) {
		HttpSession httpSession = ServletManager.getSession();
		String sessionKey = SPRING_SESSION_SESSIONS + httpSession.getId();
		StringRedisTemplate stringRedisTemplate = springStringRedisCache.getStringRedisTemplate();
		// Returns null when the hash or the field is absent.
		return (String) stringRedisTemplate.opsForHash().get(sessionKey, SPRING_SESSION_ATTR + attrKey);
	}
	
	
	     /**
	      * redis 存入键值对
	      * @param key
	      * @param value
	      */
	     private static void springRedisCachePut(String key, Object value){
	    	 springStringRedisCache.getStringRedisTemplate().opsForHash().put(IPU_ROOT_DIR, key, value);
	     }
	     
	     /**
	      * redis 取键值
	      * @param key
	      */
	     private static Object springRedisCacheGet(String key){
	    	 return springStringRedisCache.getStringRedisTemplate().opsForHash().get(IPU_ROOT_DIR, key);
	     }
	     
	     /**
	      * redis 删键值
	      * @param key
	      */
	     private static void springRedisCacheRemove(String key){
	    	 springStringRedisCache.getStringRedisTemplate().opsForHash().delete(IPU_ROOT_DIR, key);
	     }

}
