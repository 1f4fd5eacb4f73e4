/*
 * Pull-to-refresh paging base for grid screens. initGridView must run first: it creates the shared
 * parameter map and the result list and registers the refresh listener. A pull-down or pull-up
 * calls onRefresh or onLoadMore, which set isFreash and call loadData; its overload writes the
 * page number and page size into paramsParent. The caller passes each received page to loadDone,
 * which replaces or appends to allData, may show a toast, stops the spinner and hands the list to
 * the adapter.
 */
package com.dalrevex.hardware.base;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalrevex.hardware.config.Config;
import com.dalrevex.hardware.tools.DateUtil;
import com.dalrevex.hardware.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Base_GridViewActivity<T> extends BaseActivity {

    public PullToRefreshGridView mPullToRefreshGridView;
    /**
     * Items gathered across pages; null until initGridView. The same list instance goes to the
     * adapter on every loadDone.
     */
    private List<T> allData;
    private int pageNum = 1;
    /**
     * Shared request parameters, null until initGridView; loadData writes the paging keys into
     * this same map, so they stay in it between calls.
     */
    public HashMap<String, String> paramsParent;

    /**
     * True makes the next load a refresh: loadData asks for page 1 and loadDone throws away
     * earlier items.
     */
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
     * Copies entries into paramsParent and overwrites keys already present; this fails if called
     * before initGridView.
     */
    public void setParams(HashMap<String, String> params) {
        for (Map.Entry<String, String> item : params.entrySet()) {
            paramsParent.put(item.getKey(), item.getValue());
        }
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void initGridView(PullToRefreshGridView mPullToRefreshGridView) {

        paramsParent = new HashMap<>();
        allData = new ArrayList<>();
        this.mPullToRefreshGridView = mPullToRefreshGridView;
        initIndicator(); // 下拉刷新部件
    }

    /**
     * 设置下拉刷新样式
     */
    private void initIndicator() {

        // The arguments true, false limit these labels to the pull-down header.
        ILoadingLayout startLabels = mPullToRefreshGridView.getLoadingLayoutProxy(true, false);

        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示

        startLabels.setRefreshingLabel("正在刷新...");// 刷新时

        startLabels.setReleaseLabel("加载成功...");// 下来达到一定距离时，显示的提示
        mPullToRefreshGridView.setOnRefreshListener(listener);
    }

    public void loadDone(List data, CommonAdapter mAdapter) {
        if (isFreash) {
            allData.clear();
        }
        allData.addAll(data);
        if(allData.size() == 0 && data.size() == 0){
            ToastUtils.custom(tipsNoData);
        }
        // Example: a load-more returning 4 items after a page of 10 gives allData 14 and data 4,
        // so the toast shows. A first page of 4 shows nothing here.
        if (allData.size() > 10 &&data.size() < 10) {
            ToastUtils.custom(tipsNoMoreData);
        }
        mPullToRefreshGridView.onRefreshComplete();
        mAdapter.setmDatas(allData);
    }

    public void onRefresh() {
        flag = false;
        isFreash = true;
        loadData();
    }

    public void onLoadMore() {
        flag = false;
        isFreash = false;
        loadData();
    }

    public   boolean flag = true;

    @Override
    public void loadData() {
        setShowToast(false); //关闭Po框
        loadData(paramsParent);
    }

    /**
     * A refresh resets to page 1; each load-more raises pageNum by one. The page size is always
     * Config.PAGESIZE.
     */
    public void loadData(HashMap<String, String> params) {
        if (isFreash) {
            pageNum = 1;
            params.put("appPageNum", String.valueOf(pageNum));
            params.put("appPageSize", Config.PAGESIZE);
        } else {
            // Example: after page 1, a load-more sends appPageNum 2; setPageNum(5) makes the next
            // load-more send 6.
            pageNum++;
            params.put("appPageNum", String.valueOf(pageNum));
        }
        params.put("appPageSize", Config.PAGESIZE);
    }

    PullToRefreshBase.OnRefreshListener2<GridView> listener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            // 下拉刷新
            isFreash = true;
            String label = DateUtil.getNow();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            onRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            // 上拉加载
            onLoadMore();
        }
    };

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
        // Shows fixed text rather than tipsNoMoreData, so setTipsNoMoreData does not change this
        // message.
        ToastUtils.custom("暂无更多数据");
        mPullToRefreshGridView.onRefreshComplete();
    }
}
