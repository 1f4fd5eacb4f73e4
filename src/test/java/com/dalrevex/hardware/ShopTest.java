/*
 * Drives the shop screens reached from the main screen's third tab (radio_button3, then
 * tv_myshop): editing and saving the shop, its product grid, the messages other users leave on it,
 * and its news. Results are checked both on screen and in the stored records. Each test logs in
 * first, because the shop shown depends on who is logged in: wangsShop uses "2" and checks the
 * shop name, and other tests use the default logIn or "3". Texts ending in System.nanoTime() make
 * each new record unique, so a row or stored record found by that text can only be the one the
 * test made.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrevex.hardware.activity.AgentLeaveSentActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PersonalDataActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.activity.ShopDynamicActivity;
import com.dalrevex.hardware.activity.ShopLeaveActivity;
import com.dalrevex.hardware.activity.ShopProductActivity;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;

/** My shop: open and edit it, its products, messages left on it, shop news. */
public class ShopTest extends Harness {

	/** 个人中心 → 我的店铺, with the shop loaded. */
	private Activity myShop() {
		// Callers read fields such as et_shopname right away, so loaded() runs before the shop
		// screen is returned.
		Activity main = open(MainActivity.class, null);
		tab(main, R.id.radio_button3);
		click(main, R.id.tv_myshop);
		Activity shop = next(main);
		loaded();
		return shop;
	}

	/** The shop's owner, 王记五金 (agent 1) of the seed, sees the shop's screens. */
	private Activity wangsShop() {
		// The name check fails early if the logged-in user's shop is not agent 1. Later checks on
		// agentId "1" and on seed rows such as 活动扳手 depend on that.
		logIn("2", "王经理");
		Activity shop = myShop();
		assertEquals("王记五金", text(screen(shop), R.id.et_shopname));
		return shop;
	}

	/** Another user leaves a message on agent 1 through the message composer. */
	private String leaveMessageOnWangsShop() {
		// The message is written while logged in as "3", so a caller that reads it as the owner
		// has to log in again, which wangsShop does.
		logIn("3", "李老板");
		String words = "明天来看货 " + System.nanoTime();
		// The composer is opened directly with the extra id "1", the agent id of 王记五金, without
		// going through the shop's screens.
		Activity compose = open(AgentLeaveSentActivity.class, new Intent().putExtra("id", "1"));
		type(compose, R.id.et_content, words);
		click(compose, R.id.tv_submit);
		// The caller continues only once the composer is finishing, which the tests take as the
		// message having been sent.
		waitFor(compose::isFinishing);
		return words;
	}

