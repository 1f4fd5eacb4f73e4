/*
 * Shows each EnterpriseProductBean as a row whose only bound content is its logo. The logo URL is
 * loaded into ivImg by Universal Image Loader with ImageLoadUtils options.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class EnterpriseProductAdapter extends CommonAdapter<EnterpriseProductBean> {

	public EnterpriseProductAdapter(Context context, List<EnterpriseProductBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, EnterpriseProductBean object) {
		ImageView iv = helper.getView(R.id.ivImg);
		// No text is bound, so a row shows the layout's static views plus this image. The options
		// use the same drawable and value 10 as the other logo rows here.
		ImageLoader.getInstance().displayImage(object.getLogoImg(), iv, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));

	}

}
