/*
 * Binds each JobBean into a row by copying five of its string fields, which are job name, company
 * name, handle time, city and education, straight into the row's text views.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.JobBean;

import java.util.List;

public class JobAdapter extends CommonAdapter<JobBean> {

	public JobAdapter(Context context, List<JobBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);	
				
	}
	
	@Override
	public void convert(ViewHolder helper, JobBean object) {
		helper.setText(R.id.tvName, object.getJobName());
		helper.setText(R.id.tvCompanyName, object.getName());
		// Shown as stored, unlike the adapters that pass handleTime through DateUtils.fromToday.
		helper.setText(R.id.tvTime, object.getHandleTime());
		helper.setText(R.id.tvAddress, object.getAppJobCity());
		helper.setText(R.id.tv_edu, object.getAppEducationName());
	}

}
