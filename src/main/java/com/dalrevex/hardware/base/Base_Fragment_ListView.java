/*
 * Paged list fragment on top of BaseFragment. initListView wires an XListView's pull-to-refresh
 * and pull-to-load callbacks and creates the shared parameter map and the row list. onRefresh and
 * onLoadMore set isFreash and call loadData, which turns toasts off and writes "appPageNum" and
 * "appPageSize" into paramsParent: page 1 on refresh, the next page otherwise. loadDone takes each
 * page of rows, replaces or appends them, stops both spinners and hands all rows to the adapter.
 */
package com.dalrevex.hardware.base;

import com.dalrevex.hardware.config.Config;
import com.dalrevex.hardware.tools.DateUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Base_Fragment_ListView<T> extends BaseFragment
		implements
			XListView.IXListViewListener {

	public XListView xListView;
	/**
	 * Created in initListView; the paging keys are written into this same map on every load.
	 */
	public HashMap<String, String> paramsParent;
	private List<T> allData;
	/**
	 * Page 1 on refresh; each load-more adds one, so two load-mores after a refresh ask for pages
	 * 2 and 3.
	 */
	private int pageNum = 1; // 记录页码
	/**
	 * True means the next page replaces the rows, false means it is appended.
	 */
	private boolean isFreash = true;
	public boolean flag = true;

	private String tipsNoData = "暂无数据";
	private String tipsNoMoreData = "暂无更多数据";

	public List<T> getAllData() {
		return allData;
	}

	public String getTipsNoData() {
		return tipsNoData;
	}

	public void setTipsNoData(String tipsNoData) {
		this.tipsNoData = tipsNoData;
	}

	public String getTipsNoMoreData() {
		return tipsNoMoreData;
	}

	public void setTipsNoMoreData(String tipsNoMoreData) {
		this.tipsNoMoreData = tipsNoMoreData;
	}

	public boolean isFreash() {
		return isFreash;
	}

	public void setFreash(boolean isFreash) {
		this.isFreash = isFreash;
	}

	public HashMap<String, String> getParams() {
		return paramsParent;
	}

	/**
	 * Copies entries into paramsParent without clearing it, so initListView must run first or this
	 * throws NullPointerException.
	 */
	public void setParams(HashMap<String, String> params) {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			paramsParent.put(entry.getKey(),
					entry.getValue());
		}
	}

	public void initListView(XListView listView) {
		paramsParent = new HashMap<String, String>();
		allData = new ArrayList<T>();
		xListView = listView;
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Both pull directions start enabled; loadDone and voidData turn load-more off once the
		// data runs out.
		listView.setRefreshTime(DateUtil.getNow());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void loadDone(List data, CommonAdapter adapter) {
		// A refresh drops the old rows before the new page is added.
		if (isFreash) {

			allData.clear();
		}
		allData.addAll(data);

		if (allData.size() == 0 && data.size() == 0) {
			ToastUtils.custom(tipsNoData);
		}
		// A refresh returning 7 rows leaves 7, between 1 and 9, so pull-to-load is turned off.
		if (allData.size() < 10 && allData.size() > 0) {
			xListView.setPullLoadEnable(false);
		} else {
			// After 10 rows, a load-more returning 4 gives 14 rows, above 10 with fewer than 10
			// new, so the no-more-data toast shows; exactly 10 rows shows nothing.
			if (allData.size() > 10 && data.size() < 10) {
				ToastUtils.custom(tipsNoMoreData);
			}

		}
		xListView.stopLoadMore();
		xListView.stopRefresh();
		// The adapter always receives the whole accumulated list, not just the new page.
		adapter.setmDatas(allData);
	}

	@Override
	public void onRefresh() {
		flag = false;
		// Re-enabled because an earlier short page or empty reply may have turned load-more off.
		xListView.setPullLoadEnable(true);
		isFreash = true;
		loadData();
	}

	@Override
	public void onLoadMore() {
		flag = false;
		isFreash = false;
		loadData();
	}

	@Override
	public void voidData() {
		// The parent toast is silent here, as loadData sets isShowToast to false before each load.
		super.voidData();
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setPullLoadEnable(false);
		// Rows already shown mean the list has simply ended; none at all means the result is
		// empty.
		if (allData != null && allData.size() > 0) {
			ToastUtils.custom(tipsNoMoreData);
		} else {
			ToastUtils.custom(tipsNoData);
		}

	}

	@Override
	public void loadData() {
		// Keeps BaseFragment's generic empty-data toast off, so only this class's list messages
		// appear.
		setShowToast(false);
		loadData(paramsParent);
	}

	public void loadData(HashMap<String, String> params) {
		// Refresh resets to page 1; otherwise the page number moves forward before it is written.
		if (isFreash) {
			pageNum = 1;
			params.put("appPageNum", String.valueOf(pageNum));
			params.put("appPageSize", Config.PAGESIZE);
		} else {
			pageNum++;
			params.put("appPageNum", String.valueOf(pageNum));
		}
		params.put("appPageSize", Config.PAGESIZE);
	}

}
