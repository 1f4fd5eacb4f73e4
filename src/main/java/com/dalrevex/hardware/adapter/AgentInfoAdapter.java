/*
 * Binds each AgentBean to a row showing its name, its scope text and its picture. The picture is
 * loaded by URL through the shared ImageLoader with options built by ImageLoadUtils.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AgentBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 代理商信息适配器
 */

public class AgentInfoAdapter extends CommonAdapter<AgentBean> {
    private Context context;

    public AgentInfoAdapter(Context context, List<AgentBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, AgentBean object) {
        // The address view is filled from getScope(), not from an address field.
        helper.setText(R.id.tv_name,object.getName());
        helper.setText(R.id.tv_address,object.getScope());
        ImageView imgs= helper.getView(R.id.info_img);
        ImageLoader.getInstance().displayImage(object.getImgUrl(), imgs, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
    }
}
