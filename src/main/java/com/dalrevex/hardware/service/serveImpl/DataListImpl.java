/*
 * Subclass of the list-parsing base service that only adds its own ParseService field and declares
 * no methods.
 */
package com.dalrevex.hardware.service.serveImpl;

import com.dalrevex.hardware.service.AbsParseGetBeanListService;
import com.dalrevex.hardware.service.ParseService;

/**
 * 解析list列表
 */
public class DataListImpl<T> extends AbsParseGetBeanListService<T> {
    ParseService<T> parseService = new ParseService<>();
}
