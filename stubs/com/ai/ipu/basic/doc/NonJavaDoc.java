package com.ai.ipu.basic.doc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 NonJavaDoc 注解，标记不生成文档的类型。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NonJavaDoc {
}
