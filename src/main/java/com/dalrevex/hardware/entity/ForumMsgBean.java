package com.dalrevex.hardware.entity;

/**
 * A forum of the hardware circle.
 */
public class ForumMsgBean {
}
