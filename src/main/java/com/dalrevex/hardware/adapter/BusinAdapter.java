/*
 * Binds each ZhaoShangBean to one row of the layout passed to the constructor, writing the bean's
 * name into tv_business_item_name and its flagship product into tv_business_item_address.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ZhaoShangBean;

import java.util.List;

public class BusinAdapter extends CommonAdapter<ZhaoShangBean> {


	public BusinAdapter(Context context, List<ZhaoShangBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ZhaoShangBean object) {
		helper.setText(R.id.tv_business_item_name, object.getName());
		helper.setText(R.id.tv_business_item_address, object.getFlagshipProduct());
	}
}
