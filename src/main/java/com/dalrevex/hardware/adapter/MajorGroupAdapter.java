/*
 * Binds each MajorGroupBean into a topic row: title, the author's avatar and name, the reply
 * count, and the handle time shown relative to now. The time string is parsed with the adapter's
 * own SimpleDateFormat and passed to DateUtils.fromToday; a string that fails to parse is only
 * printed as a stack trace and leaves the time view unset.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.MajorGroupBean;
import com.dalrevex.hardware.tools.DateUtils;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MajorGroupAdapter extends CommonAdapter<MajorGroupBean> {

	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private Context context;
	
	public MajorGroupAdapter(Context context, List<MajorGroupBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);	
		this.context=context;
	}

	@Override
	public void convert(ViewHolder helper, MajorGroupBean object) {
		helper.setText(R.id.title, object.getTitle());
		ImageView img=helper.getView(R.id.img);
		ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 50));
		try {
			helper.setText(R.id.time, DateUtils.fromToday(format.parse(object.getHandleTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		helper.setText(R.id.name, object.getAuthor().getUserName());
		helper.setText(R.id.tvReplyAmount, object.getReplyCount());
	}

}
