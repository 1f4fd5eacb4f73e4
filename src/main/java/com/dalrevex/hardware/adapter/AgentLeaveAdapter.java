/*
 * Binds each AgentLeaveBean message to a row showing the author's user name, the message content,
 * its handling time and the author's image loaded by URL.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AgentLeaveBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 代理商留言适配器
 */

public class AgentLeaveAdapter extends CommonAdapter<AgentLeaveBean> {
    private Context context;

    public AgentLeaveAdapter(Context context, List<AgentLeaveBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, AgentLeaveBean object) {
        // Both the name and the picture come from getAuthor(), so an item without an author throws
        // a NullPointerException during binding. The content and time come from the message
        // itself.
        helper.setText(R.id.tv_name,object.getAuthor().getUserName());
        helper.setText(R.id.tv_content,object.getContent());
        helper.setText(R.id.tv_time,object.getHandleTime());
        ImageView img= helper.getView(R.id.iv_shop_leave);
        ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
    }
}
