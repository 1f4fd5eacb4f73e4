/*
 * Reuses AgentDynamicAdapter unchanged, passing the context, data list and row layout straight to
 * it.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.entity.AgentDynamicBean;

import java.util.List;

/**
 * 店铺动态: the same rows as AgentDynamicAdapter.
 */
public class ShopDynamicAdapter extends AgentDynamicAdapter {

	public ShopDynamicAdapter(Context context, List<AgentDynamicBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}
}
