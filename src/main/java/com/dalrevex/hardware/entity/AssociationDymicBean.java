package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.bean.LeaveMsgBean;

/**
 * A comment on an association's news item.
 */
public class AssociationDymicBean extends LeaveMsgBean {
}
