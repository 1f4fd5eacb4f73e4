/*
 * Turns one JSON object into an instance of the given class by delegating to a ParseService that
 * each instance creates for itself.
 */
package com.dalrevex.hardware.service.serveImpl;

import com.dalrevex.hardware.service.AbsParseGetBeanService;
import com.dalrevex.hardware.service.ParseService;

import org.json.JSONObject;

/**
 * 接口实现类 解析一个对象
 */
public class DataBeanImpl<T> extends AbsParseGetBeanService<T>{
    ParseService<T> parseService = new ParseService<>();

    public DataBeanImpl(){

    }

    @Override
    public T parseDataSuccess(JSONObject data, Class<T> clzz) {
        // Passes the JSON object and target class straight through and returns whatever the parser
        // builds.
        return parseService.getBean(data,clzz);
    }
}
