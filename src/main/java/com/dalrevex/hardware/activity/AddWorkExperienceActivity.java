/*
 * Form for adding or editing one work experience entry of the user's resume, posted to
 * saveOrUpdatetWorkExpe. A non-empty addworkexper_id preference, read and cleared in findWidgets,
 * switches initComponent to edit mode. In that mode the text fields are filled from the
 * WorkExperienBean extra, and the id is sent back as wordExpeId. The job type comes from
 * JobTypeActivity via onActivityResult, and both date labels share one date picker. loadData
 * validates the form before sending; a success reply is shown as a toast and the screen closes.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.WorkExperienBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkExperienceActivity extends BaseActivity  implements View.OnClickListener{
     private TextView tvTitle;
     private TextView tv_save;
     EditText et_department,etCompanyAdd;
     RelativeLayout layoutJobtype;
     private TextView tv_job;
     EditText et_name,et_workcontent;
 	TextView start_select_time;
 	TextView end_select_time;
 	/**
 	 * Which label the shared callBack fills: 1 for start, 2 for end; it is set just before
 	 * showTime.
 	 */
 	private int times;
 	private TextView start_num,end_num;
 	/**
 	 * Set only by a result with code 200 from JobTypeActivity; while null it blocks saving, in
 	 * edit mode too, since the bean's fields do not restore it.
 	 */
 	String job_id;
 	/**
 	 * Empty when adding; otherwise the id of the entry being edited, sent as wordExpeId.
 	 */
 	String  wordid;
 	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	onCreateView(R.layout.activity_addworkexperience);
    }
	@Override
	protected void findWidgets() {
		tvTitle=findView(R.id.tvTitle);
		tv_save=findView(R.id.tv_save);
		 et_department=findView(R.id.et_department);
		 etCompanyAdd=findView(R.id.etCompanyAdd);
		 layoutJobtype=findView(R.id.layoutJobtype);
		 tv_job=findView(R.id.tv_job);
		 et_name=findView(R.id.et_name);
		 et_workcontent=findView(R.id.et_workcontent);
		 start_select_time=findView(R.id.start_select_time);
		 end_select_time=findView(R.id.end_select_time);
		 wordid=PreferencesUtils.getString("addworkexper_id", "");
		 // Cleared at once so a later open of this screen starts in add mode unless the flag is
		 // set again.
		 PreferencesUtils.put("addworkexper_id", "");
	}
	@Override
	protected void initComponent() {
		tvTitle.setText("添加工作经验");
		if(!wordid.equals("")){//如果不为空就是当前为更改功能
			tvTitle.setText("修改工作经历");
			// Only the four text fields are restored here; the job type and dates are not.
			WorkExperienBean bean=(WorkExperienBean) getIntent().getSerializableExtra("add_worksdata");
			et_name.setText(bean.getName());
			etCompanyAdd.setText(bean.getCompany());
			et_department.setText(bean.getDepartment());
			et_workcontent.setText(bean.getContent());
		}
	}

	@Override
	protected void initListener() {
		tv_save.setOnClickListener(this);
		layoutJobtype.setOnClickListener(this);
		start_select_time.setOnClickListener(this);
		end_select_time.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		try {
			String company=etCompanyAdd.getText().toString();
			String department=et_department.getText().toString();
			String name=et_name.getText().toString();
			String workcontent=et_workcontent.getText().toString();
			String starttime=start_select_time.getText().toString();
			String endtime=end_select_time.getText().toString();
			// Checks run in order and only the first failing one is shown as a toast; a date
			// counts as unset while its label reads 请选择.
			if(company.equals("")){
				ToastUtils.custom("公司名称不能为空");
			}else if(department.equals("")){
				ToastUtils.custom("任职部门不能为空");
			}else if(job_id==null){
				ToastUtils.custom("请选择职位类别");
			}else if(name.equals("")){
				ToastUtils.custom("职位名称不能为空");
			}else if(starttime.equals("请选择")){
				ToastUtils.custom("请选择开始时间");
			}else if(endtime.equals("请选择")){
				ToastUtils.custom("请选择结束时间");
			}else if(workcontent.equals("")){
				ToastUtils.custom("工作内容不能为空");
			}else{
				HashMap<String,String> params=new HashMap<String,String>();
				params.put("clientId",PreferencesUtils.getString("userID", ""));
				params.put("resumeId", PreferencesUtils.getString("appResumeId", ""));
				params.put("jobTypeId",job_id);
				params.put("company",company);
				params.put("department", department);
				params.put("name", name);
				// The start and end labels are joined with " 到  " into one workTime value.
				params.put("workTime", starttime+" 到  "+endtime);
				params.put("content", workcontent);
				params.put("wordExpeId",wordid);//工作经验修改主键id
				getNetData(Urls.HOST + "saveOrUpdatetWorkExpe", "saveOrUpdatetWorkExpe", params, "提交中...", true);
			}
		} catch (Exception e) {
			ToastUtils.custom(e.getMessage());
			e.printStackTrace();
		}
	}
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ToastUtils.custom(jsonObject.getString("info"));
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		// Here the date labels themselves are the click targets, while the job type uses its
		// surrounding row.
		case R.id.start_select_time:
			times=1;
			showTime();
			break;
		case R.id.end_select_time:
			times=2;
			showTime();
			break;
		case R.id.tv_save:
			loadData();
			break;
		case R.id.layoutJobtype:
			IntentUtil.startActivtyForResult(this,JobTypeActivity.class, 301);
			break;
		default:
			break;
		}
	}
	private DatePickerDialog.OnDateSetListener callBack =new DatePickerDialog.OnDateSetListener() {
		@SuppressWarnings("unused")
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			switch (times) {
				case 1:
					// DatePicker months start at 0, so 1 is added; getValue turns 9 into "09" and
					// leaves 10 as "10".
					start_select_time.setText(year+"-"+getValue(monthOfYear+1)+"-"+getValue(dayOfMonth));
					break;
				case 2:
					end_select_time.setText(year+"-"+getValue(monthOfYear+1)+"-"+getValue(dayOfMonth));
					break;
		}
		}
	};
	@SuppressLint("InlinedApi") 
	private void showTime() {
		// Each opening starts at today's date, not at the date already shown.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int monthOfYear = c.get(Calendar.MONTH);
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog= new DatePickerDialog(this, android.app.DatePickerDialog.THEME_HOLO_LIGHT,
				callBack, year, monthOfYear, dayOfMonth);
		dialog.show();
	}
private String getValue(int n){
	return n<10?"0"+n:String.valueOf(n);
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if(data!=null){
		Bundle bundle=data.getExtras();
		// Only result code 200 is handled, whatever the request code; its extras give job_id and
		// the job_name shown in tv_job.
		switch (resultCode) {
		case 200:
			job_id=bundle.getString("job_id");
			String job_name=bundle.getString("job_name");
			tv_job.setText(job_name);
			break;
		default:
			break;
		}
	}
	super.onActivityResult(requestCode, resultCode, data);
	
}
}
