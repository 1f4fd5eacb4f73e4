/*
 * Shows a three-page pager: a grid of GangsterMsgBean items, a list of hardware posts and a list
 * of forums, each loaded page by page from its own endpoint. The radio group and the pager drive
 * each other. A tab change sets port, resets appPageNum to 1 and calls loadData, which picks the
 * endpoint from port. Replies come back to onLoadDataSuccess by tag, where page 1 replaces a list
 * and later pages append to it. State for returning from the screens opened here travels through
 * PreferencesUtils keys, which onResume reads and then clears.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.CommonPagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.ForumMsgBean;
import com.dalrevex.hardware.entity.GangsterMsgBean;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.PullToRefreshView;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to both pull widgets. The XListView callbacks page the two lists, the PullToRefreshView
 * callbacks page the grid, and all of them read the shared port and appPageNum.
 */
public class HardwarecircleActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	ViewPager viewpager;
	RadioGroup rGroup;
	PullToRefreshView mPullToRefreshView;
	TextView tvTitle, tvMenu;
	private XListView lv_hard, lv_major;
	private GridView gv_stringvrother;
	/**
	 * Root views of the three pages, in pager order 0, 1, 2.
	 */
	View Stringbrother, Hardwarecircle, Major;
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_hardwarecircle);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		tvTitle.setText("五金圈子");
		viewpager = findView(R.id.hardwarecrcle_viewpager);
		rGroup = findView(R.id.rg_hardwarecircle);
		Stringbrother = LayoutInflater.from(this).inflate(
				R.layout.panel_stringbrother, null);
		Hardwarecircle = LayoutInflater.from(this).inflate(
				R.layout.panel_hardwarecircle, null);
		gv_stringvrother = Stringbrother
				.findViewById(R.id.gv_stringvrother);
		mPullToRefreshView = Stringbrother
				.findViewById(R.id.main_pull_refresh_view);
		lv_hard = Hardwarecircle.findViewById(R.id.lv_hard);
		lv_hard.setXListViewListener(this);
		// Major inflates the same panel layout as Hardwarecircle, so its list is found by the
		// lv_hard id too, but in a separate tree, which keeps lv_hard and lv_major distinct views.
		Major = LayoutInflater.from(this).inflate(R.layout.panel_hardwarecircle, null);
		lv_major = Major.findViewById(R.id.lv_hard);
		lv_major.setXListViewListener(this);
	}

	@Override
	protected void initComponent() {
		initChargeViewPager();
	}

	private void initChargeViewPager() {
		// This order fixes the page indices that setCurrentItem, port and the radio buttons all
		// rely on.
		List<View> pagerViews = new ArrayList<View>();
		pagerViews.add(Stringbrother);
		pagerViews.add(Hardwarecircle);
		pagerViews.add(Major);
		CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(
				pagerViews);
		viewpager.setAdapter(commonPagerAdapter);
	}

	/**
	 * Page size sent with every list request; it is also the threshold that decides when the
	 * hardware and forum lists stop loading more.
	 */
	int appPageSize = 15;
	/**
	 * One-based page index shared by all three tabs; every tab switch and pull-down resets it to
	 * 1, so a page count never carries from one tab into another.
	 */
	int appPageNum = 1;
	/**
	 * Index of the active tab: 0 grid, 1 hardware list, 2 forum list. loadData, onRefresh,
	 * onLoadMore and loadSet branch on it.
	 */
	int port = 0;

	@Override
	protected void onResume() {
		// select_hard records which screen was opened from here: empty on a fresh start, "0" after
		// a grid item, "1" after a hardware item or the post button. Any other value changes
		// nothing.
		String select = PreferencesUtils.getString("select_hard", "");

		if (select.equals("")) {
			appPageNum = 1;
			port = 0;
			loadData();
			viewpager.setCurrentItem(0);
		} else if (select.equals("0")) {
			appPageNum = 1;
			port = 0;
			loadData();
			viewpager.setCurrentItem(0);

			PreferencesUtils.put("select_hard", "");
		}

		else if (select.equals("1")) {
			// Only port is set, and appPageNum keeps its value unless a new post forces a reload
			// below, so coming back does not refetch the list.
			port = 1;

			String back_pos = PreferencesUtils
					.getString("back_position", "");

			if (!back_pos.equals("")) {
				// back_position is the clicked row's index into hardlistss, stored as the list
				// position minus one at click time.
				int back_poss = Integer.valueOf(back_pos);

				String comp_back = PreferencesUtils
						.getString("back_completes", "");

				if (!comp_back.equals("")) {

					// comm_count is the comment total saved when the row was opened, and adding
					// one gives the new total, e.g. "4" becomes "5". It must hold an integer
					// string here or Integer.valueOf throws.
					String comm_count = PreferencesUtils
							.getString("comm_count", "");

					int count = Integer.valueOf(comm_count);

					hardlistss.get(back_poss).setCommentSum(
							String.valueOf(count + 1));

					hardadapter.setmDatas(hardlistss);
					// Clearing the keys makes each returned result apply only once.
					PreferencesUtils.put("back_position", "");
					PreferencesUtils.put("back_completes", "");
					PreferencesUtils.put("comm_count", "");
				}

				// 收藏完成

				String coll_complet = PreferencesUtils.getString("coll_complet",
						"");

				if (!coll_complet.equals("")) {

					// The collection total is replaced directly with the stored string, not
					// incremented.
					hardlistss.get(back_poss).setCollectionSum(coll_complet);

					hardadapter.setmDatas(hardlistss);

					PreferencesUtils.put("coll_complet", "");

				}

			}

			String release_select = PreferencesUtils.getString(
					"release_completesw", "");

			// A non-empty flag empties the list and refetches page 1.
			if (!release_select.equals("")) {

				PreferencesUtils.put("release_completesw", "");

				hardlistss.clear();
				appPageNum = 1;
				loadData();
			}

			// select_hard is cleared last, so a later resume with no flag falls back to loading
			// the grid.
			viewpager.setCurrentItem(1);

			PreferencesUtils.put("select_hard", "");

		}
		super.onResume();
	}

	@Override
	protected void initListener() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Both pulls start enabled; the hardware reply handler and voidData turn them off as pages
		// arrive.
		lv_hard.setPullLoadEnable(true);
		lv_hard.setPullRefreshEnable(true);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Clicking the radio button at the same index routes a swipe through
				// onCheckedChanged, which reloads page 1 of that tab. This needs child pos of
				// rGroup to be the button for page pos.
				viewpager.setCurrentItem(pos);
				rGroup.getChildAt(pos).performClick();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_stringBrother:
					flag = false;
					// select goes back to true before the load; it is the final flag passed to
					// getNetData.
					select = true;
					port = 0;
					tvMenu.setVisibility(View.INVISIBLE);

					appPageNum = 1;
					loadData();
					viewpager.setCurrentItem(0);
					break;
				case R.id.rbtn_hardwarecircle:
					flag = true;
					port = 1;
					select = true;

					appPageNum = 1;
					tvMenu.setBackground(getResources().getDrawable(
							R.drawable.icon_write));
					tvMenu.setVisibility(View.VISIBLE);
					loadData();
					viewpager.setCurrentItem(1);
					break;
				case R.id.rbtn_major:
					// The forum tab leaves select unchanged, so after any earlier success its
					// request passes false.
					port = 2;
					tvMenu.setVisibility(View.INVISIBLE);
					appPageNum = 1;
					loadData();
					viewpager.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});
		lv_major.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HardwarecircleActivity.this, MajorGroupActivity.class);
				intent.putExtra("forumId", ((ForumMsgBean) parent.getItemAtPosition(position)).getId());
				startActivity(intent);
			}
		});
		gv_stringvrother.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				GangsterMsgBean details = (GangsterMsgBean) parent
						.getItemAtPosition(position);
				// Marks the return path so onResume reloads the grid from page 1.
				PreferencesUtils.put("select_hard", "0");
				Intent intent = new Intent(HardwarecircleActivity.this,
						StringbrotherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("details", details);
				intent.putExtras(bundle);
				HardwarecircleActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
				startActivity(intent);
			}
		});

		lv_hard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Saves the return path, the row index and the row's current comment total before
				// leaving, so onResume can patch this row without refetching.
				PreferencesUtils.put("select_hard", "1");
				HardListBean forum = (HardListBean) parent
						.getItemAtPosition(position);

				PreferencesUtils
						.put("back_position", (position - 1) + "");
				PreferencesUtils.put("comm_count", forum.getCommentSum());

				Bundle bundle = new Bundle();
				bundle.putSerializable("hard", forum);
				IntentUtil.start_activity(HardwarecircleActivity.this,
						HardWarecircleDetailsActivity.class, bundle);

			}
		});
		tvMenu.setOnClickListener(this);
	}

	// 加载数据
	@Override
	public void loadData() {
		// Each case sends the same two paging parameters; only the endpoint and the tag differ,
		// and the tag picks the branch in onLoadDataSuccess.
		switch (port) {
			case 0:
				HashMap<String, String> paramsgs = new HashMap<>();
				paramsgs.put("appPageNum", appPageNum + "");
				paramsgs.put("appPageSize", appPageSize + "");
				getNetData(Urls.HOST + "getGangsterMsg",
						"getGangsterMsg", paramsgs, "加载中，请稍后", select);
				break;
			case 1:
				HashMap<String, String> paramsare = new HashMap<>();
				paramsare.put("appPageNum", appPageNum + "");
				paramsare.put("appPageSize", appPageSize + "");
				getNetData(Urls.HOST + "getHardwareCardMsg",
						"getHardwareCardMsg", paramsare, "加载中，请稍后", select);
				break;
			case 2:
				HashMap<String, String> paramsfo = new HashMap<>();
				paramsfo.put("appPageNum", appPageNum + "");
				paramsfo.put("appPageSize", appPageSize + "");
				getNetData(Urls.HOST + Urls.GETFORUMMSG, "getForumMsg", paramsfo, "加载中，请稍后", select);
				break;

			default:
				break;
		}
	}

	/**
	 * True until a reply succeeds, and again after switching to either of the first two tabs;
	 * passed as the last argument to every list request.
	 */
	private boolean select = true;

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		// Cleared on any successful reply, so following page loads pass false.
		select = false;
		// Dispatches on the request's tag, so a reply that arrives after a tab change or a collect
		// tap is still read as the list or collect reply it answers.
		switch (tag) {
			case "getGangsterMsg":
				JSONObject info;

				try {
					info = jsonObject.getJSONObject("info");
					gang = new Gson().fromJson(info.getString("data"),
							new TypeToken<List<GangsterMsgBean>>() {
							}.getType());
					// Page 1 replaces the grid data and rebuilds the adapter. Later pages append
					// to gangss, which still holds the first page's list.
					if (appPageNum == 1) {
						gangss = gang;
						GangAdapter();
					}

					if (appPageNum != 1) {
						gangss.addAll(gang);
					}

					// Both grid indicators are stopped, whichever pull started the load.
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();

					gangadapter.setmDatas(gangss);
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			case "getHardwareCardMsg":

				// 五金信息
				try {
					info = jsonObject.getJSONObject("info");

					hardlist = new Gson().fromJson(
							info.getString("data"),
							new TypeToken<List<HardListBean>>() {
							}.getType());

					lv_hard.setPullLoadEnable(true);

					if (appPageNum == 1) {
						hardlistss = hardlist;
					}

					// The size checks run on hardlistss before a later page is appended. A first
					// page of 8: 8 < 15, so load-more turns off and the adapter is rebuilt. Page 2
					// of 5 after 15 rows: 15 >= 15 and 5 < 10, so load-more turns off, then the
					// append makes 20. A full page falls to the last branch.
					if (hardlistss.size() < appPageSize
							&& hardlistss.size() > 0) {
						// 禁用上拉
						lv_hard.setPullLoadEnable(false);
						lv_hard.setPullRefreshEnable(true);

						HardAdapters();
					} else if (hardlistss.size() >= appPageSize
							&& hardlist.size() < 10) {
						lv_hard.setPullRefreshEnable(true);
						lv_hard.setPullLoadEnable(false);

					} else {

						// shuaxin makes sure the adapter is built on the first full page; later
						// full pages only pass their data through setmDatas below.
						if (shuaxin) {
							HardAdapters();
							shuaxin = false;
						}

					}

					if (appPageNum != 1) {
						hardlistss.addAll(hardlist);
					}
					// Stops the list's refresh and load-more indicators and stamps the refresh
					// time.
					loadSet();

					hardadapter.setmDatas(hardlistss);

				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			case "getForumMsg":
				try {
					forum = new Gson().fromJson(jsonObject.getJSONObject("info").getString("data"),
							new TypeToken<List<ForumMsgBean>>() {
							}.getType());
					// Same replace-or-append rule as the grid, with the adapter rebuilt on page 1.
					if (appPageNum == 1) {
						forumss = forum;
						MajorAdapter();
					} else {
						forumss.addAll(forum);
					}
					majoradapter.setmDatas(forumss);
					lv_major.stopRefresh();
					lv_major.stopLoadMore();
					// Load-more stays on only after a full page: 15 rows may mean more, 14 means
					// the end.
					lv_major.setPullLoadEnable(forum.size() == appPageSize);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// 添加五金收藏
			case "addcollecation":
				try {

					String object = jsonObject.getString("info");
					ToastUtils.custom(object);
					// Page 1 of the current tab is requested again, and in the meantime the tapped
					// row's count is raised by one locally, e.g. "3" to "4", so the change shows
					// before that reply arrives.
					appPageNum = 1;
					loadData();

					String coll = hardlistss.get(pos).getCollectionSum();

					int s = Integer.valueOf(coll) + 1;

					hardlistss.get(pos)
							.setCollectionSum(String.valueOf(s));
					hardadapter.setmDatas(hardlistss);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
		}

	}

	/**
	 * Row index of the last collect tap; the collect reply uses it to find the item in hardlistss.
	 */
	int pos;
	/**
	 * gangss holds every grid page loaded so far and gang only the latest reply; hardlistss with
	 * hardlist and forumss with forum pair up the same way.
	 */
	ArrayList<GangsterMsgBean> gangss, gang;
	ArrayList<HardListBean> hardlistss, hardlist;

	CommonAdapter<HardListBean> hardadapter;

	ArrayList<ForumMsgBean> forum;
	ArrayList<ForumMsgBean> forumss;

	/**
	 * shuaxin stays true until the hardware adapter has been built from the full-page branch.
	 */
	private boolean shuaxin = true, major = true;
	CommonAdapter<ForumMsgBean> majoradapter;

	/**
	 * Builds a new adapter over whatever list hardlistss refers to at that moment and attaches it
	 * to lv_hard.
	 */
	private void HardAdapters() {
		hardadapter = new CommonAdapter<HardListBean>(this, hardlistss,
				R.layout.item_hardwarecircle) {

			@Override
			public void convert(final ViewHolder helper,
								final HardListBean object) {
				helper.setText(R.id.tv_name, object.getAppClientUserName());

				helper.setText(R.id.tv_time, object.getHandleTime());

				helper.setText(R.id.tv_content, object.getContent());

				helper.setText(R.id.hard_collect_count,
						object.getCollectionSum());
				helper.setText(R.id.hard_comment_count,
						object.getCommentSum());

				helper.setText(R.id.articTitle, object.getForwardTitle());

				ImageView img1 = helper.getView(R.id.hard_img1);

				// Only the first image URL is shown. Both branches set visibility, so a row never
				// keeps the visibility left by a previous item.
				switch (object.getAppImgUrls().size()) {
					case 0:
						img1.setVisibility(View.GONE);
						break;

					default:
						ImageLoader.getInstance().displayImage(
								(String) (object.getAppImgUrls()).get(0), img1,
								ImageLoadUtils.imageLoadOptions(
										R.drawable.img_free_qiang_two, 10));

						img1.setVisibility(View.VISIBLE);

						break;
				}

				PreferencesUtils.put("serial_bean", 1);
				helper.setOnClickListener(R.id.hard_like,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// pos keeps the row so the collect reply can update its count.
								pos = helper.getPosition();

								// The collect request sends the stored user id and the card id,
								// with an empty message and a false final flag, unlike the list
								// requests.
								String userid = PreferencesUtils.getString(
										"userID", "");
								String hardwareId = object.getId();
								HashMap<String, String> paramscoll = new HashMap<>();
								paramscoll.put("clientId", userid);
								paramscoll.put("hardwareCardId", hardwareId);
								getNetData(
										Urls.HOST + "addCollectionHardwareCard",
										"addcollecation", paramscoll, "",
										false);

							}
						});

			}
		};
		lv_hard.setAdapter(hardadapter);

	}

	/**
	 * Rebuilt on each page 1 of the forum tab; later pages go through setmDatas.
	 */
	private void MajorAdapter() {
		majoradapter = new CommonAdapter<ForumMsgBean>(this, forumss, R.layout.item_major) {
			@Override
			public void convert(ViewHolder helper, ForumMsgBean object) {
				helper.setText(R.id.tv_major_name, object.getName());
				helper.setText(R.id.tv_major_description, object.getContent());
			}
		};
		lv_major.setAdapter(majoradapter);
	}

	CommonAdapter<GangsterMsgBean> gangadapter;

	/**
	 * Built over gang, which is the same list as gangss on page 1.
	 */
	private void GangAdapter() {
		gangadapter = new CommonAdapter<GangsterMsgBean>(this, gang,
				R.layout.item_stringbrother) {

			@Override
			public void convert(ViewHolder helper, GangsterMsgBean object) {
				helper.setText(R.id.tv_job, object.getJob());
				helper.setText(R.id.tv_industry, object.getName());

				ImageView img = helper.getView(R.id.img);

				ImageLoader.getInstance().displayImage(object.getImgUrl(), img,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));

			}
		};
		gv_stringvrother.setAdapter(gangadapter);

	}

	@Override
	public void onLoadDataFailed() {
		// Stops the hardware list indicators before the base failure handling runs.
		loadSet();
		super.onLoadDataFailed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvMenu:
				Bundle bundle = new Bundle();
				// post_select_int is written for the next screen, and select_hard "1" makes
				// onResume return to the hardware tab.
				PreferencesUtils.put("post_select_int", 1);
				PreferencesUtils.put("select_hard", "1");
				IntentUtil.start_activity(this, PostActivity.class, bundle);

				break;
		}
	}

	@Override
	public void onRefresh() {
		// The XListView tabs, ports 1 and 2, use these callbacks. The grid pages through
		// onHeaderRefresh and onFooterRefresh instead.
		switch (port) {
			// Pull-down restarts either list at page 1.
			case 1:
				appPageNum = 1;
				loadData();
				break;
			case 2:
				appPageNum = 1;
				loadData();
				break;
		}
	}

	@Override
	public void onLoadMore() {
		// Pull-up fetches the next page; port 0 is ignored here.
		switch (port) {
			case 1:
				appPageNum++;
				loadData();
				break;
			case 2:
				appPageNum++;
				loadData();
				break;
		}
	}

	private void loadSet() {
		// Only the hardware list is handled here. The grid indicators are stopped in its reply
		// branch, and the forum list stops its own in the forum branch.
		switch (port) {
			case 1:
				lv_hard.stopRefresh();
				lv_hard.stopLoadMore();
				lv_hard.setRefreshTime(getTime());
				break;

			default:
				break;
		}

	}

	private String getTime() {
		// Colons separate the date fields as well as the time fields.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);

	}

	@Override
	public void voidData() {
		// Stops the grid indicators and turns off both pulls on the hardware list, whatever tab is
		// active; loadSet then stops the list's own indicators when on tab 1.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		lv_hard.setPullLoadEnable(false);
		lv_hard.setPullRefreshEnable(false);
		loadSet();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Waits one second, then requests the next page for whichever port is current.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");

				appPageNum++;
				loadData();

			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// Waits one second, then reloads page 1 of the current port.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
				appPageNum = 1;
				loadData();
			}
		}, 1000);

	}
}
