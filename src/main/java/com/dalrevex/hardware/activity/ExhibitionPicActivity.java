/*
 * Shows one brand's booth from the "bean" extra: logo, name, booth position, hall name and the
 * hall's floor image. The image address is the item's image root path followed by the hall image
 * path with each backslash turned into a forward slash, so "hall\map.png" becomes "hall/map.png"
 * before the root is put in front. Tapping the image opens ImageViewActivity with that single
 * address in a HardListBean. Tapping the brand row opens BrandDetailActivity with the same extras
 * the brand list uses. Without the extra nothing is bound.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.bean.ExhibitionAgent;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展位分布图
 * 
 */
public class ExhibitionPicActivity extends BaseActivity {
    TextView mTitleTv;
    TextView mNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.exhibition_pic_activity);
    }

    @Override
    protected void findWidgets() {
        mTitleTv = findView(R.id.tvTitle);
        mTitleTv.setText("展位分布图");
    }

    @Override
    protected void initComponent() {
        // Sent by the map button of ExhibitionHallActivity's rows; it is final so that the click
        // listeners below can capture it.
        final ExhibitionAgent item = (ExhibitionAgent) getIntent().getSerializableExtra("bean");
        if (item != null) {
            ImageView minPic = findView(R.id.min_pic);
            TextView title = findView(R.id.title);
            TextView zhanguan = findView(R.id.zhanguan);
            TextView zhanwei = findView(R.id.zhanwei);
            ImageView pic = findView(R.id.pic);
            LinearLayout item_linear = findView(R.id.item_linear);
            if (item.getBrand().getLogoImg() != null) {
                ImageLoader.getInstance().displayImage(item.getBrand().getLogoImg(), minPic,
                        ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
            }
            if (item.getBrand().getName() != null) {
                title.setText(item.getBrand().getName());
            }
            if (item.getPosition() != null) {
                zhanwei.setText(item.getPosition());
            }
            if (item.getExhibitionHall().getName() != null) {
                zhanguan.setText(item.getExhibitionHall().getName());
            }
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt on click in the same way as below; item does not change, so this is
                    // the address already displayed.
                    String replaceStr = item.getExhibitionHall().getHallImage().replace("\\", "/");
                    String imgUrl = item.getImgRootPath() + replaceStr;

                    Bundle bundle = new Bundle();
                    HardListBean hards = new HardListBean();
                    List<String> appImgUrls = new ArrayList<String>();
                    // The viewer gets a list holding just this one image address.
                    appImgUrls.add(imgUrl);
                    hards.setAppImgUrls(appImgUrls);
                    bundle.putSerializable("img", hards);
                    // Written before start_activity, so both values are set before the viewer
                    // opens.
                    PreferencesUtils.put("serial_bean",1);
                    PreferencesUtils.put("serial_img",0);
                    IntentUtil.start_activity(ExhibitionPicActivity.this, ImageViewActivity.class, bundle);
                }
            });
            String replaceStr = item.getExhibitionHall().getHallImage().replace("\\", "/");
            String imgUrl = item.getImgRootPath() + replaceStr;
            ImageLoader.getInstance().displayImage(imgUrl, pic, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,0));
            item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the brand list's item click: the brand as "object", its
                    // position as "id" and its name as "title".
                    EnterpriseProductBean bean = item.getBrand();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", bean);
                    bundle.putString("id", bean.getPosition());
                    bundle.putString("title", bean.getName());
                    IntentUtil.start_activity(ExhibitionPicActivity.this, BrandDetailActivity.class, bundle);
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void loadData() {

    }
}
