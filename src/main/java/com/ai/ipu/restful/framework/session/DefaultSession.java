/*
 * Stores a context as fastjson text together with a last-access time, so the session stays plain
 * data when serialized into Redis.
 */
package com.ai.ipu.restful.framework.session;

import com.ai.ipu.restful.framework.context.DefaultContext;
import com.ai.ipu.restful.framework.context.IContext;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class DefaultSession implements ISession {
	private static final long serialVersionUID = 2077082727127850649L;
	private String contextData;
	private long latestTime;
	/**
	 * Not set by the constructor, so it stays 0 until setCreatTime is called.
	 */
	private long creatTime;
	private long timeoutInterval;
	
	public DefaultSession(IContext context, long latestTime) {
		super();
		// Getters with no matching field are skipped, and the JSON is taken now, so later changes
		// to context are not saved until setContext.
		contextData = JSON.toJSONString(context, SerializerFeature.IgnoreNonFieldGetter);
		this.latestTime = latestTime;
	}
	
	@Override
	public IContext getContext() {
		// Each call parses a new DefaultContext; edits to it are lost unless passed back through
		// setContext.
		IContext context = JSON.toJavaObject(JSON.parseObject(contextData), DefaultContext.class);
		return context;
	}

	@Override
	public void setContext(IContext context, long latestTime) {
		contextData = JSON.toJSONString(context, SerializerFeature.IgnoreNonFieldGetter);
		this.latestTime = latestTime;
	}

	@Override
	public long getLatestTime() {
		return latestTime;
	}

	@Override
	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

	@Override
	public long getCreatTime() {
		return creatTime;
	}

	@Override
	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	@Override
	public long getTimeoutInterval() {
		return timeoutInterval;
	}

	@Override
	public void setTimeoutInterval(long timeoutInterval) {
		this.timeoutInterval = timeoutInterval;
	}

}
