/*
 * Binds AgentDynamicBean items to rows holding a name, a handling time, one avatar and up to six
 * picture slots. The avatar URL is read from preferences under "agment_img" rather than from the
 * item, so every row shows the same avatar, and an empty string is the default. The picture slots
 * are filled by a switch on the size of the item's image URL list. For a count n, the first n
 * slots get URLs 0 to n−1 in order and are shown, and the rest are hidden.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AgentDynamicBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.PreferencesUtils;

import java.util.List;

/**
 * 代理商动态
 */

public class AgentDynamicAdapter extends CommonAdapter<AgentDynamicBean> {
    private Context context;

    public AgentDynamicAdapter(Context context, List<AgentDynamicBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    /**
     * Expects getAppImgUrl() to return a non-null list; a null list throws when its size is read
     * in the switch.
     */
    @Override
    public void convert(ViewHolder helper, AgentDynamicBean object) {
        helper.setText(R.id.tv_name,object.getName());
        helper.setText(R.id.tv_time,object.getHandleTime());
        // Read anew on every bind rather than stored in the adapter.
        String img= PreferencesUtils.getString("agment_img","");
        ImageView min= helper.getView(R.id.minni);
        ImageLoader.getInstance().displayImage(img, min, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
        // The six slots are looked up on every bind, so ids img1 to img6 must exist in the item
        // layout passed to the constructor.
        ImageView img1 = helper.getView(R.id.img1);
        ImageView img2 = helper.getView(R.id.img2);
        ImageView img3 = helper.getView(R.id.img3);
        ImageView img4 = helper.getView(R.id.img4);
        ImageView img5 = helper.getView(R.id.img5);
        ImageView img6 = helper.getView(R.id.img6);
        // Each case sets the visibility of all six slots, shown and hidden alike, because a reused
        // row view can still carry the state of the item it showed before. A list longer than six
        // matches no case, so no slot is touched and all of them keep their earlier images and
        // visibility.
        switch (object.getAppImgUrl().size()){
            // No pictures: all six slots are hidden, leaving only the name, time and avatar.
            case 0:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                 break;
            // One URL: it goes into img1, which is shown, and slots two to six are hidden.
            case 1:
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                break;
            // Two URLs: index 0 goes into img1 and index 1 into img2, both shown; slots three to
            // six are hidden.
            case 2:
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(1), img2, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                break;
            // Three URLs fill img1 to img3. For example, a list [a, b, c] puts a in img1, b in
            // img2 and c in img3, and hides img4 to img6.
            case 3:
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(1), img2, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(2), img3, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                break;
            // Four URLs fill img1 to img4 in list order; img5 and img6 are hidden.
            case 4:
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(1), img2, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(2), img3, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(3), img4, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                break;
            // Five URLs fill img1 to img5; only img6 is hidden.
            case 5:
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(1), img2, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(2), img3, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(3), img4, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(4), img5, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.GONE);
                break;
            // Six URLs fill every slot and all six are shown; this is the largest count the switch
            // handles.
            case 6:
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(1), img2, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(2), img3, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(3), img4, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(4), img5, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                ImageLoader.getInstance().displayImage(object.getAppImgUrl().get(5), img6, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                break;
        }
    }
}
