/*
 * Shows a swipeable viewer of image URLs taken from a serialized bean in the intent extra img. Two
 * preference ints choose the bean type (serial_bean: 1, 3 or 4) and the tapped image (serial_img).
 * Any other type leaves the list empty.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AlbumBrowserAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.entity.MajorGroupBean;
import com.dalrevex.hardware.entity.ReplyTopicMsgBean;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseActivity {
	private ScrollViewPager viewpager;
	private List<String> list;
	int serial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_imageview);
	}

	@Override
	protected void findWidgets() {
		viewpager = findView(R.id.viewpager);
		list = new ArrayList<String>();
		serial = PreferencesUtils.getInt("serial_img", 0);
		int bean_ser = PreferencesUtils.getInt("serial_bean", 0);
		// The tapped image goes first, the others keep their order
		switch (bean_ser) {
		case 1:
			HardListBean bean = (HardListBean) getIntent().getSerializableExtra(
					"img");
			for (int i = 0; i < bean.getAppImgUrls().size(); i++) {
				if (i != serial)
					list.add(bean.getAppImgUrls().get(i));
			}
			list.add(0, bean.getAppImgUrls().get(serial));
			break;
		case 3:
			MajorGroupBean beanth = (MajorGroupBean) getIntent()
					.getSerializableExtra("img");
			for (int i = 0; i < beanth.getAppImgUrl().size(); i++) {
				if (i != serial)
					list.add(beanth.getAppImgUrl().get(i));
			}
			list.add(0, beanth.getAppImgUrl().get(serial));
			break;
		case 4:
			ReplyTopicMsgBean beanfour = (ReplyTopicMsgBean) getIntent()
					.getSerializableExtra("img");
			for (int i = 0; i < beanfour.getImgs().size(); i++) {
				if (i != serial)
					list.add(beanfour.getImgs().get(i));
			}
			list.add(0, beanfour.getImgs().get(serial));
			break;

		}

		// The adapter is set even when no case matched, and then shows no pages.
		viewpager.setAdapter(new AlbumBrowserAdapter(list));
	}

	@Override
	public void loadData() {

	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
	}
}
