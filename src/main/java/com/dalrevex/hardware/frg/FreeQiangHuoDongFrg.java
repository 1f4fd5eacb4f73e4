/*
 * Shows two swipeable list pages, a free-grab list and an activity list, each filled from a
 * network request. findWidgets inflates both page layouts and their list views. initComponent then
 * wires the adapters and the pager and sends the first request for the page that port selects.
 * Swiping the pager clicks the matching radio button, and the radio listener resets paging state,
 * sets port and reloads. Taps on list items come back through the two callBack overloads, which
 * open a detail screen or a web screen.
 */
package com.dalrevex.hardware.frg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.FreeQaingDetailActivity;
import com.dalrevex.hardware.activity.WebViewActivity;
import com.dalrevex.hardware.adapter.AcitiviysAdapter;
import com.dalrevex.hardware.adapter.CommonPagerAdapter;
import com.dalrevex.hardware.adapter.FreeQaingAdapter;
import com.dalrevex.hardware.base.Base_Fragment_ListView;
import com.dalrevex.hardware.bean.Activitys;
import com.dalrevex.hardware.bean.FreeQaingBean;
import com.dalrevex.hardware.bean.FreeSupplierBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts two ViewPager pages: page 0 is the free-grab list and page 1 is the activity list. The
 * field port records which page is active and decides the request loadData sends; the reply's
 * tag decides how onLoadDataSuccess parses it.
 */
public class FreeQiangHuoDongFrg<T> extends Base_Fragment_ListView<T> implements XListView.IXListViewListener, FreeQaingAdapter.CallBack, AcitiviysAdapter.CallBack {
    private ViewPager viewpager;
    private RadioGroup rGroup;
    private View free;
    private View huo;
    private XListView lv_free,lv_huo;
    private FreeQaingAdapter freeQaingAdapter;
    private TextView tvTitle;
    private ImageView ivReback;
    private AcitiviysAdapter acitiviysAdapter;
    private TextView tvbtn;
    /**
     * Set to true whenever a page is chosen and to false as soon as any reply arrives.
     */
    private boolean select = true;
    /**
     * Only 0 and 1 are handled: loadData sends no request for any other value.
     */
    int port = 0;
    /**
     * Reset to 1 on a page switch and on refresh, and increased by onLoadMore.
     */
    int appPageNum = 1;
    int appPageSize = 15;
    /**
     * Replaced with a fresh map on every loadData call, so no keys are carried over from the
     * previous request.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Shared with acitiviysAdapter, so it is refilled in place rather than replaced; the adapter
     * keeps this same list.
     */
    private List<Activitys> huoBeans = new ArrayList<>();

    public static final FreeQiangHuoDongFrg newInstance() {
        return new FreeQiangHuoDongFrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(R.layout.activity_feiqiang_huodong);
    }

    @Override
    protected void findWidgets(View view) {
        tvTitle = findView(view, R.id.tvTitle);
        ivReback = findView(view, R.id.ivReback);
        tvbtn = findView(view, R.id.tvbtn);
        tvTitle.setText("活动");
        viewpager = findView(view, R.id.hardwarecrcle_viewpager);
        rGroup = findView(view, R.id.rg_hardwarecircle);
        // Inflated with no parent because the pager adapter adds these views as its pages later.
        free = LayoutInflater.from(getActivity()).inflate(R.layout.activity_free_qiang, null);
        huo = LayoutInflater.from(getActivity()).inflate(R.layout.activity_huodong, null);
        lv_free = free.findViewById(R.id.listView);
        lv_free.setXListViewListener(this);
        initListView(lv_free);
        lv_huo = huo.findViewById(R.id.lv_huo);
        lv_huo.setXListViewListener(this);
        initListView(lv_huo);
    }


    @Override
    protected void initComponent(View view) {
        ivReback.setVisibility(View.GONE);
        // Uses free and huo, so it needs findWidgets to have run first.
        initChargeViewPager();
        // Starts empty; loadDone fills it when the free-grab reply arrives.
        freeQaingAdapter = new FreeQaingAdapter(getActivity(), new ArrayList(), R.layout.item_free_qiang);
        freeQaingAdapter.setCallBack(this);
        lv_free.setAdapter(freeQaingAdapter);
        acitiviysAdapter=new AcitiviysAdapter(getActivity(),huoBeans,R.layout.item_activitys);
        acitiviysAdapter.setCallBack(this);
        lv_huo.setAdapter(acitiviysAdapter);
        // port is still 0 here, so the first request is always the free-grab one.
        loadData();
    }

