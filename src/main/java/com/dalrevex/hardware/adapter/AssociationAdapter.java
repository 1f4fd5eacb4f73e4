/*
 * Binds each AssociationBean to a row with its name, its content text as the description, and its
 * logo loaded by URL through the shared ImageLoader.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AssociationBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 协会
 */
public class AssociationAdapter extends CommonAdapter<AssociationBean> {
    private Context context;

    public AssociationAdapter(Context context, List<AssociationBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    /**
     * Only fills views; no click handling is set on the row here, so taps are handled, if at all,
     * outside this adapter.
     */
    @Override
    public void convert(ViewHolder helper, AssociationBean object) {
        helper.setText(R.id.tv_major_name, object.getName());
        helper.setText(R.id.tv_major_description, object.getContent());
        ImageView img = helper.getView(R.id.img);
        ImageLoader.getInstance().displayImage(object.getLogoImgUrl(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));

    }
}
