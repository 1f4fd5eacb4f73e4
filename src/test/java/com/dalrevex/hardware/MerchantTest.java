package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalrevex.hardware.activity.AskAndQouGouProductDetailActivity;
import com.dalrevex.hardware.activity.AskBuyDetailActivity;
import com.dalrevex.hardware.activity.AskBuyTalksActivity;
import com.dalrevex.hardware.activity.BusinessAndBuyActivity;
import com.dalrevex.hardware.activity.BusinessDetailActivity;
import com.dalrevex.hardware.activity.EnterpriseProductActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.activity.PurchaseIntroductionActivity;
import com.dalrevex.hardware.activity.QiuGouPublishLeaveMsgActivity;
import com.dalrevex.hardware.activity.ZhaoShangProductDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Merchants and purchase requests: browse, view, publish, leave a message; the home search. */
public class MerchantTest extends Harness {

	private static View row(AbsListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** Waits until the list shows rows (a pulled list holds a header and a footer too), then taps the row whose field holds the value. */
	private static void tap(AbsListView list, int field, String value) {
		waitFor(() -> list.getAdapter() != null && list.getCount() > (list instanceof ListView ? 2 : 0));
		for (int i = 0; i < list.getCount(); i++) {
			View v = row(list, i);
			if (v.findViewById(field) != null && text(v, field).equals(value)) {
				list.performItemClick(v, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + value);
	}

	private static AbsListView list(Activity a, int id) {
		waitFor(() -> a.findViewById(id) != null);
		return (AbsListView) a.findViewById(id);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The home page's 招商 tile opens the merchants and purchase requests. */
	private BusinessAndBuyActivity business() {
		logIn();
		Activity main = open(MainActivity.class, null);
		click(main, R.id.layZhaoShang);
		return (BusinessAndBuyActivity) next(main);
	}

	private AskBuyDetailActivity askBuy(BusinessAndBuyActivity bb, String goods) {
		click(bb, R.id.rb_businessandbuy_buy);
		tap(list(bb, R.id.lv_businessandbuy_business), R.id.tv_askbuy_item_goods, goods);
		return (AskBuyDetailActivity) next(bb);
	}

	@Test
	public void aMerchantShowsItsDetailsProductsAndAProduct() {
		BusinessAndBuyActivity bb = business();
		// Tapping the search box turns the menu into 搜索, which lists the matching merchants.
		click(bb, R.id.home_search);
		type(bb, R.id.home_search, "手动工具");
		click(bb, R.id.tvMenu);
		AbsListView found = list(bb, R.id.lv_businessandbuy_buy);
		waitFor(() -> found.getCount() > 2);
		assertEquals(3, found.getCount());
		tap(found, R.id.tv_business_item_name, "坚锐工具招商");
		BusinessDetailActivity detail = (BusinessDetailActivity) next(bb);
		assertEquals("佛山市南海区五金路8号", text(detail, R.id.tvAddress));
		click(detail, R.id.line_businessdetail_more);
		AskAndQouGouProductDetailActivity products = (AskAndQouGouProductDetailActivity) next(detail);
		tap(((PullToRefreshGridView) products.findViewById(R.id.pull_refresh_grid)).getRefreshableView(), R.id.tv_industry, "螺丝刀套装");
		ZhaoShangProductDetailActivity product = (ZhaoShangProductDetailActivity) next(products);
		assertEquals("TS-10", text(product, R.id.tvModel));
		assertEquals("礼盒包装。", text(product, R.id.tvContent));
	}

	@Test
	public void aPurchaseRequestShowsItsDetailsAndTheBuyer() {
		AskBuyDetailActivity detail = askBuy(business(), "不锈钢合页");
		assertEquals("500", text(detail, R.id.tvAmount));
		assertEquals("李先生", text(detail, R.id.tvUserName));
		click(detail, R.id.tvIntroduction);
		PurchaseIntroductionActivity intro = (PurchaseIntroductionActivity) next(detail);
		assertEquals("求购不锈钢合页一批，要求304材质。", text(intro, R.id.tvContent));
	}

	/** 我要求购 on the 求购 tab: the composer, filled in. */
	private PostActivity compose(BusinessAndBuyActivity bb, String goods, String phone) {
		click(bb, R.id.rb_businessandbuy_buy);
		click(bb, R.id.tvMenu);
		PostActivity post = (PostActivity) next(bb);
		assertEquals("我要求购", text(post, R.id.tvTitle));
		type(post, R.id.etName, goods);
		type(post, R.id.etAmount, "200");
		type(post, R.id.etNickName, "周先生");
		type(post, R.id.etPhoneNum, phone);
		type(post, R.id.etPucharseIntro, "长期求购" + goods);
		return post;
	}

	@Test
	public void aPurchaseRequestIsPublishedWithAPhotoAndListed() throws Exception {
		BusinessAndBuyActivity bb = business();
		PostActivity post = compose(bb, "铜球阀DN20", "13712345611");
		// A photo taken with the camera.
		AbsListView photos = (AbsListView) post.findViewById(R.id.gridview);
		photos.performItemClick(row(photos, 0), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photograph).performClick();
		Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(shot);
		out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		out.close();
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		click(post, R.id.submit);
		waitFor(() -> post.isFinishing());
		assertEquals("发布成功", toast());
		List<Map<String, Object>> stored = server.records("askBuys");
		Map<String, Object> r = stored.get(stored.size() - 1);
		assertEquals("铜球阀DN20", r.get("goodsName"));
		assertEquals("13712345611", r.get("tell"));
		assertEquals(1, ((List<?>) r.get("appImgUrls")).size());
		// Back on the 求购 tab, the new request heads the list.
		shadowOf(bb).receiveResult(post.getIntent(), Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView requests = list(bb, R.id.lv_businessandbuy_business);
		waitFor(() -> requests.getCount() > 2 && text(row(requests, 1), R.id.tv_askbuy_item_goods).equals("铜球阀DN20"));
	}

	/** Taps 确认 and waits for the message it brings. */
	private static String submit(PostActivity post) {
		int shown = ShadowToast.shownToastCount();
		click(post, R.id.submit);
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return toast();
	}

	@Test
	public void aPurchaseRequestWithBadFieldsIsStoppedWithItsMessage() {
		PostActivity post = compose(business(), "不锈钢螺栓M8", "1371234561");
		int stored = server.records("askBuys").size();
		assertEquals("请输入正确的手机号码", submit(post));
		type(post, R.id.etPhoneNum, "");
		assertEquals("请输入正确的手机号码", submit(post));
		type(post, R.id.etPhoneNum, "13712345612");
		type(post, R.id.etAmount, "");
		assertEquals("请输入求购数量", submit(post));
		assertFalse(post.isFinishing());
		assertEquals(stored, server.records("askBuys").size());
	}

	@Test
	public void aMessageIsLeftOnAPurchaseRequestAndListed() {
		AskBuyDetailActivity detail = askBuy(business(), "不锈钢合页");
		click(detail, R.id.line_ask_talkslist);
		AskBuyTalksActivity talks = (AskBuyTalksActivity) next(detail);
		click(talks, R.id.tvMenu);
		QiuGouPublishLeaveMsgActivity leave = (QiuGouPublishLeaveMsgActivity) next(talks);
		click(leave, R.id.submitData);
		assertEquals("请输入留言信息", toast());
		type(leave, R.id.etContent, "可供304合页，量大从优");
		click(leave, R.id.submitData);
		waitFor(() -> leave.isFinishing());
		assertEquals("留言成功", toast());
		Map<String, Object> m = server.records("askBuyMessages").get(server.records("askBuyMessages").size() - 1);
		assertEquals("1", m.get("askBuyId"));
		assertEquals("1", m.get("clientId"));
		// The list of messages reloads with the new one.
		shadowOf(talks).receiveResult(leave.getIntent(), Activity.RESULT_OK, null);
		ListView msgs = (ListView) talks.findViewById(R.id.listView);
		waitFor(() -> msgs.getCount() > 2 && text(row(msgs, 1), R.id.tv_content).equals("可供304合页，量大从优"));
		assertEquals("演示用户", text(row(msgs, 1), R.id.tv_name));
	}

	@Test
	public void theHomeSearchLooksUpMerchantsOrBrandsAsSwitched() {
		logIn();
		Activity main = open(MainActivity.class, null);
		type(main, R.id.home_search, "坚锐");
		click(main, R.id.search);
		BusinessAndBuyActivity bb = (BusinessAndBuyActivity) next(main);
		AbsListView merchants = list(bb, R.id.lv_businessandbuy_buy);
		waitFor(() -> merchants.getCount() > 2);
		assertEquals(3, merchants.getCount());
		assertEquals("坚锐工具招商", text(row(merchants, 1), R.id.tv_business_item_name));

		click(main, R.id.switch_search);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup);
		menu.performItemClick(row(menu, 1), 1, 1);
		assertEquals("企业品牌", text(main.getWindow().getDecorView(), R.id.switch_search));
		click(main, R.id.search);
		EnterpriseProductActivity brands = (EnterpriseProductActivity) next(main);
		AbsListView cells = list(brands, R.id.girdView);
		waitFor(() -> cells.getCount() > 0);
		assertEquals(1, cells.getCount());
	}
}
