/*
 * Shows the signed-in user's personal center. The name, description and avatar are read from
 * stored preferences, and two counters come from a single network request keyed by the stored user
 * id. The overridden base hooks look up the views, fill them, and register this fragment as the
 * one click listener for every tappable row. onClick then routes each view id to its screen.
 * onResume rereads the preferences whenever the fragment comes back to the foreground, and the
 * exit row clears the stored ids before opening the login screen.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.BasicInfoActivity;
import com.dalrevex.hardware.activity.DialActivity;
import com.dalrevex.hardware.activity.LoginActivity;
import com.dalrevex.hardware.activity.MyCollectActivity;
import com.dalrevex.hardware.activity.MyReleaseInvitationActivity;
import com.dalrevex.hardware.activity.MyReleaseJobActivity;
import com.dalrevex.hardware.activity.MyShopActivity;
import com.dalrevex.hardware.activity.PersonalDataActivity;
import com.dalrevex.hardware.activity.RCMessageActivity;
import com.dalrevex.hardware.base.BaseFragment;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonCenterFrg extends BaseFragment implements View.OnClickListener{
	private TextView tv_mycollect;
	private TextView tv_myshop;
	private TextView tvTitle;
	private ImageView ivReback;
	private TextView tvUserName;
	private TextView tvUserInfo;
	private ImageView ivUserImg;
	LinearLayout lin_releaseinv;
	LinearLayout lin_myreply;
	private TextView button_lianxikefu;
	private TextView replayAmount;
	private TextView publishAmount;
	private TextView tv_mymessage;
	private TextView tv_exit;
	private TextView ralat_myreleasejob;
	private TextView relat_personal_myjianli;
	  /**
	   * Static factory with no arguments, so the fragment carries no arguments bundle.
	   */
	  public static final  PersonCenterFrg  newInstance(){
			return new PersonCenterFrg();
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(R.layout.activity_personcenter);
	}

	@Override
	protected void findWidgets(View view) {
		tvTitle = findView(view, R.id.tvTitle);
		ivReback = findView(view, R.id.ivReback);
		tv_myshop=findView(view, R.id.tv_myshop);
		tv_mycollect = findView(view,R.id.tv_mycollect);
		tvUserInfo = findView(view,R.id.tvUserInfo);
		tvUserName = findView(view,R.id.tvUserName);
		ivUserImg = findView(view, R.id.ivUserImg);
		lin_releaseinv = findView(view, R.id.lin_releaseinv);
		lin_myreply  = findView(view, R.id.lin_myreply);
		button_lianxikefu=findView(view, R.id.button_lianxikefu);
		replayAmount=findView(view, R.id.replayAmount);
		publishAmount=findView(view, R.id.publishAmount);
		tv_mymessage=findView(view, R.id.tv_mymessage);
		tv_exit=findView(view, R.id.tv_exit);
		ralat_myreleasejob=findView(view, R.id.ralat_myreleasejob);
		relat_personal_myjianli=findView(view, R.id.relat_personal_myjianli);
	}

	@Override
	protected void initComponent(View view) {
		// The back arrow is hidden because this screen has no parent page to go back to.
		ivReback.setVisibility(View.GONE);
		tvTitle.setText("个人中心");
		// Starts the counter request before the name fields are filled; the counters are written
		// later in onLoadDataSuccess.
		loadData();
		tvUserName.setText(PreferencesUtils.getString("username", ""));
		tvUserInfo.setText(PreferencesUtils.getString("userInfo", ""));
		
	}

	@Override
	public void onResume() {
		// Reloads the avatar, name and description on every resume, so preference values changed
		// while another screen was open show up on return. An empty stored image URL leaves only
		// the placeholder drawable.
		ImageLoader.getInstance().displayImage(PreferencesUtils.getString("userImg", ""), ivUserImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
		tvUserName.setText(PreferencesUtils.getString("username", ""));
		tvUserInfo.setText(PreferencesUtils.getString("userInfo", ""));
		super.onResume();
	}
	@Override
	protected void initListener() {
		tv_myshop.setOnClickListener(this);
		tv_mycollect.setOnClickListener(this);
		ivUserImg.setOnClickListener(this);
		lin_releaseinv.setOnClickListener(this);
		lin_myreply.setOnClickListener(this);
		button_lianxikefu.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		ralat_myreleasejob.setOnClickListener(this);
		relat_personal_myjianli.setOnClickListener(this);
		tv_mymessage.setOnClickListener(this);
		
	}
	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<>();
		// Sends the stored userID as clientId, or an empty string if none is stored, for example
		// right after the exit row cleared it.
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		// This is the only request this fragment sends, so onLoadDataSuccess does not need to
		// check the tag.
		getNetData(Urls.HOST + "getHardNumAndComNum", "getHardNumAndComNum", params, "", false);
		
	}

	@Override
	public	void onClick(View v) {
	// Each case opens one screen. Most pass an empty Bundle, while the invitation row uses the
	// overload without one.
	switch (v.getId()) {
	case R.id.ivUserImg:
		Bundle bundlepersonal = new Bundle();
		IntentUtil.start_activity(getActivity(), PersonalDataActivity.class, bundlepersonal);
		break;
	case R.id.button_lianxikefu:
		Bundle bundledial = new Bundle();
		IntentUtil.start_activity(getActivity(), DialActivity.class, bundledial);
		break;
	case R.id.tv_mymessage:
		Bundle bundle2 = new Bundle();
		IntentUtil.start_activity(getActivity(), RCMessageActivity.class, bundle2);
		break;
		case R.id.lin_releaseinv:
			IntentUtil.start_activity(getActivity(), MyReleaseInvitationActivity.class);
		break;
		case R.id.lin_myreply:
		Bundle bundlemyreply = new Bundle();
			IntentUtil.start_activity(getActivity(), MyCardFrg.class, bundlemyreply);
		break;
		case R.id.tv_mycollect:
		Bundle bundlecollect = new Bundle();
			IntentUtil.start_activity(getActivity(), MyCollectActivity.class, bundlecollect);
		break;
		case R.id.tv_myshop:
		Bundle bundle = new Bundle();
			IntentUtil.start_activity(getActivity(), MyShopActivity.class, bundle);
		break;
		case R.id.relat_personal_myjianli:
		Bundle bundle_jinali = new Bundle();
			IntentUtil.start_activity(getActivity(), BasicInfoActivity.class, bundle_jinali);
		break;
		case R.id.ralat_myreleasejob:
		Bundle bundles = new Bundle();
			IntentUtil.start_activity(getActivity(), MyReleaseJobActivity.class, bundles);
		break;
		// Logging out overwrites userID and appResumeId with empty strings rather than removing
		// them, and then starts the login screen. This fragment's own views are left as they were.
		case R.id.tv_exit:
			PreferencesUtils.put("userID", "");
			PreferencesUtils.put("appResumeId", "");
		Bundle bundledexit = new Bundle();
			IntentUtil.start_activity(getActivity(), LoginActivity.class, bundledexit);
			
		break;
	default:
		break;
	}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			// optString gives an empty string for a missing key. A reply without "data" or "data1"
			// therefore blanks the matching counter instead of throwing.
			publishAmount.setText(jsonObject.optString("data"));
			replayAmount.setText(jsonObject.optString("data1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty, so an empty or failed reply leaves the counters showing whatever they held
	 * before.
	 */
	@Override
	public void voidData() {
		
	}
	
}
