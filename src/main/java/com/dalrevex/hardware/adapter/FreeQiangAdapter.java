/*
 * Builds, for each FreeQiangDetailBean.Product, two image pagers, each linked to its own
 * CirclePageIndicator, plus the model and name texts. main_container pages come from getAppImgUrl
 * and attr_container pages from getAppParUrl. Every bind inflates fresh item_advertise pages,
 * loads one URL into each, and hands the two page lists to new ViewpagerAdapter instances.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.FreeQiangDetailBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FreeQiangAdapter extends CommonAdapter<FreeQiangDetailBean.Product> {
    private Context context;

    public FreeQiangAdapter(Context context, List<FreeQiangDetailBean.Product> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, FreeQiangDetailBean.Product object) {
        JazzyViewPager attr_container = helper.getView(R.id.attr_container);
        JazzyViewPager jazzyViewPager = helper.getView(R.id.main_container);
        TextView tvModel = helper.getView(R.id.tvModel);
        ImageView view = helper.getView(R.id.ivImg);
        TextView tvName = helper.getView(R.id.tvName);
        CirclePageIndicator circlePageIndicator = helper.getView(R.id.main_indicator);
        CirclePageIndicator attr_indicator = helper.getView(R.id.attr_indicator);
        // views feeds main_container and views1 feeds attr_container. Each array index becomes one
        // page, so an array of three URLs gives a pager with three pages.
        List<View> views = new ArrayList<View>();
        List<View> views1 = new ArrayList<View>();
        // A null URL array throws NullPointerException here. An empty array leaves its pager with
        // no pages.
        for (int i = 0; i < object.getAppImgUrl().length; i++) {
            // The page is inflated without a parent and only collected in the list here.
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_advertise, null);
            ImageView advertisement = view1.findViewById(R.id.advertisement);
            ImageLoader.getInstance().displayImage(object.getAppImgUrl()[i], advertisement,
                    ImageLoadUtils.imageLoadOptions(R.drawable.img_default,
                            0));
            views.add(view1);
        }
        for (int i = 0; i < object.getAppParUrl().length; i++) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_advertise, null);
            ImageView advertisement = view1.findViewById(R.id.advertisement);
            ImageLoader.getInstance().displayImage(object.getAppParUrl()[i], advertisement,
                    ImageLoadUtils.imageLoadOptions(R.drawable.img_default,
                            0));
            views1.add(view1);
        }
        tvModel.setText(object.getModel());
        tvName.setText(object.getName());
        // Adapters are replaced on every bind, so a recycled row's pagers hold only the current
        // product's pages.
        jazzyViewPager.setAdapter(new ViewpagerAdapter(views, context));
        attr_container.setAdapter(new ViewpagerAdapter(views1, context));
        circlePageIndicator.setViewPager(jazzyViewPager);
        attr_indicator.setViewPager(attr_container);
    }
}
