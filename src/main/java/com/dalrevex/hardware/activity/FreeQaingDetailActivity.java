/*
 * Shows one free giveaway package: its products, clickable category tags and a bottom button whose
 * text and clickability follow the giveaway's state. Begin, end and current times arrive as
 * millisecond strings in the launching intent's extras. Once the product request succeeds, the
 * server time replaces the passed time, and a Timer advances it by one second per tick and posts
 * message 0 to mHandler on the main thread. mHandler and setLiBaoStatus both read currentTimeLong,
 * begin, end, num and QiangSuccess to choose the button state, and a successful grab broadcasts an
 * action that the list screen listens for.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.FreeQiangAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.FreeQaingBean;
import com.dalrevex.hardware.bean.FreeQiangDetailBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.CustomDigitalClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeQaingDetailActivity<T> extends BaseActivity implements View.OnClickListener, CustomDigitalClock.ClockListener {
    private TextView bottom;
    private TextView tvTitle;
    private String begin;
    private String end;
    private String currentTime;
    private Long currentTimeLong;
    private TextView remainTime;
    private TextView tip;
    private View footView;
    private int i;
    private Bundle extras;
    /**
     * Remaining grab count, parsed from the "int" extra; it stays 0 when that extra is empty,
     * which keeps the button disabled.
     */
    private int num;
    /**
     * Set once a grab is submitted, so voidData no longer removes the footer holding the button.
     */
    private boolean first = false;
    /**
     * Set after a successful grab so later calls to setLiBaoStatus keep showing the success state
     * instead of re-enabling the button.
     */
    private boolean QiangSuccess = false;
    private ListView listView;
    private FreeQiangAdapter adapter;
    private String clientHasOrder;
    /**
     * Filled from the detail response; MyClickListener indexes into it, so it must be set before
     * any tag is clicked.
     */
    private List<FreeQaingBean.Category> categories;
    private LinearLayout attrContainer;
    private Timer timer;

    /**
     * Opens EnterpriseProductActivity for the category at index i, passing its id under "id"; i is
     * fixed when each tag view is built.
     */
    class MyClickListener implements View.OnClickListener {
        private int i;

        public MyClickListener(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", categories.get(i).getId());
            IntentUtil.start_activity(FreeQaingDetailActivity.this, EnterpriseProductActivity.class, bundle);
        }
    }

    /**
     * Left-pads a one-character number with a zero, so "7" becomes "07"; longer strings pass
     * through unchanged.
     */
    private String timeStrFormat(String timeStr) {
        switch (timeStr.length()) {
            case 1:// 1位，拼接0
                timeStr = "0" + timeStr;
                break;
        }
        return timeStr;
    }

    /**
     * Handles each Timer tick (what = 0) on the main thread. With time = now - begin, a negative
     * value shows the countdown to the start, exactly zero enables the button directly, and a
     * positive value switches to the countdown to the end, or to the ended text once the end has
     * passed. For example, now 5000 and begin 8000 give -3000, shown as 0天00时00分03秒.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Long day;
            long time;
            switch (msg.what) {
                case 0:
                    time = currentTimeLong;
                    day = Long.parseLong(begin);

                    time = time - day;
                    if (time < 0) {
                        tip.setText("离开抢时间：");
                        remainTime.setText(dealTime(-time));

                        setLiBaoStatus(clientHasOrder);
                    } else if (time == 0) {
                        bottom.setBackgroundResource(R.drawable.bg_qiang);
                        bottom.setText("立刻抢");
                        bottom.setClickable(true);
                        bottom.setOnClickListener(FreeQaingDetailActivity.this);
                    } else {
                        day = Long.parseLong(end);
                        time = day - currentTimeLong;
                        if (time < 0) {
                            tip.setText("离结束时间");
                            remainTime.setText("活动已结束");

                            setLiBaoStatus(clientHasOrder);
                        } else {
                            tip.setText("离结束时间：");
                            remainTime.setText(dealTime(time));
                            setLiBaoStatus(clientHasOrder);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Splits milliseconds into days, hours, minutes and seconds, padding all but the days. For
     * example, 90061000 ms is 90061 s, which gives 1 day, then 3661 s left as 1 hour, 61 s as 1
     * minute and 1 second: "1天01时01分01秒".
     */
    public String dealTime(long time) {
        long timeTemp = time / 1000;
        StringBuffer returnString = new StringBuffer();
        long day = timeTemp / (24 * 60 * 60);
        long hours = (timeTemp % (24 * 60 * 60)) / (60 * 60);
        long minutes = (timeTemp % (24 * 60 * 60) % (60 * 60) / 60);
        long second = (timeTemp % (24 * 60 * 60) % (60 * 60) % 60);
        String dayStr = String.valueOf(day);
        String hoursStr = timeStrFormat(String.valueOf(hours));
        String minutesStr = timeStrFormat(String.valueOf(minutes));
        String secondStr = timeStrFormat(String.valueOf(second));
        returnString.append(day + "天" + hoursStr + "时"
                + minutesStr + "分" + secondStr + "秒");
        return returnString.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_free_qiang_detail);
    }

    @Override
    protected void findWidgets() {
        // initComponent and loadData both read extras, so it has to be set here first.
        extras = getIntent().getExtras();
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_gooddetail_head, null);
        footView = LayoutInflater.from(this).inflate(R.layout.layout_gooddetail_foot, null);
        attrContainer = headView.findViewById(R.id.attrContainer);

        bottom = footView.findViewById(R.id.bottom);
        tvTitle = findView(R.id.tvTitle);
        remainTime = footView.findViewById(R.id.remainTime);
        tip = footView.findViewById(R.id.tip);

        listView = findView(R.id.listView);
        // The header is added as non-selectable; its attrContainer later receives one tag view per
        // category.
        listView.addHeaderView(headView, null, false);
        adapter = new FreeQiangAdapter(this, new ArrayList<FreeQiangDetailBean.Product>(), R.layout.item_free_qiang_detai);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initComponent() {
        // Times are millisecond strings. currentTime is what the list screen passed and is
        // replaced by the server time once details load.
        end = extras.getString("end");
        begin = extras.getString("begin");
        currentTime = extras.getString("currentTime");
        currentTimeLong = Long.parseLong(currentTime);
        loadData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void loadData() {
        tvTitle.setText(extras.getString("title"));
        clientHasOrder = getIntent().getExtras().getString("clientHasOrder");

        // Sets the button from the passed-in state right away, before the network answer arrives.
        setLiBaoStatus(clientHasOrder);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("freeSpreeId", extras.getString("id"));
        // The tag "getFreeProductMsg" sends the answer to the detail branch of onLoadDataSuccess.
        getNetData(Urls.HOST + "getFreeProductMsg", "getFreeProductMsg",
                params, "数据加载中", true);

    }

    /**
     * Picks the button state in priority order: ended according to the list's "string" extra, then
     * already ordered ("yes"), then before begin, after end, grabbed on this screen, and otherwise
     * enabled. The num check at the end overrides all of these when the count is 0 or less. Both
     * "string" and clientHasOrder must be non-null, because equals is called on them.
     */
    private void setLiBaoStatus(String clientHasOrder) {
        if (!extras.getString("string").equals("活动已结束")) {
            if (clientHasOrder.equals("yes")) {
                if (clientHasOrder.equals("yes")) {
                    bottom.setText("您已经抢过该产品");
                }
                bottom.setClickable(false);
                bottom.setOnClickListener(null);
                bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
            } else {

                if (currentTimeLong < Long.parseLong(begin)) {
                    bottom.setText("活动还未开始");
                    bottom.setClickable(false);
                    bottom.setOnClickListener(null);
                    bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
                } else if (currentTimeLong > Long.parseLong(end)) {
                    bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
                    bottom.setText("活动已结束");
                    bottom.setClickable(false);
                    bottom.setOnClickListener(null);
                } else {// 抢单
                    if (QiangSuccess) {
                        bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
                        bottom.setText("抢单成功");
                        bottom.setClickable(false);
                        bottom.setOnClickListener(null);
                    } else {
                        bottom.setBackgroundResource(R.drawable.bg_qiang);
                        bottom.setText("立刻抢");
                        bottom.setClickable(true);
                        bottom.setOnClickListener(this);
                    }
                }
            }
        } else {
            bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
            bottom.setText("活动已结束");
            bottom.setClickable(false);
            bottom.setOnClickListener(null);
        }

        // num is overwritten only when the extra is non-empty; otherwise it keeps its last value,
        // which starts at 0.
        if (!TextUtils.isEmpty(extras.getString("int")))
            num = Integer.parseInt(extras.getString("int"));

        if (num <= 0) {
            if (currentTimeLong < Long.parseLong(begin)) {
                bottom.setText("活动还未开始");
                bottom.setClickable(false);
                bottom.setOnClickListener(null);
            } else {
                bottom.setText("该礼包已被抢完");
                bottom.setClickable(false);
                bottom.setOnClickListener(null);
                bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
            }
        }
    }

    @Override
    public void onLoadDataSuccess(final String tag, JSONObject jsonObject) {
        super.onLoadDataSuccess(tag, jsonObject);

        try {
            if (tag.equals("secKillFreeSpree")) {
                // Lets FreeQiangActivity reload its first page so its counts and order states
                // match the grab.
                sendBroadcast(new Intent("com.dalrevex.qiang"));
                bottom.setClickable(false);
                bottom.setOnClickListener(null);
                bottom.setBackgroundResource(R.drawable.bg_qiang_unenable);
                bottom.setText("抢单成功");
                ToastUtils.custom("抢单成功");
                QiangSuccess = true;

            } else {
                // The footer with the button is added only once data arrives; voidData may remove
                // it again.
                listView.addFooterView(footView, null, false);

                ParseService parseService = new ParseService();
                final FreeQiangDetailBean detail = (FreeQiangDetailBean) parseService.getBean(jsonObject, FreeQiangDetailBean.class);
                JSONArray jsonArray = jsonObject.getJSONObject("info").getJSONArray("data");

                JSONArray category = jsonObject.getJSONObject("info").optJSONArray("date4");
                categories = (List<FreeQaingBean.Category>) parseService.getDataList(category, new TypeToken<List<FreeQaingBean.Category>>() {
                }.getType());

                // The server time "data1" replaces the passed time, so the countdown follows the
                // server clock rather than the device's.
                String timeDate = jsonObject.getJSONObject("info").getString("data1");
                currentTimeLong = Long.parseLong(timeDate);

                // Ticks start one second after the load and repeat every second, each adding 1000
                // ms before posting message 0; onDestroy cancels the timer.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        currentTimeLong += 1000;
                        mHandler.sendEmptyMessage(0);
                    }
                }, 1000, 1000);
                List<FreeQiangDetailBean.Product> products = (List<FreeQiangDetailBean.Product>) parseService.getDataList(jsonArray, new TypeToken<List<FreeQiangDetailBean.Product>>() {
                }.getType());
                detail.setProduct(products);
                // The null check skips tag building when no category list was parsed.
                if (categories != null) {
                    for (int i = 0; i < categories.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_product_attr, null);
                        TextView textView = view.findViewById(R.id.tvAttr);
                        textView.setText(categories.get(i).getName());
                        textView.setOnClickListener(new MyClickListener(i));
                        attrContainer.addView(view);
                    }
                }
                adapter.setmDatas(products);
            }
        } catch (Exception e) {
            // A parsing failure is only printed; steps already done, such as adding the footer or
            // starting the timer, remain.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void timeEnd() {
    }

    /**
     * Called for an empty answer. The footer is removed only if no grab has been submitted, so
     * after a grab the button stays visible.
     */
    @Override
    public void voidData() {
        ToastUtils.custom("暂无数据");
        if (!first) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A grab is sent only while num > 0, even if the button is clickable.
            case R.id.bottom://立刻抢
                if (num > 0)
                    submitData(extras.getString("id"));
                break;
            case R.id.tvMenu:
                IntentUtil.start_activity(this, PersonCenterActivity.class);
                break;
        }

    }

    private void submitData(String id) {
        first = true;
        HashMap<String, String> params = new HashMap<String, String>();
        // The client id comes from the stored "userID", with an empty default when none is saved.
        params.put("clientId", PreferencesUtils.getString("userID", ""));
        params.put("freeSpreeId", id);// 礼包id
        getNetData(Urls.HOST + "secKillFreeSpree", "secKillFreeSpree",
                params, "数据提交中...", true);
    }

    @Override
    public void remainFiveMinutes() {

    }
}
