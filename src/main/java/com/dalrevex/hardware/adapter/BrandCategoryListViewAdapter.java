/*
 * Lists brand categories with an icon and a name, and marks the row at index pos as selected with
 * a lighter background. Tapping a row moves pos to that row. When a DataCallBack is set, the tap
 * also reports the index and redraws the list so the highlight follows.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.BrandCategoryBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class BrandCategoryListViewAdapter extends CommonAdapter<BrandCategoryBean> {
    private DataCallBack dataCallBack;
    /**
     * Index of the highlighted row. It starts at 0, so the first category is marked before any
     * tap; setPos changes it but does not redraw the list.
     */
    private int pos = 0;

    public BrandCategoryListViewAdapter(Context context, List<BrandCategoryBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setDataCallBack(DataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    public DataCallBack getDataCallBack() {
        return dataCallBack;
    }

    public interface DataCallBack {
        void contentCallBack(int pos);
    }

    @Override
    public void convert(final ViewHolder helper, BrandCategoryBean object) {
        ImageView imageView = helper.getView(R.id.ivCategory);
        ImageLoader.getInstance().displayImage(object.getImgUrl(),imageView,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
        helper.setText(R.id.brand, object.getName());
        // Every row gets an explicit color because a reused view may still carry the selected
        // background. For example, with pos 2, row 2 gets #E4E4E4 and every other row #D7D7D7.
        if (helper.getPosition() == pos) {
            helper.getConvertView().setBackgroundColor(Color.parseColor("#E4E4E4"));
        } else helper.getConvertView().setBackgroundColor(Color.parseColor("#D7D7D7"));

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos changes even when no callback is set, but the list is only redrawn inside
                // the callback branch. Without a callback, the highlight therefore moves only on
                // the next refresh.
                pos = helper.getPosition();
                if (dataCallBack != null) {
                    dataCallBack.contentCallBack(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
