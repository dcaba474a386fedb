package com.ai.ipu.basic.log;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的日志接口。
 */
public interface ILogger {
	public void debug(String msg);
}
