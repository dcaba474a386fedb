/*
 * Builds IData arguments for controller methods from the "data" request parameter, which DataMap
 * parses as a JSON string. It also stores the page number and page size from that data in
 * ServletManager's per-thread parameters, so the return-value handler and getRowBounds can read
 * them later in the same request.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.restful.util.IpuRestConstant;
import com.ai.ipu.restful.web.ServletManager;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 输入参数转换器，用于将前端输入的json字符串转换为后台使用的IData对象
 *
 * @Description: 输入参数解析器
 */
@Component
public class IDataArgumentResolver implements HandlerMethodArgumentResolver {

    /**
     * Matches any parameter declared as IData or a subtype.
     */
    public boolean supportsParameter(MethodParameter parameter) {
        return IData.class.isAssignableFrom(parameter.getParameterType());
    }

    @Override
    public IData resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        Object data = webRequest.getParameter("data");
        IData params;
        // A missing "data" parameter yields an empty map, and no parse is attempted.
        if (data == null) {
            params = new DataMap();
        } else {
            params = new DataMap(data.toString());
        }
        // Whatever getInt gives for absent keys is passed on; storagePageParam stores nothing when
        // both values are zero or below.
        int pageNo = params.getInt(IpuRestConstant.PAGE_NO);
        int pageSize = params.getInt(IpuRestConstant.PAGE_SIZE);
        ServletManager.storagePageParam(pageNo, pageSize);
        return params;
    }
}
