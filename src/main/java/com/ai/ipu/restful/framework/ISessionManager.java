package com.ai.ipu.restful.framework;

import com.ai.ipu.restful.framework.context.IContext;

import java.util.Map;

/**
 * Lifecycle of an ipu session kept in the cache: create issues the id, and update and destory take
 * that same id back.
 */
public interface ISessionManager {

	/**
	 * 创建session，提供给容器初始化Ipu session时使用。
	 * @param context Session数据
	 * @return 创建之后的SessionId
	 */
	public String create(IContext context) throws Exception;
	
	/**
	 * 验证Session是否合法，如果非法则抛出异常。
	 * @param sessionId SessionId
	 * @param parameter Session验证参数
	 */
	public void verify(String sessionId , Map<String , Object> parameter) throws Exception;
	
	/**
	 * 更新Session数据。
	 * @param sessionId SessionId
	 * @param context Session数据
	 * @return 更新之后的SessionId
	 */
	public String update(String sessionId , IContext context) throws Exception;

	
	/**
	 * 删除Session。
	 * @param sessionId SessionId
	 * @return 删除的SessionId，不存在时返回null
	 */
	public String destory(String sessionId)  throws Exception;
}
