/*
 * Shows and edits the user's expected job for a resume: a job type, a job title, a salary and a
 * work city. When a resume id is stored in preferences, select() requests getBasicDataByResumeId
 * and onLoadDataSuccess fills the views and the job_id, city_id and salary fields from the parsed
 * bean. The menu button starts as 编辑; the first tap enables the title field and the three picker
 * rows and relabels it 保存, and every later tap runs loadData(). loadData() validates and posts
 * saveOrUpdateExpectWork. Picker screens report back through onActivityResult, which updates the
 * fields that loadData() checks.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.ExpectedWorkBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RuleCheckUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期望工作
 */
public class ExpectedWorkActivity extends BaseActivity
{

    private TextView tvTitle;
    private TextView tvMenu;
    RelativeLayout layoutJobName,layoutwork,layoutsalary;
    private EditText etPersonalitySignature;
    /**
     * False until the first tap on the menu button, then set to true and never reset, so from the
     * second tap on each tap submits.
     */
    private boolean open = false;
    TextView tv_job,tv_work,tv_salary;
    /**
     * Values sent on save; they are filled either from the fetched bean or from picker results,
     * and stay null until one of those happens, which loadData treats as not chosen.
     */
    String salary;
    String job_id,job_name,city_id;
    ExpectedWorkBean bean;
    private  boolean enableEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_expectedwork);
    }

    @Override
    protected void findWidgets()
    {
        tvTitle = findView(R.id.tvTitle);
        tvMenu = findView(R.id.tvMenu);

        layoutJobName=findView(R.id.layoutJobName);
        layoutwork=findView(R.id.layoutwork);
        layoutsalary=findView(R.id.layoutsalary);

        tv_job=findView(R.id.tv_job);
        tv_work=findView(R.id.tv_work);
        tv_salary=findView(R.id.tv_salarys);

        etPersonalitySignature = findView(R.id.etPersonalitySignature);

        // Fetch existing data only when a resume id exists; otherwise the views stay blank and the
        // id fields stay null.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("appResumeId", ""))){
            select();
        }
    }

    private void select() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            String resumeId = PreferencesUtils.getString("appResumeId", "");
            // Any exception raised while building this request ends in the catch below, which
            // shows its message as a toast.
            RuleCheckUtils.checkEditTextEmpty(resumeId, "请填写资料");
            params.put("clientId", PreferencesUtils.getString("userID", ""));
            params.put("resumeId",resumeId);
            params.put("type","1");
            // The tag is how onLoadDataSuccess tells the responses apart; any tag other than the
            // save tag is handled as this fetch.
            getNetData(Urls.HOST + "getBasicDataByResumeId",
                    "getBasicDataByResumeId", params, "数据加载中...", true);
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void initComponent()
    {
        tvTitle.setText("期望工作");
        tvMenu.setText("编辑");
        // Disables the title field so the screen opens read-only until the menu button is tapped.
        saveData();

    }

    @Override
    protected void initListener()
    {
        tvMenu.setOnClickListener(new OnMyClickListener());

    }

    /**
     * 功能：提交
     */
    @Override
    public void loadData()
    {
        try
        {
            // Checks run in a fixed order (job type, title, salary, city) and only the first
            // failure is shown; for example, with a job type chosen but an empty title, only
            // 职位名称不能为空 appears and nothing is sent.
            String name=etPersonalitySignature.getText().toString();
            if (job_id==null||job_id.equals(""))
            {
                ToastUtils.custom("请选择职位类别");
            }
            else if (name.equals(""))
            {
                ToastUtils.custom("职位名称不能为空");
            }
            else if (salary==null||salary.equals(""))
            {
                ToastUtils.custom("请选择期望薪资");
            }
            else if (city_id==null||city_id.equals(""))
            {
                ToastUtils.custom("请选择工作地点");
            }
                else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("clientId", PreferencesUtils.getString("userID", ""));
                params.put("jobCityId", city_id);//工作城市id
                params.put("jobTypeId", job_id);//职位类型id
                params.put("name", name);//职位名称
                params.put("money", salary);//期望薪资
                // An empty string is sent when no resume id is stored.
                params.put("resumeId", PreferencesUtils.getString("appResumeId",""));
                getNetData(Urls.HOST + "saveOrUpdateExpectWork", "saveOrUpdateExpectWork", params, "数据加载中...", true);
            }
        }
        catch (Exception e)
        {
            ToastUtils.custom(e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject)
    {
        try
        {
            // Save response: show the server's info text and close the screen.
            if (tag.equals("saveOrUpdateExpectWork"))
            {
                String info=jsonObject.getString("info");
                ToastUtils.custom(info);
                finish();
            }
            else
            {
            // Fetch response: info is an object whose data field is a JSON string, which Gson
            // turns into the bean.
            JSONObject object=  jsonObject.getJSONObject("info");
            Gson gson=new Gson();
            bean=gson.fromJson(object.getString("data"),ExpectedWorkBean.class);

                tv_job.setText(bean.getJobType().getName());
                etPersonalitySignature.setText(bean.getName());
                tv_salary.setText(bean.getMoney());
                tv_work.setText(bean.getJobCity().getName());
                // Copying the ids back means a save without touching the pickers resends the
                // existing values.
                city_id=bean.getJobCity().getId();
                job_id=bean.getJobType().getId();
                salary=bean.getMoney();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The base callback runs after both branches, including after finish() on save.
        super.onLoadDataSuccess(tag, jsonObject);
    }

    /**
     * 编辑状态
     */
    private void setEditstate()
    {

        setEditStatus(etPersonalitySignature, R.drawable.bg_edit, getResources().getString(R.string.stringInputPersonalitySignature));
    }

    public void saveData()
    {
            etPersonalitySignature.setEnabled(false);
    }

    public void setOverState(EditText editText)
    {
        editText.setEnabled(false);
        editText.setBackgroundResource(android.R.color.transparent);
        editText.setHint("");
        editText.setGravity(Gravity.RIGHT);
    }

    /**
     * Enables the field, applies the given background and left-aligns it; the hint is shown only
     * when the field is empty, otherwise the current text is set again.
     */
    public void setEditStatus(EditText editText, int resouceId, String hint)
    {
        editText.setEnabled(true);
        editText.setBackgroundResource(resouceId);
        editText.setGravity(Gravity.LEFT);
        if (TextUtils.isEmpty(editText.getText()))
        {
            editText.setHint(hint);
        }
        else
        {
            editText.setText(editText.getText().toString());
        }
    }

    /**
     * One listener class serves the menu button and the three picker rows; the rows get it only
     * inside setEd().
     */
    class OnMyClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tvMenu:
                    // The first tap only switches to edit mode; submission needs a second tap.
                    if (open) {
                        loadData();
                    } else {
                        open = true;
                        setEd();
                        tvMenu.setText("保存");
                    }

                    break;
                case R.id.layoutJobName:
                    IntentUtil.startActivtyForResult(ExpectedWorkActivity.this, JobTypeActivity.class,21);
                    break;//跳转到职位选择界面


                case R.id.layoutwork:

                    PreferencesUtils.put("work_city_select","33");
                    IntentUtil.startActivtyForResult(ExpectedWorkActivity.this, WorkPointActivity.class,7);
                    break;//跳转到工作地点设置

                case R.id.layoutsalary:
                    IntentUtil.startActivtyForResult(ExpectedWorkActivity.this, SalaryActivity.class,23);
                    break;//跳转到期望薪资界面选择



            }
        }
        @SuppressLint("NewApi")
        private void   setEd() {
                etPersonalitySignature.setEnabled(true);
                etPersonalitySignature.setBackground(getResources().getDrawable(R.drawable.bg_edit));
                layoutJobName.setOnClickListener(new OnMyClickListener());
                layoutwork.setOnClickListener(new OnMyClickListener());
                layoutsalary.setOnClickListener(new OnMyClickListener());
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (resultCode) {
                case 200:
                    //职位分类
                     job_id = bundle.getString("job_id");
                     job_name= bundle.getString("job_name");
                    tv_job.setText(job_name);
                    break;
                case 7:
                    //地址
                     city_id = bundle.getString("id");
                    String city = bundle.getString("city");
                    tv_work.setText(city);
                    break;
                case 321:
                    salary = bundle.getString("salary_name");
                    tv_salary.setText(salary);
                    break;
            }
        }
        // The base handler is called in every case, including when data is null.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
