package com.dalrevex.hardware.entity;

/**
 * A post of my own in the hardware circle.
 */
public class MyReleaseBean extends HardListBean {
}
