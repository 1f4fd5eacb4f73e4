/*
 * Thin Gson wrappers turning a response, or part of it, into one bean or a typed list; each call
 * builds a new Gson and returns null instead of throwing when parsing fails.
 */
package com.dalrevex.hardware.service;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 解析json数据，返回实体类
 * 
 */
public class ParseService<T> {

    
    /**
     * Parses the object under info; if info is absent or not an object, or Gson fails, the
     * exception is swallowed silently and null is returned.
     */
    public T getBean(JSONObject jsonObject,   Class<? extends  T > classes) {
    	T t = null;
        try {
        	t = new Gson().fromJson(jsonObject.getJSONObject("info").toString(), classes);
        } catch (Exception e) {
        }
        return t;
    }
    public T getBean(String jsonObjectStr, Class<? extends  T > classes){
    	T t = null;
    	try {
    		t = new Gson().fromJson(jsonObjectStr.toString(), classes);
    	} catch (Exception e) {
    		 
    	}
    	return t;
    }
    /**
     * 根据type来解析数据集合
     * 
     * @param jsonObject
     */
    public List<T> getDataList(JSONObject jsonObject, Type type) {
        // The Type must describe the whole list, e.g. new TypeToken<List<X>>(){}.getType(),
        // because the text of info is handed to Gson directly; failures are printed and give null.
        List<T> children = null;
        try {
            children = new Gson().fromJson(jsonObject.getString("info"), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return children;
    }

    /**
     * 根据type来解析数据集合
     * 
     * @param jsonArray
     */
    public List<T> getDataList(JSONArray jsonArray, Type type) {
        List<T> children = null;
        try {
            children = new Gson().fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return children;
    }

}
