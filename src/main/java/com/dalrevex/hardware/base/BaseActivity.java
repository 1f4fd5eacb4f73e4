/*
 * Base screen for activities that load JSON through Volley. onCreateView drops the title bar, sets
 * the layout, registers the screen with AppManager and runs the subclass hooks. getNetData and
 * upLoadFile lazily create one request queue per screen, may show a loading dialog, then send a
 * POST or a multipart upload. The listeners close the dialog and route by the reply's "status":
 * "0" goes to onLoadDataSuccess with the request tag. For POSTs any other status goes to voidData,
 * which toasts the server's "info" unless setShowToast(false); uploads toast "info" directly.
 * onStop closes the dialog and onDestroy cancels and stops the queue.
 */
package com.dalrevex.hardware.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.net.JsonObjectPostRequest;
import com.dalrevex.hardware.net.MultipartRequest;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.CommonUtils;
import com.dalrevex.hardware.tools.LogUtils;
import com.dalrevex.hardware.tools.NetUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.widget.CustomToast;
import com.dalrevex.hardware.widget.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Holds only the dialog made last by getDialog; netLoaddingDismiss and destroySource close it
	 * through this reference.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Null until the first getNetData or upLoadFile call; httpPost and upload add to it directly,
	 * so they must not be the first request a fresh screen makes.
	 */
	private RequestQueue mVolleyQueue;
	/**
	 * True here, so a non-zero status shows the server's "info" text; BaseFragment and
	 * BaseFragmentActivity start with it false.
	 */
	private boolean isShowToast = true;

	public boolean flag = true;

	/** Matches every request: requests carry string tags, so a screen's own are all those in its queue. */
	static final RequestQueue.RequestFilter ALL = new RequestQueue.RequestFilter() {
		@Override
		public boolean apply(Request<?> request) {
			return true;
		}
	};

	/**
	 * Subclasses call this from onCreate in place of setContentView; requestWindowFeature has to
	 * run before the content is set, or Android throws.
	 */
	protected void onCreateView(int layoutResId) {
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layoutResId);
		// Paired with AppManager.finishActivity in onDestroy, so the manager holds the screen only
		// while it exists.
		AppManager.getAppManager().addActivity(this);
		// Runs after the layout is set, so findWidgets can look up views.
		initWidget();
	}

	// 子类初始化的组件的入口
	public void initWidget() {
		// Views are found first, then set up, then given listeners, since each step uses the
		// fields the one before filled.
		findWidgets();
		initComponent();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics needs onResume and onPause called in pairs on each screen to time the
		// visit.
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
			mVolleyQueue.cancelAll(ALL);
			mVolleyQueue.stop();
		}

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Leaving the screen closes any loading dialog still showing.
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

	/**
	 * The tag comes back unchanged to onLoadDataSuccess, so one handler can tell several requests
	 * apart; a URL that fails CommonUtils.isHttpUrl only shows a short toast, with no dialog and
	 * no request.
	 */
	public void getNetData(String ajaxUrl, String tag, Map<String, String> map,
			String loadingStr, boolean isShowLoaddingDialog) {
		// One queue for the screen, made on its first request; onDestroy stops it.
		if (mVolleyQueue == null)
			mVolleyQueue = Volley.newRequestQueue(this); // 这个队列用于并发请求。
		if (CommonUtils.isHttpUrl(ajaxUrl)) {
			// 显示加载进度
			if (isShowLoaddingDialog) {
				// The dialog is shown before the request is queued, so the response listener
				// always finds it to close.
				netLoaddingShow(loadingStr);
			}
			// 发起网络请求
			httpPost(ajaxUrl, tag, map);
		} else {
			CustomToast.makeText(this, R.string.string_url_error,
					200).show();
		}
	}

	public LoadingDialog getDialog(String loadingStr) {
		// An earlier dialog still showing is closed before its reference is replaced, as
		// netLoaddingDismiss closes only the dialog created last.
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
		// Without a network nothing is queued, so neither listener runs; only a toast appears.
		if (NetUtil.isHasNet(this)) {
			JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(
					ajaxUrl, new ResponseListener(tag),
					new ErrorResponseListener(), params);
			// The same string the listener carries, so the tag on the request and the tag passed
			// to onLoadDataSuccess match.
			jsonObjectRequest.setTag(tag);
			mVolleyQueue.add(jsonObjectRequest);
		} else {
			ToastUtils.custom(getString(R.string.string_net_error));
		}
	}

	/**
	 * Volley calls this on the main thread with the parsed JSON; it keeps the caller's tag for
	 * onLoadDataSuccess.
	 */
	public class ResponseListener implements Response.Listener<JSONObject> {
		private String tag;

		public ResponseListener(String tag) {
			this.tag = tag;
		}

		@Override
		public void onResponse(JSONObject response) {

			try {
				LogUtils.e(response.toString());
				netLoaddingDismiss();
				// optString gives "" when "status" is missing, so such a reply counts as a
				// failure; {"status":"0"} or {"status":0} both read as "0" and succeed,
				// {"status":1} reads as "1" and goes to voidData.
				if (response.optString("status").equals("0")) {
					onLoadDataSuccess(tag, response);
				} else {
					// Both overloads run: first the one without arguments, then the one that can
					// show the server's message.
					voidData();
					voidData(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Volley calls this for transport failures, timeouts and error HTTP codes; the dialog is
	 * closed before the subclass hook runs.
	 */
	public class ErrorResponseListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			netLoaddingDismiss();
			onLoadDataFailed();

		}
	}

	/**
	 * 上传多个图片
	 *
	 * @param uploadURL
	 * @param filePartName
	 * @param files
	 * @param url1
	 * @param params
	 * @param loadingStr
	 * @param showDialogFlag
	 */
	public void upLoadFile(String uploadURL, String filePartName, List<File> files,
			String url1, HashMap<String, String> params, String loadingStr,
			boolean showDialogFlag) {

		if (mVolleyQueue == null)
			mVolleyQueue = Volley.newRequestQueue(this); // 这个队列用于并发请求。
		// Sends with the fixed tag "upload" and the part name "uploadImgFile", so
		// onLoadDataSuccess receives "upload" as its tag.
		if (CommonUtils.isHttpUrl(uploadURL)) {
			// 显示加载进度
			if (showDialogFlag) {
				netLoaddingShow(loadingStr);
			}
			// 发起网络请求
			upload(uploadURL, "upload", "uploadImgFile", files, params);

		} else {
			CustomToast.makeText(this, R.string.string_url_error,
					200).show();
		}
	}

	/**
	 * 图片上传
	 *
	 * @param uploadURL
	 * @param filePartName
	 * @param file
	 * @param url1
	 * @param params
	 * @param loadingStr
	 * @param showDialogFlag
	 */

	public void upLoadFile(String uploadURL, String filePartName, File file,
			String url1, HashMap<String, String> params, String loadingStr,
			boolean showDialogFlag) {

		if (mVolleyQueue == null)
			mVolleyQueue = Volley.newRequestQueue(this); // 这个队列用于并发请求。
		// Same flow as the list form, for a single file: tag "upload", part name "uploadImgFile".
		if (CommonUtils.isHttpUrl(uploadURL)) {
			// 显示加载进度
			if (showDialogFlag) {
				netLoaddingShow(loadingStr);
			}
			// 发起网络请求
			upload(uploadURL, "upload", "uploadImgFile", file, params);

		} else {
			CustomToast.makeText(this, R.string.string_url_error,
					200).show();
		}
	}

	/**
	 * 图片上传
	 *
	 * @param url
	 * @param tag
	 * @param filePartName
	 * @param file
	 *            文件
	 * @param params
	 *            需要传的参数，文件路径除外
	 */

	public void upload(String url, String tag, String filePartName,
			File file, Map<String, String> params) {
		LogUtils.e("上传图片中...");
		if (NetUtil.isHasNet(this)) {
			// MultipartRequest takes the error listener before the success listener, the reverse
			// of JsonObjectPostRequest.
			MultipartRequest r = new MultipartRequest(url,
					new ErrorResponseListener(), new UploadResponseListener(tag),
					filePartName, file, params);
			r.setTag(tag);
			mVolleyQueue.add(r);
		} else {
			ToastUtils.custom(getString(R.string.string_net_error));
		}

	}

	/**
	 * 上传多个文件
	 *
	 * @param url
	 * @param tag
	 * @param filePartName
	 * @param fils
	 * @param params
	 */
	public void upload(String url, String tag, String filePartName,
			List<File> fils, Map<String, String> params) {
		LogUtils.e("上传图片中...");
		if (NetUtil.isHasNet(this)) {
			MultipartRequest r = new MultipartRequest(url,
					new ErrorResponseListener(), new UploadResponseListener(tag),
					filePartName, fils, params);
			r.setTag(tag);
			mVolleyQueue.add(r);
		} else {
			ToastUtils.custom(getString(R.string.string_net_error));
		}

	}

	/**
	 * Upload replies arrive as raw text and are parsed into JSON here before the "status" check.
	 */
	public class UploadResponseListener implements Response.Listener<String> {

		private String tag;

		public UploadResponseListener(String tag) {
			this.tag = tag;
		}

		@Override
		public void onResponse(String response) {
			LogUtils.e(response.toString());
			netLoaddingDismiss();
			try {
				JSONObject obj = new JSONObject(response);
				netLoaddingDismiss();
				// getString throws when "status" or "info" is missing; the catch below prints it
				// and no callback or toast follows.
				if (obj.getString("status").equals("0")) {
					onLoadDataSuccess(tag, obj);
				} else {
					// Unlike voidData, this toast does not check isShowToast.
					ToastUtils.custom(obj.getString("info"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public abstract void loadData();

	/**
	 * 网络请求成功，解析数据，传输数据给View，该方法运行在主线程
	 * 
	 * @param response
	 */
	public void onLoadDataSuccess(String tag, JSONObject response) {

	}

	/**
	 * 服务端没有数据，运行在主线程
	 */
	public void voidData() {
	}

	/**
	 * 在返回的数据status!=0情况下通知，子类有需要实现具体的提示，子类可重写该方法
	 * 
	 * @param response
	 */
	public void voidData(JSONObject response) {
		// getString throws when "info" is absent; the error is printed and no toast appears.
		try {
			if (isShowToast) {
				ToastUtils.custom(response.getString("info"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog was made or it is already closed, so callers can invoke it more
	 * than once.
	 */
	public void netLoaddingDismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Always shows the network error, whatever isShowToast holds.
	 */
	public void onLoadDataFailed() {
		ToastUtils.custom(getString(R.string.string_net_error));
	}

	public boolean isShowToast() {
		return isShowToast;
	}

	public void setShowToast(boolean isShowToast) {
		this.isShowToast = isShowToast;
	}

	// 得到所有的组件
	protected abstract void findWidgets();

	// 初始化所有的组件
	protected abstract void initComponent();

	// 初始化所有的组件事件
	protected abstract void initListener();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is reported as handled without doing anything else.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * With isFinish true the current screen is closed after the new one starts, so Back skips it.
	 */
	public void gotoActivity(Class<? extends Activity> c, boolean isFinish) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		if (isFinish)
			finish();
	}

	@SuppressWarnings("unchecked")
	protected <T> T findView(int id) {
		return (T) findViewById(id);
	}


	/**
	 * Meant for a layout onClick; closes the screen with the slide-right animation.
	 */
	public void reback(View view){
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	public void onBackPressed(){
		// The animation override runs after finish so the screen leaves with the slide-right
		// transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}



	/** 用于结束当前activity **/
	public void finishActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}


}