	@Test
	public void myShopIsEditedWithCityMarketAndLogoAndSaved() throws Exception {
		// The default user's shop is the record stored under clientId "1", and every stored-value
		// check below reads that record.
		logIn();
		String name = "演示五金店 " + System.nanoTime();
		Activity shop = myShop();
		// The first tvMenu click switches the screen to editing. The second one, after the form is
		// filled, saves.
		click(shop, R.id.tvMenu);
		type(shop, R.id.et_shopname, name);
		type(shop, R.id.et_shopaddress, "广州五金城C区8号");
		type(shop, R.id.et_shoptel, "13800000000");
		type(shop, R.id.et_shopscope, "电动工具");
		type(shop, R.id.et_shopcontent, "专营锂电工具。");
		// The city is picked before the market. The stored record must then hold "1" for both
		// cityId and hardwareCityId, which are the seed ids of 广州 and 广州五金城.
		click(shop, R.id.Relat_city);
		pick(shop, "广州");
		assertEquals("广州", text(screen(shop), R.id.tv_city));
		click(shop, R.id.relat_cifc);
		pick(shop, "广州五金城");
		assertEquals("广州五金城", text(screen(shop), R.id.tv_name));
		// The green album picture is the logo sent with the save.
		photoFromAlbum(shop, Color.GREEN);
		click(shop, R.id.tvMenu);
		waitFor(shop::isFinishing);
		assertTrue(toasted("保存成功"));
		Map<String, Object> stored = stored("agents", "clientId", "1");
		assertEquals(name, stored.get("name"));
		assertEquals("1", stored.get("cityId"));
		assertEquals("1", stored.get("hardwareCityId"));
		// The logo is served from the loopback address. Its bytes are kept so they can be compared
		// after the second save.
		assertTrue(stored.get("imgUrl").toString().startsWith("http://127.0.0.1:"));
		byte[] logo = new URL(stored.get("imgUrl").toString()).openStream().readAllBytes();
		// Another picture becomes an avatar on this device; the shop's next save keeps its own logo.
		logIn("3", "李老板");
		// The old avatar value lets waitFor tell when the magenta upload has reached client 3's
		// stored record.
		Object avatar = stored("clients", "id", "3").get("img");
		photoFromAlbum(open(PersonalDataActivity.class, null), Color.MAGENTA);
		waitFor(() -> !avatar.equals(stored("clients", "id", "3").get("img")));
		// Back as the owner, the screen must load the saved name and market again.
		logIn();
		Activity again = myShop();
		assertEquals(name, text(screen(again), R.id.et_shopname));
		assertEquals("广州五金城", text(screen(again), R.id.tv_name));
		// Only the phone number changes and no picture is chosen, so the stored logo must keep the
		// same bytes. They are compared by content rather than by URL.
		click(again, R.id.tvMenu);
		type(again, R.id.et_shoptel, "13800000001");
		click(again, R.id.tvMenu);
		waitFor(again::isFinishing);
		assertArrayEquals(logo, new URL(stored("agents", "clientId", "1").get("imgUrl").toString()).openStream().readAllBytes());
	}

	@Test
	public void aDescriptionPastAHundredCharactersIsCutThere() {
		Activity shop = wangsShop();
		click(shop, R.id.tvMenu);
		// "专营锂电工具、手动工具批发。" is 14 characters, so 8 repeats make 112. The field keeps only the first
		// 100.
		String words = "专营锂电工具、手动工具批发。".repeat(8);
		type(shop, R.id.et_shopcontent, words);
		assertEquals(words.substring(0, 100), text(screen(shop), R.id.et_shopcontent));
		// The message counter is also read here and must show "0" for agent 1.
		assertEquals("0", text(screen(shop), R.id.tv_leave_num));
	}

	@Test
	public void aShopWithoutANameIsNotSaved() {
		// User "3" has the seeded shop 李氏工具行. Saving with an empty name must show the error toast
		// and leave that stored name unchanged.
		logIn("3", "李老板");
		Activity shop = myShop();
		click(shop, R.id.tvMenu);
		type(shop, R.id.et_shopname, "");
		click(shop, R.id.tvMenu);
		assertEquals("店铺名称不能为空", toast());
		assertEquals("李氏工具行", stored("agents", "clientId", "3").get("name"));
	}

	@Test
	public void aProductAddedToMyShopIsListed() {
		String name = "梅花扳手 " + System.nanoTime();
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_product);
		Activity products = next(shop);
		assertTrue(products instanceof ShopProductActivity);
		// 活动扳手 is a product already listed for agent 1, and finding it proves the grid loaded
		// before anything is added.
		row(products.findViewById(R.id.gv_product), "活动扳手");
		// 加载更多 first: the list comes back from its first page all the same
		ViewGroup pull = products.findViewById(R.id.main_pull_refresh_view);
		// The pull view's last child is clicked as its load-more footer. The looper is idled for a
		// second and loaded() is awaited, so that load ends before the menu is used.
		pull.getChildAt(pull.getChildCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		loaded();
		click(products, R.id.tvMenu);
		Activity post = next(products);
		assertTrue(post instanceof PostActivity);
		type(post, R.id.et_name, name);
		click(post, R.id.tvMenu);
		waitFor(post::isFinishing);
		assertTrue(toasted("发布成功"));
		// After returning from the post screen, the grid must list the new product with no manual
		// refresh.
		back(products);
		row(products.findViewById(R.id.gv_product), name);
	}

