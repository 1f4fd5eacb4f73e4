/*
 * Lists chambers of commerce from getChamberMsg, filtered by the text in the search box, and opens
 * AssociationDetailsActivity with the tapped item. The confirm button and the clear icon set
 * isFreash and reload; onLoadDataSuccess parses info.data into AssociationBean items and passes
 * them to loadDone. The newSearch flag is set by confirm and cleared on the first load and at the
 * start of each response, and it decides whether voidData empties the list or only reports no more
 * data. T stands for AssociationBean here, and lists are cast between the two unchecked.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AssociationAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.AssociationBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商协会列表界面
 *
 *
 * @param <T>
 */
@SuppressWarnings("unchecked")
public class AssociationActivity<T> extends Base_ListViewActivity<T> implements View.OnClickListener {

    AssociationAdapter adapter;

    XListView listView;
    String content;
    EditText et_content; //获取输入框的文本
    ImageView lv_delete; //搜索栏的删除图标
    TextView tv_confirm;// 搜索确定
    /**
     * This flag selects the empty-result handling in voidData. true (set by the confirm button)
     * clears the list and says there is no data. false (the first load, and any load after a page
     * has arrived) only says there is no more data.
     */
    private boolean newSearch = true;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_association);
    }

    @SuppressLint("NewApi")
    @Override
    protected void findWidgets() {
        et_content = findView(R.id.et_content);
        lv_delete = findView(R.id.lv_delete);
        tv_confirm = findView(R.id.tv_confirm);
        tvTitle = findView(R.id.tvTitle);
        tvTitle.setText("商协会");
        listView = findView(R.id.lv_association);
        initListView(listView);
        // Starts with an empty list so the view has an adapter before the first response arrives.
        adapter = new AssociationAdapter(this, new ArrayList(),
                R.layout.item_major);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initComponent() {
        // The first load is not a search, so an empty result only reports no more data.
        newSearch = false;
        loadData();

    }

    @Override
    protected void initListener() {

        tv_confirm.setOnClickListener(this);
        lv_delete.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Items are AssociationBean and go whole to the details screen under
                // "association".
                AssociationBean details = (AssociationBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("association", details);
                IntentUtil.start_activity(AssociationActivity.this, AssociationDetailsActivity.class, bundle);
            }
        });

    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        // Sends the box's current text, which is "" on the first load and after clearing, so those
        // loads are unfiltered.
        paramsParent.put("searchName", et_content.getText().toString());
        getNetData(Urls.HOST + "getChamberMsg",
                "getChamberMsg", paramsParent, "加载中,请稍后", flag);

    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject json) {
        // Cleared before parsing, so the flag resets even when parsing fails.
        newSearch = false;
        try {
            ParseService<T> parse = new ParseService<T>();
            List<AssociationBean> pages = (List<AssociationBean>) parse
                    .getDataList(json.getJSONObject("info").getJSONArray("data"),
                            new TypeToken<List<AssociationBean>>() {
                            }.getType());
            // A missing "info" or "data" key throws inside the try; the error is printed and
            // loadDone is skipped, but super.onLoadDataSuccess still runs after the catch.
            loadDone((List<T>) pages, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, json);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_delete:
                content = et_content.getText().toString();
                // Clearing an already empty box does nothing. Otherwise the box is emptied and the
                // list reloads unfiltered, with newSearch left as it was.
                if (!content.equals("")) {
                    et_content.setText("");
                    isFreash = true;
                    loadData();
                }
                break;
            case R.id.tv_confirm:
                // Set before the empty-text check, so an empty confirm shows only a toast yet
                // still marks the next empty result as a new search.
                newSearch = true;
                if (!et_content.getText().toString().equals("")) {
                    isFreash = true;
                    loadData();
                } else {
                    ToastUtils.custom("请输入关键字");
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void voidData() {
        // Both branches stop refresh and load-more and turn off pull refresh and pull load; only a
        // new search also replaces the adapter's data with an empty list.
        if (newSearch) {
            ToastUtils.custom("暂无数据");
            listView.setPullLoadEnable(false);
            listView.stopRefresh();
            listView.setPullRefreshEnable(false);
            // 把列表清空
            adapter.setmDatas(new ArrayList());
            listView.stopLoadMore();
        } else {
            ToastUtils.custom("暂无更多数据");
            listView.setPullLoadEnable(false);
            listView.stopRefresh();
            listView.setPullRefreshEnable(false);
            listView.stopLoadMore();
        }
    }
}
