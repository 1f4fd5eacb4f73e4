/*
 * Binds each QiuGouBean to a row with the user name, a quantity prefixed with "x", the goods name,
 * the phone number after a fixed label, and a small image loaded from getMinImgUrl().
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.QiuGouBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class AskBuyAdapter extends CommonAdapter<QiuGouBean> {
    public AskBuyAdapter(Context context, List<QiuGouBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, QiuGouBean object) {
        helper.setText(R.id.tv_askbuy_item_name, object.getUserName());
        // A null or empty number is shown as "x0", because Integer.valueOf("0") concatenates as 0.
        // Any other value, even non-numeric text, is shown as given after the "x"; for example
        // "12" becomes "x12".
        if (object.getNumber() == null || TextUtils.isEmpty(object.getNumber())) {
            helper.setText(R.id.tv_askbuy_item_num, "x" + Integer.valueOf("0"));
        }else helper.setText(R.id.tv_askbuy_item_num, "x" + object.getNumber());
        helper.setText(R.id.tv_askbuy_item_goods, object.getGoodsName());
        helper.setText(R.id.tv_askbuy_item_phone, "电话" + object.getTell());
        ImageView iv_askbuy_item_icon = helper.getView(R.id.iv_askbuy_item_icon);
        ImageLoader.getInstance().displayImage(object.getMinImgUrl(), iv_askbuy_item_icon, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));

    }
}
