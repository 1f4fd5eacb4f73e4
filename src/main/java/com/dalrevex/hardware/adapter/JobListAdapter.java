/*
 * Puts each JobListBean's name into the tv_name view of its row; nothing else is bound.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.JobListBean;

import java.util.List;

/**
 * Job types (item_joblist): the name.
 */
public class JobListAdapter extends CommonAdapter<JobListBean> {

	public JobListAdapter(Context context, List<JobListBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, JobListBean object) {
		helper.setText(R.id.tv_name, object.getName());
	}
}
