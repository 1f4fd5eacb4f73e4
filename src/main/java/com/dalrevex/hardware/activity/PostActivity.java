/*
 * Composes and sends one of eight kinds of post. The kind comes from the integer preference
 * "post_select_int", which picks the title, the visible fields and the server endpoint. The static
 * mDataList holds the chosen images; it is shared with the image screens, stored as JSON in the
 * "myApp" preferences and restored on creation. Typed text is copied to preferences before the
 * user leaves to pick images, and onResume puts it back. Sending runs in order: submitData builds
 * the file list on a worker thread, the handler calls loadData on the main thread, and loadData
 * validates and uploads; the open flag blocks overlapping sends.
 */
package com.dalrevex.hardware.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ImagePublishAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.BitmapInfo;
import com.dalrevex.hardware.tools.BitmapUtils;
import com.dalrevex.hardware.tools.CustomConstants;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RuleCheckUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements OnClickListener {

	/**
	 * Static, so the selection outlives this activity instance; cancel, back and a successful send
	 * clear it, and getTempFromPref may replace the reference with a freshly parsed list.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	GridView mGridView;
	ImageView ivReback;
	TextView tvTitle;
	TextView tvMenu;
	EditText mContentEt;
	EditText et_title;
	EditText et_name;
	TextView submit;
	private EditText etName;
	private EditText etAmount;
	private EditText etNickName;
	private EditText etPhoneNum;
	RelativeLayout relat_title;
	private EditText etPucharseIntro;
	private ImagePublishAdapter mAdapter;
	TextView mNumTv;
	TextView tv_cancel;
	private LinearLayout lin_wantto;
	private LinearLayout lin_add;
	private LinearLayout lin_content;
	private LinearLayout lin_sub;
	RelativeLayout rela;
	private LinearLayout activity_main;
	private LoadingDialog loadingDialog;
	private static final int TAKE_PICTURE = 0;
	ImageView mivdelete;
	String topicId;
	int types;
	/**
	 * Maximum content length; afterTextChanged shows num minus the current length as the remaining
	 * count.
	 */
	int num = 80; // 限制内容的长度
	private TimeCount time;
	/**
	 * True when a send may start; false while images are prepared and for 60 seconds after a
	 * successful send.
	 */
	private boolean open = true;
	private String exhibitionId;
	private String clientId;
	String shopId;
	String forumId;
	public String parentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_post);
		// Writes the image list back to preferences once the layout and initData have run, so the
		// stored JSON matches what is shown.
		saveTempToPref();
	}

	@Override
	protected void findWidgets() {

		// This instance is never started; onLoadDataSuccess creates and starts a new one.
		time = new TimeCount(60000, 1000);
		// Values 1 to 8 pick a mode in the switch below; the default 0 matches no case, so the
		// layout stays in its base form with only the "发送" label set.
		types = PreferencesUtils.getInt("post_select_int", 0);
		topicId = PreferencesUtils.getString("post_select_topicId", "");
		forumId = PreferencesUtils.getString("post_select_forumId", "");
		shopId = PreferencesUtils.getString("post_select_shopId", "");
		// Must run before the adapter is built, because getTempFromPref can swap the mDataList
		// reference and the adapter keeps the list it is given.
		initData();
		mGridView = findView(R.id.gridview);
		mivdelete = findView(R.id.lv_delete);
		tvMenu = findView(R.id.tvMenu);
		mAdapter = new ImagePublishAdapter(this, mDataList);

		mGridView.setAdapter(mAdapter);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tvTitle = findView(R.id.tvTitle);
		ivReback = findView(R.id.ivReback);
		et_title = findView(R.id.et_title);
		tv_cancel = findView(R.id.tv_cancel);
		mNumTv = findView(R.id.tv_num);
		mContentEt = findView(R.id.et_content);
		relat_title = findView(R.id.relat_title);
		et_name = findView(R.id.et_name);
		lin_wantto = findView(R.id.lin_wantto);
		lin_add = findView(R.id.lin_add);
		lin_content = findView(R.id.lin_content);
		lin_sub = findView(R.id.lin_sub);
		submit = findView(R.id.submit);
		rela = findView(R.id.rela);
		etName = findView(R.id.etName);
		etAmount = findView(R.id.etAmount);
		etNickName = findView(R.id.etNickName);
		etPhoneNum = findView(R.id.etPhoneNum);
		etPucharseIntro = findView(R.id.etPucharseIntro);
		tv_cancel.setText("取消");
		ivReback.setVisibility(View.GONE);
		lin_add.setVisibility(View.GONE);
		// CustomConstants is static and types 5 and 6 lower the limit to 1, so it is reset to 6 on
		// each entry.
		CustomConstants.MAX_IMAGE_SIZE = 6;
		activity_main = findViewById(R.id.activity_main);
		switch (types) {
		case 1:
			tvTitle.setText("创建五金圈");
			break;
		case 2:
			tvTitle.setText("回复");
			mGridView.setVisibility(View.GONE);
			break;
		case 3:
			tvTitle.setText("我要说说");
			relat_title.setVisibility(View.VISIBLE);
			break;
		case 4:
			tvTitle.setText("添加店铺新品");
			lin_add.setVisibility(View.VISIBLE);
			lin_content.setVisibility(View.GONE);

			break;
		case 5:
			CustomConstants.MAX_IMAGE_SIZE = 1;
			tvTitle.setText("添加店铺动态");
			break;
		case 6:
			CustomConstants.MAX_IMAGE_SIZE = 1;
			tvTitle.setText("我的回复");

			break;
		case 7:
			tvMenu.setVisibility(View.GONE);
			lin_wantto.setVisibility(View.VISIBLE);
			rela.setVisibility(View.GONE);
			tvTitle.setText("我要求购");
			lin_sub.setVisibility(View.VISIBLE);
			submit.setText("确 认");
			break;

		case 8:
			tvTitle.setText("展会反馈");
			mGridView.setVisibility(View.GONE);
			// Only this mode takes its ids from the launching intent rather than from preferences.
			exhibitionId = getIntent().getStringExtra("exhibitionId");
			clientId = getIntent().getStringExtra("clientId");
			break;
		}

		tvMenu.setText("发送");

	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveTempToPref();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Images may have been added by the camera result or by other screens while this one was
		// hidden, so the grid is refreshed on each resume.
		notifyDataChanged();
		// Each saved field is restored once and its key is then blanked, so later resumes do not
		// overwrite what the user typed since.
		String content = PreferencesUtils.getString("fill_content_post", "");
		if (!content.equals("")) {
			mContentEt.setText(content);
			PreferencesUtils.put("fill_content_post", "");
		}
		String title = PreferencesUtils.getString("fill_content_title", "");
		if (!title.equals("")) {
			et_title.setText(title);
			PreferencesUtils.put("fill_content_title", "");
		}
		String name = PreferencesUtils.getString("fill_content_name", "");
		if (!name.equals("")) {
			et_name.setText(name);
			PreferencesUtils.put("fill_content_name", "");
		}
		String wantto_name = PreferencesUtils.getString("wantto_name", "");
		if (!wantto_name.equals("")) {
			etName.setText(wantto_name);
			PreferencesUtils.put("wantto_name", "");
		}
		String wantto_amount = PreferencesUtils.getString("wantto_amount", "");
		if (!wantto_amount.equals("")) {
			etAmount.setText(wantto_amount);
			PreferencesUtils.put("wantto_amount", "");
		}

		String wantto_nickname = PreferencesUtils
				.getString("wantto_nickname", "");
		if (!wantto_nickname.equals("")) {
			etNickName.setText(wantto_nickname);
			PreferencesUtils.put("wantto_nickname", "");
		}

		String wantto_phonenum = PreferencesUtils
				.getString("wantto_phonenum", "");
		if (!wantto_phonenum.equals("")) {
			etPhoneNum.setText(wantto_phonenum);
			PreferencesUtils.put("wantto_phonenum", "");
		}
		String wantto_pucharseintro = PreferencesUtils.getString(
				"wantto_pucharseintro", "");
		if (!wantto_pucharseintro.equals("")) {
			etPucharseIntro.setText(wantto_pucharseintro);
			PreferencesUtils.put("wantto_pucharseintro", "");
		}
	}

	/**
	 * 图片数据发生请求 发生变化
	 */
	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		mGridView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the image grid hides the soft keyboard for the focused view.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				return imm.hideSoftInputFromWindow(
						PostActivity.this.getCurrentFocus().getWindowToken(), 0);
			}
		});
		submit.setOnClickListener(this);
		mivdelete.setOnClickListener(this);
		tvMenu.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position equal to the image count is the cell after the last image, which
				// opens the photo picker instead of the zoom view.
				if (position == getDataSize()) {
					new PopupWindows(PostActivity.this, mGridView);

					// The album choice finishes this activity, so every input is saved to
					// preferences here and onResume restores it.
					String content = mContentEt.getText().toString();
					String title = et_title.getText().toString();
					String name = et_name.getText().toString();
					PreferencesUtils.put("fill_content_post", content);
					PreferencesUtils.put("fill_content_title", title);
					PreferencesUtils.put("fill_content_name", name);

					String names = etName.getText().toString();
					String amount = etAmount.getText().toString();
					String nickname = etNickName.getText().toString();
					String phonenum = etPhoneNum.getText().toString();
					String pucharseintro = etPucharseIntro.getText().toString();
					PreferencesUtils.put("wantto_name", names);
					PreferencesUtils.put("wantto_amount", amount);
					PreferencesUtils.put("wantto_nickname", nickname);
					PreferencesUtils.put("wantto_phonenum", phonenum);
					PreferencesUtils.put("wantto_pucharseintro", pucharseintro);
				} else {
					Intent intent = new Intent(PostActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("image_list",
							(Serializable) mDataList);
					intent.putExtra(
							"current_img_position",
							position);
					startActivity(intent);
				}
			}
		});
		mContentEt.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, with num 80 and 75 characters typed, the counter shows 5.
				int number = num - s.length();
				mNumTv.setText("" + number);
				selectionStart = mContentEt.getSelectionStart();
				selectionEnd = mContentEt.getSelectionEnd();
				// Over the limit, the character just before the cursor is removed; with 81
				// characters and the cursor at 81, range 80 to 81 is deleted, the text is reset
				// and the cursor is put back.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					mContentEt.setText(s);
					mContentEt.setSelection(tempSelection);
				}
			}
		});
	}

	/**
	 * 获取存储图片的个数
	 */
	private int getDataSize() {
		// Treats a null list as holding no images.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public void loadData() {
		try {
			String clientId = PreferencesUtils.getString("userID", "");
			String content = mContentEt.getText().toString();
			String name = et_name.getText().toString();

			// Any exception raised here or in the cases below is caught at the end, and its
			// message is shown as a toast.
			RuleCheckUtils.checkEditTextEmpty(clientId, "用户id不能为空");
			// When no images are ready, upLoadFile receives null instead of an empty list;
			// submitData makes a new list before the next send.
			if (files.size() == 0) {
				files = null;
			}
			// Each case checks its own required input, builds the form parameters and calls
			// upLoadFile with the endpoint URL, a tag, the files, the file field name, the
			// parameters and the progress text.
			switch (types) {
			case 1:
				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("content", content);
					params.put("clientId", clientId);
					upLoadFile(
							Urls.HOST + "createHardwareCard",
							"createHardwareCard", files, "hardwareCardImg",
							params, "数据提交中...", true);
				}
				break;
			case 2:
				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {
					HashMap<String, String> paramsre = new HashMap<String, String>();
					paramsre.put("content", content);
					paramsre.put("clientId", clientId);

					// topicId and the "parentId" preference both come from preferences set by the
					// screen that opened this one.
					paramsre.put("topicId", topicId);
					paramsre.put("parentId", PreferencesUtils.getString(
							"parentId", ""));

					upLoadFile(
							Urls.HOST + "replyTopic",
							"replyTopic", files, "hardwareCardImg", paramsre,
							"数据提交中...", true);

				}
				break;
			case 3:
				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {
					String title = et_title.getText().toString();
					RuleCheckUtils.checkEditTextEmpty(title, "标题不能为空");
					HashMap<String, String> paramss = new HashMap<String, String>();
					paramss.put("content", content);
					paramss.put("title", title);
					paramss.put("forumId", forumId);
					paramss.put("clientId", clientId);
					upLoadFile(
							Urls.HOST + "createTopic",
							"createTopic", files, "hardwareCardImg", paramss,
							"数据提交中...", true);

				}
				break;
			case 4:
				RuleCheckUtils.checkEditTextEmpty(name, "商品名称不能为空");
				HashMap<String, String> paramsh = new HashMap<String, String>();
				paramsh.put("agentId", shopId);
				paramsh.put("agentProductName", name);
				paramsh.put("clientId", clientId);

				upLoadFile(
						Urls.HOST + "addAgentProduct",
						"addAgentProduct", files, "hardwareCardImg", paramsh,
						"数据提交中...", true);
				break;
			case 5:
				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {
					HashMap<String, String> paramsdy = new HashMap<String, String>();
					paramsdy.put("content", content);
					paramsdy.put("clientId", clientId);
					// In this mode the stored topicId is sent as the agent id.
					paramsdy.put("agentId", topicId);

					upLoadFile(
							Urls.HOST + "addAgentDynamic",
							"addAgentDynamic", files, "hardwareCardImg",
							paramsdy, "数据提交中...", true);

				}
				break;
			case 6:

				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {

					HashMap<String, String> paramre = new HashMap<String, String>();
					// In this mode the stored topicId is sent as the card being replied to.
					paramre.put("hardwareCardId", topicId);
					paramre.put("clientId",
							PreferencesUtils.getString("userID", ""));
					paramre.put("content", content);
					paramre.put("parentId", PreferencesUtils.getString(
							"parentId", ""));
					upLoadFile(
							Urls.HOST + "replyHardwareCard",
							"replyHardwareCard",
							files, "hardwareCardImg", paramre, "数据提交中...",
							true);

				}
				break;
			case 7:
				// The checks run in order and only the first failure is shown; the phone number
				// must also pass matchPhoneRegex.
				if (TextUtils.isEmpty(etName.getText().toString())) {
					ToastUtils.custom("请输入名称");
				} else if (TextUtils.isEmpty(etAmount.getText().toString())) {
					ToastUtils.custom("请输入求购数量");
				} else if (TextUtils.isEmpty(etNickName.getText().toString())) {
					ToastUtils.custom("请输入称谓");
				} else if (TextUtils.isEmpty(etPhoneNum.getText().toString())
						|| !RuleCheckUtils.matchPhoneRegex(etPhoneNum.getText()
								.toString())) {
					ToastUtils.custom("请输入正确的手机号码");
				} else if (TextUtils.isEmpty(etPucharseIntro.getText()
						.toString())) {
					ToastUtils.custom("请输入求购介绍");
				} else {

					HashMap<String, String> paramssn = new HashMap<String, String>();
					paramssn.put("clientId",
							PreferencesUtils.getString("userID", ""));
					paramssn.put("content", etPucharseIntro.getText().toString());
					paramssn.put("askBuyGoodsName", etName.getText().toString());
					paramssn.put("askBuyUserName", etNickName.getText()
							.toString());
					paramssn.put("tell", etPhoneNum.getText().toString());
					paramssn.put("askBuyNumber", etAmount.getText().toString());
					upLoadFile(Urls.HOST + "addAskBuy", "addAskBuy",
							files, "hardwareCardImg", paramssn, "数据提交中...", true);

				}
				break;
			case 8:
				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {
					HashMap<String, String> paramree = new HashMap<String, String>();
					paramree.put("exhibitionId", exhibitionId);
					// The local clientId read from "userID" hides the field set from the intent in
					// case 8, so the user id is what gets sent.
					paramree.put("clientId", clientId);
					paramree.put("feedbackContent", content);

					upLoadFile(
							Urls.HOST + "addExhibitionFeedback",
							"addExhibitionFeedback", files,
							"addExhibitionFeedback", paramree, "数据提交中...", true);
				}

				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
			ToastUtils.custom(e.getMessage());
		}

	}

	/**
	 * Built by submitData, read by loadData, and set to null there when no image was added.
	 */
	public List<File> files = new ArrayList<File>();

	public void submitData() {
		// 上一次提交的图片还在处理中
		if (!open) {
			return;
		}
		open = false;
		if (files == null) {
			files = new ArrayList<File>();
		} else {
			files.clear();
		}

		new Thread(new Runnable() {

			public void run() {
				try {
					// Images larger than 500 KB are shrunk first; for example an 800 KB file gives
					// 819200 / 1024 = 800 > 500, so it is decoded at one tenth of each dimension,
					// compressed and saved to temp0.jpg for index 0, and smaller files are sent as
					// they are.
					for (int i = 0; i < mDataList.size(); i++) {
						File file = new File(mDataList.get(i).sourcePath);
						if (file != null) {
							// 文件大于500 K
							if (((file.length() / 1024) > 500)) {
								InputStream inputStream = new FileInputStream(
										file);
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 10;
								Bitmap bitmap = BitmapFactory.decodeStream(
										inputStream, null, options);

								// 压缩图片大小
								file = BitmapInfo
										.getSaveBitmap(
												BitmapUtils.compressImage(bitmap),
												BitmapUtils.getSDPath()
														+ "/temp" + i + ".jpg");
								files.add(file);
							} else {
								files.add(file);
							}
						}
					}

					// Passes control to the main thread; handleMessage reads the files field, not
					// msg.obj.
					Message msg = handler.obtainMessage(0, files);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// On a read or decode failure the gate is reopened and the loading dialog
					// closed, so the user can retry.
					open = true;
					netLoaddingDismiss();
				}
			}
		}).start();

	}

	/**
	 * Created on the main thread when the field is set up, so handleMessage and loadData run on
	 * the UI thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Reopens the gate before loadData, so a failed check lets the user send again at
			// once.
			open = true;
			loadData();
		};
	};

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {

		try {
			// After success a new 60-second countdown starts, and open stays false until its
			// onFinish.
			time = new TimeCount(60000, 1000);
			time.start();
			open = false;
			ToastUtils.custom(jsonObject.getString("info"));
			// Clears the stored draft and selection keys so the next post starts empty.
			PreferencesUtils.put("fill_content_title", "");
			PreferencesUtils.put("post_select_forumId", "");
			PreferencesUtils.put("post_select_topicId", "");
			PreferencesUtils.put("fill_content_name", "");
			PreferencesUtils.put("post_select_int", "");
			if (mDataList.size() != 0) {
				mDataList.clear();
			}

			// Leaves completion flags in preferences: "back_completes" after a card reply,
			// "release_completesw" after a new card.
			if (types == 6) {
				PreferencesUtils.put("back_completes", "1");
			}
			if (types == 1) { // 五金圈
				PreferencesUtils.put("release_completesw", "1");
			}
			setResult(RESULT_OK);
			AppManager.getAppManager().finishActivity(PostActivity.class);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}

	// 照相获取图片
	public void takePhoto() {
		// The photo is written to a file in /myimage/ on external storage, named after the current
		// time in milliseconds; path records it for onActivityResult.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		// A new name needs its folder made; if the file already exists it is deleted so the camera
		// writes a fresh one.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {

			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		@SuppressWarnings("deprecation")
		Uri imageUri = Uri.fromFile(vFile);

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	private int getAvailableSize() {
		// For example, a limit of 6 with 4 images gives 2; a limit lowered to 1 with 3 leftover
		// images gives -2, which is returned as 0.
		int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
		if (availSize >= 0) {
			return availSize;
		}
		return 0;
	}

	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		// Stores the whole list as JSON with fastjson; getTempFromPref reads it back.
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	private void initData() {
		// Stored images are loaded first and images passed in "image_list" are appended after
		// them.
		getTempFromPref();
		@SuppressWarnings("unchecked")
		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent()
				.getSerializableExtra("image_list");
		if (incomingDataList != null) {
			mDataList.addAll(incomingDataList);
		}
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		// A missing or empty value keeps the current list.
		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = JSON.parseArray(prefStr,
					ImageItem.class);
			mDataList = tempImages;
		}
	}

	/**
	 * 
	 * 拍照的dialog
	 */
	public class PopupWindows extends PopupWindow {

		/**
		 * A full-screen, focusable popup at the bottom of the parent, offering camera, album or
		 * cancel.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.pop_select_photo, null);

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			TextView bt1 = view.findViewById(R.id.photograph);
			TextView bt2 = view.findViewById(R.id.albums);
			LinearLayout bt3 = view.findViewById(R.id.cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					takePhoto();
					dismiss();
				}

			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Passes the remaining slot count to the album screen and finishes this
					// activity; the inputs were saved before the popup opened.
					Intent intent = new Intent(PostActivity.this,
							ImageBucketChooseActivity.class);
					intent.putExtra("can_add_image_size",
							getAvailableSize());
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					dismiss();
				}

			});

		}
	}

	private String path = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:// 从相机
			// A camera photo is added only below the image limit, only when the camera returned
			// RESULT_OK and only when takePhoto recorded a path.
			if (mDataList.size() < CustomConstants.MAX_IMAGE_SIZE) {
				if (resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;
					mDataList.add(item);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_delete:
			// The delete icon clears only the title field.
			et_title.setText("");
			break;

		case R.id.tvMenu:
			submitData();
			break;
		case R.id.submit:
			submitData();
			break;
		case R.id.tv_cancel:
			// Clearing the shared list stops images from carrying over; the onPause that follows
			// then stores the empty list.
			mDataList.clear();
			AppManager.getAppManager().finishActivity(PostActivity.class);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// Back discards the images the same way as cancel.
		mDataList.clear();
		AppManager.getAppManager().finishActivity(PostActivity.class);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.onBackPressed();
	}

	/**
	 * Runs for 60000 ms with 1000 ms ticks; only onFinish acts, by reopening sending.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			open = true;

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

}
