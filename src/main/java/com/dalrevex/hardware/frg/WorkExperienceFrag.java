/*
 * Shows two lists for the stored resume, work experience and education, each fetched from the
 * server with the resumeId kept in preferences. Education is loaded from initComponent and again
 * on resume only while the result_addedu preference is non-empty, whereas work experience is
 * reloaded on every resume. Both responses come back through onLoadDataSuccess, which tells them
 * apart by tag, parses info.data with Gson and builds a fresh adapter. Before opening the add or
 * edit screens, the taps write the addedu and addworkexper_id preferences: empty for a new entry,
 * set for an existing one.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.AddEducationActivity;
import com.dalrevex.hardware.activity.AddWorkExperienceActivity;
import com.dalrevex.hardware.base.BaseFragment;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.EduBean;
import com.dalrevex.hardware.entity.WorkExperienBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.MyListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 个人中心-工作经历
 * 
 */
public class WorkExperienceFrag extends BaseFragment implements android.view.View.OnClickListener {
	private MyListView listView;
	private MyListView lv_edu;
	/**
	 * Replaced with a new instance after every work-experience response rather than updated in
	 * place.
	 */
	CommonAdapter<WorkExperienBean> adapter;
	/**
	 * Last parsed lists; each is reassigned wholesale by onLoadDataSuccess and handed to a new
	 * adapter, so they stay null until the first matching response.
	 */
	List<WorkExperienBean> bean;
	List<EduBean> edubean;
	TextView addWrokExperience, addedu;
	CommonAdapter<EduBean> eduadapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(R.layout.frag_workxperience);
	}

	@Override
	protected void findWidgets(View view) {
		listView = findView(view, R.id.listView);
		lv_edu = findView(view, R.id.lv_edu);
		addWrokExperience = findView(view, R.id.addWrokExperience);
		addedu = findView(view, R.id.addedu);
	}

	@Override
	public void onResume() {
		// The education list is refetched only when result_addedu holds a non-empty value; the
		// work list below is refetched unconditionally.
		if (!PreferencesUtils.getString("result_addedu", "").equals("")) {
			eduLoad();
		}
		loadData();
		super.onResume();
	}

	@Override
	protected void initComponent(View view) {

		eduLoad();
	}

	/**
	 * Requests the education entries for the resume id in preferences; the response arrives under
	 * the tag getEducationExpeMsg, which onLoadDataSuccess handles in its else branch.
	 */
	private void eduLoad() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("resumeId", PreferencesUtils.getString("appResumeId", ""));
		getNetData(Urls.HOST + "getEducationExpeMsg", "getEducationExpeMsg",
				params, "数据加载中...", false);
	}

	@Override
	protected void initListener() {
		addWrokExperience.setOnClickListener(this);
		addedu.setOnClickListener(this);
		lv_edu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EduBean edubean = (EduBean) parent.getItemAtPosition(position);
				// Writes "1" to mark the education screen as editing an existing entry, as opposed
				// to the empty value the add button writes, and passes the tapped bean under
				// edu_data.
				PreferencesUtils.put("addedu", "1");
				Bundle bundle = new Bundle();
				bundle.putSerializable("edu_data", edubean);
				IntentUtil.start_activity(getActivity(), AddEducationActivity.class, bundle);
			}
		});
	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("resumeId", PreferencesUtils.getString("appResumeId", ""));
		getNetData(Urls.HOST + "getWorkExpeMsg", "getWorkExpeMsg", params,
				"数据加载中...", true);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			// Any tag other than getWorkExpeMsg is treated as the education response, so another
			// request tag added to this fragment would be parsed as EduBean here.
			if (tag.equals("getWorkExpeMsg")) {
				// The list sits as JSON array text under info.data; a missing key or a malformed
				// array is caught below before the adapter is rebuilt, leaving the previous list
				// and adapter in place.
				JSONObject info = jsonObject.getJSONObject("info");
				bean = new Gson().fromJson(info.getString("data"),
						new TypeToken<List<WorkExperienBean>>() {
						}.getType());
				adapter();
			} else {
				JSONObject info = jsonObject.getJSONObject("info");
				edubean = new Gson().fromJson(info.getString("data"), new TypeToken<List<EduBean>>() {
				}.getType());
				eduadapter();
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after parsing even when parsing failed, since both exceptions are only printed.
		super.onLoadDataSuccess(tag, jsonObject);
	}

	private void eduadapter() {
		eduadapter = new CommonAdapter<EduBean>(getActivity(), edubean, R.layout.item_edulist) {
			@Override
			public void convert(ViewHolder helper, EduBean object) {
				helper.setText(R.id.university, object.getUniversity());
				helper.setText(R.id.edu, object.getAppEduTypeName());
				helper.setText(R.id.professional, object.getProfessional());
				helper.setText(R.id.tv_edu_time, object.getWorkTime());
			}
		};
		lv_edu.setAdapter(eduadapter);
	}

	private void adapter() {
		adapter = new CommonAdapter<WorkExperienBean>(getActivity(), bean, R.layout.item_frag_workexperience) {
			@Override
			public void convert(ViewHolder helper, final WorkExperienBean object) {
				helper.setText(R.id.tv_name, object.getName());
				helper.setText(R.id.tv_department, object.getDepartment());
				helper.setText(R.id.tv_content, object.getContent());
				helper.setText(R.id.tv_company, object.getCompany());
				helper.setText(R.id.tv_work_time, object.getWorkTime());
				helper.setOnClickListener(R.id.lin, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bean id tells the edit screen which record it edits; the add button
						// clears this key to an empty string instead.
						PreferencesUtils.put("addworkexper_id", object.getId());
						Bundle bundles = new Bundle();
						bundles.putSerializable("add_worksdata", object);
						IntentUtil.start_activity(WorkExperienceFrag.this.getActivity(),
								AddWorkExperienceActivity.class, bundles);
					}
				});
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addWrokExperience:
			// Both add actions need a resume id; without one a toast asks the user to complete
			// their profile and no screen is opened.
			if (PreferencesUtils.getString("appResumeId", "").equals("")) {
				ToastUtils.custom("请完善我的资料");
			} else {
				PreferencesUtils.put("addworkexper_id", "");
				Bundle bundle = new Bundle();
				IntentUtil.start_activity(getActivity(), AddWorkExperienceActivity.class, bundle);
			}
			break;
		case R.id.addedu:
			if (PreferencesUtils.getString("appResumeId", "").equals("")) {
				ToastUtils.custom("请完善我的资料");
			} else {
				PreferencesUtils.put("addedu", "");
				Bundle bundles = new Bundle();
				IntentUtil.start_activity(getActivity(), AddEducationActivity.class, bundles);
			}
			break;
		}
	}
}
