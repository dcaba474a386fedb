package com.ai.ipu.restful.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 替代实现(stand-in)：厂商的license验证在此不可得，也不为它制作license。
 * 本替代实现不接受任何license：vertify() 返回空列表，ServletConfiguration 因此输出"验证证书失败!"并退出。
 */
public class LicenseVertify {

	public LicenseVertify(String licPath, String appName) {
	}

	public List<String> vertify() {
		return new ArrayList<String>();
	}
}
