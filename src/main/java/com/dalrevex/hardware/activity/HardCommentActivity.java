/*
 * Lets the user write a comment of at most 80 characters on a hardware card and post it. A text
 * watcher shows how many characters remain and trims input past the limit. Tapping submit calls
 * loadData, which sends the text with the card id from the intent; a success reply shows the
 * server's message, stores a preference flag and closes the screen.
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

/**
 * 发表评论
 * 
 */
public class HardCommentActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	TextView tvTitle, tv_submit,tv_leave_num;
	/**
	 * Character limit used both for the remaining count and for trimming.
	 */
	int num=80;
	
	/**
	 * Card id from the launching intent's "id" extra, sent as hardwareCardId.
	 */
	String id;
	
	private CharSequence temp;// 变化后的文本
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置
	EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_agentleavesent);
	}

	@Override
	protected void findWidgets() {
		id=getIntent().getStringExtra("id");
		tvTitle = findView(R.id.tvTitle);
		tv_leave_num = findView(R.id.tv_leave_num);
		tv_submit=findView(R.id.tv_submit);
		content =findView(R.id.et_content);
		tvTitle.setText("我要留言");
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		tv_submit.setOnClickListener(this);
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Can briefly go negative: typing an 81st character shows -1 before the trim below
				// runs this watcher again and shows 0.
				int number = num - s.length();
				tv_leave_num.setText("" + number);
				editStart = content.getSelectionStart();
				editEnd = content.getSelectionEnd();
				// Example at the limit with the cursor at the end: the text is 81 long and
				// editStart and editEnd are both 81, so delete(80, 81) removes the character just
				// typed. setText then fires the watcher again with 80 characters, and this branch
				// is skipped.
				if (temp.length() > num) {
					s.delete(editStart - 1, editEnd);
					int tempSelection = editEnd;
					content.setText(s);
					// 删除字符后光标不能超出文本长度
					content.setSelection(Math.min(tempSelection, content.length()));
				}
			}
		});
	}

	@Override
	public void loadData() {
		String conten=content.getText().toString();
		// Only the empty string is refused; text made only of spaces is still sent.
		if(!conten.equals("")){
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("hardwareCardId", id);
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			params.put("content", conten);
			getNetData(Urls.HOST + "replyHardwareCard", "replyHardwareCard", params, "", false);
		}else{
			ToastUtils.custom("内容不能为空");
		}
		
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject json) {
		try {
			ToastUtils.custom(json.getString("info"));
			// Stored only after info is read; if reading it throws, the flag is not set and the
			// screen stays open.
			PreferencesUtils.put("isHradLeave", "1");
			this.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		super.onLoadDataSuccess(tag, json);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			loadData();
			break;

		default:
			break;
		}
		
	}
	
}
