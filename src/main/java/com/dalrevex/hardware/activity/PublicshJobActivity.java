/*
 * Lets a user fill in a job posting (company, address, job name, contact details and four values
 * picked on other screens) and posts it to the addPosition endpoint. When the launching intent
 * carries a JobBean under "object", findWidgets copies its values into the views and its id into
 * the id field, so the same submit then targets that position. Salary, experience, education and
 * city are chosen in separate activities started from the rows wired in setEditstate.
 * onActivityResult keeps what they return in salary_name, workyear, edu_id and cityid. loadData
 * checks the fields in a fixed order and sends a request only when all pass; a success response
 * shows the server's info text and closes the screen.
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

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.JobBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicshJobActivity extends BaseActivity{

	private TextView tvMenu;
	private TextView tvTitle;
	private EditText etShopName;//公司名称
	private EditText etCompanyAdd;//公司地址
	private EditText etCompanyEmail;//邮箱
	private EditText etCompanyDial;//公司电话
	private EditText et_shopcontent;//公司介绍
	private TextView tv_work;
	private TextView tv_workyear;
	private RelativeLayout layoutEduType;
	private RelativeLayout layoutSaly;
	private TextView tv_salary;
	private EditText etjobname;
	private RelativeLayout layoutWorkExper;
	private RelativeLayout layoutWorkPoint;
	private boolean enableEdit=false;
	/**
	 * edu_id and cityid hold the ids chosen in the education and city pickers, or copied from the
	 * edited JobBean, and are sent as request parameters.
	 */
	String edu_id;
	String job_id;
	String cityid;
	private TextView tv_eduname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_publish_job);
	}
	
	@Override
	protected void findWidgets() {
		tvMenu = findView(R.id.tvMenu);
		tvTitle = findView(R.id.tvTitle);
		etShopName = findView(R.id.etShopName);
		etCompanyAdd = findView(R.id.etCompanyAdd);
		etCompanyEmail = findView(R.id.etCompanyEmail);
		etCompanyDial = findView(R.id.etCompanyDial);
		et_shopcontent = findView(R.id.et_shopcontent);
		tv_work = findView(R.id.tv_work);
		tv_workyear = findView(R.id.tv_workyear);
		layoutEduType = findView(R.id.layoutEduType);
		layoutSaly = findView(R.id.layoutSaly);
		tv_salary = findView(R.id.tv_salary);
		etjobname = findView(R.id.etjobname);
		layoutWorkExper = findView(R.id.layoutWorkExper);
		layoutWorkPoint = findView(R.id.layoutWorkPoint);
		tv_eduname = findView(R.id.tv_eduname);
		tvMenu.setText("保存");
		tvTitle.setText("发布职位");
		// 编辑已有职位时回填数据
		if (getIntent().getSerializableExtra("object") != null) {
			JobBean bean = (JobBean) getIntent().getSerializableExtra("object");
			tvTitle.setText("修改职位信息");
			etShopName.setText(bean.getName());
			etCompanyAdd.setText(bean.getAddress());
			etjobname.setText(bean.getJobName());
			etCompanyEmail.setText(bean.getEmail());
			etCompanyDial.setText(bean.getTell());
			et_shopcontent.setText(bean.getContent());
			// Taking the bean's id makes loadData send a non-empty positionId; a new posting keeps
			// the default empty string.
			id = bean.getId();
			tv_salary.setText(bean.getSalaryRand());
			tv_workyear.setText(bean.getWorkYear());
			tv_work.setText(bean.getAppJobCity());
			tv_eduname.setText(bean.getAppEducationName());
			edu_id = bean.getAppEducationId();
			cityid = bean.getAppJobCityId();
			// Salary and experience are also kept in fields because loadData sends these fields,
			// not the view text; without them an unchanged edit would put null into the request
			// map.
			salary_name = bean.getSalaryRand();
			workyear = bean.getWorkYear();
		}
	}
	@Override
	protected void initComponent() {
		// setEditstate uses the views looked up in findWidgets, so it depends on those lookups
		// having run first.
		setEditstate();
		
	}

	private boolean open=false;
	/**
	 * Empty for a new posting; set from the JobBean when editing an existing one.
	 */
	private String id="";
	@Override
	protected void initListener() {
		// Only the save button is wired here; the four picker rows get their listeners in
		// setEditstate.
		OnMyClickListener myClickListener = new OnMyClickListener();
		tvMenu.setOnClickListener(myClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Dispatches on the result code each picker sets, not on the request code it was started
		// with. A cancelled picker gives RESULT_CANCELED (0) and RESULT_OK is -1; both fall to
		// default, so data is not read then.
		switch (resultCode) {
		case 7://工作地点
			cityid = data.getStringExtra("id");
			String city_work = data.getStringExtra("city");
			tv_work.setText(city_work );
			break;
		case 211:
			workyear = data.getStringExtra("workyear");
			tv_workyear.setText(workyear );
			break;
		case 55:
			edu_id=data.getStringExtra("edu_id");
			String edu_name=data.getStringExtra("edu_name");
			tv_eduname.setText(edu_name);
			break;
		case 321:
			salary_name = data.getStringExtra("salary_name");
			tv_salary.setText(salary_name );
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void loadData() {
		try {
			String name=etShopName.getText().toString();
			String add=etCompanyAdd.getText().toString();
			String email=etCompanyEmail.getText().toString();
			String dial=etCompanyDial.getText().toString();
			String content=et_shopcontent.getText().toString();
			String jobname=etjobname.getText().toString();
			
		
			// Checks run in order and stop at the first failure with one toast. For example, with
			// a name but no address only the address message appears and nothing is sent.
			if (name.equals("")) 
			{
				ToastUtils.custom("公司名称不能为空");
			}
			else if (add.equals("")) 
			{
				ToastUtils.custom("公司地址不能为空");
			}
			else if (jobname.equals("")) 
			{
				ToastUtils.custom("职位名称不能为空");
			}
			else if(tv_salary.getText().toString().equals("期望薪资")||tv_salary.getText().toString().equals(""))
			{
				// The salary row counts as unset when it still shows the label 期望薪资 or is empty;
				// the experience and city rows below treat their own labels the same way.
				ToastUtils.custom("请选择薪水范围");
			}
			else if(tv_workyear.getText().toString().equals("请选择")||tv_workyear.getText().toString().equals(""))
			{
				ToastUtils.custom("请选择工作经验");
			}
			else if(tv_work.getText().toString().equals("地点选择")||tv_work.getText().toString().equals(""))
			{
				ToastUtils.custom("请选择工作地点");
			}
			else if(edu_id==null||edu_id.equals(""))
			{
				ToastUtils.custom("请填写学历");
			}
			else if(edu_id==null||edu_id.equals(""))
			{
				ToastUtils.custom("请填写学历");
			}
			else if (email.equals("")) 
			{
				ToastUtils.custom("请填写邮箱");
			}
			else if (dial.equals("")) 
			{
				ToastUtils.custom("请填写公司号码");
			}
			else {
				
				// clientId comes from the user id saved in preferences.
				String user_id = PreferencesUtils.getString("userID", "");
				HashMap<String, String> params=new HashMap<String, String>();
				params.put("clientId", user_id);
				params.put("jobCityId", cityid );
				params.put("educationTypeId", edu_id );
				params.put("name", name );
				params.put("address", add);
				params.put("salaryRand", salary_name);
				params.put("workYear", workyear);
				params.put("content", content);
				params.put("email", email );
				params.put("tell", dial);
				params.put("jobName", jobname);
				if (id.equals("")) 
				{	
				}
				else {	
					isFinish = true;
				}		
				// positionId is always sent: empty for a new post, the bean's id when editing.
				params.put("positionId", id);
				getNetData(Urls.HOST + "addPosition", "addPosition" ,params, "发布中...", flag);
				
			}
		
		
	} catch (Exception e) {
		// Any exception while reading fields or building the request is shown as a toast with its
		// message and does not propagate.
		ToastUtils.custom(e.getMessage());
		e.printStackTrace();
	}
	
	}
	
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		
		try {
			// If the response has no info key, getString throws, the catch logs it and finish is
			// skipped, so the screen stays open; super runs in both cases.
			ToastUtils.custom(jsonObject.getString("info"));
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}
	private boolean isFinish = false;
	/**
	 * Puts the six text fields into editable state with their edit backgrounds and attaches a
	 * click listener to each of the four picker rows. View.setBackground needs API 16, which the
	 * NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	private void setEditstate(){
		etShopName.setEnabled(true);
		etCompanyAdd.setEnabled(true);
		etCompanyEmail.setEnabled(true);
		etCompanyDial.setEnabled(true);
		et_shopcontent.setEnabled(true);
		etjobname.setEnabled(true);
		
		etShopName.setBackground(getResources().getDrawable(R.drawable.bg_edit));
		etCompanyAdd.setBackground(getResources().getDrawable(R.drawable.bg_edit));
		etCompanyEmail.setBackground(getResources().getDrawable(R.drawable.bg_edit));
		etCompanyDial.setBackground(getResources().getDrawable(R.drawable.bg_edit));
		et_shopcontent.setBackground(getResources().getDrawable(R.drawable.bg_edit_desc));
		etjobname.setBackground(getResources().getDrawable(R.drawable.bg_edit));
	
		layoutSaly.setOnClickListener(new OnMyClickListener());
		layoutWorkExper.setOnClickListener(new OnMyClickListener());
		layoutWorkPoint.setOnClickListener(new OnMyClickListener());
		layoutEduType.setOnClickListener(new OnMyClickListener());
	}
	
	
	
	/**
	 * Disables the six text fields without changing their backgrounds or listeners.
	 */
	public void saveData(){
		etShopName.setEnabled(false);
		etCompanyAdd.setEnabled(false);
		etCompanyEmail.setEnabled(false);
		etCompanyDial.setEnabled(false);
		et_shopcontent.setEnabled(false);
		etjobname.setEnabled(false);
	}
	
	/**
	 * Turns a field into a read-only display: no background, no hint, text right-aligned.
	 */
	public void setOverState(EditText et){
		et.setEnabled(false);
		et.setBackgroundResource(android.R.color.transparent);
		et.setHint("");
		et.setGravity(Gravity.RIGHT);
	}
	/**
	 * Reverses setOverState with the given background. The hint is restored only when the field is
	 * empty; otherwise the current text is set again unchanged.
	 */
	public void setEditStatus(EditText et,int resId,String hint){
		et.setEnabled(true);
		et.setBackgroundResource(resId);
		et.setGravity(Gravity.LEFT);
		if (TextUtils.isEmpty(et.getText().toString())) {
			
			et.setHint(hint);
		} else {
			et.setText(et.getText().toString());
		}
	}
	String salary_name;
	String workyear;
	/**
	 * Routes clicks by view id. The save button runs loadData, and each picker row starts its
	 * picker for a result.
	 */
	class OnMyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tvMenu:
				loadData();
				break;
			case R.id.layoutWorkPoint:
				PreferencesUtils.put("work_city_select", "33");
				// 工作地点
				IntentUtil.startActivtyForResult(PublicshJobActivity.this, WorkPointActivity.class,7);
				break;
			case R.id.layoutWorkExper:
				//工作年限
				IntentUtil.startActivtyForResult(PublicshJobActivity.this, workYearActivity.class,19);
				break;
			case R.id.layoutEduType:
				//学历
				IntentUtil.startActivtyForResult(PublicshJobActivity.this, EduTypeActivity.class,241);
				break;
			case R.id.layoutSaly:
				// 工资
				IntentUtil.startActivtyForResult(PublicshJobActivity.this, SalaryActivity.class, 342);
				break;
			default:
				break;
			}
		}
	}

}
