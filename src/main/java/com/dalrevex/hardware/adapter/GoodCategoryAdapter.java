/*
 * Adapter over ProductCollectBean items whose convert binds nothing. Each row shows only what the
 * layout passed to the constructor defines.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ProductCollectBean;

import java.util.List;

public class GoodCategoryAdapter extends CommonAdapter<ProductCollectBean> {

	public GoodCategoryAdapter(Context context, List<ProductCollectBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProductCollectBean object) {

	}

}
