/*
 * Collects a purchase request form and lets the user attach one picture. Tapping the add image
 * opens a full-screen popup offering camera, album or cancel. The camera writes to a temp jpg
 * named by the date, and the album returns a picked MediaStore image. Either source is handed to
 * the system crop activity, and onActivityResult routes all three results by request code. The
 * cropped bitmap returned in the extras is saved through BitmapUtil and shown on the add image.
 * Confirm and back both simply close the screen.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description:我要求购
 */
public class NeedBuyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * mAddIv does two jobs: it opens the photo popup, and after cropping it shows the chosen
	 * picture.
	 */
	private ImageView mBackIv, mAddIv, mImgIv;
	private TextView mTitleTv, mConfirmTv;
	private EditText mNameEdt, mNumEdt, mMoneyEdt, mPersonEdt, mIntroduceEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_needbuy);
	}

	@Override
	protected void findWidgets() {
		mBackIv = findView(R.id.ivReback);
		mTitleTv = findView(R.id.tvTitle);
		mConfirmTv = findView(R.id.tv_needbuy_confirm);
		mAddIv = findView(R.id.iv_needbuy_add);
		mImgIv = findView(R.id.iv_needbuy_add_imgone);
		mNameEdt = findView(R.id.edt_needbuy_name);
		mNumEdt = findView(R.id.edt_needbuy_num);
		mMoneyEdt = findView(R.id.edt_needbuy_money);
		mPersonEdt = findView(R.id.edt_needbuy_person);
		mIntroduceEdt = findView(R.id.edt_needbuy_introduce);

	}

	@Override
	protected void initComponent() {
		mTitleTv.setText(getResources().getString(R.string.needbuy_string));
	}

	@Override
	protected void initListener() {
		mBackIv.setOnClickListener(this);
		mConfirmTv.setOnClickListener(this);
		mAddIv.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm, like back, just finishes the activity.
		case R.id.tv_needbuy_confirm:
			finish();
			break;
		case R.id.ivReback:
			finish();
			break;
		//点击添加图片
		case R.id.iv_needbuy_add:
			showPopupWindow(mAddIv);
			break;

		default:
			break;
		}
	}

	private LayoutInflater layoutInflater;
	private PopupWindow popWindow;

	private TextView paizhao, xiangce;
	private LinearLayout quxiao;

	/**
	 * The popup is inflated and wired only on the first call, and later calls reuse the same
	 * PopupWindow and views. Because of this, the temp file path set in initPop stays the one from
	 * the first opening. Setting a background drawable together with outside-touchable lets a tap
	 * outside the popup dismiss it.
	 */
	private void showPopupWindow(View parent) {
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		if (popWindow == null) {
			View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
			popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			initPop(view);
		}
		// 设置动画效果
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void initPop(View view) {
		paizhao = view.findViewById(R.id.photograph);
		xiangce = view.findViewById(R.id.albums);
		quxiao = view.findViewById(R.id.cancel);
		// 拍照的路径
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Date now = new Date();
		dateStr = sdf.format(now);
		sdcardTempFile = new File("/mnt/sdcard/", "tmp" + dateStr + ".jpg");

		// 点击拍照
		paizhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each choice dismisses the popup before launching its activity, so the popup is
				// already gone when the result comes back.
				popWindow.dismiss();

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(sdcardTempFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

			}
		});

		// 点击相册
		xiangce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();

				// ACTION_PICK on the external images collection returns the picked image's URI in
				// the result intent's data.
				Intent intent = new Intent(Intent.ACTION_PICK, null);

				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		});

		// 取消
		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();

			}
		});
	}

	/* 用来标识启动拍照的Activity */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 11;// 拍照

	/* 用来标识启动相册的Activity */
	private static final int PHOTO_REQUEST_GALLERY = 12;// 相册

	/* 用来标识请求裁剪图片的Activity */
	private static final int PHOTO_REQUEST_CUT = 3;

	private File sdcardTempFile;// 拍照的路径
	private String dateStr;// 根据日期命名拍照的图片

	String stupath;// 图片路径
	SharedPreferences.Editor editor;
	String shenfenpath;
	private int centerIndex;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 拍照后
		case PHOTO_REQUEST_TAKEPHOTO:

			// 取消拍照时没有照片可裁剪
			if (resultCode != RESULT_OK) {
				break;
			}
			// 跳转界面裁剪图片
			startPhotoZoom(Uri.fromFile(sdcardTempFile), 150);
			if (centerIndex == 100) {
				editor.putString("photo", sdcardTempFile.getPath());
			}
			break;

		// 这里会将用户选择的图片交给裁剪
		case PHOTO_REQUEST_GALLERY:

			// Album results are gated on the intent rather than on resultCode; a cancelled pick
			// normally returns no intent, so nothing is cropped.
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
				if (centerIndex == 100) {
					editor.putString("photo", data.getDataString());
				}
			}
			break;

		// 当调用裁剪后的回调数据
		case PHOTO_REQUEST_CUT:
			if (data != null)
				setPicToView(data);
			break;
		}
	}

	/**
	 * Reads the bitmap the crop activity put under the "data" extra, which was requested through
	 * return-data. It saves the bitmap with BitmapUtil.SavePhoto, keeps the returned path in
	 * stupath, and shows the bitmap on mAddIv. If there are no extras or no bitmap, nothing
	 * changes.
	 */
	private void setPicToView(Intent picdata) {

		Bundle bundle = picdata.getExtras();

		if (bundle != null && bundle.getParcelable("data") != null) {
			Bitmap photo = bundle.getParcelable("data");

			// 保存图片到本地
			stupath = BitmapUtil.SavePhoto(photo, 0);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			mAddIv.setImageBitmap(photo);
		}
	}

	/**
	 * Asks the system crop activity for a square crop with a 1:1 aspect and a 300 by 300 output.
	 * Through return-data, it also asks for the bitmap itself in the result extras rather than a
	 * file.
	 */
	private void startPhotoZoom(Uri uri, int size) {

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
}
