package com.ai.ipu.server.frame.context.impl;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的默认上下文管理器。
 */
public class DefaultContextManager extends AbstractContextManager {
}
