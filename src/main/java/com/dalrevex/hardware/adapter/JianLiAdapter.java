/*
 * Binds each JianLiBean into a résumé row: the name and education come from its basic data, the
 * city and job name come from its expected work, and the sex code is turned into a Chinese label.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.JianLiBean;

import java.util.List;

public class JianLiAdapter extends CommonAdapter<JianLiBean> {

	public JianLiAdapter(Context context, List<JianLiBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);	
				
	}
	
	@Override
	public void convert(ViewHolder helper, JianLiBean object) {
		helper.setText(R.id.jianli_name, object.getBasicData().getUserName());
		helper.setText(R.id.address, object.getExpectWork().getAppJobCityName());
		helper.setText(R.id.edu, object.getBasicData().getAppEducationTypeName());
		helper.setText(R.id.job, object.getExpectWork().getName());
		String sex=object.getBasicData().getSex();
		// The match is exact and case-sensitive: "female" shows 女, "male" shows 男, and any other
		// value shows 保密.
		if(sex.equals("female")){
			helper.setText(R.id.sex, "女");
		}else if(sex.equals("male")){
			helper.setText(R.id.sex, "男");
		}else{
			helper.setText(R.id.sex, "保密");
		}
	}

}
