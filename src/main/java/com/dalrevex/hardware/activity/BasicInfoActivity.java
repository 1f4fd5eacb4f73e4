/*
 * Hosts the resume screen. A radio group switches the content area between a personal-info
 * fragment and a work-experience fragment, and the title-bar menu button publishes the resume.
 * Publishing requires an appResumeId saved in preferences. loadData then posts clientId and
 * resumeId to releaseResume, and each outcome callback reports the result with a toast.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseFragmentActivity;
import com.dalrevex.hardware.frg.MyInfoFrag;
import com.dalrevex.hardware.frg.WorkExperienceFrag;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息和工作经历
 */
@SuppressLint("Recycle")
public class BasicInfoActivity extends BaseFragmentActivity implements OnClickListener {

    private RadioGroup rgMyInfo;
    private RadioButton rbtn_details;
    TextView tvTitle, tvMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_basicinfo_info);
    }

    @Override
    protected void findWidgets() {
        rgMyInfo = findView(R.id.rgMyInfo);
        rbtn_details = findView(R.id.rbtn_details);
        tvTitle = findView(R.id.tvTitle);
        tvMenu = findView(R.id.tvMenu);
        // The title bar shows 简历 and the menu button reads 生成简历, which triggers publishing in
        // onClick.
        tvTitle.setText("简历");
        tvMenu.setText("生成简历");


    }

    @Override
    protected void initComponent() {

        // The personal-info fragment is shown first, matching the rbtn_details choice in the radio
        // group.
        MyInfoFrag myInfoFrag = new MyInfoFrag();
        replaceFrag(myInfoFrag);

    }

    @Override
    protected void initListener() {
        tvMenu.setOnClickListener(this);
        rgMyInfo
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup arg0, int resId) {
                        // Each switch builds a new fragment instance, so a tab's fragment is
                        // recreated whenever it is selected again.
                        switch (resId) {
                            case R.id.rbtn_details:
                                MyInfoFrag myInfoFrag = new MyInfoFrag();
                                replaceFrag(myInfoFrag);
                                break;
                            case R.id.rbMyExperence:
                                WorkExperienceFrag workExperienceFrag = new WorkExperienceFrag();
                                replaceFrag(workExperienceFrag);
                                break;


                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * Replaces whatever fragment occupies R.id.content and commits at once, without adding to the
     * back stack.
     */
    private void replaceFrag(Fragment frag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction bts = fm.beginTransaction();
        bts.replace(R.id.content, frag);
        bts.commit();

    }

    @Override
    public void voidData(JSONObject jsonObject) {
        // Shows the server's info text; optString returns an empty string when it is absent rather
        // than throwing.
        ToastUtils.custom(jsonObject.optString("info"));
    }

    @Override
    public void loadData() {

        try {
            HashMap<String, String> params = new HashMap<String, String>();

            // An empty default comes back when no resume id is stored; onClick blocks that case
            // before calling here.
            String resumeId = PreferencesUtils.getString("appResumeId", "");

            params.put("clientId", PreferencesUtils.getString("userID", ""));
            params.put("resumeId", resumeId);
            // Sends with a progress message and true as the final argument; the result comes back
            // through onLoadDataSuccess, onLoadDataFailed or a voidData callback.
            getNetData(Urls.HOST + "releaseResume", "releaseResume", params,
                    "提交中...", true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request is logged and its message is
            // shown as a toast.
            ToastUtils.custom(e.getMessage());
        }

    }

    @Override
    public void voidData() {
        super.voidData();
        // After the base handling, an empty-string toast is shown.
        ToastUtils.custom("");
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {

        try {
            // Any success response, whatever its tag, is reported by showing its info text.
            ToastUtils.custom(jsonObject.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, jsonObject);
    }

    @Override
    public void onLoadDataFailed() {
        // Every failure is reported with a fixed prompt asking the user to complete the
        // expected-job details.
        ToastUtils.custom("请完善期望工作");
        super.onLoadDataFailed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvMenu:


                // Publishing is only attempted once appResumeId is non-empty; otherwise the user
                // is asked to complete the personal info first.
                if (PreferencesUtils.getString("appResumeId", "").equals("")) {
                    ToastUtils.custom("请先完善我的资料");
                } else {
                    loadData();
                }
                break;

            default:
                break;
        }

    }

}
