package com.dalrevex.hardware.entity;

/**
 * A hot city of the city picker.
 */
public class HotCityBean {
}
