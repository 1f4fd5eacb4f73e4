package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrevex.hardware.activity.AgentLeaveSentActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.activity.ShopDynamicActivity;
import com.dalrevex.hardware.activity.ShopLeaveActivity;
import com.dalrevex.hardware.activity.ShopProductActivity;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/** My shop: open and edit it, its products, messages left on it, shop news. */
public class ShopTest extends PlacesSteps {

	/** 个人中心 → 我的店铺, with the shop loaded. */
	private Activity myShop() {
		Activity main = open(MainActivity.class, null);
		ViewPager pages = main.findViewById(R.id.fragmentContent);
		ViewGroup screen = (ViewGroup) pages.getParent();
		click(screen.getChildAt(screen.getChildCount() - 1), R.id.radio_button3);
		click(main, R.id.tv_myshop);
		Activity shop = next(main);
		waitFor(() -> !text(shop.getWindow().getDecorView(), R.id.et_shopname).isEmpty() || "您还没有店铺".equals(toast()));
		return shop;
	}

	/** The shop's owner, 王记五金 (agent 1) of the seed, sees the shop's screens. */
	private Activity wangsShop() {
		logInAs("2");
		Activity shop = myShop();
		assertEquals("王记五金", text(shop.getWindow().getDecorView(), R.id.et_shopname));
		return shop;
	}

	/** Another user leaves a message on agent 1 through the message composer. */
	private String leaveMessageOnWangsShop() {
		logInAs("3");
		String words = "明天来看货 " + System.nanoTime();
		Activity compose = open(AgentLeaveSentActivity.class, new Intent().putExtra("id", "1"));
		type(compose, R.id.et_content, words);
		click(compose, R.id.tv_submit);
		waitFor(compose::isFinishing);
		return words;
	}

	private static Map<String, Object> shopOf(String clientId) {
		for (Map<String, Object> r : server.records("agents")) {
			if (clientId.equals(r.get("clientId"))) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void myShopIsEditedWithCityMarketAndLogoAndSaved() {
		logIn();
		String name = "演示五金店 " + System.nanoTime();
		Activity shop = myShop();
		click(shop, R.id.tvMenu);
		type(shop, R.id.et_shopname, name);
		type(shop, R.id.et_shopaddress, "广州五金城C区8号");
		type(shop, R.id.et_shoptel, "13800000000");
		type(shop, R.id.et_shopscope, "电动工具");
		type(shop, R.id.et_shopcontent, "专营锂电工具。");
		click(shop, R.id.Relat_city);
		Activity cities = next(shop);
		tap(cities.findViewById(R.id.gridView), "广州");
		answer(shop, cities);
		assertEquals("广州", text(shop.getWindow().getDecorView(), R.id.tv_city));
		click(shop, R.id.relat_cifc);
		Activity markets = next(shop);
		tap(markets.findViewById(R.id.lv_cifc), "广州五金城");
		answer(shop, markets);
		assertEquals("广州五金城", text(shop.getWindow().getDecorView(), R.id.tv_name));
		// the logo: an album picture, cropped
		click(shop, R.id.iv_photo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
		shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		click(shop, R.id.tvMenu);
		waitFor(shop::isFinishing);
		assertEquals("保存成功", toast());
		Map<String, Object> stored = shopOf("1");
		assertEquals(name, stored.get("name"));
		assertEquals("1", stored.get("cityId"));
		assertEquals("1", stored.get("hardwareCityId"));
		assertTrue(stored.get("imgUrl").toString().startsWith("http://127.0.0.1:"));
		Activity again = myShop();
		assertEquals(name, text(again.getWindow().getDecorView(), R.id.et_shopname));
		assertEquals("广州五金城", text(again.getWindow().getDecorView(), R.id.tv_name));
	}

	@Test
	public void aShopWithoutANameIsNotSaved() {
		logInAs("3");
		Activity shop = myShop();
		click(shop, R.id.tvMenu);
		type(shop, R.id.et_shopname, "");
		click(shop, R.id.tvMenu);
		assertEquals("店铺名称不能为空", toast());
		assertEquals("李氏工具行", shopOf("3").get("name"));
	}

	@Test
	public void aProductAddedToMyShopIsListed() {
		String name = "梅花扳手 " + System.nanoTime();
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_product);
		Activity products = next(shop);
		assertTrue(products instanceof ShopProductActivity);
		waitFor(() -> row(products.findViewById(R.id.gv_product), "活动扳手") >= 0);
		click(products, R.id.tvMenu);
		Activity post = next(products);
		assertTrue(post instanceof PostActivity);
		type(post, R.id.et_name, name);
		click(post, R.id.tvMenu);
		waitFor(post::isFinishing);
		assertEquals("发布成功", toast());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(products);
		waitFor(() -> row(products.findViewById(R.id.gv_product), name) >= 0);
	}

	@Test
	public void messagesLeftOnMyShopAreReadAndDeleted() {
		String words = leaveMessageOnWangsShop();
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_leave);
		Activity messages = next(shop);
		assertTrue(messages instanceof ShopLeaveActivity);
		ListView list = ((PullToRefreshSwipeListView) messages.findViewById(R.id.lv_leave)).getRefreshableView();
		// the newest message comes first, under the list's empty header row
		waitFor(() -> row(list, words) == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View first = list.getChildAt(1);
		drag(list, list.getWidth() * 0.9f, first.getHeight() / 2f, list.getWidth() * 0.1f, first.getHeight() / 2f);
		click(first, R.id.item_right);
		waitFor(() -> row(list, words) < 0);
		assertEquals("删除成功", toast());
		for (Map<String, Object> r : server.records("agentMessages")) {
			assertTrue(!words.equals(r.get("content")));
		}
	}

	@Test
	public void pullingMyShopsMessagesDownReloadsThemAndEndsTheRefresh() {
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_leave);
		Activity messages = next(shop);
		ViewGroup pull = messages.findViewById(R.id.lv_leave);
		ListView list = ((PullToRefreshSwipeListView) pull).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		String words = leaveMessageOnWangsShop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(pull, pull.getWidth() / 2f, 5, pull.getWidth() / 2f, pull.getHeight() / 2f);
		waitFor(() -> row(list, words) == 1);
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	@Test
	public void newsPostedFromMyShopIsListed() {
		String words = "五一期间全场九折 " + System.nanoTime();
		Activity shop = wangsShop();
		click(shop, R.id.relat_shop_dynamic);
		Activity news = next(shop);
		assertTrue(news instanceof ShopDynamicActivity);
		waitFor(() -> row(news.findViewById(R.id.lv_shopdynamic), "新到一批铬钒钢扳手") >= 0);
		click(news, R.id.tvMenu);
		Activity post = next(news);
		type(post, R.id.et_content, words);
		click(post, R.id.tvMenu);
		waitFor(post::isFinishing);
		assertEquals("发布成功", toast());
		Map<String, Object> stored = last(server.records("agentDynamics"));
		assertEquals("1", stored.get("agentId"));
		assertEquals(words, stored.get("content"));
		click(shop, R.id.relat_shop_dynamic);
		Activity again = next(shop);
		waitFor(() -> row(again.findViewById(R.id.lv_shopdynamic), words) >= 0);
	}
}
