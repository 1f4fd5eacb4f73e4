package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.hardware.activity.Agmentintroduce;
import com.dalrevex.hardware.activity.AskBuyDetailActivity;
import com.dalrevex.hardware.activity.BrandDetailActivity;
import com.dalrevex.hardware.activity.BusinessDetailActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PersonCenterActivity;
import com.dalrevex.hardware.bean.QiuGouBean;
import com.dalrevex.hardware.bean.ZhaoShangBean;
import com.dalrevex.hardware.entity.AgentBean;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactTest extends Harness {

	/** A phone number no other test uses. */
	private static String phone() {
		return String.format("137%08d", System.nanoTime() % 100000000L);
	}

	/** A listing as its list screen hands it on: the bean parsed from the stand-in's answer shape. */
	private static Intent listing(String key, Class<? extends Serializable> type, String json) {
		return new Intent().putExtra(key, new Gson().fromJson(json, type));
	}

	private Activity agent(String tell) {
		return open(Agmentintroduce.class, listing("agent", AgentBean.class, "{id:'1',name:'王记五金',address:'广州五金城A区12号',tell:'" + tell
				+ "',scope:'手动工具批发',imgUrl:'',content:'',client:{id:'2',userName:'王经理'}}"));
	}

	private Activity merchant(String tell) {
		return open(BusinessDetailActivity.class, listing("object", ZhaoShangBean.class, "{id:'1',name:'坚锐工具招商',imgUrl:'',content:'诚招代理',address:'佛山',tell:'"
				+ tell + "',location:'华南',client:{id:'2',userName:'王经理'}}"));
	}

	private Activity buyer(String tell) {
		return open(AskBuyDetailActivity.class, listing("object", QiuGouBean.class, "{id:'1',goodsName:'不锈钢合页',tell:'" + tell
				+ "',introduction:'',appImgUrls:[],client:{id:'3',userName:'李老板'}}"));
	}

	/** Taps a row of the phone dialog that is showing. */
	private static void inDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		click(d.getWindow().getDecorView(), id);
	}

	private static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertDials(Activity a, String tell) {
		Intent dial = started(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tell, dial.getDataString());
	}

	/** The screen the conversation intent that the IM kit sent opens. */
	private Activity conversation(Activity from) {
		Intent chat = started(from);
		chat.setComponent(chat.resolveActivity(from.getPackageManager()));
		return open(chat);
	}

	/** The demo user as LoginActivity leaves it, IM token included, and the main screen it opens. */
	private void logInWithToken() {
		logIn();
		PreferencesUtils.put("rongtoken", "token-1");
		open(MainActivity.class, null);
	}

	@Test
	public void aContactsNumberGoesToTheDialer() {
		Activity brand = BrandTest.brandPage(this, "11", 0);
		click(brand, R.id.Button01);
		assertDials(brand, "13900000001");

		String tell = phone();
		Activity agent = agent(tell);
		click(agent, R.id.calltel);
		inDialog(R.id.lin_phone);
		assertDials(agent, tell);
	}

	@Test
	public void emptyNumbersShowTheirMessageAndEveryPhoneDialogDials() {
		Activity brand = BrandTest.brandPage(this, "22", 0);
		click(brand, R.id.Button01);
		assertEquals("暂无联系方式", toast());
		assertNull(started(brand));

		String tell = phone();
		Activity buyer = buyer(tell);
		click(buyer, R.id.ivDail);
		inDialog(R.id.lin_phone);
		assertDials(buyer, tell);

		Activity merchant = merchant(tell);
		click(merchant, R.id.tvDial);
		inDialog(R.id.lin_phone);
		assertDials(merchant, tell);
	}

	@Test
	public void aListingsContactJoinsTheDialListWhereItIsDeleted() {
		logIn();
		String tell = phone();
		Activity agent = agent(tell);
		click(agent, R.id.calltel);
		inDialog(R.id.lin_add_dial);
		waitFor(() -> "添加成功".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Activity center = open(PersonCenterActivity.class, null);
		click(center, R.id.button_lianxikefu);
		Activity dial = next(center);
		ListView list = ((PullToRefreshSwipeListView) dial.findViewById(R.id.lv_leave)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int row = 0;
		while (!text(rows.getView(row, null, list), R.id.tv_content).equals(tell)) {
			row++;
		}
		View contact = rows.getView(row, null, list);
		assertEquals("王记五金", text(contact, R.id.tv_name));
		int before = rows.getCount();
		contact.findViewById(R.id.item_right).performClick();
		waitFor(() -> "删除成功".equals(toast()));
		assertEquals(before - 1, rows.getCount());
		for (Map<String, Object> r : server.records("mainList")) {
			assertFalse(tell.equals(r.get("tell")));
		}
	}

	@Test
	public void theMerchantsDialListAddIsConfirmedAndARepeatIsRefused() {
		logIn();
		String tell = phone();
		Activity merchant = merchant(tell);
		click(merchant, R.id.Button01);
		inDialog(R.id.lin_add_dial);
		waitFor(() -> "添加成功".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(merchant, R.id.Button01);
		inDialog(R.id.lin_add_dial);
		waitFor(() -> "已添加".equals(toast()));
	}

	@Test
	public void theBrandChatOpensWithItsClientAfterConnectingWithTheSavedToken() {
		logInWithToken();
		BrandDetailActivity<?> brand = BrandTest.brandPage(this, "11", 0);
		click(brand, R.id.Button02);
		RongIM im = RongIM.getInstance();
		assertEquals("token-1", im.getToken());
		assertEquals("private", im.getChatType());
		assertEquals("2", im.getTargetId());
		assertEquals("王经理", text(conversation(brand).getWindow().getDecorView(), android.R.id.title));
	}

	@Test
	public void customerServiceOpensOnTheTokenTheServerGives() {
		logIn();
		BrandDetailActivity<?> brand = BrandTest.brandPage(this, "11", 0);
		click(brand, R.id.tvMenu);
		waitFor(() -> "customer_service".equals(RongIM.getInstance().getChatType()));
		assertEquals("token-1", RongIM.getInstance().getToken());
		assertEquals("客服", text(conversation(brand).getWindow().getDecorView(), android.R.id.title));
	}

	@Test
	public void withoutALoggedInUserNoCustomerServiceChatOpens() {
		BrandDetailActivity<?> brand = BrandTest.brandPage(this, "11", 0);
		Dialog before = ShadowDialog.getLatestDialog();
		click(brand, R.id.tvMenu);
		// the request's loading dialog closes when the answer (a refusal) is in
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotSame(before, loading);
		waitFor(() -> !loading.isShowing());
		assertNull(RongIM.getInstance().getChatType());
		assertNull(started(brand));
	}

	@Test
	public void myMessagesListTheChatsOpened() {
		logInWithToken();
		click(BrandTest.brandPage(this, "11", 0), R.id.Button02);
		click(buyer(phone()), R.id.Button02);
		Activity center = open(PersonCenterActivity.class, null);
		click(center, R.id.tv_mymessage);
		Activity messages = next(center);
		View screen = messages.getWindow().getDecorView();
		assertEquals(2, BrandTest.count(screen, android.R.id.list));
		assertEquals("李老板", ((TextView) BrandTest.row(screen, android.R.id.list, 0)).getText());
		assertEquals("王经理", ((TextView) BrandTest.row(screen, android.R.id.list, 1)).getText());
		BrandTest.tap(screen, android.R.id.list, 1);
		assertEquals("王经理", text(conversation(messages).getWindow().getDecorView(), android.R.id.title));
	}
}
