/*
 * Shows one hardware-circle post, passed in the Intent under "hard", as a header panel above a
 * paged list of its comments. The header shows the author, the text, the forwarded article, the
 * collect and comment counts, and up to six images. The int field type picks what loadData
 * requests: 1 fetches comments and 2 adds the post to the user's collection. Click handlers set
 * type before they send a request, and onLoadDataSuccess handles each reply by its request tag.
 * Image taps, replies to a comment and the post screen pass their arguments through
 * PreferencesUtils keys as well as Bundles.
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
import com.dalrevex.hardware.adapter.HardWarecircleDetailsAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.entity.HardWareDetailsBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is used only to build the ParseService that parses the comment list.
 */
public class HardWarecircleDetailsActivity<T> extends Base_ListViewActivity<T> implements View.OnClickListener,
		HardWarecircleDetailsAdapter.CallBack{
	String id ; //硬件ID
	HardWarecircleDetailsAdapter adapter;
	int page = 1;//页数
	int size = 10;//条数
	XListView listView;
	ArrayList<HardWareDetailsBean> bean;
	private TextView articTitle,articContent;
	TextView mNameTv,mContentTv,mTimeTv,mCollectCountTv,mCommentCountTv,tvTitle;
	ImageView mCollecIv,harddetails_img1,harddetails_img2,harddetails_img3,harddetails_img4,
				harddetails_img5,harddetails_img6,hard_comment;
	/**
	 * The post taken from the Intent in findWidgets; the header text, the image URLs, the id and
	 * the collect count all come from it.
	 */
	HardListBean hards;
	/**
	 * 1 means comment loading, 2 means collect and 3 means a reply is being sent; loadData acts
	 * only on 1 and 2.
	 */
	int type;	
	TextView tvSend;
	EditText etContent;
	CommonAdapter<HardWareDetailsBean> commadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_hardwarecircledetails);
	}

	@Override
	protected void findWidgets() {
		// The "hard" extra must be present, because hards.getId() is read two lines below with no
		// null check.
		hards=(HardListBean) getIntent().getSerializableExtra("hard");
		// The panel is inflated with no parent and becomes the list's header at the end of this
		// method, so it scrolls with the comments.
		View v= LayoutInflater.from(HardWarecircleDetailsActivity.this).inflate(R.layout.panel_harddetils, null);
		id=hards.getId();
		listView = findView(R.id.lv_reply);
		tvSend = findView(R.id.tvSend);
		etContent = findView(R.id.etContent);
		mNameTv=v.findViewById(R.id.name);
		mContentTv=v.findViewById(R.id.tv_content);
		mTimeTv=v.findViewById(R.id.tv_time);
		mCollectCountTv=v.findViewById(R.id.hard_collect_count);
		mCollecIv=v.findViewById(R.id.img_like);
		mCommentCountTv=v.findViewById(R.id.hard_comment_count);
		hard_comment=v.findViewById(R.id.hard_comment);
		articTitle=v.findViewById(R.id.articTitle);
		articContent=v.findViewById(R.id.articContent);
		tvTitle = findView(R.id.tvTitle);
		harddetails_img1=v.findViewById(R.id.harddetails_img1);
		harddetails_img2=v.findViewById(R.id.harddetails_img2);
		harddetails_img3=v.findViewById(R.id.harddetails_img3);
		harddetails_img4=v.findViewById(R.id.harddetails_img4);
		harddetails_img5=v.findViewById(R.id.harddetails_img5);
		harddetails_img6=v.findViewById(R.id.harddetails_img6);
		tvTitle.setText("帖子详情");
		initListView(listView);
		
		// The adapter starts with an empty list, and loadDone fills it when comments arrive; this
		// activity is its callback for replies to single comments.
		adapter=new HardWarecircleDetailsAdapter(this, new ArrayList<HardWareDetailsBean>(), R.layout.item_harddetails);
		adapter.setCallBack(this);
		listView.setAdapter(adapter);
		listView.addHeaderView(v);
	}

	@Override
	protected void onResume() {
		// Each resume returns to comment mode and reloads the list from its first page, dropping
		// any collect or reply mode left in type.
		type = 1;
		isFreash = true;
		loadData();
		// The count from initComponent is replaced with "0" here and set again from the parsed
		// list size when the comment reply arrives.
		mCommentCountTv.setText("0");
		super.onResume();
	}

	@Override
	protected void initComponent() {
		mNameTv.setText(hards.getAppClientUserName());
		mContentTv.setText(hards.getContent());
		mTimeTv.setText(hards.getHandleTime());
		articContent.setText(hards.getForwardContent());
		articTitle.setText(hards.getForwardTitle());
		mCollectCountTv.setText(hards.getCollectionSum());
		mCommentCountTv.setText(hards.getCommentSum());

		// The image count selects how many header ImageViews get a picture. For n from 0 to 6, the
		// first n views load URLs 0..n-1 and the rest are set to GONE; for example, 3 URLs fill
		// img1 to img3 and hide img4 to img6. No branch sets a view VISIBLE, so the shown views
		// keep the visibility the layout gives them. Counts above six match default, and every
		// view is left as it is.
		switch (hards.getAppImgUrls().size()) {
		case 0:
			harddetails_img1.setVisibility(View.GONE);
			harddetails_img2.setVisibility(View.GONE);
			harddetails_img3.setVisibility(View.GONE);
			harddetails_img4.setVisibility(View.GONE);
			harddetails_img5.setVisibility(View.GONE);
			harddetails_img6.setVisibility(View.GONE);
			break;
		case 1:
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(0), harddetails_img1,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			harddetails_img2.setVisibility(View.GONE);
			harddetails_img3.setVisibility(View.GONE);
			harddetails_img4.setVisibility(View.GONE);
			harddetails_img5.setVisibility(View.GONE);
			harddetails_img6.setVisibility(View.GONE);
			break;
		case 2:
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(0), harddetails_img1,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(1), harddetails_img2,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			harddetails_img3.setVisibility(View.GONE);
			harddetails_img4.setVisibility(View.GONE);
			harddetails_img5.setVisibility(View.GONE);
			harddetails_img6.setVisibility(View.GONE);
			break;
		case 3:
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(0), harddetails_img1,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(1), harddetails_img2,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(2), harddetails_img3,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			harddetails_img4.setVisibility(View.GONE);
			harddetails_img5.setVisibility(View.GONE);
			harddetails_img6.setVisibility(View.GONE);
			break;
		case 4:
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(0), harddetails_img1,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(1), harddetails_img2,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(2), harddetails_img3,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(3), harddetails_img4,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			harddetails_img5.setVisibility(View.GONE);
			harddetails_img6.setVisibility(View.GONE);
			break;
		case 5:
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(0), harddetails_img1,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(1), harddetails_img2,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(2), harddetails_img3,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(3), harddetails_img4,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(4), harddetails_img5,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			harddetails_img6.setVisibility(View.GONE);
			break;
		case 6:
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(0), harddetails_img1,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(1), harddetails_img2,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(2), harddetails_img3,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(3), harddetails_img4,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(4), harddetails_img5,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			ImageLoader.getInstance().displayImage(hards.getAppImgUrls().get(5), harddetails_img6,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		// Every header image and the send button share this activity as their listener, and
		// onClick tells them apart by view id.
		hard_comment.setOnClickListener(this);
		mCollecIv.setOnClickListener(this);
		harddetails_img1.setOnClickListener(this);
		harddetails_img2.setOnClickListener(this);
		harddetails_img3.setOnClickListener(this);
		harddetails_img4.setOnClickListener(this);
		harddetails_img5.setOnClickListener(this);
		harddetails_img6.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		// Nothing is requested for type 3 or any other value.
		switch (type) {
		case 1:
			setTipsNoData("暂无评论");
			setTipsNoMoreData("暂无更多评论");
			// super.loadData() runs before the post id is put into the inherited paramsParent map,
			// so the id is included in the request sent by getNetData with the inherited flag.
			super.loadData();
			paramsParent.put("hardwareCardId", id);
			
			getNetData(Urls.HOST + "getHarCommMsg", "getHarCommMsg", paramsParent,
					"数据加载中...", flag);
			break;
		case 2:
			setTipsNoData("你已经收藏过了");
			setTipsNoMoreData("你已经收藏过了");
			// The collect request uses its own map instead of paramsParent, with the post id and
			// the stored "userID" (empty string when none is saved).
			HashMap<String,String> paramc = new HashMap<String,String>();
			paramc.put("hardwareCardId", id);
			paramc.put("clientId", PreferencesUtils.getString("userID",""));
			getNetData(Urls.HOST + "addCollectionHardwareCard", "addCollectionHardwareCard", paramc, "数据加载中...", true);
			break;

		default:
			break;
		}
	}
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			// Dispatches on the request's tag, so a reply is read as the request it answers whatever
			// type holds now. A reply sent by upLoadFile comes back under the tag "upload".
			switch (tag) {
			case "getHarCommMsg":
				ParseService<T> parseService = new ParseService<T>();
				// Reads info.data from the reply and turns it into HardWareDetailsBean objects
				// through the Gson TypeToken. A missing key throws JSONException, which the catch
				// below prints.
				List<HardWareDetailsBean> commentBeans =  (List<HardWareDetailsBean>) parseService.getDataList(
						jsonObject.getJSONObject("info").getJSONArray("data"),
						new TypeToken<List<HardWareDetailsBean>>() {
						}.getType());	
				loadDone(commentBeans, adapter);
				// Shows the size of this reply's list; for example, a reply holding 7 comments
				// sets the label to "7".
				mCommentCountTv.setText(commentBeans.size()+"");
				break;
			case "addCollectionHardwareCard":
				ToastUtils.custom(jsonObject.getString("info"));
				// The new count is the post's collectionSum from the Intent plus one; for example,
				// "12" shows 13. The same value is stored under "coll_complet".
				String coll=hards.getCollectionSum();
				int col = Integer.valueOf(coll)+1;
				mCollectCountTv.setText(col+"");
				PreferencesUtils.put("coll_complet", col+"");
				break;
			case "upload":
				// After a reply is accepted, the screen goes back to comment mode and reloads from
				// the first page, so the new reply can appear.
				type = 1;
				isFreash = true;
				loadData();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The base class is notified after the switch, and also after a JSONException has been
		// caught and printed.
		super.onLoadDataSuccess(tag, jsonObject);
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundleimg1,bundleimg2,bundleimg3,bundleimg4,bundleimg5,bundleimg6;
		// The input text is read and "serial_bean" is set to 1 on every click, before the view id
		// is checked.
		String content = etContent.getText().toString(); 
		PreferencesUtils.put("serial_bean", 1);
		switch (v.getId()) {
		case R.id.tvSend://回复硬件
			// Reply mode; the reply's success handler sets type back to 1 and reloads the comments.
			type = 3;
			HashMap<String, String> paramre = new HashMap<String, String>();
			paramre.put("hardwareCardId", id);
			paramre.put("clientId", PreferencesUtils.getString("userID",""));
			paramre.put("content", content);
			// An empty parentId makes this a reply to the post itself; replies to a comment go
			// through callBack instead.
			paramre.put("parentId", "");
			// The file list is empty, so only the form fields are sent.
			upLoadFile(Urls.HOST + "replyHardwareCard", "replyHardwareCard", new ArrayList<java.io.File>(), "hardwareCardImg", paramre, "数据提交中...", false);
			// The box is cleared as soon as the request is started, before its result is known.
			etContent.setText("");
			break;
		case R.id.tvMenu:
			IntentUtil.start_activity(this, PersonCenterActivity.class);
			break;
		case R.id.harddetails_img1:
			// Each image tap passes the whole post under "img" and stores the tapped image's
			// zero-based position under "serial_img": img1 gives 0, and img6 gives 5.
			bundleimg1=new Bundle();
			bundleimg1.putSerializable("img", hards);
			PreferencesUtils.put("serial_img", 0);
			IntentUtil.start_activity(this, ImageViewActivity.class,bundleimg1);
			break;
		case R.id.harddetails_img2:
			bundleimg2=new Bundle();
			bundleimg2.putSerializable("img", hards);
			PreferencesUtils.put("serial_img", 1);
			IntentUtil.start_activity(this, ImageViewActivity.class,bundleimg2);
			break;
		case R.id.harddetails_img3:
			bundleimg3=new Bundle();
			bundleimg3.putSerializable("img", hards);
			PreferencesUtils.put("serial_img", 2);
			IntentUtil.start_activity(this, ImageViewActivity.class,bundleimg3);
			break;
		case R.id.harddetails_img4:
			bundleimg4=new Bundle();
			bundleimg4.putSerializable("img", hards);
			PreferencesUtils.put("serial_img", 3);
			IntentUtil.start_activity(this, ImageViewActivity.class,bundleimg4);
			break;
		case R.id.harddetails_img5:
			bundleimg5=new Bundle();
			bundleimg5.putSerializable("img", hards);
			PreferencesUtils.put("serial_img", 4);
			IntentUtil.start_activity(this, ImageViewActivity.class,bundleimg5);
			break;
		case R.id.harddetails_img6:
			bundleimg6=new Bundle();
			bundleimg6.putSerializable("img", hards);
			PreferencesUtils.put("serial_img", 5);
			IntentUtil.start_activity(this, ImageViewActivity.class,bundleimg6);
			break;
		case R.id.img_like:
			// type stays 2 after this request until onResume or an "upload" reply sets it back to
			// 1.
			type = 2;
			loadData();
			break;

		default:
			break;
		}
	}
	@Override
	public void callBack(String... parentId) {
		PreferencesUtils.put("post_select_int", 6);
		PreferencesUtils.put("post_select_topicId", id);
		PreferencesUtils.put("parentId", parentId[0]);
		IntentUtil.start_activity(this, PostActivity.class);
	}

}
