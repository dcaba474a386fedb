package com.ai.ipu.basic.string;

/**
 * 替代实现(stand-in)：厂商库 com.ai.ipu.basic 的 EscapeUnescape，unescape 同 JavaScript 的 unescape（%XX 与 %uXXXX）。
 */
public class EscapeUnescape {
	public static String unescape(String src) {
		StringBuilder out = new StringBuilder(src.length());
		for (int i = 0; i < src.length(); i++) {
			int start = src.startsWith("%u", i) ? i + 2 : i + 1;
			int end = start == i + 2 ? start + 4 : start + 2;
			if (src.charAt(i) == '%' && end <= src.length()) {
				try {
					out.append((char) Integer.parseInt(src.substring(start, end), 16));
					i = end - 1;
					continue;
				} catch (NumberFormatException e) {
					// 不是合法的转义序列，按原字符输出
				}
			}
			out.append(src.charAt(i));
		}
		return out.toString();
	}
}
