/*
 * Lists one merchant's products in a pull-to-refresh grid, using the merchant id given in the
 * "string" extra. loadData adds that id as "merchantsId" to the base class's paramsParent map and
 * requests "getMerchantsProductMsg". The response's "info" array is parsed into
 * ZhaoShangProductBean items, and each item's "appImgList" is parsed into its own image list
 * before the list and adapter are passed to loadDone. Tapping a grid item opens
 * ZhaoShangProductDetailActivity with the tapped bean.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AskAndQouGouProductDetailAdapter;
import com.dalrevex.hardware.base.Base_GridViewActivity;
import com.dalrevex.hardware.bean.QiuGouProductBean;
import com.dalrevex.hardware.bean.ZhaoShangProductBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品展示详情二级页面
 */
public class AskAndQouGouProductDetailActivity extends Base_GridViewActivity<QiuGouProductBean> {

    private PullToRefreshGridView mPullRefreshGridView;
    private AskAndQouGouProductDetailAdapter adapter;
    private TextView tvTitle;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_askandbuindess);
    }

    @Override
    protected void findWidgets() {

        // The intent must carry extras with "string"; with no extras, getExtras() returns null and
        // this line throws.
        id = getIntent().getExtras().getString("string");
        tvTitle = findView(R.id.tvTitle);
        mPullRefreshGridView = findView(R.id.pull_refresh_grid);
        initGridView(mPullRefreshGridView);
        // The adapter starts with an empty list and is filled through loadDone when data arrives.
        adapter = new AskAndQouGouProductDetailAdapter(this,new ArrayList<ZhaoShangProductBean>(),R.layout.item_stringbrother);
        mPullRefreshGridView.setAdapter(adapter);
        // The first request is issued here, as soon as the grid and adapter exist.
        loadData();
    }



    @Override
    protected void initComponent() {
        tvTitle.setText("产品介绍");
    }

    @Override
    protected void initListener() {
        mPullRefreshGridView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // The tapped item is cast to ZhaoShangProductBean and passed under "object".
                bundle.putSerializable("object", (ZhaoShangProductBean) parent.getItemAtPosition(position));
                IntentUtil.start_activity(AskAndQouGouProductDetailActivity.this, ZhaoShangProductDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void voidData() {
        super.voidData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // merchantsId is put again on every call, after super.loadData, so each page request
        // carries it.
        paramsParent.put("merchantsId", id);
        getNetData(Urls.HOST + "getMerchantsProductMsg",
                "getMerchantsProductMsg", paramsParent, "数据加载中...", flag);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        // The base class handles the response first; the parsing below then hands the items to
        // loadDone.
        super.onLoadDataSuccess(tag, jsonObject);
        try {
            ParseService service = new ParseService();
            JSONArray jsonArray = jsonObject.getJSONArray("info");
            List<ZhaoShangProductBean> zhaoShangProductBeans = (List<ZhaoShangProductBean>)
                    service.getDataList(jsonArray,new TypeToken<List<ZhaoShangProductBean>>() {}.getType());

            // Image lists are attached by index, so the i-th JSON entry must match the i-th parsed
            // bean; with three entries, beans 0, 1 and 2 each receive the list from their own
            // entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("appImgList");
                ArrayList<ZhaoShangProductBean.Ims> dataList = (ArrayList<ZhaoShangProductBean.Ims>) service.getDataList(jsonArray2,
                        new TypeToken<List<ZhaoShangProductBean.Ims>>() {}.getType());

                zhaoShangProductBeans.get(i).setIms(dataList);
            }

            loadDone(zhaoShangProductBeans,adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class OnMyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }
}
