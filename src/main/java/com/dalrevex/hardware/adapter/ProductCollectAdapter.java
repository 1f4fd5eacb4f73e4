/*
 * Lists product-collection category names and reports the position of a tapped row to the
 * PopUtilsOnItemCallBack, when one has been set.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ProductCollectCategoryBean;

import java.util.List;

public class ProductCollectAdapter extends CommonAdapter<ProductCollectCategoryBean> {
	
	public ProductCollectAdapter(Context context, List<ProductCollectCategoryBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		
	}

	public static interface PopUtilsOnItemCallBack{
		public abstract void callBack(int position);
	}
	private PopUtilsOnItemCallBack popUtilsOnItemCallBack;
	public void setPopUtilsOnItemCallBack(PopUtilsOnItemCallBack popUtilsOnItemCallBack) {
		this.popUtilsOnItemCallBack = popUtilsOnItemCallBack;
	}

	@Override
	public void convert(final ViewHolder helper, ProductCollectCategoryBean object) {
		helper.setText(R.id.tvName, object.getName());
		// The position is taken from helper when the tap happens, not from the bound object; the
		// callback field is also read then, so it can be set after the rows are built.
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(popUtilsOnItemCallBack!=null){
					popUtilsOnItemCallBack.callBack(helper.getPosition());
				}
			}
		});
	}

}
