package com.dalrevex.hardware.tools;

/**
 * 工具类
 */
public class CommonUtils
{
	/**
	 * 判断url是否可用
	 */
	public static boolean isHttpUrl(String url)
	{
		if (url.startsWith("http://") || url.startsWith("https://"))
		{
			return true;
		}
		return false;
	}
}
