/*
 * Builds swipeable rows. getView inflates item_swipe, stretches item_left to full width, sizes
 * item_right to mRightWidth and wires its click. It then calls bind, which subclasses override to
 * map their own row type onto show(). The base bind reads AgentLeaveBean rows; DialAdapter, for
 * example, passes no image and an empty time.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.entity.AgentLeaveBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * Rows of a SwipeListView (item_swipe): item_left shows a message left on the shop, item_right
 * (rightWidth wide, shown by a swipe) reports its row to IOnItemRightClickListener.
 */
public class SwipeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Protected so subclasses can read their own rows in bind.
	 */
	protected List<?> list;
	private int mRightWidth;
	/**
	 * May be null; a click on the right part is then ignored.
	 */
	private IOnItemRightClickListener mListener;

	public interface IOnItemRightClickListener {
		void onRightClick(View v, int position);
	}

	/**
	 * list holds AgentLeaveBean rows here, or the rows a subclass binds.
	 */
	public SwipeAdapter(Context ctx, List<?> list, int rightWidth, IOnItemRightClickListener l) {
		mContext = ctx;
		this.list = list;
		mRightWidth = rightWidth;
		mListener = l;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_swipe, parent, false);
		// Sizes are set on every call, so both parts get them whether the row is new or reused.
		convertView.findViewById(R.id.item_left).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		View right = convertView.findViewById(R.id.item_right);
		right.setLayoutParams(new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		// A new listener is set each time so it captures this call's position; a reused row never
		// reports the position it was first built for.
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onRightClick(v, position);
			}
		});
		// bind runs last, after sizing and click wiring, so a subclass only fills in content.
		bind(convertView, position);
		return convertView;
	}

	protected void bind(View row, int position) {
		AgentLeaveBean bean = (AgentLeaveBean) list.get(position);
		// Each message must have a non-null author, since the image and name come from it.
		show(row, bean.getAuthor().getImg(), bean.getAuthor().getUserName(), bean.getContent(), bean.getHandleTime());
	}

	protected void show(View row, String img, String name, String content, String time) {
		ImageLoader.getInstance().displayImage(img, (ImageView) row.findViewById(R.id.iv_shop_leave), ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
		((TextView) row.findViewById(R.id.tv_name)).setText(name);
		((TextView) row.findViewById(R.id.tv_content)).setText(content);
		((TextView) row.findViewById(R.id.tv_time)).setText(time);
	}
}
