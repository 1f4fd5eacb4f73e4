/*
 * Shows one chamber dynamic, passed in the intent under "dynamic", as a list header, with its
 * paged replies below it using the paging of Base_ListViewActivity. The header's like icon sends a
 * praise request, and its comment icon reveals the reply bar whose send button posts a reply.
 * Every response returns through onLoadDataSuccess and is keyed by tag. The reply list goes to
 * loadDone, a posted reply bumps the comment count and reloads, and a like bumps the praise count
 * and stores it in preferences.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AssociationDymicAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.AssociationDymicBean;
import com.dalrevex.hardware.entity.AssociationdetailsBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.CollapsibleTextView;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商协会详情评论列表
 */
public class AssociationDynamicActivity<T> extends Base_ListViewActivity<T> implements OnClickListener {

    XListView listView;
    TextView tvTitle;
    View view;
    ImageView hard_comment, hard_like, association_img;
    TextView name, hard_comment_count, hard_collect_count, association_time;
    CollapsibleTextView association_content;
    List<AssociationDymicBean> beandymic;
    /**
     * Read from the "dynamic" extra; it supplies the header fields and the chamberDynamicId for
     * every request.
     */
    AssociationdetailsBean bean;
    LinearLayout argument;
    EditText etContent;
    TextView tvSend;
    AssociationDymicAdapter adapter;
    int page = 1, size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_associationdetails);
    }

    @Override
    protected void findWidgets() {
        bean = (AssociationdetailsBean) getIntent().getSerializableExtra("dynamic");
        listView = findView(R.id.lv_association);
        tvTitle = findView(R.id.tvTitle);
        argument = findView(R.id.argument);
        tvSend = findView(R.id.tvSend);
        etContent = findView(R.id.etContent);

        // The header reuses the row layout of the dynamics list, so it shows the same title, time,
        // counts, image and like/comment icons.
        view = LayoutInflater.from(this).inflate(R.layout.item_associationdetails, null);
        name = view.findViewById(R.id.name);
        hard_comment_count = view.findViewById(R.id.hard_comment_count);
        hard_like = view.findViewById(R.id.hard_like);
        hard_comment = view.findViewById(R.id.hard_comment);
        association_time = view.findViewById(R.id.association_time);
        hard_collect_count = view.findViewById(R.id.hard_collect_count);
        association_content = view.findViewById(R.id.association_content);
        association_img = view.findViewById(R.id.association_img);

        // The base class configures the list first; the header and the reply adapter are attached
        // afterwards.
        initListView(listView);
        listView.addHeaderView(view);
        adapter = new AssociationDymicAdapter(this, new ArrayList<AssociationDymicBean>(), R.layout.item_association_dymic);
        listView.setAdapter(adapter);
    }


    @Override
    protected void initComponent() {

        tvTitle.setText("评论列表");
        name.setText(bean.getTitle());
        hard_comment_count.setText(bean.getReplyNum());
        hard_collect_count.setText(bean.getPraiseNum());
        association_content.setDesc(bean.getContent(), BufferType.EDITABLE);
        association_time.setText(bean.getHandleTime());
        ImageLoader.getInstance().displayImage(bean.getImgUrl(), association_img, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 10));
        // Loading starts here, after the header fields are filled from bean.
        loadData();
    }

    @Override
    protected void initListener() {
        hard_like.setOnClickListener(this);
        hard_comment.setOnClickListener(this);
        tvSend.setOnClickListener(this);

    }


    @Override
    public void loadData() {
        // These texts are set again on every load, because a like tap overwrites them.
        setTipsNoData("暂无评论");
        setTipsNoMoreData("暂无更多评论");
        // The base loadData runs first and chamberDynamicId is added after it to paramsParent, the
        // shared parameter map sent with the request.
        super.loadData();
        paramsParent.put("chamberDynamicId", bean.getId());


        getNetData(Urls.HOST + "getChamberReplyMsg", "getChamberReplyMsg",
                paramsParent, "", false);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            if (tag.equals("addChamberReply")) {
                ToastUtils.custom(jsonObject.getString("info"));
                // The new count is taken from the displayed text rather than from bean, so it
                // builds on earlier increments; for example "3" becomes "4".
                int s = Integer.parseInt(hard_comment_count.getText().toString());
                hard_comment_count.setText((s + 1) + "");
                argument.setVisibility(View.GONE);
                etContent.setText("");
                // Reloads the replies so the new one appears, after hiding the input bar and
                // clearing the text.
                loadData();
            } else if (tag.equals("getChamberReplyMsg")) {

                ParseService<T> parseService = new ParseService<T>();
                // Parses info.data into AssociationDymicBean objects, then gives them to loadDone
                // with the adapter to bind this page.
                List<AssociationDymicBean> dynamicBeans = (List<AssociationDymicBean>) parseService.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"), new TypeToken<List<AssociationDymicBean>>() {
                }.getType());

                loadDone(dynamicBeans, adapter);

            } else if (tag.equals("addChamberPraise")) {
                ToastUtils.custom(jsonObject.getString("info"));
                // Unlike the comment count, the praise count is read from bean and written back to
                // it, so repeated likes keep adding one (for example "5" becomes "6").
                int i = Integer.valueOf(bean.getPraiseNum());

                hard_collect_count.setText((i + 1) + "");
                bean.setPraiseNum((i + 1) + "");
                // The updated praise count is saved under "association_coll_backs" in preferences.
                PreferencesUtils.put("association_coll_backs", bean.getPraiseNum());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called for every tag, including after a caught exception.
        super.onLoadDataSuccess(tag, jsonObject);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvSend:
                reply();

                break;
            case R.id.hard_like:

                // Replaces the no-data and no-more-data tips before the like request is sent.
                setTipsNoData("你已经点过赞了");
                setTipsNoMoreData("你已经点过赞了");
                String user_id = PreferencesUtils.getString("userID", "");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("chamberDynamicId", bean.getId());
                params.put("clientId", user_id);
                getNetData(Urls.HOST + "addChamberPraise",
                        "addChamberPraise", params, "", false);

                break;

            case R.id.hard_comment:
                // Only reveals the reply bar; sending happens through tvSend.
                argument.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    private void reply() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clientId", PreferencesUtils.getString("userID", ""));
        params.put("chamberDynamicId", bean.getId());
        // Empty input shows a prompt and sends nothing; otherwise the reply is posted with a
        // progress message and true as the final argument.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.custom("说点什么...");
        } else {
            params.put("content", etContent.getText().toString());
            getNetData(Urls.HOST + "addChamberReply", "addChamberReply",
                    params, "正在回复...", true);
        }
    }

}
