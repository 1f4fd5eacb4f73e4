/*
 * Parses a single entity from the info object of a response whose status is "0"; any other status
 * shows the "data is empty" toast, and that case and any exception both end in a null return.
 */
package com.dalrevex.hardware.service;

import com.dalrevex.hardware.tools.ToastUtils;

import org.json.JSONObject;

public class AbsParseGetBeanService<T> 
{
	//服务器根据返回的状态实现判断
	
	private ParseService<T> parseService; 
	
	public AbsParseGetBeanService()
	{
		parseService = new ParseService<T>();
	}
	public void showTip(String message) 
	{
		ToastUtils.custom(message);
	}

	public void showTip() 
	{
		ToastUtils.custom("数据为空");
	}
	public T parseDataSuccess(JSONObject jsonObject,Class<T>  classes)
	{
		try 
		{
			if (jsonObject.getString("status").equals("0")) 
			{
				return parseService.getBean(jsonObject, classes);
			} 
			else
		    {
				showTip();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
}
