/*
 * Adapter over HardListBean items with an empty convert, so rows carry only the static content of
 * the layout passed to the constructor.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.HardListBean;

import java.util.List;

public class HardAdapter extends CommonAdapter<HardListBean> {

    public HardAdapter(Context context, List<HardListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, HardListBean object) {

    }

}
