/*
 * Shows one merchant record passed in as the "object" extra: its image, name, content, address,
 * phone and area, with the chat button hidden when the record has no client id. Tapping the phone
 * number or Button01 opens a phone dialog whose rows are sent back to this activity's onClick.
 * There, lin_add_dial posts the record's name and phone with the stored user id, lin_phone dials,
 * and tv_cancle closes the dialog. Button02 passes the client to the application handler and then
 * starts a RongIM private chat. The exitDialog field is shared state: showSelect creates it, and
 * both the cancel row and a successful upload dismiss it.
 */
package com.dalrevex.hardware.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.AppApplication;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ZhaoShangBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.StringUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {
	/** 商品详情 */
	private TextView tvContent, mTitleTv, tvAddress, tvDial, tvArea;
	private Button Button02, Button01;
	private ImageView ivProductImg;
	/** 更多在售产品 */
	private LinearLayout moreLine;

	/**
	 * Read from the intent extras in findWidgets; initComponent, loadData and onClick all
	 * dereference it, so it must be set before any of them run.
	 */
	private ZhaoShangBean zhaoShangBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_businessdetail);

	}

	@Override
	protected void findWidgets() {
		// 接收
		zhaoShangBean = (ZhaoShangBean) getIntent().getExtras().getSerializable("object");
		tvContent = findView(R.id.tvContent);
		mTitleTv = findView(R.id.tvTitle);
		tvAddress = findView(R.id.tvAddress);
		tvDial = findView(R.id.tvDial);
		tvArea = findView(R.id.tvArea);
		Button02 = findView(R.id.Button02);
		Button01 = findView(R.id.Button01);
		ivProductImg = findView(R.id.ivProductImg);
		moreLine = findView(R.id.line_businessdetail_more);
		// Loads the image with img_default as the placeholder option.
		ImageLoader.getInstance().displayImage(zhaoShangBean.getImgUrl(), ivProductImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));

		// The chat in onClick needs the client's id, so the button is hidden when the client is
		// missing or its id is empty.
		if (zhaoShangBean.getClient() == null || StringUtil.isEmpty(zhaoShangBean.getClient().getId())) {
			Button02.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initComponent() {
		// Empty or null content hides the view instead of leaving a blank block.
		if (TextUtils.isEmpty(zhaoShangBean.getContent())) {
			tvContent.setVisibility(View.GONE);
		} else {
			tvContent.setText(zhaoShangBean.getContent());
		}
		mTitleTv.setText(zhaoShangBean.getName());
		tvAddress.setText(zhaoShangBean.getAddress());
		tvDial.setText(zhaoShangBean.getTell());
		tvArea.setText(zhaoShangBean.getLocation());

	}

	@Override
	protected void initListener() {
		// The dialog's three rows get this same listener later, in initLoginBtnListener, because
		// they only exist once showSelect inflates them.
		moreLine.setOnClickListener(this);
		tvDial.setOnClickListener(this);
		Button01.setOnClickListener(this);
		Button02.setOnClickListener(this);

	}

	@Override
	public void loadData() {
		// Falls back to an empty string when no user id is stored; the empty value is still sent
		// as clientId.
		String user_id = PreferencesUtils.getString("userID", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", user_id);
		params.put("name", zhaoShangBean.getName());
		params.put("tell", zhaoShangBean.getTell());
		getNetData(Urls.HOST + "addMainList", "getAgentMsg", params, "", false);

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		// Shows the server's "info" text, then closes the phone dialog, since this request is only
		// started from that dialog's lin_add_dial row.
		ToastUtils.custom(jsonObject.optString("info"));
		exitDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivReback:
			finish();
			break;
		case R.id.lin_add_dial:
			loadData();
			break;
		case R.id.tv_cancle:// 取消
			this.exitDialog.dismiss();
			break;
		case R.id.Button02:// 接洽该商家
			// Both checks guard the client dereferences below.
			if (RongIM.getInstance() != null && zhaoShangBean.getClient() != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("userinfo", zhaoShangBean.getClient());
				msg.setData(bundle);
				// The client bundle is passed straight to the application handler's handleMessage,
				// which runs at once on this thread rather than being queued, before the chat
				// opens.
				AppApplication.getInstance().hand.handleMessage(msg);
				RongIM.getInstance().startPrivateChat(this, zhaoShangBean.getClient().getId(), zhaoShangBean.getClient().getUserName());
			}
			break;
		case R.id.lin_phone:
			// The number comes from tvDial, which initComponent filled from getTell.
			String phoneNums = tvDial.getText().toString();
			if (!TextUtils.isEmpty(phoneNums)) {
				IntentUtil.dialPhone(this, phoneNums);
			} else {
				ToastUtils.custom("暂无联系方式");
			}
			break;
		case R.id.iv_needbuy_add:
			IntentUtil.start_activity(this, ProductDetailActivity.class, new BasicNameValuePair("", ""));
			break;
		case R.id.line_businessdetail_more:// 更多在售产品
			Bundle bundle = new Bundle();
			// The record id goes under the key "string" to the product list screen.
			bundle.putString("string", zhaoShangBean.getId());
			IntentUtil.start_activity(this, AskAndQouGouProductDetailActivity.class, bundle);
			break;
		case R.id.tvDial:
		// The dialog opens only when tvDial has text; an empty number shows a toast instead.
		case R.id.Button01:// 点击拨打电话
			String phoneNum = tvDial.getText().toString();
			if (!TextUtils.isEmpty(phoneNum)) {
				showSelect(this);
			} else {
				ToastUtils.custom("号码不存在");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Replaced on every showSelect call, so it always refers to the most recent dialog.
	 */
	Dialog exitDialog;

	public Dialog createDialog(Context context, int style) {
		return new Dialog(context, style);
	}

	public void showSelect(Context context) {
		// A new dialog is built each time rather than reused.
		this.exitDialog = createDialog(context, R.style.Dialog_Common);
		View dialog_view = View.inflate(this.exitDialog.getContext(), R.layout.dialog_phone, null);
		this.exitDialog.setContentView(dialog_view);
		// 设置点击屏幕消失
		this.exitDialog.setCanceledOnTouchOutside(true);
		this.exitDialog.setCancelable(true);
		initLoginBtnListener(context, this.exitDialog, dialog_view);
		exitDialog.show();
	}

	/**
	 * Every row routes to this activity's onClick, which tells them apart by view id.
	 */
	private void initLoginBtnListener(Context context, final Dialog exitDialog, View dialog_view) {
		final LinearLayout dial = dialog_view.findViewById(R.id.lin_add_dial);
		LinearLayout phone = dialog_view.findViewById(R.id.lin_phone);
		TextView cancle = dialog_view.findViewById(R.id.tv_cancle);
		dial.setOnClickListener(this);
		phone.setOnClickListener(this);
		cancle.setOnClickListener(this);

	}

	public void dismissExit(Dialog exitDialog) {
		exitDialog.dismiss();
	}
}
