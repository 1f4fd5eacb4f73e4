/*
 * Base fragment that builds its view from a layout id and loads JSON through one lazily created
 * Volley queue. onCreateView inflates the layout and runs findWidgets, initComponent and
 * initListener on the new view. getNetData checks the URL, may show a loading dialog and calls
 * httpPost. The listener closes the dialog and sends a "status" of "0" to onLoadDataSuccess with
 * the tag, any other status to voidData; failures go to onLoadDataFailed, and both of these toast
 * only after setShowToast(true). onDestroyView cancels every queued request and closes the dialog;
 * onDestroy stops the queue.
 */
package com.dalrevex.hardware.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.net.JsonObjectPostRequest;
import com.dalrevex.hardware.tools.CommonUtils;
import com.dalrevex.hardware.tools.LogUtils;
import com.dalrevex.hardware.tools.NetUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.widget.CustomToast;
import com.dalrevex.hardware.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

	private LoadingDialog loadingDialog;
	private RequestQueue mVolleyQueue;
	/**
	 * Defaults to false, so voidData and onLoadDataFailed stay silent until setShowToast(true).
	 */
	private boolean isShowToast;

	protected View onCreateView(int layoutResId) {
		// With a null root the layout_* attributes of the root view are not applied; subclasses
		// return this view from their own onCreateView.
		View view = LayoutInflater.from(getActivity()).inflate(layoutResId,
				null);
		// 子类初始化的组件的入口
		initWidget(view);
		return view;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Runs each time the view is torn down, so replies for an old view are not delivered after
		// it is gone.
		destroySource();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fragment's queue ends with it.
		if (mVolleyQueue != null) {
			mVolleyQueue.stop();
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	public void destroySource() {
		if (mVolleyQueue != null) {
			// Requests carry string tags: all of the fragment's are cancelled, as a new view loads
			// its own.
			mVolleyQueue.cancelAll(BaseActivity.ALL);

		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void getNetData(String ajaxUrl, String tag,
			HashMap<String, String> map, String loadingStr,
			boolean isShowLoaddingDialog) {
		if (CommonUtils.isHttpUrl(ajaxUrl)) {
			// 显示加载进度
			if (isShowLoaddingDialog) {
				netLoaddingShow(loadingStr);
			}
			// 发起网络请求
			httpPost(ajaxUrl, tag, map);
		} else {
			CustomToast.makeText(getActivity(), R.string.string_url_error,
					200).show();
		}
	}

	public LoadingDialog getDialog(String loadingStr) {
		// An earlier dialog still showing is closed before its reference is replaced.
		netLoaddingDismiss();
		loadingDialog = new LoadingDialog(getActivity(), loadingStr);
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
		// The queue is made only when a network is present; without one only a toast appears.
		if (NetUtil.isHasNet(getActivity())) {
			// One queue for the fragment, made on its first request; onDestroy stops it.
			if (mVolleyQueue == null)
				mVolleyQueue = Volley.newRequestQueue(getActivity()); // 这个队列用于并发请求。
			JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(
					ajaxUrl, new ResponseListener(tag),
					new ErrorResponseListener(), params);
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
			try {
				LogUtils.e(response.toString());
				netLoaddingDismiss();
				// A missing "status" reads as "" and so goes to voidData, like any value other
				// than "0".
				if (response.optString("status").equals("0")) {
					onLoadDataSuccess(tag, response);
				} else {
					// Only the hook without arguments is called, so the server's "info" text is
					// never shown here.
					voidData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class ErrorResponseListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			netLoaddingDismiss();
			onLoadDataFailed();
		}
	}

	public abstract void loadData();

	public void onLoadDataSuccess(String tag, JSONObject response) {

	}

	public void netLoaddingDismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void voidData() {
		if (isShowToast) {
			// The same empty-data text serves both an empty result and a failed request.
			ToastUtils.custom(getString(R.string.string_date_empty));
		}
	}

	public void onLoadDataFailed() {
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

	/**
	 * Called with the inflated view before it is returned, so views are found, set up and given
	 * listeners in that order.
	 */
	public void initWidget(View view) {
		findWidgets(view);
		initComponent(view);
		initListener();
	}

	// 得到所有的组件
	protected abstract void findWidgets(View view);

	// 初始化所有的组件
	protected abstract void initComponent(View view);

	// 初始化所有组件的事件
	protected abstract void initListener();

}
