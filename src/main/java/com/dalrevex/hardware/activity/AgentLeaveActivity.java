/*
 * Shows the messages left for the agent named by the "id" extra, with buttons for posting a new
 * message and for the personal center. Unlike AgentDynamicActivity and AgentInfoActivity,
 * findWidgets sends no request. onResume sends it every time the screen comes to the foreground,
 * so the list is requested again after returning from AgentLeaveSentActivity. Replies are parsed
 * from info.data and handed, with the adapter, to loadDone.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AgentLeaveAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.AgentLeaveBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AgentLeaveActivity<T> extends
        Base_ListViewActivity<T> implements View.OnClickListener {
    TextView tvTitle;
    TextView tvMenu;
    TextView tvbtn;
    XListView listView;
    AgentLeaveAdapter adapter;
    ArrayList<AgentLeaveBean> relatives;
    ArrayList<AgentLeaveBean> bean;
    String id;
    int page = 1;
    int size = 10;
    private boolean shuaxin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_agmentleave);
    }

    @SuppressLint("NewApi")
    @Override
    protected void findWidgets() {
        id = getIntent().getStringExtra("id");
        tvMenu = findView(R.id.tvMenu);
        tvbtn = findView(R.id.tvbtn);
        tvTitle = findView(R.id.tvTitle);
        listView = findView(R.id.lv_leave);
        tvTitle.setText("留言");
        initListView(listView);
        adapter = new AgentLeaveAdapter(this, new ArrayList<>(),
                R.layout.item_leave);
        listView.setAdapter(adapter);
        tvbtn.setBackground(getResources().getDrawable(
                R.drawable.icon_personcenter));
        tvMenu.setBackground(getResources().getDrawable(
                R.drawable.icon_msg));
    }

    @Override
    protected void onResume() {
        // loadData runs before super.onResume, on the first start as well as on every return, so
        // each visit sends a fresh getAgentMessageMsg request.
        loadData();
        super.onResume();
    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected void initListener() {
        tvbtn.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // agentId is added after the base loadData call, and paramsParent is then sent with the
        // request.
        paramsParent.put("agentId", id);
        getNetData(Urls.HOST + "getAgentMessageMsg",
                "getAgentMessageMsg", paramsParent, "数据加载中...", flag);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            ParseService<T> parseService = new ParseService<T>();
            List<AgentLeaveBean> leaveBeans = (List<AgentLeaveBean>) parseService
                    .getDataList(jsonObject.getJSONObject("info").getJSONArray(
                            "data"),
                            new TypeToken<List<AgentLeaveBean>>() {
                            }.getType());
            // Any exception from the info or data lookup or from parsing is only printed and
            // loadDone is skipped, while the base success handler still runs.
            loadDone(leaveBeans, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvbtn:// 个人中心
                IntentUtil.start_activity(AgentLeaveActivity.this,
                        PersonCenterActivity.class,
                        new BasicNameValuePair("", ""));
                break;
            case R.id.tvMenu:// 发表留言
                Bundle bundle = new Bundle();
                // The agent id String is passed to AgentLeaveSentActivity under "id" as a
                // Serializable.
                bundle.putSerializable("id", id);
                IntentUtil.start_activity(AgentLeaveActivity.this,
                        AgentLeaveSentActivity.class, bundle);
                break;
        }
    }
}
