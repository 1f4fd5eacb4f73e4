/*
 * Builds the rows of the user's posted-job list directly on BaseAdapter, inflating
 * item_release_job and caching its child views in a private holder stored as the row's tag. Each
 * row has a left part sized to fill the row and a right part of the fixed width given to the
 * constructor, both sized again on every bind. Taps on the right part go to the
 * IOnItemRightClickListener together with the row's position.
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

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.entity.JobBean;

import java.util.List;

/**
 * 我的发布适配器
 */
public class MyReleaseJobAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * Width of the right part in pixels, since LinearLayout.LayoutParams takes pixel sizes.
	 */
	private int mRightWidth = 0 ;
	private IOnItemRightClickListener mListener = null ; 
	
	public interface IOnItemRightClickListener{
		void onRightClick(View v , int position);
	}

	/**
	 * Kept by reference; changes the caller makes to this list appear once notifyDataSetChanged is
	 * called.
	 */
	List<JobBean> list;
	public MyReleaseJobAdapter(Context ctx , int rightWidth , IOnItemRightClickListener l, List<JobBean> list){
		mContext = ctx ;
		mRightWidth = rightWidth ;
		mListener = l;
		this.list=list;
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
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The right part's click listener is replaced on each bind, so it reports
		// the position this row now shows.
		ViewHolder holder = null ;
		// Child views are looked up only when a row is inflated; a recycled row reuses the holder
		// from its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_release_job, parent, false); 
			holder = new ViewHolder();
			holder.item_left = convertView.findViewById(R.id.item_left);
			holder.item_right = convertView.findViewById(R.id.item_right);
			holder.item_right_txt = convertView.findViewById(R.id.item_right_txt);
			holder.jianli_name = convertView.findViewById(R.id.jianli_name);
			holder.tv_company = convertView.findViewById(R.id.tv_company);
			holder.edu = convertView.findViewById(R.id.tv_edu);
			holder.address = convertView.findViewById(R.id.tv_address);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag(); 
		}
		// Sizes are set on every bind, so new and recycled rows alike get a full-width left part
		// and a right part mRightWidth pixels wide.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		holder.jianli_name.setText(list.get(position).getJobName());
		holder.tv_company.setText(list.get(position).getName());
		holder.edu.setText(list.get(position).getAppEducationName());
		// This row shows the job's address, where JobAdapter shows its city.
		holder.address.setText(list.get(position).getAddress());
		holder.tv_time.setText(list.get(position).getHandleTime());
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onRightClick(v, position);
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView img;
		TextView tv_name;
		TextView tv_time;
		View item_left;
		TextView item_left_txt;
		View item_right;
		TextView item_right_txt;
		TextView jianli_name;
		TextView tv_company;
		TextView edu;
		TextView address;
	}

}
