/*
 * Shows one chamber as a header card with its name, collapsible description and image, above a
 * paged list of that chamber's dynamics. The list supports pull-to-refresh, load-more, a like
 * button on each row, and a title-bar link to the VIP list. The AssociationBean from the intent
 * supplies both the header and the chamberId. onRefresh and onLoadMore only change appPageNum
 * before calling loadData, and onLoadDataSuccess then replaces or extends associationss and pushes
 * it to the adapter. Like requests reuse the same callback under tag addChamberPraise, and the
 * field pos tells that callback which row to update.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AssociationDetailsAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.AssociationBean;
import com.dalrevex.hardware.entity.AssociationdetailsBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.CollapsibleTextView;
import com.dalrevex.hardware.widget.XListView;
import com.dalrevex.hardware.widget.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商协会详情页面
 */
public class AssociationDetailsActivity extends BaseActivity implements OnClickListener,
        IXListViewListener {

    View view;
    XListView listView;
    private TextView tvName;
    TextView mTitleTv;
    TextView mNameTv;

    CollapsibleTextView mcontentTv;
    AssociationBean bean;
    CommonAdapter<AssociationdetailsBean> adapter;
    /**
     * association holds only the page just parsed, while associationss is the accumulated list on
     * screen. On page 1 both names point to the same list object, so later pages are appended into
     * that first page's list.
     */
    List<AssociationdetailsBean> association, associationss;
    /**
     * appPageNum counts from 1: onRefresh resets it to 1 and onLoadMore increments it. appPageSize
     * (10) is both the requested page size and the threshold used to detect the last page.
     */
    int appPageSize = 10, appPageNum = 1;
    /**
     * Stays true until a full first page has been bound through adapter(). After that, further
     * full pages only go through setmDatas on the existing adapter.
     */
    private boolean shuaxin = true;
    /**
     * Index into associationss of the row whose like icon was tapped last. The row listener sets
     * it, and the like response branch of onLoadDataSuccess reads it.
     */
    int pos;
    ImageView mImgIv;
    AssociationdetailsBean details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_associationdetails);
    }

    @Override
    @SuppressLint("NewApi")
    protected void findWidgets() {
        // The intent must carry an AssociationBean under "association"; initComponent, loadData
        // and the menu click all dereference bean without a null check.
        bean = (AssociationBean) getIntent().getSerializableExtra("association");
        view = LayoutInflater.from(this).inflate(R.layout.panel_associationlist, null);
        mNameTv = view.findViewById(R.id.tv_association_name);
        tvName = view.findViewById(R.id.tvName);
        mcontentTv = view
                .findViewById(R.id.tv_association_content);
        mTitleTv = findView(R.id.tvTitle);
        listView = findView(R.id.lv_association);
        mImgIv = view.findViewById(R.id.img);
        mTitleTv.setText("商协会详情");
        adapter = new AssociationDetailsAdapter(this, new ArrayList<AssociationdetailsBean>(),
                R.layout.item_associationdetails);
        listView.setAdapter(adapter);
        // The header card becomes the first list item, so list positions are shifted relative to
        // associationss indexes.
        listView.addHeaderView(view);
        listView.setXListViewListener(this);
        loadData();
    }

    @Override
    protected void initComponent() {
        mNameTv.setText(bean.getName());
        tvName.setText("商协会动态");
        mcontentTv.setDesc(bean.getContent(), BufferType.EDITABLE);
        ImageLoader.getInstance().displayImage(bean.getImgUrl(), mImgIv,
                ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 10));
    }

    @Override
    protected void initListener() {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        findViewById(R.id.tvMenu).setVisibility(View.VISIBLE);
        findViewById(R.id.tvMenu).setOnClickListener(this);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                AssociationdetailsBean beans = (AssociationdetailsBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // Stored as position minus one to account for the header card, before the null
                // check, so the value is written even when a non-bean item is tapped.
                PreferencesUtils.put("assocationdy_pos", String.valueOf(position - 1));
                // Tapping the header card returns no AssociationdetailsBean, so nothing is opened
                // in that case.
                if (beans != null) {
                    bundle.putSerializable("dynamic", beans);
                    IntentUtil.start_activity(AssociationDetailsActivity.this,
                            AssociationDynamicActivity.class, bundle);
                }

            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appPageNum", String.valueOf(appPageNum));
        params.put("appPageSize", String.valueOf(appPageSize));
        params.put("chamberId", bean.getId());

        // The last argument is the inherited flag; onRefresh and onLoadMore set it to false before
        // their requests.
        getNetData(Urls.HOST + "getChamberDynamicMsg",
                "getChamberDynamicMsg", params, "加载中,请稍后", flag);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            if (tag.equals("getChamberDynamicMsg")) {

                JSONObject info = jsonObject.getJSONObject("info");
                association = new Gson().fromJson(info.getString("data"),
                        new TypeToken<List<AssociationdetailsBean>>() {
                        }.getType());
                listView.setPullLoadEnable(true);
                // On page 1 the new page replaces the displayed list; on later pages it is
                // appended further down, after the branch checks.
                if (appPageNum == 1) {
                    associationss = association;
                }
                // Example: a first page of 3 items (3 < 10 and > 0) turns off load-more and
                // rebuilds the adapter, because there is no next page.
                if (associationss.size() < appPageSize && associationss.size() > 0) {

                    // 数据不足一页，关闭上拉加载
                    listView.setPullLoadEnable(false);
                    listView.setPullRefreshEnable(true);
                    adapter();
                } else if (associationss.size() >= appPageSize
                        && association.size() < appPageSize) {
                    listView.setPullRefreshEnable(true);
                    listView.setPullLoadEnable(false);

                } else if (shuaxin) {
                    adapter();
                    shuaxin = false;
                }
                // Runs after the size checks, so those checks on a later page see the count before
                // this page is added.
                if (appPageNum != 1) {
                    associationss.addAll(association);
                }
                // Stops the pull animations and stamps the refresh time before the list is
                // rebound.
                loadSet();
                adapter.setmDatas(associationss);


            } else {
                // Any tag other than getChamberDynamicMsg is handled as a like response: it shows
                // the server message, then parses the praise count of the row at pos and adds one
                // (for example "7" becomes "8").
                ToastUtils.custom(jsonObject.getString("info"));
                String coll = associationss.get(pos).getPraiseNum();
                int s = Integer.valueOf(coll) + 1;
                associationss.get(pos).setPraiseNum(String.valueOf(s));
                adapter.setmDatas(associationss);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMenu:
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                IntentUtil.start_activity(AssociationDetailsActivity.this,
                        VIPListActivity.class, bundle);
                break;

            default:
                break;
        }

    }

    @Override
    public void onRefresh() {// 刷新
        // Clearing flag makes the pull-triggered request pass false as its last getNetData
        // argument.
        flag = false;
        appPageNum = 1;
        loadData();

    }

    @Override
    public void onLoadMore() {// 加载
        flag = false;
        // Requests the next page; onLoadDataSuccess appends it only because appPageNum is no
        // longer 1.
        appPageNum++;
        loadData();
    }

    /**
     * Run on each successful list response and on an empty one, so both pull indicators are reset
     * either way.
     */
    private void loadSet() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(getTime());

    }

    private String getTime() {
        // The pattern separates year, month and day with colons, for example the form 2000:01:31
        // 12:00:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        Date d1 = new Date();
        return format.format(d1);
    }

    /**
     * Builds a new CommonAdapter over associationss and replaces both the field and the ListView's
     * adapter, so the one created in findWidgets is discarded. The listener also reads pos, which
     * belongs to the activity.
     */
    private void adapter() {

        adapter = new CommonAdapter<AssociationdetailsBean>(AssociationDetailsActivity.this, associationss,
                R.layout.item_associationdetails) {


            @Override
            public void convert(ViewHolder helper, AssociationdetailsBean object) {
                //动态标题
                helper.setText(R.id.name, object.getTitle());
                //发布时间
                helper.setText(R.id.association_time, object.getHandleTime());
                //动态内容
                CollapsibleTextView association_content = helper.getView(R.id.association_content);

                association_content.setDesc(object.getContent(), BufferType.EDITABLE);
                //点赞数
                helper.setText(R.id.hard_collect_count, object.getPraiseNum());
                //评论数
                helper.setText(R.id.hard_comment_count, object.getReplyNum());
                //动态图片
                ImageView img = helper.getView(R.id.association_img);
                ImageLoader.getInstance().displayImage(object.getImgUrl(), img,
                        ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 10));
                ImageView like = helper.getView(R.id.hard_like);
                like.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Remembers the row index so the like response can increment the matching
                        // bean's praise count.
                        pos = helper.getPosition();
                        String user_id = PreferencesUtils.getString("userID", "");
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("chamberDynamicId", object.getId());
                        params.put("clientId", user_id);
                        // The empty message and false are passed here; the response arrives in
                        // onLoadDataSuccess under tag addChamberPraise.
                        getNetData(Urls.HOST + "addChamberPraise",
                                "addChamberPraise", params, "", false);

                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 请求0条数据执行
     */
    @Override
    public void voidData() {
        // Called when a request returns no records; both pull gestures are disabled and the
        // indicators are stopped.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        loadSet();
    }


}
