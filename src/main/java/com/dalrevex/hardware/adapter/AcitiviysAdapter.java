/*
 * Binds each Activitys item to a list row with an image, a title and a start–end date range. Row
 * taps go to an optional CallBack, which receives the item's page URL. The host sets the callback
 * through setCallBack; until it does, taps do nothing.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.Activitys;
import com.dalrevex.hardware.tools.DateUtils;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.Date;
import java.util.List;

public class AcitiviysAdapter extends CommonAdapter<Activitys> {
    private CallBack callBack;
    private Context context;

    public AcitiviysAdapter(Context context, List<Activitys> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    /**
     * Receives the tapped row's URL as returned by getPageUrl, passed on unchanged.
     */
    public interface CallBack {
        void callBack(String url);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    @Override
    public void convert(ViewHolder helper, final Activitys object) {
        ImageView ivProductImg = helper.getView(R.id.img);
        TextView title = helper.getView(R.id.title);
        TextView start_time = helper.getView(R.id.start_time);
        TextView end_time = helper.getView(R.id.end_time);
        LinearLayout root = helper.getView(R.id.root);
        ImageLoader.getInstance().displayImage(object.getImgUrl(), ivProductImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
        title.setText(object.getTitle());
        // Both timestamps are parsed as epoch milliseconds with Long.parseLong. A null or
        // non-numeric createTime or endTime therefore throws NumberFormatException during binding.
        // The start text gets a " - " suffix so the two views read as one range.
        start_time.setText(DateUtils.formatToday2(new Date(Long.parseLong(object.getCreateTime()))) + " - ");
        end_time.setText(DateUtils.formatToday2(new Date(Long.parseLong(object.getEndTime()))));
        // A new listener is set on every bind and captures the current item, so a reused row
        // reports the item it now shows. callBack is read at tap time, so a callback set after
        // binding still takes effect.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callBack(object.getPageUrl());
                }
            }
        });
    }
}
