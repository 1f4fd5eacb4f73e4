/*
 * App-wide constants: an application name, a preference key, and a non-final maximum image count.
 */
package com.dalrevex.hardware.tools;

/**
 * 自定义常量
 *
 */
public class CustomConstants {

	public static final String APPLICATION_NAME = "myApp";
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";

	public static int MAX_IMAGE_SIZE = 6;
}
