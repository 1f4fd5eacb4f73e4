/*
 * Binds each AssociationDymicBean to a row with the author's user name, the post content, its
 * handling time and the author's image.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AssociationDymicBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 协会动态
 */

public class AssociationDymicAdapter extends CommonAdapter<AssociationDymicBean> {
    private Context context;
    public AssociationDymicAdapter(Context context, List<AssociationDymicBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, AssociationDymicBean object) {
        // The name and the image are both read through getAuthor(), so every item needs a non-null
        // author, or binding throws a NullPointerException.
        helper.setText(R.id.tv_username,object.getAuthor().getUserName());
        helper.setText(R.id.tv_content,object.getContent());
        helper.setText(R.id.tv_time,object.getHandleTime());
        ImageView imageView= helper.getView(R.id.img);
        ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), imageView, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
    }
}
