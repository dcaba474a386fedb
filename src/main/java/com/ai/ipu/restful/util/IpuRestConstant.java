/*
 * Holds the string keys and codes shared across the REST layer. These include the result and
 * paging keys used by the argument resolvers and return-value handlers, the session attribute name
 * for context data, the result codes and a JVM property name.
 */
package com.ai.ipu.restful.util;

import com.ai.ipu.basic.doc.NonJavaDoc;

/**
 * @Description: ipu-rest常量类
 */
@NonJavaDoc
public class IpuRestConstant {
    public static final String ENCODE = "UTF-8";

    public static final String IPU_CONTEXT = "IPU_CONTEXT";
    public static final String IPU_RESULT_CODE = "IPU_RESULT_CODE";
    public static final String IPU_RESULT_INFO = "IPU_RESULT_INFO";
    public static final String IPU_RESULT_CAUSE = "IPU_RESULT_CAUSE";
    /**
     * These values match the literal keys ServletManager uses in its per-thread parameter map.
     */
    public static final String PAGE_NO = "_PAGE_NO";
    public static final String PAGE_SIZE = "_PAGE_SIZE";
    public static final String PAGE_COUNT = "_PAGE_COUNT";
    public static final String PARAM_URL = "URL";
    public static final String PARAM_DATA = "DATA";

    @NonJavaDoc
    public static class ResultCode {
        /**
         * The return-value handlers use SUCCESS_CODE as the default IPU_RESULT_CODE.
         */
        public static final String SUCCESS_CODE = "1";
        public static final String ERROR_CODE = "-1";
    }

    @NonJavaDoc
    public static class JvmParam {
        public static final String LIC_PATH = "ipu.lic.path";
    }
}
