/*
 * Shows and edits the user's profile: nickname, signature and avatar. The menu button works as a
 * two-step toggle: the first tap unlocks the text fields, and the second sends them to the server
 * through loadData. A new avatar is taken with the camera or picked from the gallery, then sent to
 * the system crop activity. Its result comes back as a bitmap, which is saved to a file; the
 * file's path is stored in preferences and uploaded straight away. On a successful reply,
 * onLoadDataSuccess writes the returned user fields back into preferences, which
 * PersonCenterActivity reads on resume. The isshow flag then decides whether the screen closes.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.UserBean;
import com.dalrevex.hardware.tools.BitmapUtil;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//个人资料
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener{

    //跳转
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * The three request codes let onActivityResult tell a camera result and a gallery result,
     * which both go on to cropping, from a crop result, which carries the final bitmap.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 11;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 12;// 从相册中选择

    CircleImageView iv_photo;// 头像 圆形
    private LayoutInflater layoutInflater;
    RelativeLayout relat_personal_myjianli,ralat_myreleasejob;//基本信息,我发布的职位
    private int centerIndex;// 会员中心SP下标

    //修改的个人资料
    boolean isedit=false;
    /**
     * isedit records whether the menu has already switched to save mode. isshow is true only for
     * an explicit save, so success then closes the screen; an avatar upload sets it false and the
     * screen stays open.
     */
    boolean isshow=false;
    SharedPreferences.Editor editor;
    /**
     * Assigned in initPop. The camera writes its full-size image here, and the
     * PHOTO_REQUEST_TAKEPHOTO branch reads the same file back for cropping.
     */
    private File sdcardTempFile;  //为当前拍照获取的图片建立临时文件

    // 属性
    RelativeLayout relat_updatapwd;
    private TextView tvMenu,tvTitle;
    EditText personal_nickname,personal_personalized;//个人资料-昵称,个性签名
    String nickname,personalized;//昵称,个性签名,



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_personaldata);

    }

    @Override
    protected void findWidgets() {
        personal_nickname= findView(R.id.et_personal_nickname);//昵称
        personal_personalized= findView(R.id.et_personal_personalized);//个性签名
        relat_updatapwd= findView(R.id.relat_personal_updatapwd);//修改密码
        iv_photo = findView(R.id.iv_photo);// 用户头像
        tvMenu= findView(R.id.tvMenu);
        tvTitle= findView(R.id.tvTitle);
        tvMenu.setText("编辑");
        tvTitle.setText("个人资料");


        //禁用EditText
        personal_nickname.setEnabled(false);
        // Both fields stay read-only until the first tap on the menu button turns on edit mode.
        personal_personalized.setEnabled(false);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 加载布局
    }

    @Override
    protected void initComponent() {

        String userin = PreferencesUtils.getString("userInfo", "");
        String name = PreferencesUtils.getString("username", "");
        String img = PreferencesUtils.getString("userImg", "");
        personal_nickname.setText(name);
        personal_personalized.setText(userin);
        // Shows the values kept from the last login or successful save. If "userImg" is empty, the
        // placeholder drawable stays in place.
        ImageLoader.getInstance().displayImage(img, iv_photo,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,0));
    }

    @Override
    protected void initListener() {
        iv_photo.setOnClickListener(this);//头像
        tvMenu.setOnClickListener(this);
        relat_updatapwd.setOnClickListener(this);
    }

    //提交修改的个人资料
    @Override
    public void loadData() {


        // An empty string is sent as the clientId when no user id is stored.
        String userid=PreferencesUtils.getString("userID","");//id

        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/myimage/");
            List<File> fils = new ArrayList<>();
            String personal_logo = PreferencesUtils.getString("personal_logo", "");// 照片

            // The path is written by setPicToView. Once it is stored, every later save, including
            // a text-only one, attaches that same image file again.
            if(personal_logo!=null&&!personal_logo.equals("")){
                File filei = new File(personal_logo);//图片的路径
                // The loop body runs exactly once, so the list never holds more than one file.
                for (int i = 0; i < 1; i++) {
                    fils.add(filei);
                }
            }

            nickname=personal_nickname.getText().toString();
            personalized=personal_personalized.getText().toString();//个人签名
            // 上传文件
            HashMap<String, String> params = new HashMap<>();
            params.put("clientId",userid);
            params.put("clientUserName",nickname);
            params.put("clientSignature",personalized);
            // Sends the user id, nickname and signature as form fields, with the optional image
            // under the part name "hardwareCardImg". isshow goes in as the last argument and is
            // read again in onLoadDataSuccess.
            upLoadFile(Urls.HOST + "clientUpdate","clientUpdate",fils,"hardwareCardImg",params,"提交中，请稍后",isshow);
        }
        catch (Exception e){
            e.printStackTrace();
            ToastUtils.custom(e.getMessage());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                showPopupWindow(iv_photo);//相同和拍照
                break;
            case R.id.relat_personal_updatapwd:
                IntentUtil.startActivtyForResult(this, UpdatapwdActivity.class, -1);
                break;

            case R.id.tvMenu :
                // First tap: enable both fields, give them the input-box background and relabel
                // the button "保存". Every later tap saves, because isedit never returns to false on
                // this screen.
                if(isedit==false){
                    //可以编辑
                    personal_nickname.setEnabled(true);
                    personal_nickname.setBackground(getResources().getDrawable(R.drawable.shurukuang));

                    personal_personalized.setEnabled(true);
                    personal_personalized.setBackground(getResources().getDrawable(R.drawable.shurukuang));

                    isedit=true;
                    tvMenu.setText("保存");

                } else {

                    // Marks this as an explicit save, so a successful reply finishes the activity.
                    isshow=true;
                    loadData();
                }
                break;

        }
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {

            // Expects a reply shaped like {"info":{"data":...}}, where "data" holds the user
            // object as JSON text for Gson. If "info" or "data" is missing, a JSONException is
            // thrown, the preferences stay untouched and the screen stays open.
            JSONObject object = jsonObject.getJSONObject("info");
            Gson gson=new Gson();
            UserBean userBean=gson.fromJson(object.getString("data"),UserBean.class);
            //保存用户信息
            PreferencesUtils.put("username", userBean.getUserName());
            PreferencesUtils.put("userLoginName", userBean.getLoginName());
            PreferencesUtils.put("userInfo", userBean.getSignature());
            PreferencesUtils.put("userImg", userBean.getImg());

            if(isshow){
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The base handler is called after the parsing, whether or not the parsing succeeded.
        super.onLoadDataSuccess(tag, jsonObject);
    }

    private PopupWindow popWindow;
    private TextView paizhao, xiangce;
    private LinearLayout quxiao;
    String dateStr;
    String  stupath;

    private void showPopupWindow(View parent) {

        // The popup and its listeners are built once, on the first avatar tap, and reused
        // afterwards. This means initPop, and with it the temp file name, runs only that one time
        // per activity instance.
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
            popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPop(view);

        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // With a background drawable set, the outside-touchable popup can be dismissed by touching
        // outside it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void initPop(View view) {

        paizhao = view.findViewById(R.id.photograph);//照相
        xiangce = view.findViewById(R.id.albums);//相册
        quxiao = view.findViewById(R.id.cancel);//取消

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        dateStr = sdf.format(today);

        // The name is "tmp" plus the current day in yyyy-MM-dd form plus ".jpg", so photos taken
        // on the same day overwrite the same file.
        sdcardTempFile = new File("/mnt/sdcard/", "tmp"+ dateStr+".jpg");//图片
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // EXTRA_OUTPUT makes the camera write its image to sdcardTempFile, which is why
                // the result handler crops that file instead of reading anything from the returned
                // intent.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(sdcardTempFile));
                startActivityForResult(captureIntent, PHOTO_REQUEST_TAKEPHOTO);// 用户点击了从照相机获取

            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, PHOTO_REQUEST_GALLERY);// 从相册中去获取

            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                // Sends the captured file on to cropping; the crop result arrives later under
                // PHOTO_REQUEST_CUT.
                startPhotoZoom(Uri.fromFile(sdcardTempFile), 150);
                if (centerIndex == 100) {
                    editor.putString("photo", sdcardTempFile.getPath());
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
                if (data != null) {

                    startPhotoZoom(data.getData(), 150);
                    if (centerIndex == 100) {
                        editor.putString("photo", data.getDataString());
                    }
                }

                break;
            case PHOTO_REQUEST_CUT:// 当选择剪切时

                // data is null when the crop is cancelled, and in that case nothing is saved or
                // uploaded.
                if (data != null)
                    setPicToView(data);
                break;

        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        // The bitmap is present because startPhotoZoom sets "return-data", so the crop activity
        // puts the cropped image in the result extras under "data".
        if (bundle != null && bundle.getParcelable("data") != null) {
            Bitmap photo = bundle.getParcelable("data");


            // The returned path is what loadData reads back from the "personal_logo" preference as
            // the file to upload.
            stupath = BitmapUtil.SavePhoto(photo, 0);  //保存在SD卡中，返回图片文件的存储路径

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            iv_photo.setImageBitmap(photo);
            //设置头像,并保存个人头像路径
            PreferencesUtils.put("personal_logo", stupath);

            // isshow is cleared so that this automatic upload keeps the screen open and any
            // unsaved text edits stay in the fields.
            isshow=false;
            loadData();
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks the system crop activity for a square (1:1) cut scaled to 300 by 300 pixels,
        // returned as an in-memory bitmap rather than as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);

        // The result is handled by the PHOTO_REQUEST_CUT case, which passes it to setPicToView.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
