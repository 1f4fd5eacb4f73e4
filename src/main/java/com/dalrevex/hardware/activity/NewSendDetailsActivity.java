/*
 * Shows one new product passed in as a serialized NewSendBean under the "object" extra: price,
 * name, count, supplier text and a banner carousel. initComponent builds one page per roll entry.
 * Image entries are loaded by ImageLoader, while video entries also open PlayActivity with their
 * video URL when clicked. The pages go into a JazzyViewPager with a circle indicator. A Timer
 * started in findWidgets ticks every three seconds on a background thread and posts to mHandler,
 * which advances the page on the main thread; onDestroy cancels the timer. The buttons dial the
 * supplier, open the supplier text, open the free-grab or reservation form, or show the
 * certification list.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.NewSendBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 新品送详情
 * 
 */
public class NewSendDetailsActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout relat_supplier;
	private Button Button01;
	private JazzyViewPager viewPager;
	private CirclePageIndicator main_indicator;
	private TextView tvTitle, tvPrice, tv_name, tv_number, tv_suppliersMsg;
	private NewSendBean newSendBean;
	TextView tv_freetorob, tv_reserve,tv_authentication;

	List<View> views;

	private Timer timer;
	private TimerTask timerTask;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				if (views.size() > 0) {
					// counter wraps to 0 once it reaches the last index; with three pages it runs
					// 1, 2, 0, 1 and so on. It is never read back from the pager, so a manual
					// swipe does not change where the next automatic step goes.
					if ((counter) >= views.size() - 1) {
						counter = 0;
					} else {
						counter++;
					}
					viewPager.setCurrentItem(counter);
				}
				break;
			}
		}
	};

	private int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_newsenddetails);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		Button01 = findView(R.id.Button01);
		viewPager = findView(R.id.main_container);
		main_indicator = findView(R.id.main_indicator);
		tvTitle = findView(R.id.tvTitle);
		tvPrice = findView(R.id.tv_price);
		tv_name = findView(R.id.tv_name);
		tv_number = findView(R.id.tv_number);
		tv_suppliersMsg = findView(R.id.tv_suppliersMsg);
		relat_supplier = findView(R.id.relat_supplier);
		tv_freetorob = findView(R.id.tv_freetorob);
		tv_reserve = findView(R.id.tv_reserve);
		tv_authentication = findView(R.id.tv_authentication);
		views = new ArrayList<View>();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// 每3秒切换一次轮播图
		timer.schedule(timerTask, 3000, 3000);

	}

	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
	
	}

	@Override
	protected void initComponent() {
		// The launching intent must carry extras holding the bean under "object"; with no extras,
		// getExtras returns null and this line throws.
		newSendBean = (NewSendBean) getIntent().getExtras().getSerializable("object");
		tvPrice.setText("¥" + newSendBean.getPrice());
		tv_name.setText(newSendBean.getName());
		tv_number.setText(newSendBean.getNumber() + "个");
		tv_suppliersMsg.setText(newSendBean.getContent());
		tvTitle.setText("新品详情");
		for (int i = 0; i < newSendBean.getAppRollList().size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_advertise, null);
			final ImageView advertisement = view.findViewById(R.id.advertisement);
			// Entries of type rollImgUrl are inserted at the front, and all others are appended.
			// For a roll list [imgA, video, imgB], the views become [imgA], then [imgA, video],
			// then [imgB, imgA, video]. Images therefore come first in reverse order, and videos
			// follow in their original order.
			if (newSendBean.getAppRollList().get(i).getType().equals("rollImgUrl")) {
				ImageLoader.getInstance().displayImage(newSendBean.getAppRollList().get(i).getUrl(), advertisement,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
				views.add(0, view);
			} else {
				ImageLoader.getInstance().displayImage(newSendBean.getAppRollList().get(i).getUrl(), advertisement,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
				// A new final Bundle per entry ties each click listener to its own video URL.
				final Bundle bundle = new Bundle();
				bundle.putString("url", newSendBean.getAppRollList().get(i).getVideoUrl());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IntentUtil.start_activity(NewSendDetailsActivity.this, PlayActivity.class, bundle);
					}
				});
				views.add(view);
			}
		}

		viewPager.setAdapter(new ViewpagerAdapter(views, this));
		main_indicator.setViewPager(viewPager);
	}

	@Override
	protected void initListener() {
		Button01.setOnClickListener(this);
		relat_supplier.setOnClickListener(this);
		tv_freetorob.setOnClickListener(this);
		tv_reserve.setOnClickListener(this);
		tv_authentication.setOnClickListener(this);
	}

	@Override

	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.Button01:
			String phoneNum = newSendBean.getMobile();
			// TextUtils.isEmpty covers both null and empty numbers, which show a toast instead of
			// dialing.
			if(!TextUtils.isEmpty(phoneNum)){
					IntentUtil.dialPhone(this, phoneNum);
			}else{
				ToastUtils.show("号码不存在");
			}
			
			break;
		case R.id.relat_supplier:
			bundle.putString("string", newSendBean.getContent());
			IntentUtil.start_activity(this, SupplierReferralActivity.class, bundle);
			break;
		case R.id.tv_freetorob:
		case R.id.tv_reserve:
			// Both buttons open the same form; the type value tells NewSendFreetoRobActivity which
			// title and endpoint to use.
			bundle.putString("type", v.getId() == R.id.tv_freetorob ? "freeQiang" : "reserve");
			bundle.putString("id", newSendBean.getId());
			IntentUtil.start_activity(this, NewSendFreetoRobActivity.class, bundle);
			break;
		case R.id.tv_authentication:
			// The cast means the list returned by getAppAuthList must be a Serializable
			// implementation, or a ClassCastException is thrown here.
			bundle.putSerializable("list", (Serializable) newSendBean.getAppAuthList());
			bundle.putString("name", newSendBean.getName());
			IntentUtil.start_activity(this, ProductAuthenticationActivity.class, bundle);
			break;
		}
	}

	/**
	 * Builds a cancelable dialog from dialog_phone and registers this activity as the click
	 * listener for its dial, phone and cancel rows, so their taps arrive in onClick.
	 */
	public void showSelect(Context context) {
		Dialog exitDialog = createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(exitDialog.getContext(), R.layout.dialog_phone, null);
		exitDialog.setContentView(view);
		exitDialog.setCanceledOnTouchOutside(true);
		exitDialog.setCancelable(true);
		initLoginBtnListener(context, exitDialog, view);
		exitDialog.show();
}

	
	public Dialog createDialog(Context context, int theme) {
		return new Dialog(context, theme);
	}

	private void initLoginBtnListener(Context context, final Dialog dialog,
			View view) {
		LinearLayout dial = view
				.findViewById(R.id.lin_add_dial);
		LinearLayout phone = view.findViewById(R.id.lin_phone);
		TextView cancle = view.findViewById(R.id.tv_cancle);

		dial.setOnClickListener(this);
		phone.setOnClickListener(this);
		cancle.setOnClickListener(this);

	}

	public void dismissExit(Dialog dialog) {
		dialog.dismiss();
	}



}
