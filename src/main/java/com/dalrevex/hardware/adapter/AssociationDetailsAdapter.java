/*
 * Binds each AssociationdetailsBean post to a row with its title, creation time, content, praise
 * and reply counts, and an image loaded by URL.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AssociationdetailsBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 协会详情
 */

public class AssociationDetailsAdapter extends CommonAdapter<AssociationdetailsBean> {
    private Context context;
    public AssociationDetailsAdapter(Context context, List<AssociationdetailsBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, AssociationdetailsBean object) {
        // All five text fields go to helper.setText as the bean returns them. The creation time is
        // shown raw, without the date formatting that AcitiviysAdapter applies to its timestamps.
        helper.setText(R.id.name,object.getTitle());
        helper.setText(R.id.association_time,object.getCreateTime());
        helper.setText(R.id.association_content,object.getContent());
        helper.setText(R.id.hard_collect_count,object.getPraiseNum());
        helper.setText(R.id.hard_comment_count,object.getReplyNum());
        // Loaded with the same ImageLoadUtils options as the row images in AgentInfoAdapter and
        // AssociationAdapter.
        ImageView img= helper.getView(R.id.association_img);
        ImageLoader.getInstance().displayImage(object.getImgUrl(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
    }
}
