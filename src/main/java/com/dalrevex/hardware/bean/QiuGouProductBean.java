package com.dalrevex.hardware.bean;

/**
 * A product offered on a purchase request.
 */
public class QiuGouProductBean {
}
