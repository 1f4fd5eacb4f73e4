/*
 * Shows the shop profile for the user id kept in preferences and lets it be edited and resubmitted
 * with a logo image. On start, initComponent sets type to 1 and loadData fetches getMyShopMsg, and
 * onLoadDataSuccess fills the read-only fields. The first menu tap unlocks the form. The second
 * sets type to 2 and uploads the form to addAgent; on success the result is toasted and the screen
 * closes. The logo goes from the popup to the camera or gallery, then to the crop screen, and its
 * saved path travels through the shop_logo preference to the upload. The city and the other picker
 * return their choices through onActivityResult result codes 222 and 111.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.ShopBean;
import com.dalrevex.hardware.tools.BitmapUtil;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RuleCheckUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopActivity extends BaseActivity implements View.OnClickListener{

    TextView tv_city;

    private TextView tv_leave_num;
    /**
     * Points at the live description text once onTextChanged runs; afterTextChanged checks its
     * length against num.
     */
    private CharSequence temp;//监听前的文本
    private int centerIndex;
    private int selectionStart;//光标开始位置
    private int selectionEnd;//光标结束位置

    TextView tv_messagenum;
    TextView tvMenu, tvTitle, ci_name;
    /**
     * Starts false and is only ever set to true, so after the first menu tap every later tap takes
     * the save branch.
     */
    boolean isedit = false;
    EditText et_shopname, et_shopaddress, et_shoptel, et_shopcontent, et_shopscope;
    private long s;
    RelativeLayout mShopproductRe,mShopleaveRe,mcifcRe, mCitySelectRe;
    /**
     * Maximum description length; the watcher shows num minus the current length as the remaining
     * count and trims anything beyond it.
     */
    int num = 100;
    CircleImageView mPhotoIv;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    /**
     * The file the camera writes into. It is created once in initPop, so its date-based name is
     * fixed from the first time the popup opens.
     */
    private File sdcardTempFile;
    SharedPreferences.Editor editor;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 11;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 12;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    String str;
    private File shenfenfile;
    private TextView paizhao;
    private TextView xiangce;
    private LinearLayout quxiao;
    /**
     * cifc_id and city_id are first filled from the loaded shop and replaced by picker results, so
     * a save without reopening the pickers still sends the loaded ids.
     */
    String cifc_id, shoptel, shopaddress, shopname, shopcontent, city_id, stupath, cifc_name, city, shenfenpath;
    ShopBean bean;
    /**
     * 1 means fetch the shop and 2 means submit it. Both loadData and onLoadDataSuccess switch on
     * this field rather than on the request tag, so it must be set before loadData is called.
     */
    int type;
    private String shopscope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_myshop);
    }

    @Override
    protected void findWidgets() {
        tvMenu = findView(R.id.tvMenu);
        tvTitle = findView(R.id.tvTitle);
        tv_city = findView(R.id.tv_city);
        tv_leave_num = findView(R.id.tv_leave_num);
        et_shopname = findView(R.id.et_shopname);
        et_shopaddress = findView(R.id.et_shopaddress);
        et_shoptel = findView(R.id.et_shoptel);
        et_shopcontent = findView(R.id.et_shopcontent);
        mPhotoIv = findView(R.id.iv_photo);
        ci_name = findView(R.id.tv_name);
        tv_messagenum = findView(R.id.tv_messagenum);
        et_shopscope = findView(R.id.et_shopscope);
        mcifcRe = findView(R.id.relat_cifc);
        mShopproductRe = findView(R.id.relat_shop_product);
        mShopleaveRe = findView(R.id.relat_shop_leave);
        mCitySelectRe = findView(R.id.Relat_city);
        // Kept for showPopupWindow, which inflates the photo popup layout on first use.
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void initComponent() {
        tvTitle.setText("我的店铺");
        tvMenu.setText("编辑");
        // The fields start read-only until the first menu tap enables them.
        et_shopname.setEnabled(false);
        et_shopaddress.setEnabled(false);
        et_shoptel.setEnabled(false);
        et_shopcontent.setEnabled(false);

        // The logo is tappable even before editing starts; the save branch of onClick detaches
        // this listener.
        mPhotoIv.setOnClickListener(this);
        type =1;
        loadData();
    }

    @Override
    protected void initListener() {
        tvMenu.setOnClickListener(this);
        mShopproductRe.setOnClickListener(this);
        mShopleaveRe.setOnClickListener(this);
        findViewById(R.id.relat_shop_dynamic).setOnClickListener(this);

        et_shopcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is shown before any trimming, so it can be negative for a moment; the
                // setText below runs this watcher again, and the second pass shows 0.
                int number = num - s.length();
                tv_leave_num.setText("" + number);
                selectionStart = et_shopcontent.getSelectionStart();
                selectionEnd = et_shopcontent.getSelectionEnd();
                if (temp.length() > num) {
                    // 删去超出的字: 光标前刚输入的那些; 整段设入时光标在开头, 则删去末尾的
                    int tempSelection = selectionEnd >= s.length() - num ? selectionEnd - (s.length() - num) : num;
                    // Example with num 100: typing to 103 characters with the cursor at 103 gives
                    // an excess of 3, tempSelection 100, and deletes 100..103. Text 120 long with
                    // the cursor at 0 fails the check, so tempSelection is 100 and 100..120 are
                    // cut.
                    s.delete(tempSelection, tempSelection + s.length() - num);
                    // Writing the text back fires this watcher again; the length is now num, so no
                    // further trimming happens and the calls do not loop.
                    et_shopcontent.setText(s);
                    et_shopcontent.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        // The id is read from preferences with an empty default and sent as clientId in both
        // requests.
        String userid = PreferencesUtils.getString("userID", "");
        switch (type){
            case 1:
                HashMap<String,String> paramss=new HashMap<>();
                paramss.put("clientId",userid);
                // The response reaches onLoadDataSuccess while type is still 1.
                getNetData(Urls.HOST + "getMyShopMsg","getMyShopMsg",paramss,"数据加载中...",true);
                break;
            case 2:
                try {
                    new File(Environment.getExternalStorageDirectory() + "/myimage/");
                    File adp = null;
                    // The path comes from setPicToView. With no saved logo, adp stays null and
                    // null is what upLoadFile receives.
                    String readimg = PreferencesUtils.getString("shop_logo", "");
                    if (!TextUtils.isEmpty(readimg)) {
                        adp = new File(readimg);
                    }
                    shopname = et_shopname.getText().toString();
                    shopaddress = et_shopaddress.getText().toString();
                    shoptel = et_shoptel.getText().toString();
                    shopcontent = et_shopcontent.getText().toString();
                    shopscope = et_shopscope.getText().toString();
                    // Any exception thrown in this block before upLoadFile skips the upload and is
                    // toasted with its message. city_id comes from the loaded shop or from the
                    // city picker.
                    RuleCheckUtils.checkEditTextEmpty(shopname, "店铺名称不能为空");
                    RuleCheckUtils.checkEditTextEmpty(shopaddress, "店铺地址不能为空");
                    RuleCheckUtils.checkEditTextEmpty(shoptel, "店铺电话不能为空");
                    RuleCheckUtils.checkEditTextEmpty(shopcontent, "店铺简介不能为空");
                    RuleCheckUtils.checkEditTextEmpty(city_id, "请选择城市");
                    RuleCheckUtils.checkEditTextEmpty(shopscope, "经营范围不能为空");

                    // 文件
                    HashMap<String, String> params = new HashMap<>();
                    params.put("clientId", userid);
                    params.put("agentName", shopname);
                    params.put("agentTell", shoptel);
                    params.put("agentAddress", shopaddress);
                    params.put("agentContent", shopcontent);
                    params.put("agentScope", shopscope);
                    params.put("cityId", city_id);
                    // The other picker's id is sent only when one is known, from the loaded shop
                    // or from a pick.
                    if (cifc_id != null && !"".equals(cifc_id)) {
                        params.put("hardwareCityId", cifc_id);
                    }

                    // The logo file goes under the hardwareCardImg field alongside the text
                    // parameters; the reply is handled by the type 2 branch of onLoadDataSuccess.
                    upLoadFile(Urls.HOST + "addAgent", "addAgent", adp, "hardwareCardImg", params, "提交中，请稍后", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.custom(e.getMessage());
                }
                break;

        }
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            switch (type){
                case 1:
                    // The shop record is the JSON string at info.data, parsed with Gson into
                    // ShopBean.
                    JSONObject object=jsonObject.getJSONObject("info");
                    bean = new Gson().fromJson(object.getString("data"), ShopBean.class);
                    et_shopaddress.setText(bean.getAddress());
                    et_shoptel.setText(bean.getTell());
                    et_shopcontent.setText(bean.getContent());
                    et_shopname.setText(bean.getName());
                    tv_city.setText(bean.getAppCityName());
                    ci_name.setText(bean.getAppHardwareCity());
                    tv_messagenum.setText(bean.getMessageNum());
                    // Both ids are stored so that a later save resends them unchanged unless a
                    // picker replaces them.
                    cifc_id=bean.getAppHardwareCityId();
                    city_id=bean.getAppCityId();
                    et_shopscope.setText(bean.getScope());
                    PreferencesUtils.put("cifc_id",bean.getAppCityId());
                    // Loads the logo URL into the round image, with a placeholder drawable while
                    // loading.
                    ImageLoader.getInstance().displayImage(bean.getMinImgUrl(),mPhotoIv, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,0));
                    PreferencesUtils.put("shopimg",bean.getMinImgUrl());
                    break;
                case 2:
                    // After a save, the server's info string is toasted and the screen closes.
                    ToastUtils.custom(jsonObject.getString("info"));
                    finish();
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after either branch, and also when parsing failed.
        super.onLoadDataSuccess(tag, jsonObject);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMenu:
                // First tap: switch the menu to save, enable the fields, and make the pickers
                // tappable.
                if (!isedit) {
                    tvMenu.setText("保存");
                    isedit = true;
                    et_shopname.setEnabled(true);
                    et_shopaddress.setEnabled(true);
                    et_shoptel.setEnabled(true);
                    mCitySelectRe.setOnClickListener(this);
                    mcifcRe.setOnClickListener(this);
                    mPhotoIv.setOnClickListener(this);
                    et_shopcontent.setEnabled(true);
                    et_shopname.setBackground(getResources().getDrawable(R.drawable.shurukuang));
                    et_shopaddress.setBackground(getResources().getDrawable(R.drawable.shurukuang));
                    et_shoptel.setBackground(getResources().getDrawable(R.drawable.shurukuang));
                    et_shopscope.setBackground(getResources().getDrawable(R.drawable.shurukuang));
                } else {
                    // Second tap: detach the pickers and logo, then submit. isedit stays true and
                    // the fields stay enabled, so if the submit throws, the next tap submits
                    // again.
                    mCitySelectRe.setOnClickListener(null);
                    mcifcRe.setOnClickListener(null);
                    mPhotoIv.setOnClickListener(null);
                    type=2;
                    loadData();
                }
                break;
            case R.id.iv_photo:
                showPopupWindow(mPhotoIv);
                break;
            case R.id.Relat_city:
                // The flag is stored before opening WorkPointActivity; its city choice comes back
                // through resultCode 222.
                PreferencesUtils.put("city_postback", "1");
                IntentUtil.startActivtyForResult(this, WorkPointActivity.class, 145);
                break;
            case R.id.relat_cifc:
                // An empty city label or the placeholder text means no city yet. Otherwise the
                // current city_id is passed as "id", and the choice returns through resultCode
                // 111.
                if (!tv_city.getText().toString().equals("")) {
                    Bundle bundlele = new Bundle();
                    bundlele.putString("id", city_id);
                    if (tv_city.getText().toString().equals("城市选择")) {
                        ToastUtils.custom("请先选择城市");
                    } else {
                        PreferencesUtils.put("cifc_select_shop","1");
                        IntentUtil.startActivtyForResult(this, CIFCActivity.class, bundlele, 135);
                    }

                } else {
                    ToastUtils.custom("请先选择城市");
                }

                break;
            case R.id.relat_shop_product:
                // The sub-pages need the loaded shop's id; bean stays null until a type 1 load
                // succeeds.
                if(bean!=null) {
                    Bundle bundlepr = new Bundle();
                    bundlepr.putString("id", bean.getId());
                    IntentUtil.start_activity(this, ShopProductActivity.class, bundlepr);
                }else{
                    ToastUtils.custom("请添加店铺");
                }
                break;
            case R.id.relat_shop_dynamic:
            case R.id.relat_shop_leave:
                if(bean!=null) {
                    Bundle bundlele = new Bundle();
                    bundlele.putString("id", bean.getId());
                    // The dynamic and leave rows share this branch and pick the target activity by
                    // view id.
                    IntentUtil.start_activity(this, v.getId() == R.id.relat_shop_leave ? ShopLeaveActivity.class : ShopDynamicActivity.class, bundlele);
                }else{
                    ToastUtils.custom("请添加店铺");
                }
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(View parent) {
        // The popup is inflated and wired only once and then reused, so initPop runs a single
        // time.
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
            popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // PopupWindow needs a background for outside touches and back to dismiss it on older
        // platforms.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is full screen and shown centered over the activity.
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void initPop(View view) {
        paizhao = view.findViewById(R.id.photograph);
        xiangce = view.findViewById(R.id.albums);
        quxiao = view.findViewById(R.id.cancel);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        str = sdf.format(now);
        // The name depends only on the day, so every camera shot taken in one session after the
        // first popup opening writes to the same file.
        sdcardTempFile = new File("/mnt/sdcard/", "tmp" + str + ".jpg");
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                popWindow.dismiss();
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the image into sdcardTempFile, so the result handler reads
                // that file instead of the returned Intent.
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                startActivityForResult(intent3, PHOTO_REQUEST_TAKEPHOTO);

            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                // Any image from external media can be picked; its content URI comes back in data.
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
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
        // Two switches run in turn: the first on requestCode for the photo steps, the second on
        // resultCode for the pickers, which reply with 111 and 222.
        switch (requestCode) {
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    setPicToView(data);
                    // 保存
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO:// 调用相机拍照
                // The crop screen is opened on the temp file for any camera result code, including
                // a cancelled shot.
                startPhotoZoom(Uri.fromFile(sdcardTempFile), 150);
                if (centerIndex == 100) {
                    editor.putString("photo", sdcardTempFile.getPath());
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 直接从相册获取
                if (data != null) {
                    // The picked image URI goes straight to the crop screen.
                    startPhotoZoom(data.getData(), 150);
                    if (centerIndex == 100) {
                        editor.putString("photo", data.getDataString());
                    }
                }

                break;
            default:
                break;
        }
        switch (resultCode) {
            case 111:
                // For result codes 111 and 222, data and its extras are read without a null check.
                Bundle bundles = data.getExtras();
                cifc_name = bundles.getString("cifc_name");
                cifc_id = bundles.getString("cifc_id");
                ci_name.setText(cifc_name);
                break;
            case 222:
                Bundle bundle = data.getExtras();
                city = bundle.getString("city");
                city_id = bundle.getString("city_id");
                tv_city.setText(city);
                break;
            default:
                break;
        }
    }

    /**
     * 保存裁剪之后的图片
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        // The crop screen returns the bitmap inline under "data" because startPhotoZoom sets
        // return-data.
        if (bundle != null && bundle.getParcelable("data") != null) {
            Bitmap photo = bundle.getParcelable("data");
            // The saved path is stored under shop_logo, which loadData reads when submitting.
            stupath = BitmapUtil.SavePhoto(photo, 0);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            mPhotoIv.setImageBitmap(photo);
            PreferencesUtils.put("shop_logo",stupath);
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Requests a square 1:1 crop scaled to 300 by 300; the result arrives as PHOTO_REQUEST_CUT
        // and is handled by setPicToView.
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
        // The cropped bitmap comes back inside the result Intent rather than as a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
