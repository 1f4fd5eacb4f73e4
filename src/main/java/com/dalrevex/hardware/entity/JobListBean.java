package com.dalrevex.hardware.entity;

/**
 * A job type.
 */
public class JobListBean extends EduTypeBean {
}
