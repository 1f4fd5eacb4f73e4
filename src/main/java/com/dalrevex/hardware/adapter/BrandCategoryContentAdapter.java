/*
 * Binds each child entry of a BrandCategoryBean to a cell showing its name and an image loaded by
 * URL. The loader options use img_default rather than the img_free_qiang_two drawable used by the
 * other adapters here.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.BrandCategoryBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class BrandCategoryContentAdapter extends CommonAdapter<BrandCategoryBean.Child> {
    public BrandCategoryContentAdapter(Context context, List<BrandCategoryBean.Child> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Only fills the name and image; this adapter sets no click handling.
     */
    @Override
    public void convert(ViewHolder helper, BrandCategoryBean.Child object) {
        helper.setText(R.id.tvName,object.getName());
        ImageView iv = helper.getView(R.id.ivImg);
        ImageLoader.getInstance().displayImage(object.getImgUrl(), iv, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
    }
}
