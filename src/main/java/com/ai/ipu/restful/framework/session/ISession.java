/*
 * Contract for a serializable session record holding a context and its timing values;
 * SessionManager stores DefaultSession instances of it in Redis.
 */
package com.ai.ipu.restful.framework.session;

import com.ai.ipu.restful.framework.context.IContext;

import java.io.Serializable;

public interface ISession extends Serializable {
	public IContext getContext();

	public void setContext(IContext context, long latestTime);

	public long getLatestTime();

	public void setLatestTime(long latestTime);

	public long getCreatTime();

	public void setCreatTime(long creatTime);

	public long getTimeoutInterval();

	public void setTimeoutInterval(long timeoutInterval);
}
