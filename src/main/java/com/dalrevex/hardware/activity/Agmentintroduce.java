/*
 * Shows an agent profile from the AgentBean passed in the "agent" extra and routes every click
 * through one onClick, including the clicks on the phone dialog's views, because
 * initLoginBtnListener registers this activity as their listener. The dialog's add-contact choice
 * calls loadData, which posts to "addMainList"; the success handler dismisses exitDialog, so that
 * request is only valid after showSelect has created the dialog. The chat button hands the agent's
 * client to the application handler before opening a private chat with that client's id and user
 * name.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.AppApplication;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.AgentBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.StringUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent profile built from the "agent" extra. It opens the details page, the agent's messages and
 * news, offers a call/add-contact dialog, and starts an in-app chat with the agent's linked client.
 */
public class Agmentintroduce extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    /**
     * Created anew by each showSelect call and null until the call button has been pressed with a
     * non-empty number; dismissed by the cancel view and by onLoadDataSuccess.
     */
    Dialog exitDialog;
    AgentBean bean;
    TextView mNameTv, mAddressTv, mTellTv, tv_scrop;
    RelativeLayout rela_details;
    Button calltel;//电话号码联系
    Button chat_online; //在线聊天
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_agentintroduce);
    }

    @SuppressLint("NewApi")
    @Override
    protected void findWidgets() {
        // Every later use of bean dereferences it without a check, so this screen requires the
        // "agent" extra.
        bean = (AgentBean) getIntent().getSerializableExtra("agent");
        rela_details = findView(R.id.rela_details);
        mNameTv = findView(R.id.tv_name);
        mAddressTv = findView(R.id.tv_address);
        mTellTv = findView(R.id.tv_tell);
        calltel = findView(R.id.calltel);
        tv_scrop = findView(R.id.tv_scrop);
        img = findView(R.id.img);
        tvTitle = findView(R.id.tvTitle);
        chat_online = findView(R.id.chat_online);

        tvTitle.setText("代理商介绍");
        mNameTv.setText(bean.getName());
        mAddressTv.setText(bean.getAddress());
        mTellTv.setText(bean.getTell());
        // When the scope is null, the layout's own text for tv_scrop is kept.
        if (bean.getScope() != null) {
            tv_scrop.setText(bean.getScope());
        }
        // The chat button is hidden when there is no client or its id is empty; the click handler
        // still checks the client for null separately.
        if (bean.getClient() == null|| StringUtil.isEmpty(bean.getClient().getId())) { //没有UserBean 的话
            chat_online.setVisibility(View.GONE);

        }
        ImageLoader.getInstance().displayImage(bean.getImgUrl(), img,
                ImageLoadUtils.imageLoadOptions(R.drawable.img_default,0));

    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initListener() {
        rela_details.setOnClickListener(this);
        // These two rows are not stored in fields; they are only registered here, and onClick
        // tells them apart by id.
        findViewById(R.id.rela_leave).setOnClickListener(this);
        findViewById(R.id.rela_dynamic).setOnClickListener(this);
        calltel.setOnClickListener(this);
        chat_online.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Sends the current user's id with the agent's name and phone, tagged "getAgentMsg"; the
        // response lands in onLoadDataSuccess.
        String user_id = PreferencesUtils.getString("userID", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", user_id);
        params.put("name", bean.getName());
        params.put("tell", bean.getTell());

        getNetData(Urls.HOST + "addMainList", "getAgentMsg", params, "", false);
    }


    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        try {
            // If "info" is missing, the exception also skips the dismiss, so the dialog stays
            // open.
            ToastUtils.custom(jsonObject.getString("info"));
            exitDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, jsonObject);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_details:
                // The details page receives the agent id and its content text.
                Bundle bundlede = new Bundle();
                bundlede.putString("id", bean.getId());
                bundlede.putString("content", bean.getContent());
                IntentUtil.start_activity(this, AgentDetailsActivity.class, bundlede);
                break;
            case R.id.rela_leave:
            case R.id.rela_dynamic:
                Bundle bundleag = new Bundle();
                bundleag.putString("id", bean.getId());
                // The leave and dynamic rows share one bundle with the agent id; the clicked
                // view's id picks AgentLeaveActivity or AgentDynamicActivity.
                IntentUtil.start_activity(this, v.getId() == R.id.rela_leave ? AgentLeaveActivity.class : AgentDynamicActivity.class, bundleag);
                break;
            case R.id.chat_online:
                if (RongIM.getInstance() != null) {
                    if (bean.getClient() != null) {
                        //保存数据
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putSerializable("userinfo", bean.getClient());
                        msg.setData(b);
                        AppApplication.getInstance().hand.handleMessage(msg);
                        RongIM.getInstance().startPrivateChat(this, bean.getClient().getId(), bean.getClient().getUserName());

                    }
                }
                break;
            case R.id.calltel:
                // An empty phone number shows a toast instead of opening the dialog.
                if (!bean.getTell().equals("")) {
                    showSelect(this);
                } else {
                    ToastUtils.custom("号码不存在");
                }
                break;
            // This case, like lin_phone and tv_cancle, is reached only through the dialog views
            // wired in initLoginBtnListener.
            case R.id.lin_add_dial:
                loadData();
                break;
            case R.id.lin_phone:
                if (!bean.getTell().equals("")) {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // has to place the call.
                    Intent intent2 = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + bean.getTell()));
                    startActivity(intent2);
                } else {
                    ToastUtils.custom("号码不存在");
                }
                break;
            case R.id.tv_cancle:
                exitDialog.dismiss();
                break;
        }


    }

    public Dialog createDialog(Context context, int theme) {
        return new Dialog(context, theme);
    }

    /**
     * 电话选择弹框
     */
    public void showSelect(Context context) {
        // A new Dialog replaces the field on each call, so the later dismiss calls act on the most
        // recently shown dialog.
        exitDialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(exitDialog.getContext(), R.layout.dialog_phone, null);
        exitDialog.setContentView(view);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setCancelable(true);
        initLoginBtnListener(context, exitDialog, view);
        exitDialog.show();
    }


    /**
     * The dialog's three views send their clicks to this activity's onClick, where their ids are
     * handled next to the screen's own buttons.
     */
    private void initLoginBtnListener(Context context, Dialog exitDialog, View view) {

        LinearLayout dial = view.findViewById(R.id.lin_add_dial);  //添加到常用联系人
        LinearLayout phone = view.findViewById(R.id.lin_phone);//直接拨打电话
        TextView cancle = view.findViewById(R.id.tv_cancle); //取消
        dial.setOnClickListener(this);
        phone.setOnClickListener(this);
        cancle.setOnClickListener(this);


    }

    public void dismissExit(Dialog exitDialog) {
        exitDialog.dismiss();
    }

}
