/*
 * Activity base that sets up the layout and subclass hooks, then runs tagged JSON POSTs through
 * one Volley queue per screen. getNetData creates the queue if needed, checks the URL, may show
 * the loading dialog and calls httpPost. The response listener closes the dialog and sends status
 * "0" to onLoadDataSuccess; any other status goes to voidData() and then voidData(JSONObject).
 * Transport failures call onLoadDataFailed, which like voidData() toasts the empty-data text only
 * after setShowToast(true). onStop closes the dialog, and onDestroy cancels and stops the queue.
 */
package com.dalrevex.hardware.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.net.JsonObjectPostRequest;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.CommonUtils;
import com.dalrevex.hardware.tools.LogUtils;
import com.dalrevex.hardware.tools.NetUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.widget.CustomToast;
import com.dalrevex.hardware.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Same flow as BaseActivity, but toasts default to off and a non-zero status goes to voidData()
 * and voidData(JSONObject).
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	private LoadingDialog loadingDialog;
	private RequestQueue mVolleyQueue;
	/**
	 * False by default, so the empty-data toasts stay off until setShowToast(true).
	 */
	private boolean isShowToast;

	protected void onCreateView(int layoutResId) {
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layoutResId);
		// Registered here and removed in onDestroy through AppManager.finishActivity.
		AppManager.getAppManager().addActivity(this);
		initWidget();
	}

	// 子类初始化的组件的入口
	public void initWidget(){
		// Widgets are found before they are set up and before listeners are attached, since each
		// step relies on the last.
		findWidgets();
		initComponent();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics counts the visit between this call and the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// The screen's answers still on the way are dropped, and its queue's threads end.
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(BaseActivity.ALL);
			mVolleyQueue.stop();
		}

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Any loading dialog still up is closed when the screen leaves view.
		destroySource();
	}

	public void destroySource() {
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(this);

		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void getNetData(String ajaxUrl, String tag,
			HashMap<String, String> map, String loadingStr,
			boolean isShowLoaddingDialog) {
		// One queue for the screen, made on its first request and stopped in onDestroy; httpPost
		// uses this field, so getNetData must have run at least once before httpPost.
		if (mVolleyQueue == null)
			mVolleyQueue = Volley.newRequestQueue(this); // 这个队列用于并发请求。
		if (CommonUtils.isHttpUrl(ajaxUrl)) {
			// 显示加载进度
			if (isShowLoaddingDialog) {
				netLoaddingShow(loadingStr);
			}
			// 发起网络请求
			httpPost(ajaxUrl, tag, map);
		} else {
			// A bad URL sends nothing and shows no dialog, only a short toast.
			CustomToast.makeText(this, R.string.string_url_error,
					200).show();
		}
	}

	public LoadingDialog getDialog(String loadingStr) {
		// An earlier dialog still showing is closed before its reference is replaced.
		netLoaddingDismiss();
		loadingDialog = new LoadingDialog(this, loadingStr);
		return loadingDialog;
	}

	public void netLoaddingShow(String loadingStr) {
		getDialog(loadingStr);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * post请求
	 * 
	 * @param ajaxUrl
	 * @param tag
	 * @param params
	 */
	public void httpPost(String ajaxUrl, String tag, Map<String, String> params) {
		// With no network the request is not built and neither listener runs.
		if (NetUtil.isHasNet(this)) {
			JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(
					ajaxUrl, new ResponseListener(tag),
					new ErrorResponseListener(), params);
			// The tag matches the one the listener hands to onLoadDataSuccess.
			jsonObjectRequest.setTag(tag);
			mVolleyQueue.add(jsonObjectRequest);
		} else {
			ToastUtils.custom(getString(R.string.string_net_error));
		}
	}

	public class ResponseListener implements Response.Listener<JSONObject> {
		private String tag;

		public ResponseListener(String tag) {
			this.tag = tag;
		}

		@Override
		public void onResponse(JSONObject response) {
			// Logged before the try, so the raw reply appears even if a hook later throws.
			LogUtils.e(response.toString());
			try {
				netLoaddingDismiss();
				// optString turns a missing "status" into "", which takes the failure branch;
				// {"status":0} reads as "0" and succeeds.
				if (response.optString("status").equals("0")) {
					onLoadDataSuccess(tag, response);
				} else {
					voidData();
					// The default body is empty; subclasses override it to show the server's
					// message.
					voidData(response);
				}
			} catch (Exception e) {
				// Exceptions from subclass hooks are printed and swallowed so a bad reply does not
				// end the screen.
				e.printStackTrace();
			}
		}
	}

	public class ErrorResponseListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The dialog is closed first so the failure hook runs with the screen free.
			netLoaddingDismiss();
			onLoadDataFailed();
		}
	}

	public abstract void loadData();

	public void onLoadDataSuccess(String tag, JSONObject response) {

	}

	/**
	 * 在返回的数据status!=0情况下通知，子类有需要实现具体的提示，子类可重写该方法
	 * 
	 * @param response
	 */
	public void voidData(JSONObject response) {
	}

	public void netLoaddingDismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void voidData() {
		if (isShowToast) {
			ToastUtils.custom(getString(R.string.string_date_empty));
		}
	}

	public void onLoadDataFailed() {
		// Silent by default; a network failure shows the empty-data text only after
		// setShowToast(true).
		if (isShowToast) {
			ToastUtils.custom(getString(R.string.string_date_empty));
		}
	}

	public boolean isShowToast() {
		return isShowToast;
	}

	public void setShowToast(boolean isShowToast) {
		this.isShowToast = isShowToast;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is taken as handled and nothing else is done.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item); 
	}

	public void gotoActivity(Class<? extends Activity> c,
			boolean isFinish) {
		// Starting before finish keeps the transition; with isFinish true this screen leaves the
		// back stack.
		Intent intent = new Intent(this, c);
		startActivity(intent);
		if (isFinish)
			finish();
	}

	@SuppressWarnings("unchecked")
	protected <T> T findView(int id) {
		// Unchecked cast: requesting the wrong view class fails with ClassCastException at the
		// caller.
		return (T) findViewById(id);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	/**
	 * 返回
	 * @param view
	 */
	public void reback(View view){
		// Bound from layout onClick attributes; closes with the slide-right animation.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	


	// 得到所有的组件
	protected abstract void findWidgets();

	// 初始化所有的组件
	protected abstract void initComponent();

	// 初始化所有的组件事件
	protected abstract void initListener();

}