    private void initChargeViewPager() {
        List<View> pagerViews = new ArrayList<View>();
        // Page order must match port and the radio button order: index 0 is free and index 1 is
        // huo.
        pagerViews.add(free);
        pagerViews.add(huo);
        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(pagerViews);
        viewpager.setAdapter(commonPagerAdapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh and pull-to-load-more start turned off on both lists.
        lv_free.setPullLoadEnable(false);
        lv_free.setPullRefreshEnable(false);
        lv_huo.setPullLoadEnable(false);
        lv_huo.setPullRefreshEnable(false);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int pos) {
                viewpager.setCurrentItem(pos);
                // Assumes the radio group's children sit in page order. Swiping to page 1 clicks
                // child 1, which sets port to 1 and sends the activity request; the
                // setCurrentItem(1) that follows has no effect because the pager is already there.
                rGroup.getChildAt(pos).performClick();


            }

        });
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets port before calling loadData, because loadData picks its request
                // from port.
                switch (checkedId) {
                    case R.id.rbtn_stringBrother:
                        flag=false;
                        select = true;
                        port = 0;
                        appPageNum=1;
                        tvbtn.setVisibility(View.GONE);
                        loadData();
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rbtn_major:
                        flag=false;
                        port = 1;
                        select = true;
                        appPageNum=1;
                        tvbtn.setVisibility(View.GONE);
                        loadData();
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
    }


    @Override
    public void loadData() {
        switch (port) {
            case 0:
                params = new HashMap<>();
                params.put("clientId", PreferencesUtils.getString("userID",""));
                // The reply is tagged "freeQiang", so onLoadDataSuccess parses it in its default
                // branch; an empty string is sent if no userID is stored.
                getNetData(Urls.HOST + "getFreeSpreeMsg","freeQiang", params,"加载数据中...",true);
                break;
            case 1:
                params = new HashMap<>();
                // Sent with an empty parameter map; the "PAGEACTIVITY" tag routes the reply to the
                // activity branch.
                getNetData(Urls.HOST + "getPageActivityList","PAGEACTIVITY",params,"数据加载中...",true);
        }
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        select = false;
        // Parsing branches on the request's tag, so an answer that comes after a tab switch still
        // fills its own list.
        switch (tag.equals("PAGEACTIVITY") ? 1 : 0) {
            case 0:
                try {
                    // The info.data1 value is copied onto every bean, and callBack later passes it
                    // on as currentTime.
                    String time=jsonObject.getJSONObject("info").optString("data1");
                    ParseService parseService=new ParseService();
                    JSONArray jsonArray=jsonObject.getJSONObject("info").getJSONArray("data");
                    List<FreeQaingBean> freeQaing=(List<FreeQaingBean>)  parseService.getDataList(jsonArray,new TypeToken<List<FreeQaingBean>>(){}.getType());
                    for(int i=0;i<freeQaing.size();i++){
                        freeQaing.get(i).setData(time);
                    }
                    // Pairs JSON element i with bean i, which assumes the parser returned one bean
                    // per element, in order. If any element lacks freeSuppliers, an exception is
                    // thrown and caught below, and loadDone is skipped.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONArray jsonArray2=jsonArray.getJSONObject(i).getJSONArray("freeSuppliers");
                        List<FreeSupplierBean> freeSupplierBeans=(List<FreeSupplierBean>)  parseService.getDataList(jsonArray2,new TypeToken<List<FreeSupplierBean>>(){}.getType());
                        freeQaing.get(i).setFreeSuppliers(freeSupplierBeans);
                    }
                    loadDone(freeQaing, freeQaingAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject object=jsonObject.getJSONObject("info");
                    // Parsing happens before the clear, so a reply without info.data throws here
                    // and the old items stay shown.
                    List<Activitys> activitys=new Gson().fromJson(object.getString("data"),new TypeToken<List<Activitys>>(){}.getType());
                    huoBeans.clear();
                    huoBeans.addAll(activitys);
                    // Needed because huoBeans was changed in place; without it the list would keep
                    // drawing the old rows.
                    acitiviysAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        // Runs for both tags, whether or not parsing succeeded.
        super.onLoadDataSuccess(tag,jsonObject);
    }

    @Override
    public void onRefresh() {
        // Only the free-grab page reacts to refresh; on page 1 nothing is reloaded.
        switch (port){
            case 0:
                appPageNum=1;
                loadData();
                break;
        }
    }
    @Override
    public void onLoadMore() {
        switch (port){
            case 0:
                // Moves appPageNum on before reloading the free-grab list.
                appPageNum++;
                loadData();
                break;
        }
    }

    @Override
    public void callBack(FreeQaingBean object, String time) {
        Bundle bundle =  new Bundle();
        bundle.putString("id",object.getId());
        bundle.putString("title",object.getTitle());
        bundle.putString("int",object.getCurrentCanGarb());
        bundle.putString("string",time);
        bundle.putString("clientHasOrder",object.getClientHasOrder());
        bundle.putString("end",object.getEndTime());
        bundle.putString("begin",object.getBeginTime());
        bundle.putString("currentTime",object.getData());
        IntentUtil.start_activity(getActivity(), FreeQaingDetailActivity.class,bundle);
    }

    @Override
    public void callBack(String url) {
        Bundle bundle= new Bundle();
        bundle.putString("url",url);
        IntentUtil.start_activity(getActivity(),WebViewActivity.class,bundle);
    }

    /**
     * Public so that other code can post a message to it. It is created without a Looper, so it
     * uses the looper of the thread that builds the fragment.
     */
    public Handler myHandler = new Handler()

    {

        @Override

        public void handleMessage(Message msg)

        {


            switch (msg.what)

            {
                case 1:
                    // Sets the same state as the activity radio button but does not call loadData
                    // itself. Only when the pager actually changes page does onPageSelected click
                    // the radio button, which then sends the request.
                    flag=false;
                    port = 1;
                    select = true;
                    appPageNum=1;
                    tvbtn.setVisibility(View.GONE);
                    viewpager.setCurrentItem(1);
                    break;


            }

            super.handleMessage(msg);

        }

    };

}
