/*
 * Common Serializable supertype letting any data bean travel in Intents and Bundles.
 */
package com.dalrevex.hardware.base;

import java.io.Serializable;

/**
 * 所有的Bean的基类
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
