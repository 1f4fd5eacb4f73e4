/*
 * Lists the free giveaway packages for the current user and opens the detail screen for one when
 * the adapter calls back. Each resume reloads the list, and the server time in the response is
 * copied onto every item so the detail screen can start its countdown from it. A receiver
 * registered in findWidgets and unregistered in onDestroy reloads from page 1 when the detail
 * screen broadcasts a successful grab.
 */
package com.dalrevex.hardware.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.FreeQaingAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.bean.FreeQaingBean;
import com.dalrevex.hardware.bean.FreeSupplierBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeQiangActivity<T> extends Base_ListViewActivity<T> implements View.OnClickListener, FreeQaingAdapter.CallBack {
    private XListView listView;
    private FreeQaingAdapter adapter;
    private List<FreeQaingBean.Category> categories;
    private TextView tvTitle;
    private MyBroadCast myBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_free_qiang);
        // flag is true for the first load and is passed to getNetData with every request.
        flag = true;
    }

    @Override
    protected void findWidgets() {
        registerBroadcast();
        listView = findView(R.id.listView);
        initListView(listView);
        tvTitle = findView(R.id.tvTitle);
    }

    public void registerBroadcast() {
        myBroadCast = new MyBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalrevex.qiang");
        registerReceiver(myBroadCast, intentFilter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared when returning from another screen, so later reloads pass false to getNetData.
        flag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes counts and order states after returning from the
        // detail screen.
        loadData();
    }

    @Override
    protected void initComponent() {
        tvTitle.setText("免费抢啦");
        adapter = new FreeQaingAdapter(this, new ArrayList<FreeQaingBean>(), R.layout.item_free_qiang);
        adapter.setCallBack(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void loadData() {
        super.loadData();
        // paramsParent comes from the base list class; the stored "userID" is added as clientId,
        // with an empty default.
        paramsParent.put("clientId", PreferencesUtils.getString("userID", ""));
        getNetData(Urls.HOST + "getFreeSpreeMsg", "freeQiang", paramsParent,
                "加载数据中...", flag);
    }

    @Override
    public void onLoadDataSuccess(final String tag, JSONObject jsonObject) {
        super.onLoadDataSuccess(tag, jsonObject);
        try {
            // optString returns an empty string instead of throwing when "data1" is missing.
            String time = jsonObject.getJSONObject("info").optString("data1");
            ParseService parseService = new ParseService();
            JSONArray jsonArray = jsonObject.getJSONObject("info").getJSONArray("data");
            List<FreeQaingBean> freeQaingBeans = (List<FreeQaingBean>) parseService.getDataList(jsonArray, new TypeToken<List<FreeQaingBean>>() {
            }.getType());
            for (int i = 0; i < freeQaingBeans.size(); i++) {
                freeQaingBeans.get(i).setData(time);
            }
            // Suppliers are matched to items by index, which relies on the parsed list having the
            // same order and length as jsonArray.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("freeSuppliers");
                List<FreeSupplierBean> freeSupplierBeans = (List<FreeSupplierBean>) parseService.getDataList(jsonArray2, new TypeToken<List<FreeSupplierBean>>() {
                }.getType());
                freeQaingBeans.get(i).setFreeSuppliers(freeSupplierBeans);
            }
            loadDone(freeQaingBeans, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadCast != null)
            unregisterReceiver(myBroadCast);
    }

    @Override
    public void callBack(FreeQaingBean freeQaingBean, String string) {
        Bundle bundle = new Bundle();
        bundle.putString("id", freeQaingBean.getId());
        bundle.putString("title", freeQaingBean.getTitle());
        bundle.putString("int", freeQaingBean.getCurrentCanGarb());
        bundle.putString("string", string);
        bundle.putString("clientHasOrder", freeQaingBean.getClientHasOrder());
        bundle.putString("end", freeQaingBean.getEndTime());
        bundle.putString("begin", freeQaingBean.getBeginTime());
        bundle.putString("currentTime", freeQaingBean.getData());
        IntentUtil.start_activity(this, FreeQaingDetailActivity.class, bundle);
    }

    /**
     * Resets the page to 1 before loadData, so a grab broadcast reloads the list from its first
     * page.
     */
    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dalrevex.qiang")) {
                setPageNum(1);
                loadData();
            }
        }
    }
}
