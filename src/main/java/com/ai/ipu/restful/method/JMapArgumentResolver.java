/*
 * Builds JMap arguments for controller methods from the "data" request parameter via JsonMap. It
 * stores that data's page number and page size in ServletManager's per-thread parameters for the
 * return-value handler and getRowBounds. Any exception while parsing or reading is reported
 * through IpuUtility.error and then rethrown.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.restful.util.IpuRestConstant;
import com.ai.ipu.restful.web.ServletManager;

import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 输入参数转换器，用于将前端输入的json字符串转换为后台使用的JMap对象
 *
 * @Description: 输入参数解析器
 */
@Component
public class JMapArgumentResolver implements HandlerMethodArgumentResolver {

    /**
     * Matches any parameter whose declared type is JMap or a subtype.
     */
    public boolean supportsParameter(MethodParameter parameter) {
        return JMap.class.isAssignableFrom(parameter.getParameterType());
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        try {
            Object data = webRequest.getParameter("data");
            JMap params;
            // A missing "data" parameter gives an empty JsonMap.
            if (data == null) {
                params = new JsonMap();
            } else {
                params = new JsonMap(data.toString());
            }
            int pageNo = params.getInt(IpuRestConstant.PAGE_NO);
            int pageSize = params.getInt(IpuRestConstant.PAGE_SIZE);
            // When both values are zero or less, nothing is stored or cleared, so paging values
            // set earlier on this thread remain.
            ServletManager.storagePageParam(pageNo, pageSize);
            return params;
        } catch (Exception e) {
            // Rethrowing after the report lets Spring still see the failure.
            IpuUtility.error(e);
            throw e;
        }
    }
}
