/*
 * Same paging scheme as the grid base, driven by an XListView that calls back into this class as
 * its listener. initListView must run first to create the parameter map and result list and to
 * turn on both pull-to-refresh and pull-to-load. loadDone merges each page into allData, switches
 * pull-to-load off when the result set is short, and stops both indicators before updating the
 * adapter.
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

public abstract class Base_ListViewActivity<T> extends BaseActivity implements XListView.IXListViewListener {

    public XListView xListView;
    /**
     * Items gathered across pages; null until initListView.
     */
    private List<T> allData;
    private int pageNum = 1;
    public HashMap<String, String> paramsParent;

    public boolean isFreash = true;

    public boolean isFreash() {
        return isFreash;
    }

    public void setFreash(boolean freash) {
        isFreash = freash;
    }

    public HashMap<String, String> getParams_2() {
        return paramsParent;
    }

    /**
     * Merges entries into paramsParent and needs initListView to have run first.
     */
    public void setParams(HashMap<String, String> params) {
        for (Map.Entry<String, String> item : params.entrySet()) {
            paramsParent.put(item.getKey(), item.getValue());
        }
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void initListView(XListView mListView) {

        paramsParent = new HashMap<>();
        allData = new ArrayList<>();
        this.xListView = mListView;
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setRefreshTime(DateUtil.getNow());
    }

    public void loadDone(List data, CommonAdapter mAdapter) {
        if (isFreash) {
            allData.clear();
        }
        allData.addAll(data);
        if(allData.size() == 0 && data.size() == 0){
            ToastUtils.custom(tipsNoData);
        }
        // Example: a refresh returning 7 items leaves allData at 7, so pull-to-load is switched
        // off until onRefresh turns it back on. With exactly 10 items neither branch runs.
        if(allData.size() < 10 && allData.size() > 0){
            xListView.setPullLoadEnable(false);
        }else if (allData.size() > 10 && data.size() < 10) {
            ToastUtils.custom(tipsNoMoreData);
        }
        // Both are stopped because loadDone does not track whether a refresh or a load-more
        // started this round.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        mAdapter.setmDatas(allData);
    }

    @Override
    public void onRefresh() {
        flag = false;
        // Turns pull-to-load back on after loadDone or voidData switched it off.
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
    
    public boolean flag = true;

    @Override
    public void loadData() {
        setShowToast(false); //关闭Po框
        loadData(paramsParent);
    }

    /**
     * Page 1 on refresh, otherwise pageNum plus one; the page size is always Config.PAGESIZE.
     */
    public void loadData(HashMap<String, String> params) {
        if (isFreash) {
            pageNum = 1;
            params.put("appPageNum", String.valueOf(pageNum));
            params.put("appPageSize", Config.PAGESIZE);
        } else {
            // Example: after pages 1 and 2, a load-more sends appPageNum 3.
            pageNum++;
            params.put("appPageNum", String.valueOf(pageNum));
        }
        params.put("appPageSize", Config.PAGESIZE);
    }

    // 提醒无数据的文本
    private String tipsNoData = "暂无数据";
    // 提醒无更多数据的文本
    private String tipsNoMoreData = "暂无更多数据";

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

    @Override
    public void voidData() {
        super.voidData();
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setPullLoadEnable(false);
        // allData is null before initListView. If items are already shown, the message says there
        // is no more data; otherwise it says there is none.
        if(allData != null && allData.size() > 0){
            ToastUtils.custom(tipsNoMoreData);
        }else{
            ToastUtils.custom(tipsNoData);
        }
    }
}
