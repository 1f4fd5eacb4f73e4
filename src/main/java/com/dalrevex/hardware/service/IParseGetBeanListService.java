package com.dalrevex.hardware.service;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 解析json数据，并返回列表数据
 * 
 */
public interface IParseGetBeanListService<T> {
    /**
     * 
     * @Description: 返回json数据解析完成的object
     */
    List<T> getBeanList(JSONObject jsonObject,Type t);
}
