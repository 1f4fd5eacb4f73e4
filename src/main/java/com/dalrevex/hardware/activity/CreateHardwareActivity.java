/*
 * Lets the user write a short text post with attached images for a topic and upload it. The images
 * live in the static list mDataList, which is shared with other screens and saved as JSON in the
 * "myApp" preferences on create, pause and state save. It is restored in findWidgets before the
 * grid adapter is built. In the grid, the cell after the last image opens a popup to take a photo
 * or pick from albums, and any image cell opens a zoom view. Camera results are added in
 * onActivityResult and shown by onResume. Sending posts the text, topicId and image files. A
 * successful send, cancel and back all clear the list.
 */
package com.dalrevex.hardware.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ImagePublishAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.CustomConstants;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateHardwareActivity extends BaseActivity implements View.OnClickListener {
    TextView tvMenu;
    TextView tvTitle;
    ImageView ivReback;
    TextView tv_cancel;
    TextView mNumTv;
    EditText mContentEt;
    /**
     * Character limit for mContentEt; the counter shows num minus the current length, so 30 typed
     * characters show 50.
     */
    int num = 80;
    /**
     * 存放照片的集合
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    private GridView mGridView;
    private ImagePublishAdapter mAdapter;
    /**
     * 拍照
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Path of the file the camera was told to write, set in takePhoto before launch and read back
     * in onActivityResult.
     */
    private String path = "";

    //声明栏目编号
    String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_post);
        // Right after layout setup, writes the current image list to preferences so the stored
        // copy matches it.
        saveTempToPref();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void findWidgets() {
        topicId = getIntent().getStringExtra("topicId");
        // initData must run before the adapter is created, because getTempFromPref may swap
        // mDataList for a new list; the adapter built next holds whatever list is current.
        initData();
        mGridView = findView(R.id.gridview);
        tvMenu = findView(R.id.tvMenu);
        mAdapter = new ImagePublishAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        // A transparent selector removes the default pressed highlight on grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = findView(R.id.tvTitle);
        ivReback = findView(R.id.ivReback);
        tv_cancel = findView(R.id.tv_cancel);
        mNumTv = findView(R.id.tv_num);
        mContentEt = findView(R.id.et_content);
        tv_cancel.setText("取消");
        ivReback.setVisibility(View.GONE);
        tvTitle.setText("我要说说");
        tvMenu.setText("发送");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The image list is saved to shared preferences rather than to outState.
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
        // Redraws the grid so images added to mDataList while another screen was in front, such as
        // a camera result, appear.
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected void initListener() {
        tvMenu.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the image count is the cell after the last image and opens
                // the source popup. With 3 images, positions 0 to 2 open the zoom viewer and
                // position 3 opens the popup.
                if (position == getDataSize()) {
                    new PopupWindows(CreateHardwareActivity.this, mGridView);
                } else {
                    Intent intent = new Intent(CreateHardwareActivity.this,
                            ImageZoomActivity.class);
                    // Passes the whole list plus the tapped index so the viewer can start at that
                    // image.
                    intent.putExtra("image_list", (Serializable) mDataList);
                    intent.putExtra("current_img_position", position);
                    startActivity(intent);
                }
            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            // Latest text seen in onTextChanged, checked in afterTextChanged against the limit.
            private CharSequence temp;
            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 得到长度
                int number = num - s.length();
                mNumTv.setText("" + number);
                selectionStart = mContentEt.getSelectionStart();
                selectionEnd = mContentEt.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed and the text is
                // set again. That runs this watcher again and brings the counter back to 0 or
                // more.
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
     * 获取存储图片的长度
     */
    private int getDataSize() {
        // A null list counts as 0 images.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void loadData() {
        String content = mContentEt.getText().toString();
        // Only an exactly empty string is rejected here.
        if (content.equals("")) {
            ToastUtils.custom("输入内容不能为空");
        } else {
            HashMap<String, String> params = new HashMap<>();
            String clientId = PreferencesUtils.getString("userID", "");
            // An empty stored userID means no logged-in user, so nothing is sent.
            if (!clientId.equals("")) {
                params.put("clientId", clientId);
                params.put("topicId", topicId);
                params.put("content", content);
                List<File> files = new ArrayList<File>();
                // Each image becomes a File from its sourcePath; with no images the list is empty
                // and only the text fields go up.
                for (ImageItem item : mDataList) {
                    files.add(new File(item.sourcePath));
                }
                upLoadFile(Urls.HOST + "replyTopic", "replyTopic", files, "hardwareCardImg", params, "", false);
            } else {
                ToastUtils.custom("请先登录");
            }
        }
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            // The server's "info" message is shown first. The shared list is cleared only after
            // that, so the next post starts with no images. A missing "info" throws before clear
            // and finish, leaving the screen open.
            ToastUtils.custom(jsonObject.getString("info"));
            mDataList.clear();
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, jsonObject);
    }

    private String photo() {
        // Joins every sourcePath with "@" and drops the final separator, so paths a and b give
        // "a@b@" and then "a@b".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mDataList.size(); i++) {
            sb.append(mDataList.get(i).sourcePath + "@");
        }
        String str = sb.toString();
        return str.substring(0, str.length() - 1);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, under a "myimage" folder on external
        // storage.
        File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A new file gets its parent folders created so the camera can write there; an existing
        // file of that name is deleted first.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // path is stored before launch because the camera writes to the EXTRA_OUTPUT URI, and
        // onActivityResult reads the saved path instead of the returned intent.
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    private int getAvailableSize() {
        // Free image slots, floored at 0: with the list already above
        // CustomConstants.MAX_IMAGE_SIZE the result is 0, not negative.
        int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * Full-screen popup that shows itself from the constructor, anchored to the bottom of parent.
     * It offers camera, album or cancel, and each choice dismisses it.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.pop_select_photo, null);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // Focus lets the popup receive input instead of the activity beneath it.
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();


            TextView bt1 = view
                    .findViewById(R.id.photograph);
            TextView bt2 = view
                    .findViewById(R.id.albums);
            LinearLayout bt3 = view
                    .findViewById(R.id.cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(CreateHardwareActivity.this, ImageBucketChooseActivity.class);
                    // Sends the free-slot count so the album picker knows how many images may
                    // still be added.
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    startActivity(intent);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * 保存图片被本地
     */
    private void saveTempToPref() {
        SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        // Serialized with fastjson under "pref_temp_images"; commit writes synchronously, so the
        // data is stored before onPause returns.
        String prefStr = JSON.toJSONString(mDataList);
        sp.edit().putString("pref_temp_images", prefStr).commit();
    }

    /**
     * 获取数据
     */
    private void initData() {
        getTempFromPref();
        // Unchecked cast of the "image_list" extra. Images from the intent are appended after the
        // restored ones.
        List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (incomingDataList != null) {
            mDataList.addAll(incomingDataList);
        }
    }

    public String getString(String str) {

        String newStr = null;
        if (str == null) {

            newStr = "";
        } else {
            for (int i = str.length() - 1; i > 0; i++) {

                char ch = str.charAt(i);

            }
        }
        return newStr;
    }

    /**
     * 得到图片为了判断上一次选中了多少图片
     */
    private void getTempFromPref() {
        SharedPreferences pref = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        // A missing or empty stored string leaves mDataList as it is; otherwise the parsed list
        // replaces it.
        String prefStr = pref.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(prefStr)) {
            List<ImageItem> tempImages = JSON.parseArray(prefStr, ImageItem.class);
            mDataList = tempImages;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only TAKE_PICTURE results are handled; any other request code is ignored.
        switch (requestCode) {
            //拍照成功后回调处理
            case TAKE_PICTURE:
                //判断是否已经满足照片数量

                if (mDataList.size() < CustomConstants.MAX_IMAGE_SIZE) {
                    if (resultCode == RESULT_OK) {

                        if (!TextUtils.isEmpty(path)) {
                            //实例化
                            ImageItem takePhoto = new ImageItem();
                            takePhoto.sourcePath = path;
                            //加到list中
                            mDataList.add(takePhoto);
                        }
                    }
                }

                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvMenu carries the "send" label and starts the upload.
            case R.id.tvMenu:
                loadData();
                break;
            case R.id.tv_cancel:
                // Cancel clears the shared list before closing, so a later compose screen does not
                // restore these images.
                mDataList.clear();
                AppManager.getAppManager().finishActivity(CreateHardwareActivity.class);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as cancel, then the default back handling runs.
        mDataList.clear();
        AppManager.getAppManager().finishActivity(CreateHardwareActivity.class);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.onBackPressed();
    }
}
