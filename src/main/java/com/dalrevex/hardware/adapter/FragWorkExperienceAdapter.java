/*
 * Gives each String item a row whose addWrokExperience text view opens AddWorkExperienceActivity
 * when tapped. The string itself is not displayed.
 */
package com.dalrevex.hardware.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.AddWorkExperienceActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.tools.IntentUtil;

import java.util.List;

public class FragWorkExperienceAdapter extends CommonAdapter<String> {
    /**
     * The click handler casts this to Activity, so the adapter must be built with an Activity
     * context or the tap throws ClassCastException.
     */
    private Context context;

    public FragWorkExperienceAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, String object) {
        TextView textview = helper.getView(R.id.addWrokExperience);
        // A new listener is set on every bind, replacing the one a recycled row held.
        textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentUtil.start_activity((Activity) context, AddWorkExperienceActivity.class);
            }
        });
    }

}
