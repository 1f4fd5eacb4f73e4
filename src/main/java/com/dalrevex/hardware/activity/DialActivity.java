/*
 * Shows a paged, pull-to-refresh swipe list of entries fetched from "getMainListMsg" for the
 * stored user, and each row's right-side action deletes that entry on the server. Pulling down
 * resets to page 1 and replaces the list; pulling up asks for the next page and appends it.
 * onLoadDataSuccess routes by tag: the list tag rebuilds the adapter, and any other tag is taken
 * as the delete reply, which removes the row stored in pos.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.DialAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.DialBean;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialActivity extends BaseActivity {

    TextView tvTitle;

    /**
     * page is 1-based and is sent as appPageNum; size is sent as appPageSize.
     */
    int page = 1;
    int size = 10;

    PullToRefreshBase<SwipeListView> refreshView;
    PullToRefreshSwipeListView mPullRefreshListView;
    private SwipeListView mSwipeListView;

    DialAdapter adapter;
    /**
     * bean holds the page just parsed; beanss is the accumulated list the adapter shows.
     */
    List<DialBean> bean, beanss;
    /**
     * Index of the row whose delete request is in flight, read when the reply arrives.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_shopleave);
    }

    @Override
    protected void findWidgets() {
        mPullRefreshListView = findView(R.id.lv_leave);
        tvTitle = findView(R.id.tvTitle);
        tvTitle.setText("一键拨号");
        // BOTH enables both pull-down refresh and pull-up paging.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initComponent() {
        loadData();
    }

    @Override
    protected void initListener() {
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                Log.v("aa-im", "onPullDownToRefresh");
                // Back to the first page; the reply then replaces the whole list.
                page = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                Log.v("aa-im", "onPullUpToRefresh");
                refreshView.setPullToRefreshOverScrollEnabled(true);
                // Next page; the reply is appended to the current list.
                page++;
                loadData();
                refreshView.getShowViewWhileRefreshing();
            }
        });
    }

    @Override
    public void loadData() {
        String user_id = PreferencesUtils.getString("userID", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clientId", user_id);
        params.put("appPageNum", page + "");
        params.put("appPageSize", size + "");

        getNetData(Urls.HOST + "getMainListMsg", "getMainListMsg", params, "", false);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            if (tag.equals("getMainListMsg")) {
                JSONObject object = jsonObject.getJSONObject("info");
                bean = new Gson().fromJson(object.getString("data"), new TypeToken<List<DialBean>>() {
                }.getType());
                // Page 1 replaces beanss, and later pages are added to it: two pages of 10 give 20
                // rows.
                if (page == 1) {
                    beanss = bean;
                }
                if (page != 1) {
                    beanss.addAll(bean);
                }
                // A new adapter is built on every page load, so it always wraps the current
                // beanss.
                init();

                // Ends the refresh animation; a parse exception skips this call.
                mPullRefreshListView.onRefreshComplete();
            } else {
                // Only "deleMainList" is sent with another tag, so this branch shows the reply
                // message and drops the row at pos.
                ToastUtils.custom(jsonObject.getString("info"));
                beanss.remove(pos);
                adapter.notifyDataSetChanged();
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, jsonObject);
    }

    private void init() {

        mSwipeListView = mPullRefreshListView.getRefreshableView();
        // The list's right-view width is handed to the adapter for sizing each row's swipe action.
        adapter = new DialAdapter(this, beanss, mSwipeListView.getRightViewWidth(), new DialAdapter.IOnItemRightClickListener() {
            @Override
            public void onRightClick(View v, int position) {
                // Closes any swiped-open rows before the delete request goes out.
                mSwipeListView.resetItems();
                String userid = PreferencesUtils.getString("userID", "");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("clientId", userid);
                params.put("mainListId", beanss.get(position).getId());
                // pos is set before the request because the reply handler removes beanss at that
                // index.
                pos = position;
                getNetData(Urls.HOST + "deleMainList", "deleMainList", params, "", false);
            }
        });
        mSwipeListView.setAdapter(adapter);

        mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });


    }
}