	@Test
	public void messagesLeftOnMyShopAreReadAndDeleted() {
		// The message is written before the owner logs in, so it is there on the list's first
		// load.
		String words = leaveMessageOnWangsShop();
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_leave);
		Activity messages = next(shop);
		assertTrue(messages instanceof ShopLeaveActivity);
		ListView list = ((PullToRefreshSwipeListView) messages.findViewById(R.id.lv_leave)).getRefreshableView();
		// the newest message comes first, under the list's empty header row
		View first = row(list, words);
		assertEquals(1, list.getPositionForView(first));
		// A leftward drag from 90% to 10% of the width, at the row's vertical middle, swipes the
		// row open so its item_right button can be clicked.
		drag(list, list.getWidth() * 0.9f, first.getHeight() / 2f, list.getWidth() * 0.1f, first.getHeight() / 2f);
		click(first, R.id.item_right);
		// The deletion is checked three ways: the row leaves the list, the 删除成功 toast appears, and
		// no stored agentMessages record has that content.
		waitFor(() -> find(list, words) == null);
		assertTrue(toasted("删除成功"));
		assertNull(stored("agentMessages", "content", words));
	}

	/** 王's shop → 留言, once its list is shown. */
	private Activity wangsMessages() {
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_leave);
		Activity messages = next(shop);
		// Waiting for an adapter means the first answer has been shown, so a later drag acts on a
		// filled list.
		waitFor(() -> ((PullToRefreshSwipeListView) messages.findViewById(R.id.lv_leave)).getRefreshableView().getAdapter() != null);
		return messages;
	}

	@Test
	public void pullingMyShopsMessagesDownReloadsThemAndEndsTheRefresh() {
		// The list is loaded before the new message is written, so only the refresh can bring it
		// in.
		ViewGroup pull = wangsMessages().findViewById(R.id.lv_leave);
		ListView list = ((PullToRefreshSwipeListView) pull).getRefreshableView();
		String words = leaveMessageOnWangsShop();
		// Dragging from 5 px below the top down to mid-height is the pull-down that starts a
		// refresh.
		drag(pull, pull.getWidth() / 2f, 5, pull.getWidth() / 2f, pull.getHeight() / 2f);
		assertEquals(1, list.getPositionForView(row(list, words)));
		// Child 0 of the pull view is read as the refresh header. GONE means the refresh has
		// ended.
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	@Test
	public void aMessageLeftWhileMoreWereLoadedIsFirstWhenMyShopsMessagesShowAgain() {
		Activity messages = wangsMessages();
		ViewGroup pull = messages.findViewById(R.id.lv_leave);
		ListView list = ((PullToRefreshSwipeListView) pull).getRefreshableView();
		// Dragging up from near the bottom to a third of the height loads more rows. loaded()
		// waits for that page before the message is written.
		drag(pull, pull.getWidth() / 2f, pull.getHeight() - 5, pull.getWidth() / 2f, pull.getHeight() / 3f);
		loaded();
		String words = leaveMessageOnWangsShop();
		// Back on the message screen, the new message must head the list at position 1, just after
		// the header row, even though more pages were loaded before it was written.
		back(messages);
		assertEquals(1, list.getPositionForView(row(list, words)));
	}

	@Test
	public void newsPostedFromMyShopIsListed() {
		String words = "五一期间全场九折 " + System.nanoTime();
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_dynamic);
		Activity news = next(shop);
		assertTrue(news instanceof ShopDynamicActivity);
		// 新到一批铬钒钢扳手 is existing news of agent 1, and finding it shows the list loaded.
		row(news.findViewById(R.id.lv_shopdynamic), "新到一批铬钒钢扳手");
		click(news, R.id.tvMenu);
		Activity post = next(news);
		type(post, R.id.et_content, words);
		click(post, R.id.tvMenu);
		waitFor(post::isFinishing);
		assertTrue(toasted("发布成功"));
		// agentId "1" ties the stored news to 王记五金's shop.
		assertEquals("1", stored("agentDynamics", "content", words).get("agentId"));
		// The news screen is opened again from the shop, so the new entry must appear on a fresh
		// load.
		click(shop, R.id.relat_shop_dynamic);
		row(next(shop).findViewById(R.id.lv_shopdynamic), words);
	}
}
