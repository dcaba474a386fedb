/*
 * Serves two HTTP endpoints that hand requests to ServletManager: /mobile renders a page for an
 * action, and /mobiledata returns business data for an action. Both store the request and response
 * in ServletManager first and turn the data parameter into a DataMap. They route any exception to
 * the configured exception handler and clear thread-local state in a finally block. The
 * constructor initializes the context and session manager classes named in MobileConfig.
 */
package com.ai.ipu.restful.control;

import com.ai.ipu.basic.string.EscapeUnescape;
import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.server.config.DataConfig;
import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.frame.context.impl.AbstractContextManager;
import com.ai.ipu.server.frame.context.impl.DefaultContextManager;
import com.ai.ipu.server.frame.handle.IExceptionHandler;
import com.ai.ipu.server.frame.session.impl.AbstractSessionManager;
import com.ai.ipu.server.frame.session.impl.DefaultSessionManager;
import com.ai.ipu.server.servlet.ServletManager;
import com.ai.ipu.server.util.MobileUtility;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class MobileController {
	
	/**
	 * Falls back to the default manager class names when none is configured; a failure during
	 * setup is only logged at debug level, so the controller still loads.
	 */
	public MobileController(){
		try {
			String ctxClassName=MobileConfig.getValue("contextManager",DefaultContextManager.class.getName());
			String sesClassName=MobileConfig.getValue("sessionManager",DefaultSessionManager.class.getName());
			
			if(ctxClassName==null || "".equals(ctxClassName)){
				MobileUtility.error("需要指定ContextManager类");
			}

			if(sesClassName==null || "".equals(sesClassName)){
				MobileUtility.error("需要指定SessionManager类");
			}
			
			AbstractContextManager.initManageClass(ctxClassName);
			AbstractSessionManager.initManageClass(sesClassName);
		}catch (Exception e) {
			log.debug("无IPU服务相关配置："+e.getMessage());
		}
	}
	
	protected static transient Logger log = LoggerFactory.getLogger(MobileController.class);
	
	@RequestMapping(value = "/mobile", method = {RequestMethod.POST, RequestMethod.GET})
	public void ui(HttpServletRequest request, HttpServletResponse response) {
		ServletManager.setRequest(request);
		ServletManager.setResponse(response);
		// 获取交易action
		String pageAction = request.getParameter("action");
		// 获取页面参数
		String data = request.getParameter("data");
		// 获取加密密钥
		String key = request.getParameter("key");
		// 是否保持容器
		String is_context = request.getParameter("isContext");
		// 数据是否URL编码
		String isEncode = request.getParameter("isEncode");
		long startTime = System.currentTimeMillis();
		try {
			ServletManager.setPageAction(pageAction);

			// URL decoding happens only when isEncode is "true" and data is neither null nor "{}".
			// It uses the configured encoding, UTF-8 by default.
			if (data != null && !"{}".equals(data)) {
				if ("true".equals(isEncode)) {
					data = URLDecoder.decode(data, MobileConfig.getValue("encode", "UTF-8"));
				}
			}

			boolean isContext = false;
			if ("true".equals(is_context)) {
				isContext = true;
			}

			// Any non-null key triggers decryption of the already URL-decoded data.
			if (key != null) {
				// 数据解密
				data = ServletManager.getSecurityHandle().requestDecrypt(key, data);
			}

			// Without an action, the configured indexPage is rendered.
			if (pageAction == null) {
				pageAction = MobileConfig.getValue("indexPage");
			}

			if(log.isDebugEnabled()){
				log.debug(">>> 进入MobileUiServlet post");
				log.debug(">>> pageAction: " + pageAction);
				log.debug(">>> data: " + data);
				log.debug(">>> isContext: " + isContext);
			}

			IData pageData = null;
			if (data == null) {
				pageData = new DataMap();
			} else {
				pageData = new DataMap(data);
			}
			// 加入cookie参数
			Cookie[] cookies = request.getCookies();
			// Cookies fill in only names absent from the request data, so a data field wins over a
			// cookie of the same name; cookie values are unescaped first.
			if (cookies != null) {
				for (Cookie cookie : cookies) {
					String cookieName = cookie.getName();
					if (!pageData.containsKey(cookieName)) {
						String cookieValue = EscapeUnescape.unescape(cookie.getValue());
						pageData.put(cookieName, cookieValue);
					}
				}
			}

			ServletManager.render(pageAction, pageData, isContext);
			
		} catch (Exception e) {
			log.error("[[[[["+pageAction+"]]]]]] pageAction error",e);
			try {
				// If rendering fails, the exception handler receives the action and the data as it
				// stood after decoding and decryption.
				IExceptionHandler eHandler = ServletManager.getExceptionHandler();
				eHandler.pageError(e, pageAction, data);
			}catch (Exception ex) {
				log.error(ex.getMessage(), ex);
			}
		}finally{
			ThreadLocalManager.removes();
		}

		if(log.isDebugEnabled()){
			// Elapsed milliseconds divided by 1000; for example, 1500 ms logs 1.5s.
			double time=(System.currentTimeMillis()-startTime)/(double)1000;
			log.debug("mobile servlet invoke finish, use time: " + time+"s");
		}
	}

	@RequestMapping(value = "/mobiledata", method = {RequestMethod.POST, RequestMethod.GET})
	public String data(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ServletManager.setRequest(request);
		ServletManager.setResponse(response);
		// 获取交易action
		String dataAction = request.getParameter("action");
		// 获取入参
		String data = request.getParameter("data");
		// 获取加密密钥
		String key = request.getParameter("key");

		long startTime = System.currentTimeMillis();
		Object result=null;
		try {
			ServletManager.setDataAction(dataAction);

			// && binds tighter than ||, so decryption runs whenever productMode is "true", even
			// with a null key. Otherwise it runs only when a key is present and DataConfig marks
			// the action as encrypted.
			if ("true".equals(MobileConfig.getValue("productMode")) || key != null && DataConfig.isEncrypt(dataAction)) {
				data = ServletManager.getSecurityHandle().requestDecrypt(key, data);
			}
			
			if (log.isDebugEnabled()) {
				log.debug(">>> 进入MobileDataServlet post");
				log.debug(">>> dataAction: " + dataAction);
				log.debug(">>> data: " + data);
			}

			IData param = data == null ? new DataMap() : new DataMap(data);

			result = ServletManager.getBizData(dataAction, param);

		} catch (Exception e) {
			log.error("[[[[[" + dataAction + "]]]]]] dataAction error", e);
			try {
				// The handler's return value becomes the response result; if the handler itself
				// throws, that exception's message is sent instead.
				result = ServletManager.getExceptionHandler().dataError(e, dataAction, data);
			}catch (Exception ex) {
				result = ex.getMessage();
				log.error(ex.getMessage(), ex);
			}
		}finally{
			try {
				// The response is written in finally, so it goes out for both success and error
				// results.
				ServletManager.doResponse(result);
			} catch (Exception e1) {
				log.error(e1.getMessage(), e1);
				// Fallback when writing the result fails: a plain text error whose Content-Length
				// counts bytes in ServletManager.encode, not characters, so multi-byte text gets
				// the right length.
				String outError = "返回信息加密异常：" + e1.getMessage();
				response.setHeader("content-type", "text/html; charset=" + ServletManager.encode);
				response.setHeader("Content-Length", "" + outError.getBytes(ServletManager.encode).length);
				if(log.isDebugEnabled()){
					log.debug(">>> doResponse outstr: " + outError);
				}
				response.getWriter().print(outError);
				response.getWriter().flush();
			}finally{
				ThreadLocalManager.removes();
			}
		}

		
		if(log.isDebugEnabled()){
			double time=(System.currentTimeMillis()-startTime)/(double)1000;
			log.debug("mobiledata servlet invoke finish, use time: " + time+"s");
		}
		
		// 结果已由ServletManager.doResponse写入response，返回null，以免结果被当作视图名再去include同名资源
		return null;
	}
}
