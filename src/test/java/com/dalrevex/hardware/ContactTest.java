/*
 * Checks the ways a listing's owner is contacted from four detail screens: dialling, adding to the
 * contact list, an IM chat and customer service, plus the list of chats opened. Each detail screen
 * is opened with a bean parsed from a JSON literal and put in the intent as its list screen would
 * put it, so no list has to load. What the screens start is read from the shadow's next started
 * intent, and the chat's state from RongIM.getInstance().
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.dalrevex.hardware.activity.Agmentintroduce;
import com.dalrevex.hardware.activity.AskBuyDetailActivity;
import com.dalrevex.hardware.activity.BrandDetailActivity;
import com.dalrevex.hardware.activity.BusinessDetailActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.bean.QiuGouBean;
import com.dalrevex.hardware.bean.ZhaoShangBean;
import com.dalrevex.hardware.entity.AgentBean;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

import java.io.Serializable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactTest extends Harness {

	/** A phone number no other test uses. */
	private static String phone() {
		// The number is 137 followed by the last eight digits of System.nanoTime(), zero-padded: a
		// nanoTime ending in 123456789 gives 13723456789.
		return String.format("137%08d", System.nanoTime() % 100000000L);
	}

	/** A listing as its list screen hands it on: the bean parsed from the stand-in's answer shape. */
	private static Intent listing(String key, Class<? extends Serializable> type, String json) {
		// Gson reads the single-quoted, unquoted-name JSON leniently and builds the bean, which
		// goes into the intent as a Serializable extra under the key.
		return new Intent().putExtra(key, new Gson().fromJson(json, type));
	}

	/**
	 * The number goes into the brand's mobile field. Client 2, 王经理, is the person the brand chat
	 * must target.
	 */
	private Activity brand(String tell) {
		return open(BrandDetailActivity.class, listing("object", EnterpriseProductBean.class, "{id:'1',name:'坚锐工具',mobile:'" + tell
				+ "',productTypeId:'11',appImgList:[],client:{id:'2',userName:'王经理'}}"));
	}

	/**
	 * Agmentintroduce takes its bean from the agent key and its number from tell.
	 */
	private Activity agent(String tell) {
		return open(Agmentintroduce.class, listing("agent", AgentBean.class, "{id:'1',name:'王记五金',address:'广州五金城A区12号',tell:'" + tell
				+ "',scope:'手动工具批发',imgUrl:'',content:'',client:{id:'2',userName:'王经理'}}"));
	}

	/**
	 * The name 坚锐工具招商 is what the contact list must show once this listing is added.
	 */
	private Activity merchant(String tell) {
		return open(BusinessDetailActivity.class, listing("object", ZhaoShangBean.class, "{id:'1',name:'坚锐工具招商',imgUrl:'',content:'诚招代理',address:'佛山',tell:'"
				+ tell + "',location:'华南',client:{id:'2',userName:'王经理'}}"));
	}

	/**
	 * The buyer is client 3, 李老板, whose chat the messages test expects to be listed first.
	 */
	private Activity buyer(String tell) {
		return open(AskBuyDetailActivity.class, listing("object", QiuGouBean.class, "{id:'1',goodsName:'不锈钢合页',tell:'" + tell
				+ "',introduction:'',appImgUrls:[],client:{id:'3',userName:'李老板'}}"));
	}

	/** Taps a row of the phone dialog that is showing. */
	private static void inDialog(int id) {
		// Only the newest dialog is checked, so the phone dialog must be the last one shown; the
		// row is clicked inside its window.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		click(d.getWindow().getDecorView(), id);
	}

	private static Intent started(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call moves on, and it
		// gives null when nothing was started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertDials(Activity a, String tell) {
		Intent dial = started(a);
		// The dialer is only opened with the number, not called: ACTION_DIAL with a tel: URI.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tell, dial.getDataString());
	}

	/** The title of the conversation screen that the intent the IM kit sent opens. */
	private String conversation(Activity from) {
		Intent chat = started(from);
		// Resolving the intent through the package manager sets the activity it matches, so
		// open(Intent) can start it by class name.
		chat.setComponent(chat.resolveActivity(from.getPackageManager()));
		return text(screen(open(chat)), android.R.id.title);
	}

	/** An entry of the main screen's personal centre tab. */
	private Activity mine(Activity main, int entry) {
		tab(main, R.id.radio_button3);
		click(main, entry);
		return next(main);
	}

	@Test
	public void eachListingsNumberGoesToTheDialerAnEmptyOneShowsItsMessage() {
		// An empty number gives a toast and starts nothing. The brand screen dials at once, while
		// the agent, buyer and merchant screens first show a dialog whose lin_phone row dials.
		Activity empty = brand("");
		click(empty, R.id.Button01);
		assertTrue(toasted("暂无联系方式"));
		assertNull(started(empty));

		String tell = phone();
		Activity brand = brand(tell);
		click(brand, R.id.Button01);
		assertDials(brand, tell);
		Activity agent = agent(tell);
		click(agent, R.id.calltel);
		inDialog(R.id.lin_phone);
		assertDials(agent, tell);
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
		// The contact is added for the logged-in user. After lin_add_dial, the toast comes and the
		// dialog closes.
		logIn();
		String tell = phone();
		Activity merchant = merchant(tell);
		click(merchant, R.id.Button01);
		inDialog(R.id.lin_add_dial);
		waitFor(() -> toasted("添加成功"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// button_lianxikefu in the personal centre opens the contact list. Its row shows the
		// listing's name, and item_right deletes the contact from the list and from the server's
		// mainList table.
		View list = mine(open(MainActivity.class, null), R.id.button_lianxikefu).findViewById(R.id.lv_leave);
		View contact = row(list, tell);
		assertEquals("坚锐工具招商", text(contact, R.id.tv_name));
		click(contact, R.id.item_right);
		waitFor(() -> toasted("删除成功"));
		waitFor(() -> find(list, tell) == null);
		assertNull(stored("mainList", "tell", tell));
	}

	@Test
	public void theBrandChatOpensWithItsClientAfterConnectingWithTheSavedToken() {
		logIn();
		// The main screen is opened before the brand. The chat then uses the token logIn() saved,
		// token-1, as a private chat with client 2.
		open(MainActivity.class, null);
		Activity brand = brand(phone());
		click(brand, R.id.Button02);
		RongIM im = RongIM.getInstance();
		assertEquals("token-1", im.getToken());
		assertEquals("private", im.getChatType());
		assertEquals("2", im.getTargetId());
		assertEquals("王经理", conversation(brand));
	}

	@Test
	public void customerServiceOpensOnTheTokenTheServerGives() {
		logIn();
		Activity brand = brand(phone());
		click(brand, R.id.tvMenu);
		// The customer-service chat opens only after the token request answers, hence the wait;
		// the token is the demo user's token-1.
		waitFor(() -> "customer_service".equals(RongIM.getInstance().getChatType()));
		assertEquals("token-1", RongIM.getInstance().getToken());
		assertEquals("客服", conversation(brand));
	}

	@Test
	public void myMessagesListTheChatsOpened() {
		logIn();
		Activity main = open(MainActivity.class, null);
		// Two chats are opened, brand then buyer. The messages list holds both with the later one,
		// 李老板, first, and tapping 王经理 reopens that conversation.
		click(brand(phone()), R.id.Button02);
		click(buyer(phone()), R.id.Button02);
		Activity messages = mine(main, R.id.tv_mymessage);
		AbsListView list = messages.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		assertEquals(0, list.getPositionForView(row(list, "李老板")));
		assertEquals(1, list.getPositionForView(row(list, "王经理")));
		tap(list, "王经理");
		assertEquals("王经理", conversation(messages));
	}
}
