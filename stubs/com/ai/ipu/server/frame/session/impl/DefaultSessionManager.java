package com.ai.ipu.server.frame.session.impl;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的默认会话管理器。
 */
public class DefaultSessionManager extends AbstractSessionManager {
}
