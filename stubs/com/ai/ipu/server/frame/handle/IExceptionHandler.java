package com.ai.ipu.server.frame.handle;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的异常处理接口。
 */
public interface IExceptionHandler {
	/** 数据action异常，返回错误结果 */
	public Object dataError(Exception e, String action, String data) throws Exception;

	/** 页面action异常，把错误信息输出到response */
	public void pageError(Exception e, String action, String data) throws Exception;
}
