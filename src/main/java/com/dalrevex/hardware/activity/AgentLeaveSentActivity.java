/*
 * Lets the user write a message of at most 80 characters to the agent whose id arrives in the "id"
 * intent extra, and posts it to the "addAgentMessageReply" endpoint together with the stored
 * "userID". A text watcher keeps the remaining-character counter current and removes input past
 * the limit. The submit button runs loadData, and a successful response shows the server's "info"
 * text and closes the screen.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentLeaveSentActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    TextView mSubmitTv,tv_leave_num;
    EditText content;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_agentleavesent);
    }

    @Override
    protected void findWidgets() {
        id = getIntent().getStringExtra("id");

        tvTitle = findView(R.id.tvTitle);
        tv_leave_num = findView(R.id.tv_leave_num);
        mSubmitTv = findView(R.id.tv_submit);
        content = findView(R.id.et_content);

        tvTitle.setText("我要留言");

    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initListener() {
        mSubmitTv.setOnClickListener(this);

        content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is num minus the current length, so 75 typed characters show
                // 5; when content.setText below re-fires this watcher, the count is recomputed on
                // the trimmed text.
                int number = num - s.length();
                tv_leave_num.setText(number+"");
                selectionStart = content.getSelectionStart();
                selectionEnd = content.getSelectionEnd();
                // temp is the text captured in onTextChanged; once it exceeds num, the character
                // just before the cursor is deleted, e.g. typing an 81st character at the end
                // deletes the range 80 to 81.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    content.setText(s);
                    content.setSelection(tempSelection);
                }
            }

        });
    }


    @Override
    public void loadData() {
        String text = content.getText().toString();
        // Only a completely empty text is rejected with a toast; whitespace-only text is still
        // sent.
        if(!text.equals("")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("agentId", id);
            // clientId falls back to an empty string when no user id has been stored.
            params.put("clientId", PreferencesUtils.getString("userID", ""));
            params.put("content", text);

            getNetData(Urls.HOST + "addAgentMessageReply",
                    "addAgentMessageReply", params, "", false);
        }else{
            ToastUtils.custom("内容不能为空");
        }
    }

    @Override
    public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
        // If the response has no "info" key, the JSONException skips finish(), so the screen stays
        // open, but the super call below still runs.
        try {
            ToastUtils.custom(jsonObject.getString("info"));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onLoadDataSuccess(tag, jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                loadData();
                break;
        }


    }



    /**
     * Last text seen by onTextChanged, checked against num in afterTextChanged.
     */
    private CharSequence temp;//监听前的文本
    private int selectionStart;
    private int selectionEnd;
    /**
     * Character limit used for both the counter and the trimming.
     */
    int num = 80;//最大字数

}
