package com.ai.ipu.server.servlet;

import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.frame.handle.IExceptionHandler;
import com.ai.ipu.server.util.MobileUtility;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.ClassPathResource;
import org.springframework.util.ClassUtils;
import org.springframework.util.StreamUtils;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.server 的 ServletManager。
 * 数据action在 mobile.properties 中配置为 data.<action>=<类名>.<方法名>，页面action配置为 page.<action>=<类路径下的模板>，
 * 模板中的 ${name} 替换为页面数据的值。
 */
public class ServletManager {
	public static String encode = "UTF-8";
	private static ThreadLocal<HttpServletRequest> request = ThreadLocalManager.getThreadLocal("ipuServerRequest", HttpServletRequest.class);
	private static ThreadLocal<HttpServletResponse> response = ThreadLocalManager.getThreadLocal("ipuServerResponse", HttpServletResponse.class);
	private static ThreadLocal<String> pageAction = ThreadLocalManager.getThreadLocal("ipuServerPageAction", String.class);
	private static ThreadLocal<String> dataAction = ThreadLocalManager.getThreadLocal("ipuServerDataAction", String.class);
	private static final Pattern PARAM = Pattern.compile("\\$\\{(\\w+)\\}");

	public static void setRequest(HttpServletRequest req) {
		request.set(req);
	}

	public static void setResponse(HttpServletResponse res) {
		response.set(res);
	}

	public static void setPageAction(String action) {
		pageAction.set(action);
	}

	public static void setDataAction(String action) {
		dataAction.set(action);
	}

	public static SecurityHandle getSecurityHandle() {
		return new SecurityHandle();
	}

	public static Object getBizData(String dataAction, IData param) throws Exception {
		String target = MobileConfig.getValue("data." + dataAction);
		if (target == null) {
			MobileUtility.error("未配置的数据action：" + dataAction);
		}
		int dot = target.lastIndexOf('.');
		Object bean = ClassUtils.forName(target.substring(0, dot), null).newInstance();
		return ReflectUtil.invokeMethod(bean, target.substring(dot + 1), new Object[]{param});
	}

	public static void render(String pageAction, IData pageData, boolean isContext) throws Exception {
		String template = MobileConfig.getValue("page." + pageAction);
		if (template == null) {
			MobileUtility.error("未配置的页面action：" + pageAction);
		}
		String text = StreamUtils.copyToString(new ClassPathResource(template).getInputStream(), Charset.forName(encode));
		Matcher matcher = PARAM.matcher(text);
		StringBuffer page = new StringBuffer();
		while (matcher.find()) {
			Object value = pageData.get(matcher.group(1));
			matcher.appendReplacement(page, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		matcher.appendTail(page);
		write(page.toString(), "text/html");
	}

	public static void doResponse(Object result) throws Exception {
		write(String.valueOf(result), "application/json");
	}

	public static IExceptionHandler getExceptionHandler() {
		return new IExceptionHandler() {
			@Override
			public Object dataError(Exception e, String action, String data) {
				IData result = new DataMap();
				result.put("IPU_RESULT_CODE", "-1");
				result.put("IPU_RESULT_INFO", e.getMessage());
				return result;
			}

			@Override
			public void pageError(Exception e, String action, String data) throws Exception {
				write(e.getMessage(), "text/html");
			}
		};
	}

	private static void write(String text, String contentType) throws IOException {
		HttpServletResponse res = response.get();
		res.setContentType(contentType + ";charset=" + encode);
		res.getWriter().print(text);
		res.getWriter().flush();
	}

	public static class SecurityHandle {
		/** 解密：Base64编码的 AES/ECB/PKCS5Padding 密文，密钥为key的UTF-8字节 */
		public String requestDecrypt(String key, String data) throws Exception {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(encode), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(data)), encode);
		}
	}
}
