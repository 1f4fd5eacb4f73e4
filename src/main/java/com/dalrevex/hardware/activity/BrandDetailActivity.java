/*
 * Brand home page. It reads an EnterpriseProductBean from the launching intent and switches three
 * fragments into one container: detail, exhibition and product list. An underline view marks the
 * active tab. Other buttons place a phone call, open a private chat with the brand's client, or
 * open a customer-service chat. For the customer-service chat, the current user's id is sent to
 * "customerRY". The returned token is used to connect with RongIM, and the chat opens once that
 * connection succeeds. The type parameter T only serves to type the product fragment.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.hardware.AppApplication;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseFragmentActivity;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.frg.EnterPriseShowFragment;
import com.dalrevex.hardware.frg.EnterpriseFragment;
import com.dalrevex.hardware.frg.ProductCollectFrag;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.StringUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 品牌主页，分详情、展示、产品分页
 */
public class BrandDetailActivity<T> extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Button01 dials the brand's mobile number. Button02 opens a private chat with the brand's
     * client.
     */
    private Button Button01, Button02;
    /**
     * Tab identifiers handled by setState. They decide which underline view is visible.
     */
    private static final int COLLECT = 3;
    private static final int DETAIL = 1;
    private static final int SHOW = 2;
    private EnterpriseProductBean bean;
    private LinearLayout detail, enterCollect;
    private TextView tvTitle;
    private View collectLine, detailLine;

    /**
     * Every fragment replace uses this tag, so the container's current fragment can always be
     * found under the same tag.
     */
    protected static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_branddetail);
    }


    @Override
    protected void findWidgets() {
        tvTitle = findViewById(R.id.tvTitle);
        enterCollect = findViewById(R.id.enterCollect);
        detail = findViewById(R.id.detail);
        detailLine = findViewById(R.id.detailLine);
        collectLine = findViewById(R.id.collectLine);
        Button01 = findViewById(R.id.Button01);
        Button02 = findViewById(R.id.Button02);
    }

    @Override
    protected void initComponent() {
        // The intent must carry a serialized EnterpriseProductBean under "object". Every click
        // handler below reads from this bean.
        bean = (EnterpriseProductBean) getIntent().getExtras().getSerializable("object");
        tvTitle.setText(bean.getName());
        // The chat button is hidden when there is no client, or the client id is empty, because a
        // private chat needs that id.
        if (bean.getClient() == null || StringUtil.isEmpty(bean.getClient().getId())) {
            Button02.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever fragment is in resId, so only one tab's fragment exists in the container
     * at a time.
     */
    private void replace(int resId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(resId, fragment, TAG);
        transaction.commit();
    }

    @Override
    protected void initListener() {
        enterCollect.setOnClickListener(this);
        detail.setOnClickListener(this);
        Button02.setOnClickListener(this);
        Button01.setOnClickListener(this);
        findViewById(R.id.show).setOnClickListener(this);
        findViewById(R.id.tvMenu).setOnClickListener(this);
        findViewById(R.id.tvbtn).setOnClickListener(this);
        // A simulated tap on the detail tab loads EnterpriseFragment as the first content and sets
        // its underline. This has to run after the listeners above are attached.
        detail.performClick();

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button02:
                // The client is handed over as "userinfo" before the private chat with it opens.
                if (RongIM.getInstance() != null && bean.getClient() != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", bean.getClient());
                    msg.setData(bundle);

                    // handleMessage is called directly rather than posted. The handler therefore
                    // receives the client synchronously, before the chat screen is started on the
                    // next line.
                    AppApplication.getInstance().hand.handleMessage(msg);
                    RongIM.getInstance().startPrivateChat(this, bean.getClient().getId(), bean.getClient().getUserName());
                }

                break;
            case R.id.Button01:
                if (!StringUtil.isEmpty(bean.getMobile())) {
                    // ACTION_DIAL only opens the dialer with the number filled in. No call is made
                    // without the user.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getMobile())));
                } else {
                    ToastUtils.show("暂无联系方式");
                }
                break;
            case R.id.tvMenu:
                getRongYunToken();
                break;
            case R.id.detail:
                EnterpriseFragment enterpriseFragment = new EnterpriseFragment();
                Bundle bundle = new Bundle();
                //传递实体类对象
                bundle.putSerializable("object", bean);
                enterpriseFragment.setArguments(bundle);
                replace(R.id.container, enterpriseFragment);
                setState(DETAIL);
                break;

            case R.id.show:
                Bundle showBundle = new Bundle();
                // The exhibition fragment gets only the exhibition URL, under "string".
                showBundle.putString("string", bean.getExhibitionUrl());
                EnterPriseShowFragment showFragment = new EnterPriseShowFragment();
                showFragment.setArguments(showBundle);
                replace(R.id.container, showFragment);
                setState(SHOW);
                break;
            case R.id.enterCollect:
                ProductCollectFrag<T> productCollectFrag = new ProductCollectFrag<T>();
                Bundle bundle1 = new Bundle();
                // The product fragment gets the bean id as "string". It also gets the "id" and
                // "title" extras that launched this activity, passed straight through and possibly
                // null.
                bundle1.putString("string", bean.getId());
                bundle1.putString("id", getIntent().getExtras().getString("id"));
                bundle1.putString("title", getIntent().getExtras().getString("title"));
                productCollectFrag.setArguments(bundle1);
                replace(R.id.container, productCollectFrag);
                setState(COLLECT);
                break;
            case R.id.tvbtn:
                IntentUtil.start_activity(this, PersonCenterActivity.class);
                break;
            default:
                break;
        }
    }

    public void setState(int state) {
        switch (state) {
            case DETAIL:
                detailLine.setVisibility(View.VISIBLE);
                collectLine.setVisibility(View.INVISIBLE);
                break;
            case SHOW:
                detailLine.setVisibility(View.INVISIBLE);
                // No underline of its own is toggled for the show tab, so both lines are hidden.
                collectLine.setVisibility(View.INVISIBLE);
                break;
            case COLLECT:
                detailLine.setVisibility(View.INVISIBLE);
                collectLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void getRongYunToken() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id comes from preferences, with "" when no user has been stored.
        params.put("clientId", PreferencesUtils.getString("userID", ""));
        getNetData(Urls.HOST + "customerRY", "customerRY", params, "连接客服中心...", true);
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        super.onLoadDataSuccess(tag, jsonObject);
        try {
            String token = jsonObject.getString("info");
            onLineToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onLineToken(String token) {
        try {
            // The chat is opened only from onSuccess, after the connection is established. A
            // connection error is shown as a toast, and an incorrect token is silently ignored.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    RongIM.getInstance().startCustomerServiceChat(BrandDetailActivity.this, "YOUR_CUSTOMER_SERVICE_ID", "客服");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.custom("连接失败" + errorCode);
                }

                @Override
                public void onTokenIncorrect() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
