/*
 * Stores IPU session records in Redis under generated ids through one shared instance. create
 * wraps the context in a DefaultSession, saves it for sessionTimeout seconds and puts the id on
 * the current HTTP session; update rewrites or rebuilds the record and restarts its expiry;
 * destory deletes it.
 */
package com.ai.ipu.restful.framework;

import com.ai.ipu.restful.framework.cache.SpringRedisCache;
import com.ai.ipu.restful.framework.context.IContext;
import com.ai.ipu.restful.framework.session.DefaultSession;
import com.ai.ipu.restful.framework.session.ISession;
import com.ai.ipu.restful.spring.SpringBeanUtil;
import com.ai.ipu.restful.web.ServletManager;

import java.security.SecureRandom;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionManager implements ISessionManager {
	private static final Logger log = LoggerFactory.getLogger(SessionManager.class);
	/**
	 * Passed as seconds to SpringRedisCache.put, so 3000 means a record expires fifty minutes
	 * after its last write.
	 */
	private static int sessionTimeout = 3000;
	private static String IPU_SESSION_ID = "IpuSessionId";
	
	/**
	 * Looked up once when the singleton is built; every later call reuses this bean.
	 */
	private SpringRedisCache springRedisCache = SpringBeanUtil.getBean(SpringRedisCache.class);
	private static volatile ISessionManager instance;
	
	private SessionManager(){};

	/**
	 * Double-checked locking: volatile makes the unlocked check see a fully built instance, and
	 * the check inside the lock stops racing threads from each creating one.
	 */
	public static ISessionManager getInstance() throws Exception {
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}
		return instance;
	}
	
	@Override
	public String create(IContext context) throws Exception {
		// 创建SessionID
		String sessionId = this.createSessionId();
		// 创建Session
		ISession session = this.createSession(context);
		springRedisCache.put(sessionId, session, sessionTimeout);
		HttpSession httpSession = ServletManager.getSession();
		// Same attribute name that SpringSessionManager uses for its ipu session id.
		httpSession.setAttribute(IPU_SESSION_ID, sessionId);
		return sessionId;
	}

	@Override
	public void verify(String sessionId, Map<String, Object> parameter)
			throws Exception {
		// TODO 暂无需求
	}

	@Override
	public String update(String sessionId, IContext context) throws Exception {
		Object element = springRedisCache.get(sessionId);
		// 恢复成干净状态
		context.setDirty(false);
		// 没缓存
		if (element == null) {
			if (log.isDebugEnabled()) {
				log.debug("No Cached Element[{}]!", sessionId);
			}
			// A missing or expired record is rebuilt from the context instead of failing.
			springRedisCache.put(sessionId, this.createSession(context), sessionTimeout);
		} else {
			ISession session = (DefaultSession) element;
			session.setContext(context, System.currentTimeMillis());
			springRedisCache.put(sessionId, session, sessionTimeout);
		}
		return sessionId;
	}

	@Override
	public String destory(String sessionId) throws Exception {
		Object session = springRedisCache.get(sessionId);
		if (session == null) {
			if (log.isDebugEnabled()) {
				log.debug("No Cached Element[{}]!", sessionId);
			}
			return null;
		}
		springRedisCache.remove(sessionId);
		
		return sessionId;
	}
	
	/**
	 * 创建SessionID：32位随机数字加当前时间戳
	 */
	private String createSessionId() {
		// TODO 请完善SessionID生成逻辑
		return getRandomNumber(32) + String.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * 创建Session
	 */
	private ISession createSession(IContext context) {
		return new DefaultSession(context,System.currentTimeMillis());
	}
	 
	private static final String[] NUM = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	private static final int NUMBER_TEN = 10;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Each of the len characters is a digit from SecureRandom.nextInt(10) mapped through NUM; 32
	 * digits plus a 13-digit millisecond timestamp give createSessionId a 45-character id.
	 */
	public static String getRandomNumber(int len) {
		String randomCode = "";
		
		for (int i = 0; i < len; i++) {
			int number = RANDOM.nextInt(NUMBER_TEN);
			randomCode = randomCode + NUM[number];
		}
		return randomCode;
	}
}
