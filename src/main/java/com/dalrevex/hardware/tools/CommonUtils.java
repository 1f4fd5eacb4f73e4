package com.dalrevex.hardware.tools;

/**
 * 工具类
 */
public class CommonUtils
{
	/**
	 * 判断读取的图片url是否可用
	 */
	public static boolean isAvilidate(String imgUrl)
	{
		if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://"))
		{
			return true;
		}
		return false;
	}
}
