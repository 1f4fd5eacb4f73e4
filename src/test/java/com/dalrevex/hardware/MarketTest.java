package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalrevex.hardware.activity.AgentDetailsActivity;
import com.dalrevex.hardware.activity.AgentDynamicActivity;
import com.dalrevex.hardware.activity.AgentInfoActivity;
import com.dalrevex.hardware.activity.AgentLeaveActivity;
import com.dalrevex.hardware.activity.AgentLeaveSentActivity;
import com.dalrevex.hardware.activity.CIFCActivity;
import com.dalrevex.hardware.activity.CIFCDetailsActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.MyShopActivity;
import com.dalrevex.hardware.activity.PublicshJobActivity;
import com.dalrevex.hardware.activity.WorkPointActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;

import java.util.Map;

import org.junit.Test;

/** Hardware markets and agents: markets by city, agents, messages to an agent, agent news. */
public class MarketTest extends PlacesSteps {

	@Test
	public void aMarketIsFoundFromHomeByTheCitySearchedFor() {
		logIn();
		Activity main = open(MainActivity.class, null);
		click(main, R.id.layMyIsAgent);
		Activity cities = next(main);
		AdapterView<?> grid = cities.findViewById(R.id.gridView);
		waitFor(() -> row(grid, "广州") >= 0);
		type(cities, R.id.editext, "佛");
		assertEquals(1, grid.getAdapter().getCount());
		tap(grid, "佛山");
		Activity markets = next(cities);
		tap(markets.findViewById(R.id.lv_cifc), "南海五金市场");
		Activity market = next(markets);
		assertTrue(market instanceof CIFCDetailsActivity);
		assertEquals("以建筑五金为主。", text(market.getWindow().getDecorView(), R.id.tv_content));
	}

	@Test
	public void anAgentOfAMarketShowsProfileIntroAndProducts() {
		Activity markets = open(CIFCActivity.class, new Intent().putExtra("id", "1"));
		tap(markets.findViewById(R.id.lv_cifc), "广州五金城");
		Activity market = next(markets);
		click(market, R.id.tv_agent);
		Activity agents = next(market);
		tap(agents.findViewById(R.id.lv_agentinfo), "王记五金");
		Activity agent = next(agents);
		assertEquals("广州五金城A区12号", text(agent.getWindow().getDecorView(), R.id.tv_address));
		click(agent, R.id.rela_details);
		Activity details = next(agent);
		assertTrue(details instanceof AgentDetailsActivity);
		click(details, R.id.rbtn_dynamic);
		waitFor(() -> row(details.findViewById(R.id.gv_product), "活动扳手") >= 0);
	}

	@Test
	public void agentsAreSearchedByNameOrScope() {
		Activity agents = open(AgentInfoActivity.class, new Intent().putExtra("hardwareCityId", "1"));
		AdapterView<?> list = agents.findViewById(R.id.lv_agentinfo);
		waitFor(() -> row(list, "王记五金") >= 0);
		click(agents, R.id.tvMenu);
		type(agents, R.id.et_content, "门窗");
		click(agents, R.id.tv_confirm);
		waitFor(() -> row(list, "王记五金") < 0);
		assertTrue(row(list, "李氏工具行") >= 0);
	}

	@Test
	public void aMessageLeftForAnAgentIsListed() {
		logIn();
		String words = "请问扳手批发价 " + System.nanoTime();
		Activity agent = agent("李氏工具行");
		click(agent, R.id.rela_leave);
		Activity messages = next(agent);
		assertTrue(messages instanceof AgentLeaveActivity);
		click(messages, R.id.tvMenu);
		Activity compose = next(messages);
		type(compose, R.id.et_content, words);
		click(compose, R.id.tv_submit);
		waitFor(compose::isFinishing);
		assertEquals("留言成功", toast());
		Map<String, Object> stored = last(server.records("agentMessages"));
		assertEquals(words, stored.get("content"));
		assertEquals("2", stored.get("agentId"));
		click(agent, R.id.rela_leave);
		Activity again = next(agent);
		waitFor(() -> row(again.findViewById(R.id.lv_leave), words) >= 0);
	}

	@Test
	public void anAgentsNewsIsListed() {
		Activity agent = agent("王记五金");
		click(agent, R.id.rela_dynamic);
		Activity news = next(agent);
		assertTrue(news instanceof AgentDynamicActivity);
		waitFor(() -> row(news.findViewById(R.id.lv_dynamic), "新到一批铬钒钢扳手") >= 0);
	}

	@Test
	public void anEmptySearchAndAnEmptyMessageAreStopped() {
		logIn();
		Activity agents = open(AgentInfoActivity.class, new Intent().putExtra("hardwareCityId", "1"));
		click(agents, R.id.tvMenu);
		click(agents, R.id.tv_confirm);
		assertEquals("请输入搜索的内容", toast());
		Activity compose = open(AgentLeaveSentActivity.class, new Intent().putExtra("id", "1"));
		int before = server.records("agentMessages").size();
		click(compose, R.id.tv_submit);
		assertEquals("内容不能为空", toast());
		assertFalse(compose.isFinishing());
		assertEquals(before, server.records("agentMessages").size());
	}

	@Test
	public void backingOutOfTheShopsMarketPickerLeavesTheMarketFinderWorking() {
		logInAs("2");
		Activity shop = open(MyShopActivity.class, null);
		waitFor(() -> "广州".equals(text(shop.getWindow().getDecorView(), R.id.tv_city)));
		click(shop, R.id.tvMenu);
		click(shop, R.id.relat_cifc);
		next(shop).finish();
		Activity markets = open(CIFCActivity.class, new Intent().putExtra("id", "1"));
		tap(markets.findViewById(R.id.lv_cifc), "广州五金城");
		assertFalse(markets.isFinishing());
		assertTrue(next(markets) instanceof CIFCDetailsActivity);
	}

	@Test
	public void theJobCityPickerListsCitiesAndHandsBackTheOneTapped() {
		logIn();
		Activity job = open(PublicshJobActivity.class, null);
		click(job, R.id.layoutWorkPoint);
		Activity cities = next(job);
		assertTrue(cities instanceof WorkPointActivity);
		tap(cities.findViewById(R.id.gridView), "上海");
		answer(job, cities);
		assertEquals("上海", text(job.getWindow().getDecorView(), R.id.tv_work));
	}
}

/** Steps shared by the market and shop tests. */
abstract class PlacesSteps extends Harness {

	protected static void logInAs(String id) {
		PreferencesUtils.put("userID", id);
	}

	/** The agent's profile, reached from the agent list of the seed's market 1 (广州五金城). */
	protected Activity agent(String name) {
		Activity agents = open(AgentInfoActivity.class, new Intent().putExtra("hardwareCityId", "1"));
		tap(agents.findViewById(R.id.lv_agentinfo), name);
		return next(agents);
	}

	/** Taps the row that shows the text, once the list holds it. */
	protected static void tap(AdapterView<?> list, String text) {
		waitFor(() -> row(list, text) >= 0);
		int i = row(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The position of the first row that shows the text, or -1. */
	protected static int row(AdapterView<?> list, String text) {
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (shows(a.getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().contains(text);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Hands the finished picker's result back to the screen that asked for it. */
	protected static void answer(Activity caller, Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drags across the view, in its own coordinates. */
	protected static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Map<String, Object> last(java.util.List<Map<String, Object>> records) {
		return records.get(records.size() - 1);
	}
}
