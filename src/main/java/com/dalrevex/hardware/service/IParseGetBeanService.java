/*
 * Contract for turning a JSON response into one entity of type T.
 */
package com.dalrevex.hardware.service;

import org.json.JSONObject;

/**
 * @Description: 解析json数据获得实体类
 * 
 */
public interface IParseGetBeanService<T> 
{
	public T parseDataSuccess(JSONObject jsonObject,Class<T> classes);


}
