/*
 * Resets a forgotten password by phone. The user first requests an SMS code through sendSms (tag
 * obtainValidate), then submits the phone, the code and an MD5 digest of the new password to
 * clientForgetPass. RegisterCodeTimerService runs the code-button countdown; it is started when a
 * code is requested, stopped in onStop, and reports through mCodeHandler, which rewrites the
 * button text. On a successful reset the returned user's id is stored as userID and the home
 * screen opens.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.UserBean;
import com.dalrevex.hardware.service.AbsParseGetBeanService;
import com.dalrevex.hardware.tools.CheckEditInputUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Md5Utils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.RegisterCodeTimer;
import com.dalrevex.hardware.widget.RegisterCodeTimerService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tvTitle;
    private EditText etPhoneNum;
    private EditText etValidateCode;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private TextView btnValidate;
    private TextView submit;
    /**
     * Built once in initComponent and used for both startService and stopService, so onStop
     * depends on initComponent having run.
     */
    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_findpassword);
    }

    @Override
    protected void findWidgets()
    {
        tvTitle = findView(R.id.tvTitle);
        etPhoneNum = findView(R.id.etPhoneNum);
        etValidateCode = findView(R.id.etValidateCode);
        etPassword = findView(R.id.etPassword);
        etConfirmPassword = findView(R.id.etConfirmPassword);
        btnValidate = findView(R.id.btnValidate);
        submit = findView(R.id.submit);
    }

    @Override
    protected void initComponent()
    {
        tvTitle.setText("找回密码");
        // The handler is registered before the service can start, so countdown messages reach this
        // screen's button.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService.class);
        btnValidate.setText("点击获取验证码");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Leaving the screen stops the countdown service.
        stopService(mIntent);
    }

    @Override
    protected void initListener()
    {
        submit.setOnClickListener(this);
        btnValidate.setOnClickListener(this);
    }

    /**
     * 提交信息 修改密码
     */
    @Override
    public void loadData()
    {

        HashMap<String, String> params = new HashMap<String, String>();
        // Validation runs in order: phone format, non-empty code, password rule, then password
        // equality; the request is sent only when all of them pass.
        if (CheckEditInputUtils.isRightPhone(etPhoneNum))
        {
            params.put("clientLoginName", etPhoneNum.getText().toString());
            if (TextUtils.isEmpty(etValidateCode.getText()))
            {
                ToastUtils.custom("请输入验证码");
            }
            else if (CheckEditInputUtils.isRightPassword(etPassword))
            {
                // Only the Md5Utils digest of the password is sent; the confirm field is used just
                // for the comparison below.
                params.put("clientPasswrod",  Md5Utils.encode(etPassword.getText().toString()));
                params.put("validateCode", etValidateCode.getText().toString());

                if (CheckEditInputUtils.isPasswordEquals(etPassword.getText().toString(), etConfirmPassword.getText().toString()))
                    getNetData(Urls.HOST + "clientForgetPass", "clientForgetPass", params, "找回密码...", true);
                }
            }
        }
    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject)
    {
        // The base callback runs before the tag-specific handling here.
        super.onLoadDataSuccess(tag, jsonObject);
        try
        {
            if (tag.equals("obtainValidate"))
            {
                // For both tags, status "0" means success; any other status shows the server's
                // info text.
                if (jsonObject.getString("status").equals("0"))
                {
                    startService(mIntent);
                    ToastUtils.custom("短信已发送");
                }
                else
                {
                    ToastUtils.custom(jsonObject.getString("info"));
                }
            }
            else if (tag.equals("clientForgetPass"))
            {
                if (jsonObject.getString("status").equals("0"))
                {
                    ToastUtils.custom("密码找回成功");
                    AbsParseGetBeanService<UserBean> absParseGetBeanService = new AbsParseGetBeanService<UserBean>();
                    // Only a non-null parsed user stores userID and moves to HomeActivity;
                    // otherwise the success toast shows and the screen stays open.
                    UserBean userBean = absParseGetBeanService.parseDataSuccess(jsonObject, UserBean.class);
                    if (userBean != null)
                    {
                        PreferencesUtils.put("userID", userBean.getId());
                        IntentUtil.start_activity(FindPasswordActivity.this, HomeActivity.class);
                        finish();
                    }
                }
                else
                {
                    ToastUtils.custom(jsonObject.getString("info"));
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions such as a missing status or info key are only printed, with no message to
            // the user.
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void obtainValidate()
    {
        // Does nothing unless the phone number passes the format check; when it passes, the
        // countdown starts as the SMS request is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        if (CheckEditInputUtils.isRightPhone(etPhoneNum))
        {
            startService(mIntent);
            params.put("clientLoginName", etPhoneNum.getText().toString());
            getNetData(Urls.HOST + "sendSms", "obtainValidate", params, "获取验证码...", true);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnValidate:
                obtainValidate();
                break;
            case R.id.submit:
                loadData();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // IN_RUNNING messages carry the running countdown text in msg.obj; END_RUNNING enables
            // the button and sets its final text.
            if (msg.what == RegisterCodeTimer.IN_RUNNING)
            {
                // 改变UI的内容
                btnValidate.setText(msg.obj.toString());
            }
            else if (msg.what == RegisterCodeTimer.END_RUNNING)
            {
                btnValidate.setEnabled(true);
                btnValidate.setText(msg.obj.toString());
            }
        }
    };

}
