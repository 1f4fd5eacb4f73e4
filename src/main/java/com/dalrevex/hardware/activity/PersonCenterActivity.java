/*
 * Shows the personal center: the user's name, signature and avatar, which are read from
 * preferences, plus two counts fetched from the server. Each entry point on the screen leads to
 * another activity. The name, signature and avatar are re-read from preferences on every resume,
 * so values saved elsewhere, such as by PersonalDataActivity after a profile update, appear when
 * the user returns. The counts are requested once when the screen is built, and they are filled in
 * when the response arrives in onLoadDataSuccess.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.frg.MyCardFrg;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

//个人中心
public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Requests both counts for the logged-in client. The client id comes from the "userID"
     * preference and falls back to an empty string when nobody is logged in, for example right
     * after the exit button clears it.
     */
    @Override
    public void loadData() {

        HashMap<String, String> params = new HashMap<>();//个人服务
        params.put("clientId", PreferencesUtils.getString("userID", ""));
        getNetData(Urls.HOST + "getHardNumAndComNum", "getHardNumAndComNum", params, "", false);

    }

    private TextView tvTitle, tv_myshop, tv_mycollect, tvUserName, tvUserInfo, button_lianxikefu;
    /**
     * Filled by onLoadDataSuccess: publishAmount from the response's "data" field and replayAmount
     * from "data1".
     */
    private TextView replayAmount, publishAmount;
    private ImageView ivUserImg;
    LinearLayout lin_releaseinv, lin_myreply;//我发布的 我应聘的
    private TextView tv_exit, ralat_myreleasejob,tv_mymessage;// 退出，我发布的职位
    private TextView relat_personal_myjianli;//我的简历
    public static final PersonCenterActivity newInstance() {
        return new PersonCenterActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_personcenter);
    }

    @Override
    public void voidData() {

    }

    @Override
    protected void findWidgets() {
        // Every click target and label is looked up here, and initComponent and initListener
        // dereference these fields, so this lookup has to happen before either of them.
        tvTitle = findView(R.id.tvTitle);
        tv_myshop = findView(R.id.tv_myshop);
        tv_mycollect = findView(R.id.tv_mycollect);
        tvUserInfo = findView(R.id.tvUserInfo);
        tvUserName = findView(R.id.tvUserName);
        ivUserImg = findView(R.id.ivUserImg);
        lin_releaseinv = findView(R.id.lin_releaseinv);//我发布的
        lin_myreply = findView(R.id.lin_myreply);//我应聘的
        button_lianxikefu = findView(R.id.button_lianxikefu);
        replayAmount = findView(R.id.replayAmount);
        publishAmount = findView(R.id.publishAmount);
        tv_exit = findView(R.id.tv_exit);
        ralat_myreleasejob = findView(R.id.ralat_myreleasejob);
        tv_mymessage= findView(R.id.tv_mymessage);
        relat_personal_myjianli= findView(R.id.relat_personal_myjianli);

    }

    @Override
    protected void initComponent() {

        tvTitle.setText("个人中心");




        // The counts are fetched only at this point, not in onResume, so they stay as first loaded
        // while the user visits other screens and comes back.
        loadData();
        tvUserName.setText(PreferencesUtils.getString("username", ""));
        tvUserInfo.setText(PreferencesUtils.getString("userInfo", ""));
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so an avatar, name or signature saved in the
        // meantime is shown. An empty "userImg" preference leaves the placeholder drawable passed
        // in the load options.
        ImageLoader.getInstance().displayImage(PreferencesUtils.getString("userImg", ""), ivUserImg,
                ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));

        tvUserName.setText(PreferencesUtils.getString("username", ""));
        tvUserInfo.setText(PreferencesUtils.getString("userInfo", ""));
        super.onResume();
    }

    @Override
    protected void initListener() {
        tv_myshop.setOnClickListener(this);
        tv_mycollect.setOnClickListener(this);
        ivUserImg.setOnClickListener(this);
        lin_releaseinv.setOnClickListener(this);//我发布的
        lin_myreply.setOnClickListener(this);//我应聘的
        button_lianxikefu.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        ralat_myreleasejob.setOnClickListener(this);//我发布的职位
        relat_personal_myjianli.setOnClickListener(this);//我的简历
        tv_mymessage.setOnClickListener(this);//事件设置
    }

    @Override
    public void onClick(View v) {
        // Every destination except lin_releaseinv is started with a fresh empty Bundle, so none of
        // these screens receives any data from here.
        switch (v.getId()) {
            case R.id.ivUserImg :
                Bundle bundlepersonal = new Bundle();
                IntentUtil.start_activity(this, PersonalDataActivity.class, bundlepersonal);
                break;
            case R.id.tv_mycollect :// 我的收藏

                Bundle bundlecollect = new Bundle();
                IntentUtil.start_activity(this, MyCollectActivity.class, bundlecollect);
                break;
            case R.id.tv_myshop :// 我的店铺

                Bundle bundle = new Bundle();
                IntentUtil.start_activity(this, MyShopActivity.class, bundle);
                break;
            case R.id.relat_personal_myjianli :// 我的简历

                Bundle bundle_jinali = new Bundle();
                IntentUtil.start_activity(this, BasicInfoActivity.class, bundle_jinali);
                break;
            case R.id.ralat_myreleasejob :// 我发布的职位

                Bundle bundles = new Bundle();
                IntentUtil.start_activity(this, MyReleaseJobActivity.class, bundles);

                break;
            case R.id.tv_mymessage :// 事件提醒

                Bundle bundle5 = new Bundle();
                IntentUtil.start_activity(this, RCMessageActivity.class, bundle5);
                break;
            case R.id.lin_releaseinv :// 我发布的
                IntentUtil.start_activity(this, MyReleaseInvitationActivity.class);
                break;
            case R.id.lin_myreply :

                Bundle bundlemyreply = new Bundle();
                IntentUtil.start_activity(this, MyCardFrg.class, bundlemyreply);
                break;
            case R.id.button_lianxikefu :// 联系客服

                Bundle bundledial = new Bundle();
                IntentUtil.start_activity(this, DialActivity.class, bundledial);
                break;



            case R.id.tv_exit :// 退出

                // Blanking "userID" makes later loadData calls on this screen and in
                // PersonalDataActivity send an empty clientId until the login screen stores a new
                // one.
                PreferencesUtils.put("userID", "");
                PreferencesUtils.put("appResumeId", "");
                Bundle bundledexit = new Bundle();
                IntentUtil.start_activity(this, LoginActivity.class, bundledexit);
                break;
            default :
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        // The tag is not checked, so any successful response is read as the counts reply.
        // optString returns an empty string for a missing key, which leaves the matching count
        // blank rather than throwing.
        super.onLoadDataSuccess(tag, jsonObject);

        try {

            publishAmount.setText(jsonObject.optString("data"));//我发布的
            replayAmount.setText(jsonObject.optString("data1"));//我应聘的


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
