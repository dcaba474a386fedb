/*
 * Writes IData values returned from @ResponseBody handlers. Before handing the map's string form
 * to Spring's message converters, it fills in a default result info, a result code and the paging
 * values stored earlier in the request. Result info becomes "NULL" for an empty map and "OK"
 * otherwise, and result code defaults to the success constant "1". Keys the handler already set
 * are kept.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.restful.util.IpuRestConstant;
import com.ai.ipu.restful.web.ServletManager;
import com.ailk.common.data.IData;

import java.io.IOException;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestResponseBodyMethodProcessor;

/**
 * 返回值转换器，用于将后台的IData对象转换成前台的json字符串
 *
 * @Description: 返回值解析器
 */
@Component
public class IDataReturnValueHandler extends RequestResponseBodyMethodProcessor {
    /**
     * The converter list goes to RequestResponseBodyMethodProcessor, which uses it to write the
     * response body.
     */
    protected IDataReturnValueHandler(List<HttpMessageConverter<?>> converters) {
        super(converters);
    }

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        // ResponseBody on the class, found through meta-annotations as well, or on the method
        // qualifies. The declared return type must also be IData.
        boolean isSupport = AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ResponseBody.class)
                || returnType.hasMethodAnnotation(ResponseBody.class);
        isSupport &= IData.class.isAssignableFrom(returnType.getParameterType());
        return isSupport;
    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws IOException, HttpMediaTypeNotAcceptableException, HttpMessageNotWritableException {
        // Marking the request handled stops Spring from resolving a view, even when the value is
        // null and nothing is written.
        mavContainer.setRequestHandled(true);
        if (returnValue != null) {
            IData result = (IData) returnValue;

            if (result.get(IpuRestConstant.IPU_RESULT_INFO) == null) {
                // The empty check runs before the code and paging keys are added, so a map the
                // handler left empty gets "NULL".
                result.put(IpuRestConstant.IPU_RESULT_INFO, result.isEmpty() ? "NULL" : "OK");
            }
            if (result.get(IpuRestConstant.IPU_RESULT_CODE) == null) {
                result.put(IpuRestConstant.IPU_RESULT_CODE, IpuRestConstant.ResultCode.SUCCESS_CODE);
            }
            // The getters return -1 when nothing was stored. Paging keys are therefore added only
            // when a pair was stored and both values are zero or more.
            if (ServletManager.getPageNo() >= 0 && ServletManager.getPageSize() >= 0) {
                result.put(IpuRestConstant.PAGE_NO, ServletManager.getPageNo());
                result.put(IpuRestConstant.PAGE_SIZE, ServletManager.getPageSize());
            }
            // The IData is turned into a String with toString before conversion, while the JMap
            // handler passes the object itself.
            writeWithMessageConverters(returnValue.toString(), returnType, webRequest);
        }
    }
}
