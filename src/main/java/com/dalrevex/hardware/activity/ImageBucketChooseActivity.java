/*
 * Groups the device's pictures by album and lists each album with a count and a cover picture.
 * loadData runs inside initComponent, before the adapter is made, and fills mBuckets synchronously
 * from MediaStore, so the list has its rows from the first draw. Picking an album hands its
 * pictures, its name and all of this screen's own extras to ImageChooseActivity, then closes this
 * screen.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.entity.ImageBucket;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册: the device's picture albums, newest pictures first. An album opens ImageChooseActivity with
 * its pictures ("image_list"), its name ("buck_name") and this screen's own extras
 * ("can_add_image_size", "flag").
 */
public class ImageBucketChooseActivity extends BaseActivity {

	private TextView tvTitle;
	private ListView listView;
	/**
	 * Filled once by loadData; the adapter holds this same list object.
	 */
	private List<ImageBucket> mBuckets = new ArrayList<ImageBucket>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_image_bucket);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		listView = findView(R.id.listview);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("相册");
		// Loads before the adapter is set; nothing calls notifyDataSetChanged later, so anything
		// added afterwards would not be redrawn.
		loadData();
		listView.setAdapter(new CommonAdapter<ImageBucket>(this, mBuckets, R.layout.item_image_bucket) {
			@Override
			public void convert(ViewHolder helper, ImageBucket item) {
				helper.setText(R.id.tvName, item.bucketName + "(" + item.count + ")");
				ImageView iv = helper.getView(R.id.ivImg);
				// Each bucket is created only when a picture row arrives, so get(0) always exists;
				// rows come sorted newest first, so the cover is the album's newest picture.
				ImageLoader.getInstance().displayImage("file://" + item.imageList.get(0).sourcePath, iv,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
			}
		});
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageBucket bucket = mBuckets.get(position);
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				// Incoming extras are copied first, so can_add_image_size and flag reach the next
				// screen; the two puts after this override any same-named keys.
				intent.putExtras(getIntent());
				intent.putExtra("image_list", (Serializable) bucket.imageList);
				intent.putExtra("buck_name", bucket.bucketName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				// Finishing here means going back from ImageChooseActivity does not return to the
				// album list.
				finish();
			}
		});
	}

	@Override
	public void loadData() {
		// A LinkedHashMap keeps albums in the order they first appear, that is by their newest
		// picture. For example, rows Camera, Screenshots, Camera give Camera(2) first, then
		// Screenshots(1).
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A null cursor leaves the album list empty.
		if (c == null)
			return;
		while (c.moveToNext()) {
			ImageBucket bucket = buckets.get(c.getString(2));
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = c.getString(2);
				bucket.imageList = new ArrayList<ImageItem>();
				buckets.put(bucket.bucketName, bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = c.getString(0);
			item.sourcePath = c.getString(1);
			bucket.imageList.add(item);
			bucket.count++;
		}
		c.close();
		// Appends rather than replaces, so each call to loadData adds the albums again.
		mBuckets.addAll(buckets.values());
	}
}
