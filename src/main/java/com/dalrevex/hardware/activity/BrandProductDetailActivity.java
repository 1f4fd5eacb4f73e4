/*
 * Shows one product from a serialized ProductCollectBean passed in the intent. It has an image
 * carousel with an indicator, name, model and description. If the intent also carries a "title", a
 * tappable attribute row opens EnterpriseProductActivity for the "brandId" extra. Carousel pages
 * whose image type is "videoImgUrl" show a play icon, and tapping them opens PlayActivity with
 * that item's video URL. The menu button opens PersonCenterActivity.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ProductCollectBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情
 */
public class BrandProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout attrContainer;
    private TextView tvName;
    private TextView tvModel;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvMenu;
    private ProductCollectBean productCollectBean;

    /**
     * 图片轮播
     */
    private  JazzyViewPager jazzyViewPager;
    /**
     * 轮播原点
     */
    private CirclePageIndicator circlePageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_brandproductdetail);
    }

    @Override
    protected void findWidgets() {
        attrContainer = findView(R.id.attrContainer);
        tvTitle = findView(R.id.tvTitle);
        tvName = findView(R.id.tvName);
        tvModel = findView(R.id.tvModel);
        tvContent = findView(R.id.tvContent);
        tvMenu = findView(R.id.tvMenu);
        jazzyViewPager = findView(R.id.main_container);
        circlePageIndicator = findView(R.id.main_indicator);
    }

    @Override
    protected void initComponent() {
        String title = getIntent().getExtras().getString("title");
        // The intent must carry the product under "object". The title, carousel and text fields
        // below all read from it.
        productCollectBean = (ProductCollectBean) getIntent().getExtras().getSerializable("object");
        tvTitle.setText(productCollectBean.getName());
        if(!TextUtils.isEmpty(title)){
            // The attribute row is created only for a non-empty title. Without one, attrContainer
            // gets no children.
            View view = LayoutInflater.from(this).inflate(R.layout.item_product_attr, null);
            TextView textView = view.findViewById(R.id.tvAttr);
            textView.setText(title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", getIntent().getExtras().getString("brandId"));
                    IntentUtil.start_activity(BrandProductDetailActivity.this, EnterpriseProductActivity.class, bundle);
                }
            });
            attrContainer.addView(view);
        }
        //图片轮播
        List<View> views = new ArrayList<View>();
        // One page is built per entry of the app image list, in list order, so page index i
        // matches list index i. An empty list gives a carousel with no pages.
        for (int i = 0; i < productCollectBean.getAppImgList().size(); i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.item_advertise, null);
            ImageView advertisement = view.findViewById(R.id.advertisement);
            ImageView ivPlay = view.findViewById(R.id.ivPlay);
            ImageLoader.getInstance().displayImage(productCollectBean.getAppImgList().get(i).getUrl(), advertisement, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
            // Only entries whose type is exactly "videoImgUrl" get the play icon and a click
            // handler. Plain image pages do not respond to taps.
            if(productCollectBean.getAppImgList().get(i).getType().equals("videoImgUrl")){
                ivPlay.setVisibility(View.VISIBLE);
                view.setOnClickListener(new onMyClickListener(i));
            }
            views.add(view);
        }

        jazzyViewPager.setAdapter(new ViewpagerAdapter(views,this));
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        circlePageIndicator.setViewPager(jazzyViewPager);

        tvName.setText(productCollectBean.getName());
        tvModel.setText(productCollectBean.getModel());
        tvTitle.setText(productCollectBean.getName());
        tvContent.setText(productCollectBean.getContent());
    }

    @Override
    protected void initListener() {
        tvMenu.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMenu:
                IntentUtil.start_activity(BrandProductDetailActivity.this, PersonCenterActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the carousel index. The video URL is looked up in the image list only when the page is
     * tapped.
     */
    class onMyClickListener implements  View.OnClickListener{
        int i;
        public onMyClickListener(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            String videoUrl =  productCollectBean.getAppImgList().get(i).getVideoUrl();
            Bundle bundle = new Bundle();
            bundle.putString("url", videoUrl);
            IntentUtil.start_activity(BrandProductDetailActivity.this, PlayActivity.class, bundle);
        }
    }
}
