/*
 * Fills each reply row of a list from a ReplyTopicMsgBean: the user-name line, the content, a time
 * shown relative to now, and the author's avatar. The handleTime string is parsed with the
 * adapter's pattern and passed to DateUtils.fromToday, and the avatar URL goes to the ImageLoader
 * singleton with options built by ImageLoadUtils. A tap on a row is forwarded as that item's id to
 * the CallBack, if one has been set.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.ReplyTopicMsgBean;
import com.dalrevex.hardware.tools.DateUtils;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class InvitationDetailsAdapter extends CommonAdapter<ReplyTopicMsgBean> {

	/**
	 * Parses handleTime strings of the form year-month-day hour:minute:second; one instance per
	 * adapter serves every row.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private Context context;
	
	public InvitationDetailsAdapter(Context context, List<ReplyTopicMsgBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);	
		this.context=context;
	}
	/**
	 * Receives the id of the tapped reply.
	 */
	public static interface CallBack{
		public void callBack(String id);
	}
	private CallBack callBack;
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	public CallBack getCallBack() {
		return callBack;
	}
	@Override
	public void convert(ViewHolder helper, final ReplyTopicMsgBean object) {
		// "@#@" separates the replier from the user being replied to
		if(object.getAppUserName().contains("@#@")){
			// Only the first two parts are shown. Text after a second "@#@" is dropped, and a name
			// ending in the separator keeps an empty split[1].
			String[] split = object.getAppUserName().split("@#@", -1);
			// For example "x@#@y" shows as "x 回复 y".
			helper.setText(R.id.tv_username, split[0]+" 回复 "+split[1] );
		}else{
			helper.setText(R.id.tv_username,object.getAppUserName());
		}
		
		helper.setText(R.id.tv_content,  object.getContent());
		// A handleTime that does not match the pattern throws ParseException, which is only
		// printed, so the time text is not set for that row.
		try {
			helper.setText(R.id.tv_time,  DateUtils.fromToday(format.parse(object.getHandleTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ImageView img=helper.getView(R.id.img);
		ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 50));
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is read at click time, so a callback set after binding still gets
				// taps; with none set, taps are ignored.
				if(callBack!=null){
					callBack.callBack(object.getId());
				}
			}
		});
	}

}
