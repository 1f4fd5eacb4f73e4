/*
 * Shows one forum topic and its replies. The topic arrives as the "major" extra and fills a header
 * view above a paged reply list. The replies are fetched from the replyTopicMsg endpoint by the
 * topic's id each time the activity resumes, and each parsed page goes to the base class through
 * loadDone with the shared adapter. findWidgets must run before initComponent, because
 * initComponent reads groupBean and the header views that findWidgets sets. The reply button posts
 * a top-level reply through upLoadFile, tapping a header image opens ImageViewActivity with its
 * index left in preferences, and the adapter's callBack opens PostActivity to answer a given
 * reply.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.InvitationDetailsAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.MajorGroupBean;
import com.dalrevex.hardware.entity.ReplyTopicMsgBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.DateUtils;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class InvitationDetailsActivity<T> extends Base_ListViewActivity<T> implements View.OnClickListener,
		InvitationDetailsAdapter.CallBack {
	private int										appPageSize		= 10;
	private int										appPageNum		= 1;
	private boolean									shuaxin			= true;
	/**
	 * Parses the topic's handleTime in initComponent. A string in any other pattern throws
	 * ParseException, which is caught there and leaves the time view unset.
	 */
	private SimpleDateFormat						format			= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	List<ReplyTopicMsgBean>							replyBeans	= new ArrayList<ReplyTopicMsgBean>();
	private List<ReplyTopicMsgBean>					bean;
	private List<ReplyTopicMsgBean>					relatives;
	private InvitationDetailsAdapter				adapter;
	private XListView								listView;
	private TextView								mNameTv, mTimeTv, mTvTitle, mContentTv;
	private ImageView								img, harddetails_img1, harddetails_img2, harddetails_img3;
	private TextView								tv_reply, tvTitle;
	private EditText								etContent;
	/**
	 * Filled on each submitted reply with the local user's name, avatar, the text and the current
	 * time. handleTime is stored as a count of milliseconds since the epoch, not in the pattern
	 * that format parses.
	 */
	ReplyTopicMsgBean								msgBean			= new ReplyTopicMsgBean();
	/**
	 * Id of the shown topic, taken from groupBean. It is sent as topicId when loading replies and
	 * when posting one, and it is handed to PostActivity through preferences.
	 */
	private String									topicId;
	private MajorGroupBean							groupBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_invitation_reply);
	}

	@Override
	protected void findWidgets() {
		// The "major" extra is required: without it groupBean is null and the getId call throws.
		groupBean = (MajorGroupBean) getIntent().getSerializableExtra("major");
		topicId = groupBean.getId();
		// Header for the topic itself, inflated without a parent and added above the replies. Its
		// text and images are filled later in initComponent, so the fields bound here must exist
		// before that runs.
		View v = LayoutInflater.from(this).inflate(R.layout.item_invitation_reply, null);
		mNameTv = v.findViewById(R.id.tv_username);
		mTimeTv = v.findViewById(R.id.tv_time);
		mTvTitle = v.findViewById(R.id.tv_title);
		mContentTv = v.findViewById(R.id.tv_content);
		img = v.findViewById(R.id.img);
		harddetails_img1 = v.findViewById(R.id.img1);
		harddetails_img2 = v.findViewById(R.id.img2);
		harddetails_img3 = v.findViewById(R.id.img3);

		listView = findView(R.id.listview_re);
		tv_reply = findView(R.id.tv_reply);
		etContent = findView(R.id.etContent);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("帖子主题");
		setTipsNoData("暂无回复");
		setTipsNoMoreData("暂无更多回复");
		initListView(listView);
		listView.addHeaderView(v);
		// The adapter starts on the empty replyBeans list. Each later page is parsed into a new
		// list and handed to loadDone.
		adapter = new InvitationDetailsAdapter(this, replyBeans, R.layout.item_invitation_reply_list);
		adapter.setCallBack(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from PostActivity or ImageViewActivity fetches
		// the replies again.
		loadData();
	}

	@Override
	protected void initComponent() {
		mTvTitle.setText(groupBean.getTitle());
		mNameTv.setText(groupBean.getAuthor().getUserName());
		try {
			mTimeTv.setText(DateUtils.fromToday(format.parse(groupBean.getHandleTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mContentTv.setText(groupBean.getContent());
		ImageLoader.getInstance().displayImage(groupBean.getAuthor().getImg(), img, ImageLoadUtils.imageLoadOptions(
				R.drawable.img_free_qiang_two, 50));
		// The header has three image slots. A list of 0, 1 or 2 URLs fills that many slots and
		// hides the rest; 3 to 6 URLs show only the first three. For example, two URLs load img1
		// and img2 and set img3 to GONE. A size above 6 matches no case, so no slot is loaded or
		// hidden.
		switch (groupBean.getAppImgUrl().size()) {
			case 0:
				harddetails_img1.setVisibility(View.GONE);
				harddetails_img2.setVisibility(View.GONE);
				harddetails_img3.setVisibility(View.GONE);
				break;
			case 1:
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				harddetails_img2.setVisibility(View.GONE);
				harddetails_img3.setVisibility(View.GONE);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				harddetails_img3.setVisibility(View.GONE);
				break;
			case 3:
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				break;
			case 4:
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				break;
			case 5:
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				break;
			case 6:
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						(String) groupBean.getAppImgUrl().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
				break;
		}
	}

	@Override
	protected void initListener() {
		// Only the reply button and the three header image slots get listeners here.
		tv_reply.setOnClickListener(this);
		harddetails_img1.setOnClickListener(this);
		harddetails_img2.setOnClickListener(this);
		harddetails_img3.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		// The base call runs first, then topicId is added to paramsParent, so it is sent along
		// with whatever the base keeps in that map.
		super.loadData();
		paramsParent.put("topicId", topicId);
		getNetData(Urls.HOST + "replyTopicMsg", "replyTopicMsg",
				paramsParent, "数据加载中...", flag);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		// Only the replyTopicMsg tag parses replies. The upload tag just shows a confirmation and
		// reloads the list.
		if (tag.equals("replyTopicMsg")) {
			try {
				ParseService<T> parseService = new ParseService<T>();
				// Reads info.data from the response into ReplyTopicMsgBean objects through a Gson
				// TypeToken. If a key is missing or an item is bad, parsing throws, the stack
				// trace is printed, loadDone is not called and the shown list stays as it was.
				replyBeans = (List<ReplyTopicMsgBean>) parseService.getDataList(
						jsonObject.getJSONObject("info").getJSONArray("data"),
						new TypeToken<List<ReplyTopicMsgBean>>() {
						}.getType());
				loadDone(replyBeans, adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tag.equals("upload")) {
			ToastUtils.show("评论成功");
			loadData();
		}
		// The base handler runs last and for every tag, after this class has handled it.
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_reply:
				String content = etContent.getText().toString();
				// Empty text only shows a prompt and nothing is sent. Text made only of spaces
				// passes this check.
				if (content.equals("")) {
					ToastUtils.custom("请输入发表内容");
				} else {
					HashMap<String, String> paramsre = new HashMap<String, String>();
					paramsre.put("content", content);
					paramsre.put("clientId", PreferencesUtils.getString("userID", ""));
					paramsre.put("topicId", topicId);
					// Sent empty for a reply to the topic itself. Answers to a specific reply
					// carry that reply's id instead, through callBack and PostActivity.
					paramsre.put("parentId", "");
					// No files are attached: the empty list goes under the hardwareCardImg field
					// name, so the upload call carries only the text parameters.
					upLoadFile(Urls.HOST + "replyTopic",
							"replyTopic",
							new ArrayList<java.io.File>(),
							"hardwareCardImg",
							paramsre,
							"数据提交中...",
							false);
					msgBean.setAppUserName(PreferencesUtils.getString("username", ""));
					ReplyTopicMsgBean.Author author = msgBean.new Author();
					author.setImg(PreferencesUtils.getString("userImg", ""));
					msgBean.setAuthor(author);
					msgBean.setContent(content);
					msgBean.setHandleTime(new Date().getTime() + "");
					etContent.setText("");
				}
				break;
			case R.id.img1:
				// Each header image opens ImageViewActivity with the whole topic in the bundle.
				// The tapped index (0 for img1, 1 for img2, 2 for img3) and serial_bean 3 are
				// passed through preferences, not the bundle.
				Bundle bundleimg1 = new Bundle();
				bundleimg1.putSerializable("img", groupBean);
				PreferencesUtils.put("serial_img", 0);
				PreferencesUtils.put("serial_bean", 3);
				IntentUtil.start_activity(this, ImageViewActivity.class, bundleimg1);
				break;
			case R.id.img2:
				Bundle bundleimg2 = new Bundle();
				bundleimg2.putSerializable("img", groupBean);
				PreferencesUtils.put("serial_img", 1);
				PreferencesUtils.put("serial_bean", 3);
				IntentUtil.start_activity(this, ImageViewActivity.class, bundleimg2);
				break;
			case R.id.img3:
				Bundle bundleimg3 = new Bundle();
				bundleimg3.putSerializable("img", groupBean);
				PreferencesUtils.put("serial_img", 2);
				PreferencesUtils.put("serial_bean", 3);
				IntentUtil.start_activity(this, ImageViewActivity.class, bundleimg3);
				break;
			case R.id.img4:
				Bundle bundleimg4 = new Bundle();
				bundleimg4.putSerializable("img", groupBean);
				PreferencesUtils.put("serial_img", 3);
				PreferencesUtils.put("serial_bean", 3);
				IntentUtil.start_activity(this, ImageViewActivity.class, bundleimg4);
			case R.id.img5:
				Bundle bundleimg5 = new Bundle();
				bundleimg5.putSerializable("img", groupBean);
				PreferencesUtils.put("serial_img", 4);
				PreferencesUtils.put("serial_bean", 3);
				IntentUtil.start_activity(this, ImageViewActivity.class, bundleimg5);
				break;
			case R.id.img6:
				Bundle bundleimg6 = new Bundle();
				bundleimg6.putSerializable("img", groupBean);
				PreferencesUtils.put("serial_img", 5);
				PreferencesUtils.put("serial_bean", 3);
				IntentUtil.start_activity(this, ImageViewActivity.class, bundleimg6);
				break;
		}
	}

	@Override
	public void callBack(String parentId) {
		// The bundle stays empty. PostActivity gets the mode (post_select_int 2), the topic id and
		// the replied-to parentId from preferences, so these keys must be written before the start
		// call.
		Bundle bundle = new Bundle();
		PreferencesUtils.put("post_select_int", 2);
		PreferencesUtils.put("post_select_topicId", topicId);
		PreferencesUtils.put("parentId", parentId);
		IntentUtil.start_activity(this, PostActivity.class, bundle);
	}
}
