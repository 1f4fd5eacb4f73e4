/*
 * Shows one resume passed in as the "details" extra, and makes no network request because loadData
 * does nothing. findWidgets reads the bean and binds the views, and initComponent fills in the
 * basic data and the expected job. initListener builds the education and work-history list
 * adapters rather than setting listeners. All three methods depend on bean having been set first.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.JianLiBean;
import com.dalrevex.hardware.widget.MyListView;

public class JianliDetailsActivity extends BaseActivity {

	TextView											tvTitle, tv_salarys, tv_work, tv_job, tvPhoneNum, name, jiandetails_email,
			tv_sex, tv_eduname, tv_workyear, tv_weixinhao;
	CommonAdapter<JianLiBean.Appworkexperiences>		adapter;
	CommonAdapter<JianLiBean.APPeduList>				eduadapter;
	JianLiBean											bean;
	MyListView											listView;
	MyListView											lv_edu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_jianlidetails);
	}

	@Override
	protected void findWidgets() {
		// Without this extra, bean is null and every later read from it throws.
		bean = (JianLiBean) getIntent().getSerializableExtra("details");
		lv_edu = findView(R.id.lv_edu);
		listView = findView(R.id.listView);
		tvTitle = findView(R.id.tvTitle);
		tv_sex = findView(R.id.tv_sex);
		tv_eduname = findView(R.id.tv_eduname);
		tv_workyear = findView(R.id.tv_workyear);
		tv_weixinhao = findView(R.id.tv_weixinhao);
		tv_salarys = findView(R.id.tv_salarys);
		tv_work = findView(R.id.tv_work);
		tv_job = findView(R.id.tv_job);
		tvPhoneNum = findView(R.id.tvPhoneNum);
		jiandetails_email = findView(R.id.jiandetails_email);
		name = findView(R.id.name);
	}

	@Override
	protected void initComponent() {
		String sex = bean.getBasicData().getSex();
		// Maps the stored sex code to its label. Any other value, including an empty string,
		// leaves tv_sex as the layout set it, and a null sex throws on equals.
		if (sex.equals("female")) {
			tv_sex.setText("女");
		}
		if (sex.equals("male")) {
			tv_sex.setText("男");
		}
		if (sex.equals("baomi")) {
			tv_sex.setText("保密");
		}

		tvTitle.setText("简历详情");
		tv_eduname.setText(bean.getBasicData().getAppEducationTypeName());
		tv_workyear.setText(bean.getBasicData().getWorkYear());
		tv_weixinhao.setText(bean.getBasicData().getWeixin());
		tv_salarys.setText(bean.getExpectWork().getMoney());
		tv_work.setText(bean.getExpectWork().getAppJobCityName());
		tvPhoneNum.setText(bean.getBasicData().getTellphone());
		tv_job.setText(bean.getExpectWork().getAppJobTypeName());
		jiandetails_email.setText(bean.getBasicData().getEmail());
		name.setText(bean.getBasicData().getUserName());
	}

	@Override
	protected void initListener() {
		// Both list adapters are built here, each taking its list straight from the bean.
		EduList();
		WorkList();
	}

	private void EduList() {
		// Each education entry binds its university, education type name, professional and time
		// into one item_edulist row.
		eduadapter = new CommonAdapter<JianLiBean.APPeduList>(this, bean.getAppEduList(), R.layout.item_edulist) {
			@Override
			public void convert(ViewHolder helper, JianLiBean.APPeduList object) {
				helper.setText(R.id.university, object.getUniversity());
				helper.setText(R.id.edu, object.getAppEduTypeName());
				helper.setText(R.id.professional, object.getProfessional());
				helper.setText(R.id.tv_edu_time, object.getWorkTime());
			}
		};
		lv_edu.setAdapter(eduadapter);
	}

	private void WorkList() {
		// Each work entry binds its name, department, content, company and time into one
		// item_frag_workexperience row.
		adapter = new CommonAdapter<JianLiBean.Appworkexperiences>(this, bean.getAppWorkExperiences(),
				R.layout.item_frag_workexperience) {
			@Override
			public void convert(ViewHolder helper, JianLiBean.Appworkexperiences object) {
				helper.setText(R.id.tv_name, object.getName());
				helper.setText(R.id.tv_department, object.getDepartment());
				helper.setText(R.id.tv_content, object.getContent());
				helper.setText(R.id.tv_company, object.getCompany());
				helper.setText(R.id.tv_work_time, object.getWorkTime());
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {

	}

}
