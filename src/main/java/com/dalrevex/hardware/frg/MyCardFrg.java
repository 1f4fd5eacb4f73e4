/*
 * Shows the stored user's posts and a second list in a two-page ViewPager whose pages are kept in
 * step with a RadioGroup. The field port records the selected page (0 or 1) and decides which
 * request loadData sends, how onLoadDataSuccess parses the reply, and whether onRefresh and
 * onLoadMore do anything. Page 0 is paged by appPageNum and accumulates results in beanss. Its
 * rows can be deleted, and the row index is held in pos until the delete reply arrives. Page 1
 * fetches one unpaged list and hands it to the base class through loadDone.
 */
package com.dalrevex.hardware.frg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.HardWarecircleDetailsActivity;
import com.dalrevex.hardware.adapter.CommonPagerAdapter;
import com.dalrevex.hardware.adapter.MyReplyAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.entity.MyReleaseBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子页面
 */
public class MyCardFrg extends Base_ListViewActivity implements XListView.IXListViewListener {
	private ImageView ivReback;
	private TextView tvTitle,tvbtn;
	private ViewPager viewpager;
	private RadioGroup rGroup;
	private View free, huo;
	private CommonAdapter<MyReleaseBean> releaseInvitationAdapter;
	private MyReplyAdapter adapter;
	private boolean select = true;
	/**
	 * Selected tab: 0 for the post list on page free, 1 for the list on page huo; the switches
	 * below handle only these two values.
	 */
	int port = 0;
	/**
	 * Page number sent with the port 0 request; it starts at 1, is reset to 1 by refresh or a tab
	 * switch, and is incremented by load-more.
	 */
	int appPageNum = 1;
	/**
	 * Page size used in the checks in onLoadDataSuccess; the request itself sends the literal 10,
	 * so both must change together.
	 */
	int appPageSize = 10;
	/**
	 * True until the else branch of onLoadDataSuccess has built the adapter once; it is never set
	 * back to true, so that branch builds at most one adapter per activity.
	 */
	private boolean shuaxin = true;
	private XListView lv_free, lv_huo;
	/**
	 * bean holds the page just parsed; beanss is the list shown on page 0, set to the very same
	 * list object as bean for page 1 and grown by later pages.
	 */
	private List<MyReleaseBean> bean, beanss;
	/**
	 * Index in beanss of the row to drop when a delete reply arrives; convert also overwrites it
	 * each time a row is bound.
	 */
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_mycard);
	}

	
	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		ivReback = findView(R.id.ivReback);
		tvbtn = findView(R.id.tvbtn);
		tvTitle.setText("我的帖子");
		viewpager = findView(R.id.hardwarecrcle_viewpager);
		rGroup = findView(R.id.rg_hardwarecircle);
		// Both pages inflate the same layout with no parent, so each holds its own XListView with
		// the id lv_majorgroup, found through its own page view.
		free = LayoutInflater.from(this).inflate(R.layout.activity_majorgroup,null);
		huo = LayoutInflater.from(this).inflate(R.layout.activity_majorgroup,null);
		lv_free = free.findViewById(R.id.lv_majorgroup);
		lv_free.setXListViewListener(this);
		initListView(lv_free);
		lv_huo = huo.findViewById(R.id.lv_majorgroup);
		lv_huo.setXListViewListener(this);
		initListView(lv_huo);
		// Page 1 gets its adapter up front with an empty list, while page 0's adapter is only
		// created in initAdapter after data arrives.
		adapter = new MyReplyAdapter(this, new ArrayList(), R.layout.item_hardwarecircle);
		lv_huo.setAdapter(adapter);
	}

	@Override
	protected void initComponent() {
		// Relies on findWidgets having already set lv_free. Load-more is enabled here and later
		// switched off once a short page is seen.
		lv_free.setPullLoadEnable(true);
		lv_free.setPullRefreshEnable(true);
		initChargeViewPager();
		// The first request goes out with the initial port of 0.
		loadData();
	}

	private void initChargeViewPager() {
		// The order of views in this list is the index used both by the ViewPager and by the
		// RadioGroup child lookup in onPageSelected.
		List<View> pagerViews = new ArrayList<View>();
		pagerViews.add(free);
		pagerViews.add(huo);
		CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(pagerViews);
		viewpager.setAdapter(commonPagerAdapter);

	}

	@Override
	protected void initListener() {
		// ViewPager滑动监听
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int pos) {
				viewpager.setCurrentItem(pos);
				// Clicking the radio child with the same index routes a swipe through
				// onCheckedChanged, so tab state and the request are set in one place; this
				// assumes the group's children are ordered like the pages.
				rGroup.getChildAt(pos).performClick();
			}
		});
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("NewApi") @Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab resets paging to page 1, clears the inherited flag passed to
				// getNetData, hides tvbtn, reloads and moves the pager. port must be set before
				// loadData, since loadData picks its request from it.
				switch (checkedId) {
				case R.id.rbtn_stringBrother:
					flag = false;
					select = true;
					port = 0;
					appPageNum = 1;
					tvbtn.setVisibility(View.GONE);
					loadData();
					viewpager.setCurrentItem(0);
					break;

				case R.id.rbtn_major:
					flag = false;
					port = 1;
					select = true;
					appPageNum = 1;
					tvbtn.setVisibility(View.GONE);
					loadData();
					viewpager.setCurrentItem(1);
					break;

				}
			}
		});
		lv_huo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // Items on page 1 are the HardListBean objects parsed in onLoadDataSuccess; the
			    // chosen one is passed to the details screen under the key hard.
			    HardListBean forum = (HardListBean) parent.getItemAtPosition(position);
			    Bundle bundle = new Bundle();
			    bundle.putSerializable("hard", forum);
			    IntentUtil.start_activity(MyCardFrg.this, HardWarecircleDetailsActivity.class, bundle);
			}
		});
		
	}

	@Override
	public void loadData() {
		// Both requests identify the user by the userID stored in preferences, which is empty if
		// none is saved.
		switch (port) {
		case 0:
			HashMap<String, String> params = new HashMap<String, String>();
			String userid = PreferencesUtils.getString("userID", "");
			params.put("clientId", userid);
			params.put("appPageNum", appPageNum + "");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "myHardwareCard", "myHardwareCard", params, "加载中，请稍后", flag);
			break;
		case 1:
			HashMap<String, String> param = new HashMap<String, String>();
			String uid = PreferencesUtils.getString("userID", "");
			param.put("clientId", uid);
			// Page 1 sends no paging parameters and fetches the whole list each time.
			getNetData(Urls.HOST + "getMyHarCommMsg", "getMyHarCommMsg", param, "加载中，请稍后", flag);
			break;
		}
	}
	

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		select = false;
		// Replies are dispatched by the current port, not by tag alone, so a reply is parsed as
		// belonging to whichever tab is selected when it arrives. Within port 0, the tag separates
		// a list page from a delete result.
		switch (port) {
		case 0:
			try {
				if (tag.equals("myHardwareCard")) {
					JSONObject info = jsonObject.getJSONObject("info");
					// info.data is parsed with Gson into MyReleaseBean objects; a malformed body
					// lands in the catch blocks below before any list or adapter is touched.
					bean = new Gson().fromJson(info.getString("data"),
							new TypeToken<List<MyReleaseBean>>() {
							}.getType());
					if (appPageNum == 1) {
						beanss = bean;
					}
					// These checks run before a later page is appended, so they see the count
					// already loaded. For example, a first page of 7 cards gives 7 < 10 and 7 >
					// 0, so load-more is turned off and the adapter is rebuilt.
					if (beanss.size()<appPageSize && beanss.size() > 0) {
						lv_free.setPullLoadEnable(false);
						lv_free.setPullRefreshEnable(true);
						initAdapter();
					} else if (beanss.size()>appPageSize &&bean.size() < appPageSize) {
						// Reached when more than a page is already loaded and the new page is
						// short. For example, with 20 loaded and a third page of 4, 20 > 10 and 4
						// < 10, so load-more stops while refresh stays on and the adapter is kept.
						lv_free.setPullRefreshEnable(true);
						lv_free.setPullLoadEnable(false);
					} else {
						// An empty first page, or one of 10 or more, builds the adapter only once,
						// guarded by shuaxin.
						if (shuaxin) {
							initAdapter();
							shuaxin = false;
						}
					}
					// For page 1, beanss is already the same list as bean, so only later pages are
					// appended; for example, 10 loaded plus a page of 10 gives 20.
					if (appPageNum != 1) {
						beanss.addAll(bean);
					}
					// Ends the pull animations before the data is pushed to the adapter.
					loadSet();
					releaseInvitationAdapter.setmDatas(beanss);
					} else {
					// 删除帖子的返回结果
					ToastUtils.custom(jsonObject.getString("info"));
					// Removes by the index pos, the row whose delete button was tapped; the index
					// refers to beanss as it stood when the button was tapped.
					beanss.remove(pos);
					releaseInvitationAdapter.setmDatas(beanss);
				}
			
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 1:
			try {
				// ParseService converts the info.data array into HardListBean objects; any
				// failure, including a missing key, is only printed and loadDone is skipped.
				ParseService parseService=new ParseService();
				List<HardListBean>replies=parseService.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"), new TypeToken<List<HardListBean>>() {
				}.getType());
				loadDone(replies, adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Runs for both tabs after this class's own handling, including when parsing failed.
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onRefresh() {
		// Only page 0 reacts; a pull on page 1's list sends no request from here.
		switch (port) {
		case 0:
			appPageNum =1;
			loadData();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (port) {
		case 0:
			// Asks for the next page; checks in onLoadDataSuccess turn load-more off once a page
			// comes back short.
			appPageNum++;
			loadData();
			break;
		}
	}

	/** 声明适配器初始化 */
	private void initAdapter() {
		// The adapter is bound to beanss itself, and each call replaces any previous adapter on
		// lv_free.
		releaseInvitationAdapter = new CommonAdapter<MyReleaseBean>(this, beanss, R.layout.item_myrelease) {
			@Override
			public void convert(ViewHolder helper, final MyReleaseBean object) {
				helper.setText(R.id.tv_name, object.getAppClientUserName());
				helper.setText(R.id.tv_time, object.getHandleTime());
				helper.setText(R.id.tv_content, object.getContent());
				final ImageView img1 = helper.getView(R.id.hard_img1);
				final ImageView img2 = helper.getView(R.id.hard_img2);
				final ImageView img3 = helper.getView(R.id.hard_img3);
				final ImageView img4 = helper.getView(R.id.hard_img4);
				final ImageView img5 = helper.getView(R.id.hard_img5);
				final ImageView img6 = helper.getView(R.id.hard_img6);
				// Copied per row into itemPos so that each delete button keeps its own row,
				// because pos is shared and rewritten by every bind.
				pos = helper.getPosition();
				final int itemPos = pos;
				// The number of image URLs decides how many of the six slots show, slot n taking
				// URL n. Each case from 0 to 6 sets all six visibilities, since row views may be
				// recycled.
				switch (object.getAppImgUrls().size()) {
					case 0:
						img1.setVisibility(View.GONE);
						img2.setVisibility(View.GONE);
						img3.setVisibility(View.GONE);
						img4.setVisibility(View.GONE);
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						
						break;
					case 1:
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0), img1,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.GONE);
						img3.setVisibility(View.GONE);
						img4.setVisibility(View.GONE);
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						break;
					case 2:
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0),
								img1,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(1),
								img2,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.GONE);
						img4.setVisibility(View.GONE);
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						break;
					case 3:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0),
								img1,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(1),
								img2,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(2),
								img3,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						img4.setVisibility(View.GONE);
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						break;
					case 4:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						img4.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0),
								img1,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(1),
								img2,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(2),
								img3,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(3),
								img4,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						break;
					case 5:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						img4.setVisibility(View.VISIBLE);
						img5.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0),
								 img1,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(1),
								img2,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(2),
								img3,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(3),
								img4,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(4),
								img5,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						img6.setVisibility(View.GONE);
						break;
					case 6:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						img4.setVisibility(View.VISIBLE);
						img5.setVisibility(View.VISIBLE);
						img6.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0),
								 img1,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(1),
								img2,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(2),
								img3,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(3),
								img4,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(4),
								img5,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(5),
								img6,
								ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
						break;
				}
				final ImageView delete = helper.getView(R.id.detele);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 记住被删除的条目，删除成功后从列表移除
						pos = itemPos;
						String userid = PreferencesUtils.getString("userID", "");
						HashMap<String, String> params = new HashMap<>();
						params.put("clientId", userid);
						params.put("hardwareCardId", object.getId());
						// The reply arrives in onLoadDataSuccess under the tag deleMyHardwareCard,
						// where pos decides which row leaves the list.
						MyCardFrg.this.getNetData(Urls.HOST + "deleMyHardwareCard","deleMyHardwareCard",params,"数据加载中...",true);
					}
				});
			}
		};
		lv_free.setAdapter(releaseInvitationAdapter);
	}

	private void loadSet() {
		// Stops both pull animations, whichever one started the request, and stamps the refresh
		// time.
		lv_free.stopRefresh();
		lv_free.stopLoadMore();
		lv_free.setRefreshTime(getTime());
	}

	private String getTime() {
		// Colon-separated date and time in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		return format.format(new Date());
	}
	
}
