/*
 * Shows one purchase request passed in the launching Intent under "object": an auto-advancing
 * image pager built from its image URLs, its goods, quantity, contact and message-count fields,
 * and buttons to dial, chat or open its message list and introduction. findWidgets reads the
 * request and starts a Timer whose ticks post message 0 to mHandler, which moves the pager on the
 * handler's thread. onDestroy cancels that Timer. The dial icon opens a dialog whose rows route
 * back into onClick, which dismisses the dialog through the exitDialog field set in showSelect.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.AppApplication;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.QiuGouBean;
import com.dalrevex.hardware.bean.QiuGouProductBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.StringUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 求购信息界面
 *
 *
 */
public class AskBuyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request shown by the screen, read from the extras in findWidgets; the view texts and most
     * click actions read from it.
     */
    private QiuGouBean qiugou;
    private TextView mTitleTv, tvGoodName, tvAmount, tvUserName, tvPhone;
    private ImageView ivDail;
    private LinearLayout talkslistLayout, tvIntroduction;
    private TextView tvLeaveMsgAmount;
    private Button Button01, Button02;

    /**
     * Pages of the image pager, one per image URL; created in findWidgets, filled in
     * initComponent, and its size bounds the page index that mHandler moves to.
     */
    List<View> views;
    private CirclePageIndicator circlePageIndicator;
    private JazzyViewPager main_container;

    /**
     * Index of the page the timer last moved to; it starts at 0, so the first tick moves to page
     * 1.
     */
    private int counter = 0;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_askbuydetail);
    }

    @Override
    protected void findWidgets() {
        views = new ArrayList<View>();
        mTitleTv = findView(R.id.tvTitle);
        tvGoodName = findView(R.id.tvGoodName);
        tvAmount = findView(R.id.tvAmount);
        tvUserName = findView(R.id.tvUserName);
        tvPhone = findView(R.id.tvPhone);
        ivDail = findView(R.id.ivDail);
        Button02 = findView(R.id.Button02);
        Button01 = findView(R.id.Button01);

        circlePageIndicator = findView(R.id.main_indicator);
        main_container = findView(R.id.main_container);

        tvIntroduction = findView(R.id.tvIntroduction);
        tvLeaveMsgAmount = findView(R.id.tvLeaveMsgAmount);
        talkslistLayout = findView(R.id.line_ask_talkslist);

        Bundle bundle = getIntent().getExtras();
        // The value is cast to QiuGouBean, so the launching screen has to put a QiuGouBean under
        // the key "object".
        qiugou = (QiuGouBean) bundle.getSerializable("object");

        // Auto-advance for the image pager. It first fires 3000 ms after creation and then every
        // 3000 ms, until onDestroy cancels it.
        timer = new Timer();
        // run executes on the Timer's own thread, so it only posts message 0 and leaves the page
        // change to mHandler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 3 * 1000, 3 * 1000);

        // Button02 starts a chat with the client's id, so it is hidden when there is no client or
        // its id is empty; onClick checks for a client again.
        if (qiugou.getClient() == null || StringUtil.isEmpty(qiugou.getClient().getId())) {
            Button02.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; without this the Timer thread keeps posting page changes after the
        // screen is gone.
        timer.cancel();
    }

    @Override
    protected void initComponent() {
        mTitleTv.setText("求购信息");

        // One page per image URL; with an empty list the pager gets no pages, and mHandler then
        // skips paging.
        for (int i = 0; i < qiugou.getAppImgUrls().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_advertise, null);
            ImageView advertisement = view.findViewById(R.id.advertisement);

            // Universal Image Loader loads each image asynchronously into its page, with display
            // options from ImageLoadUtils.
            ImageLoader.getInstance().displayImage(qiugou.getAppImgUrls().get(i), advertisement,
                    ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));// 显示图片
            views.add(view);
        }
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(views, this);
        main_container.setAdapter(viewpagerAdapter);
        circlePageIndicator.setViewPager(main_container);
    }

    @Override
    protected void initListener() {
        tvGoodName.setText(qiugou.getGoodsName());
        tvAmount.setText(qiugou.getNumber());
        tvUserName.setText(qiugou.getUserName());
        tvPhone.setText(qiugou.getTell());
        tvLeaveMsgAmount.setText(qiugou.getMessageNum());
        // One listener instance serves the message list, introduction and dial icon; Button01 and
        // Button02 go to the activity's own onClick.
        OnMyClickListener onMyClickListener = new OnMyClickListener();
        talkslistLayout.setOnClickListener(onMyClickListener);
        tvIntroduction.setOnClickListener(onMyClickListener);
        ivDail.setOnClickListener(onMyClickListener);
        Button01.setOnClickListener(this);
        Button02.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // The id stored under "userID" in preferences ("" if absent) is sent as clientId, together
        // with the request's goods name and phone.
        String user_id = PreferencesUtils.getString("userID", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clientId", user_id);
        params.put("name", qiugou.getGoodsName());
        params.put("tell", qiugou.getTell());
        // Posts to addMainList under the tag "getAgentMsg", and the reply comes back through
        // onLoadDataSuccess. The dialog's lin_add_dial row calls this after dismissing the dialog.
        getNetData(Urls.HOST + "addMainList", "getAgentMsg", params, "",
                false);

    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject json) {
        super.onLoadDataSuccess(tag, json);
        ParseService<QiuGouProductBean> parse = new ParseService<QiuGouProductBean>();
        // The anonymous TypeToken subclass keeps the full List<QiuGouProductBean> type at runtime
        // for the parser.
        parse.getDataList(json,
                new TypeToken<List<QiuGouProductBean>>() {
                }.getType());

    }

    /**
     * Its single Bundle is reused across clicks, so each case overwrites the "string" key before
     * starting the next screen.
     */
    class OnMyClickListener implements View.OnClickListener {
        Bundle bundle = new Bundle();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.line_ask_talkslist:
                    // AskBuyTalksActivity reads this id back from "string" and sends it as
                    // askBuyId.
                    bundle.putString("string", qiugou.getId());
                    IntentUtil.start_activity(AskBuyDetailActivity.this, AskBuyTalksActivity.class, bundle);
                    break;
                case R.id.tvIntroduction:
                    bundle.putString("string", qiugou.getIntroduction());
                    IntentUtil.start_activity(AskBuyDetailActivity.this, PurchaseIntroductionActivity.class, bundle);
                    break;
                case R.id.ivDail:
                    // The dialog opens only when there is a phone number; an empty string shows a
                    // toast instead.
                    if (!qiugou.getTell().equals("")) {
                        showSelect(AskBuyDetailActivity.this);
                    } else {
                        ToastUtils.custom("暂无联系方式");
                    }
                    break;

                default:
                    break;
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Skips paging while there are no image pages. After the last page it
                    // wraps back to page 0.
                    if (views.size() > 0) {
                        // Example with three pages: counter goes from 0 to 1 and from 1 to 2.
                        // Since 2 equals views.size() - 1, the next tick resets it to 0.
                        if (counter >= views.size() - 1) {
                            counter = 0;
                        } else {
                            counter++;
                        }
                        main_container.setCurrentItem(counter);

                    }
                    break;
                default:
                    break;
            }
        }
    };


    /********** POP ***************************************************************/
    Dialog exitDialog;

    public Dialog createDialog(Context ctx, int style) {
        return new Dialog(ctx, style);
    }

    public void showSelect(final Context context) {
        // The new dialog is kept in exitDialog so onClick can dismiss it from the lin_phone,
        // lin_add_dial and tv_cancle rows; each call replaces the previous reference.
        exitDialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(exitDialog.getContext(), R.layout.dialog_phone, null);
        exitDialog.setContentView(view);
        exitDialog.setCanceledOnTouchOutside(true);
        // Back and touches outside both dismiss the dialog without going through onClick.
        exitDialog.setCancelable(true);
        initLoginBtnListener(context, exitDialog, view);
        exitDialog.show();
    }

    /**
     * Routes the dialog's three rows to the activity's onClick, which tells them apart by view id.
     */
    private void initLoginBtnListener(final Context context, final Dialog exitDialog, View view) {

        LinearLayout dial = view.findViewById(R.id.lin_add_dial);
        LinearLayout phone = view.findViewById(R.id.lin_phone);
        TextView cancle = view.findViewById(R.id.tv_cancle);

        dial.setOnClickListener(this);
        phone.setOnClickListener(this);
        cancle.setOnClickListener(this);

    }

    public void dismissExit(Dialog dialog) {
        dialog.dismiss();
    }

    /********** POP ***************************************************************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button02:
                // Chat starts only when RongIM has an instance and the request has a client;
                // otherwise the click does nothing.
                if (RongIM.getInstance() != null && qiugou.getClient() != null) {
                    Message msg = new Message();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("userinfo", qiugou.getClient());
                    msg.setData(mBundle);
                    // The client travels under "userinfo" and is handed straight to
                    // hand.handleMessage, so it runs right away instead of being queued. After
                    // that, the private chat opens with the client's id and user name.
                    AppApplication.getInstance().hand.handleMessage(msg);
                    RongIM.getInstance().startPrivateChat(this, qiugou.getClient().getId(),
                            qiugou.getClient().getUserName());
                }
                break;
            case R.id.lin_phone:
                exitDialog.dismiss();
                // falls through: the dialog's phone row dials as Button01 does
            case R.id.Button01:
                if (!StringUtil.isEmpty(qiugou.getTell()))
                {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + qiugou.getTell()));
                    startActivity(intent);
                }
                else
                {
                    ToastUtils.custom("暂无联系方式");
                }
                break;
            case R.id.lin_add_dial:
                // Dismisses the dialog first, then sends the addMainList request built in
                // loadData.
                exitDialog.dismiss();
                loadData();
                break;
            case R.id.tv_cancle: // 取消
                exitDialog.dismiss();
                break;
            default:
                break;
        }
    }

}
