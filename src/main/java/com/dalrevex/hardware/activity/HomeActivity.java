/*
 * Shows the app's home screen: a rotating banner pager of images loaded from the index endpoint,
 * tiles and a radio group that each open another activity, and a double-press back exit.
 * findWidgets binds the views, requests the index data and starts a Timer whose task posts message
 * 0 to mHandler every three seconds. The handler then moves main_container on the main thread
 * using counter. onLoadDataSuccess turns the response into banner pages in views, which the
 * handler reads, so ticks before the data arrives do nothing. onDestroy cancels the timer.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.IndexBean;
import com.dalrevex.hardware.bean.OccurNews;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private LinearLayout layHapping, layZhaoShang, layBrand, layMyIsAgent,
            layShangxiehui;
    private JazzyViewPager main_container;
    private CirclePageIndicator circlePageIndicator;
    TextView mhardwarecircle_tv;
    private RadioGroup rg_main;
    /**
     * Banner pages in pager order; empty until onLoadDataSuccess fills it, and the tick handler
     * skips its work while it is empty.
     */
    List<View> views;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always fall outside the two-second window.
     */
    private long exitTime = 0;
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_home);
    }

    @Override
    protected void findWidgets() {
        views = new ArrayList<View>();
        mhardwarecircle_tv = findView(R.id.tv_hardwarecircle);
        layHapping = findView(R.id.layHapping);
        layBrand = findView(R.id.layBrand);
        layZhaoShang = findView(R.id.layZhaoShang);
        main_container = findView(R.id.main_container);
        circlePageIndicator = findView(R.id.main_indicator);
        layMyIsAgent = findView(R.id.layMyIsAgent);
        layShangxiehui = findView(R.id.layShangxiehui);
        rg_main = findView(R.id.rg_main);
        // The request is issued before the timer starts; the first tick comes three seconds later
        // whether or not the data has arrived.
        loadData();
        timer = new Timer();
        // TimerTask.run executes on the Timer's own thread, so it only posts to mHandler, which
        // was created with the activity on the main thread and changes the pager there.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // First tick after 3000 ms, then one every 3000 ms.
        timer.schedule(timerTask, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancel, the Timer thread keeps posting ticks after the activity is gone.
        timer.cancel();
    }

    @Override
    protected void initComponent() {
        UmengUpdateAgent.update(this);
        // radio_button0 has no case in onCheckedChanged, so selecting it here opens nothing.
        rg_main.check(R.id.radio_button0);
    }

    @Override
    protected void initListener() {
        layHapping.setOnClickListener(this);
        mhardwarecircle_tv.setOnClickListener(this);
        layZhaoShang.setOnClickListener(this);
        layBrand.setOnClickListener(this);
        layMyIsAgent.setOnClickListener(this);
        layShangxiehui.setOnClickListener(this);
        rg_main.setOnCheckedChangeListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Tagged appIndex with empty params; onLoadDataSuccess does not check the tag and treats
        // any successful response as the index payload.
        getNetData(Urls.HOST + "appIndex", "appIndex", params, "", false);
    }

    // Advances the banner pager on every timer tick
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (views.size() > 0) {
                        // With three pages, successive ticks set counter to 1, 2, 3, 4 and then 0.
                        if (counter > views.size())
                            counter = 0;
                        else
                            counter++;
                        main_container.setCurrentItem(counter);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Page index last requested by the tick handler, the only code that changes it.
     */
    private int counter = 0;

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        super.onLoadDataSuccess(tag, jsonObject);
        try {
            ParseService<IndexBean> parseService = new ParseService<IndexBean>();
            // A missing info array or any parsing failure lands in the catch below, which only
            // prints the trace; pages already added to views stay there and no adapter is set.
            final JSONArray infoArray = jsonObject.getJSONArray("info");

            final List<IndexBean> imgs = parseService.getDataList(infoArray,
                    new TypeToken<List<IndexBean>>() {
                    }.getType());
            // Items of type rollImgUrl are appended, and every other item is inserted at index 0,
            // so those come first in reverse arrival order. Example: roll A, video V, roll B gives
            // [V, A, B]; a second video W after them gives [W, V, A, B].
            for (int i = 0; i < imgs.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                if (imgs.get(i).getType().equals("rollImgUrl")) {
                    View view = inflater.inflate(R.layout.item_advertise, null);
                    ImageView index = view
                            .findViewById(R.id.advertisement);
                    ImageLoader.getInstance().displayImage(
                            imgs.get(i).getUrl(), index,
                            ImageLoadUtils.imageLoadOptions(
                                    R.drawable.img_default, 0));
                    // The link URL is stored as the OccurNews id, and the detail screen gets the
                    // whole object under the key object.
                    final OccurNews occ = new OccurNews();
                    occ.setId(imgs.get(i).getLinkUrl());
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object", occ);
                            IntentUtil.start_activity(HomeActivity.this,
                                    HappingDetailActivity.class, bundle);
                        }
                    });
                    views.add(view);
                } else {
                    pos = i;
                    // Copied into a final local so each click listener reads its own item's video
                    // URL.
                    final int videoPos = i;
                    View view = inflater.inflate(R.layout.item_advertise, null);
                    ImageView index = view
                            .findViewById(R.id.advertisement);
                    ImageView mPlay = view
                            .findViewById(R.id.ivPlay);
                    // The play icon marks this page as a video; its click opens PlayActivity with
                    // the item's video URL under url.
                    mPlay.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            imgs.get(i).getUrl(), index,
                            ImageLoadUtils.imageLoadOptions(
                                    R.drawable.img_default, 0));
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", imgs.get(videoPos).getVideoUrl());
                            IntentUtil.start_activity(HomeActivity.this,
                                    PlayActivity.class, bundle);
                        }
                    });
                    views.add(0, view);
                }
            }
            // The adapter is built from views once all pages are in place, and the indicator then
            // follows main_container.
            main_container
                    .setAdapter(new ViewpagerAdapter(views, this));
            circlePageIndicator.setViewPager(main_container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button1:
                IntentUtil.start_activity(this,
                        FreeQiangHuoDongActivity.class);
                break;
            case R.id.radio_button2:
                IntentUtil.start_activity(this,
                        PersonCenterActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMenu:// 右上角的个人中心图
                IntentUtil.start_activity(this,
                        PersonCenterActivity.class);
                break;
            case R.id.layZhaoShang:

                IntentUtil.start_activity(this,
                        BusinessAndBuyActivity.class);
                break;
            case R.id.layBrand:
                IntentUtil.start_activity(this,
                        BrandCategoryActivity.class);
                break;
            case R.id.layMyIsAgent:
                PreferencesUtils.put("city_postback", "1");
                PreferencesUtils.put("city_agment", "1");
                IntentUtil.start_activity(this, WorkPointActivity.class);
                break;
            case R.id.layHapping:
                IntentUtil.start_activity(this, HappingActivity.class);
                break;
            case R.id.tv_hardwarecircle:
                IntentUtil
                        .start_activity(this, HardwarecircleActivity.class);
                break;
            case R.id.layShangxiehui:
                IntentUtil
                        .start_activity(this, AssociationActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last hint shows the hint and restarts the
            // window; a press within it reports the kill to analytics and exits via AppManager.
            // Example: hint at t, press at t+1500 exits, press at t+2500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.custom("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this);
                AppManager.getAppManager().AppExit(this);
            }
            // Returning true consumes the back key in both branches, so the default back handling
            // never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
}
