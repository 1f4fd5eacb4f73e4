/*
 * Form for adding or editing one education entry of the user's resume, posted to
 * saveOrUpdatetEducationExpe. A non-empty addedu preference selects edit mode; findWidgets reads
 * and clears it, and initComponent then fills the fields from the EduBean extra. The education
 * type comes back from EduTypeActivity through onActivityResult. Both dates come from one shared
 * date picker, and times chooses which label it fills. loadData validates everything before the
 * request; on success a result_addedu flag is stored and the screen closes.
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
import com.dalrevex.hardware.bean.EduBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEducationActivity extends BaseActivity  implements View.OnClickListener{
    TextView tvTitle;
    EditText etuniversity,etmajor;
    RelativeLayout relatEduType;
    TextView tv_eduname;
    RelativeLayout relatstrat_time,relatend_time;
    TextView start_select_time;
    TextView end_select_time;
    TextView tv_save;
    /**
     * Id of the chosen education type; it is null until EduTypeActivity returns with result 55,
     * even in edit mode, and loadData refuses to save while it is null.
     */
    String edu_id;
    String addedu;
    /**
     * Sent as educationExperienceId: empty when adding, the edited entry's id otherwise.
     */
    String ex_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	onCreateView(R.layout.activity_addeducation);
    }
	@Override
	protected void findWidgets() {
		addedu=PreferencesUtils.getString("addedu", "");
		// Cleared right after reading so the edit flag applies to this opening only and the next
		// plain open adds a new entry.
		PreferencesUtils.put("addedu", "");//获取需要修改的信息
		etuniversity=findView(R.id.etuniversity);
		etmajor=findView(R.id.etmajor);
		relatEduType=findView(R.id.relatEduType);
		tv_eduname=findView(R.id.tv_eduname);
		relatstrat_time=findView(R.id.relatstrat_time);
		relatend_time=findView(R.id.relatend_time);
		start_select_time=findView(R.id.start_select_time);
		end_select_time=findView(R.id.end_select_time);
		tv_save=findView(R.id.tv_save);
		tvTitle=findView(R.id.tvTitle);
		tvTitle.setText("添加教育经历");
	}

	@Override
	protected void initComponent() {
		if(!addedu.equals("")){
			// Relies on findWidgets having run first to load addedu; the caller must pass the
			// entry as the edu_data extra.
			EduBean bean=(EduBean) getIntent().getSerializableExtra("edu_data");
			tvTitle.setText("修改教育经历");
			ex_id=bean.getId();
			etuniversity.setText(bean.getUniversity());
			etmajor.setText(bean.getProfessional());
			
		}
	}

	@Override
	protected void initListener() {
		tv_save.setOnClickListener(this);
		relatEduType.setOnClickListener(this);
		relatend_time.setOnClickListener(this);
		relatstrat_time.setOnClickListener(this);
		
	}

	@Override
	public void loadData() {
		try {
			String university=etuniversity.getText().toString();
			String major=etmajor.getText().toString();
			String starttime=start_select_time.getText().toString();
			String endtime=end_select_time.getText().toString();
			// Checks run in order and only the first failure is shown; a date counts as unset
			// while its label still reads 请选择.
			if(university.equals("")){
				ToastUtils.custom("请填写学校名称");
			}else if(major.equals("")){
				ToastUtils.custom("请填写专业");
			}else if(edu_id==null&&!major.equals("")){
				ToastUtils.custom("请选择学历");
			}else if(starttime.equals("请选择")){
				ToastUtils.custom("请选择开始时间");
			}else if(endtime.equals("请选择")){
				ToastUtils.custom("请选择结束时间");
			}else{
				HashMap<String,String> params=new HashMap<String,String>();
				params.put("clientId",PreferencesUtils.getString("userID", ""));
				params.put("resumeId", PreferencesUtils.getString("appResumeId", ""));
				params.put("educationTypeId", edu_id);
				params.put("university",university);
				params.put("professional", major);
				params.put("educationExperienceId", ex_id);
				// Both dates go into one field: the start label, then " 到  ", then the end label,
				// each in year-MM-dd form from the picker.
				params.put("workTime", starttime+" 到  "+endtime);
				getNetData(Urls.HOST + "saveOrUpdatetEducationExpe", "saveOrUpdatetEducationExpe", params, "保存中...", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.custom(e.getMessage());
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			  ToastUtils.custom(jsonObject.getString("info"));
			  PreferencesUtils.put("result_addedu", "1");//成功的话就跳到教育经历界面
			  finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.relatEduType:
			IntentUtil.startActivtyForResult(this,EduTypeActivity.class, 401);
			break;
		case R.id.relatstrat_time:
			// times tells the shared callBack which label to fill: 1 for the start date, 2 for the
			// end date.
			times=1;
			showTime();
			break;
		case R.id.relatend_time:
			times=2;
			showTime();
			break;
		case R.id.tv_save:
			loadData();
			break;
		default:
			break;
		}
	}
	private int times;
	private DatePickerDialog.OnDateSetListener callBack =new DatePickerDialog.OnDateSetListener() {
		
		@SuppressWarnings("unused")
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			switch (times) {
			case 1:
				// DatePicker months count from 0, hence the +1; getValue pads, so month index 0
				// becomes "01" and day 15 stays "15".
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
		// The picker opens on today's date each time, whatever the label already shows.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int monthOfYear = c.get(Calendar.MONTH);
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog1= new DatePickerDialog(this, android.app.DatePickerDialog.THEME_HOLO_LIGHT,
				callBack, year, monthOfYear, dayOfMonth);
		dialog1.show();
	}
private String getValue(int n){
	return n<10?"0"+n:String.valueOf(n);
}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if(data!=null){
		Bundle bundle=data.getExtras();
		// Dispatches on the result code alone; 55 carries edu_id and edu_name, and neither other
		// codes nor the 401 request code are checked.
		switch (resultCode) {
		case 55:
			edu_id=bundle.getString("edu_id");
			String edu_name=bundle.getString("edu_name");
			tv_eduname.setText(edu_name);
			break;

		default:
			break;
		}
	}
	super.onActivityResult(requestCode, resultCode, data);
}
	




}
