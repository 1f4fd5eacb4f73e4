/*
 * Parses a list response only when its status field is "1", otherwise showing a "data is empty"
 * toast; any exception, such as a missing status, is printed and the method returns null.
 */
package com.dalrevex.hardware.service;

import com.dalrevex.hardware.tools.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class AbsParseGetBeanListService<T> 
{
	private ParseService<T> parseService = new ParseService<T>();
	
	public List<T> getBeanList(JSONObject jsonObject,Type t)
	{
		try 
		{
			if (jsonObject.getString("status").equals("1")) 
			{
				return parseService.getDataList(jsonObject, t);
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
	public void showTip(String message) 
	{
		ToastUtils.custom(message);
	}

	public void showTip() 
	{
		ToastUtils.custom("数据为空");
	}

	
}
