/*
 * Lists the messages left on one purchase request, whose id arrives in the Intent extras under
 * "string". loadData sends that id as askBuyId to getAskBuyMessageMsg, and onLoadDataSuccess
 * passes the parsed "info" array to loadDone with the LeaveMsgAdapter. The menu icon opens
 * QiuGouPublishLeaveMsgActivity with request code 2, and a RESULT_OK from it reloads the list.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.LeaveMsgAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.bean.LeaveMsgBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 求购留言界面
 *
 *
 */
public class AskBuyTalksActivity extends Base_ListViewActivity<LeaveMsgBean> implements View.OnClickListener {

    private TextView mTitleTv;  // 标题
    private XListView listview;
    private LeaveMsgAdapter adapter;
    /**
     * Request id from the extras; it is read again on each loadData and passed on when adding a
     * message.
     */
    private String id;
    private TextView tvMenu;
    TextView tv_reply;  //回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_askbuytalks);
    }

    @Override
    protected void findWidgets() {
        tvMenu = findView(R.id.tvMenu);
        mTitleTv = findView(R.id.tvTitle);
        listview = findView(R.id.listView);
        initListView(listview);
    }

    @Override
    protected void initComponent() {
        tvMenu.setBackgroundResource(R.drawable.icon_msg);
        mTitleTv.setText("留言列表");
        tv_reply = findView(R.id.tv_reply);
        loadData();
        adapter = new LeaveMsgAdapter(this, new ArrayList<>(), R.layout.item_leave);
        listview.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        tvMenu.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // super.loadData runs first. askBuyId then goes into the shared paramsParent map, so
        // repeated loads keep a single askBuyId entry.
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("string");
        paramsParent.put("askBuyId", id);
        // The tag "getAskBuyMessageMsg" identifies this request in onLoadDataSuccess; flag is
        // passed through from the base class unchanged.
        getNetData(Urls.HOST + "getAskBuyMessageMsg", "getAskBuyMessageMsg",
                paramsParent, "数据加载中...", flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMenu://新增留言回复
                Bundle bundle = new Bundle();
                bundle.putString("string", id);
                // Request code 2 is the one onActivityResult checks before reloading.
                IntentUtil.startActivtyForResult(this, QiuGouPublishLeaveMsgActivity.class, bundle, 2);
                break;
            case R.id.tv_reply:
                IntentUtil.start_activity(this, PostActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 2 reloads; cancelled or other results leave the list as it
        // is.
        switch (resultCode) {
            case RESULT_OK:// 成功
                if (requestCode == 2)
                {
                    loadData();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject json) {
        super.onLoadDataSuccess(tag, json);
        ParseService<LeaveMsgBean> parse = new ParseService<LeaveMsgBean>();
        try {
            // A missing or non-array "info" throws JSONException. It is caught and printed, so
            // loadDone is skipped and the list stays unchanged.
            List<LeaveMsgBean> leaveBeans = parse.getDataList(json
                            .getJSONArray("info"),
                    new TypeToken<List<LeaveMsgBean>>() {
                    }.getType());
            loadDone(leaveBeans, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
