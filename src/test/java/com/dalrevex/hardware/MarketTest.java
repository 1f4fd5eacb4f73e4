/*
 * Drives the hardware market and agent screens. The flows are the city grid's as-you-type filter,
 * a market's details, an agent list's keyword search and paging, an agent's profile, details,
 * messages and news, and the shop's market picker. Most tests rely on the seed's market 1 (广州五金城)
 * with its agents 王记五金 and 李氏工具行. The paging test adds its own agents to market 3.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.hardware.activity.AgentDetailsActivity;
import com.dalrevex.hardware.activity.AgentDynamicActivity;
import com.dalrevex.hardware.activity.AgentInfoActivity;
import com.dalrevex.hardware.activity.AgentLeaveActivity;
import com.dalrevex.hardware.activity.CIFCActivity;
import com.dalrevex.hardware.activity.CIFCDetailsActivity;
import com.dalrevex.hardware.activity.MyShopActivity;
import com.dalrevex.hardware.activity.PersonCenterActivity;

import org.junit.Test;

/** Hardware markets and agents: markets by city, agents, messages to an agent, agent news. */
public class MarketTest extends Harness {

	/** The agent's profile, reached from the agent list of the seed's market 1 (广州五金城). */
	private Activity agent(String name) {
		// The hardwareCityId extra picks whose agents are listed, here market 1's.
		Activity agents = open(AgentInfoActivity.class, new Intent().putExtra("hardwareCityId", "1"));
		tap(screen(agents), name);
		return next(agents);
	}

	@Test
	public void aMarketIsFoundFromHomeByTheCitySearchedFor() {
		Activity cities = homeTile(R.id.layMyIsAgent);
		AdapterView<?> grid = cities.findViewById(R.id.gridView);
		row(grid, "广州");
		// The grid filters as the text is typed: no confirm button is pressed before the count is
		// read.
		type(cities, R.id.editext, "佛");
		assertEquals(1, grid.getAdapter().getCount());
		tap(grid, "佛山");
		Activity markets = next(cities);
		tap(screen(markets), "南海五金市场");
		Activity market = next(markets);
		assertTrue(market instanceof CIFCDetailsActivity);
		assertEquals("以建筑五金为主。", text(screen(market), R.id.tv_content));
	}

	@Test
	public void anAgentOfAMarketShowsProfileIntroAndProducts() {
		// The id extra picks the city whose markets are listed.
		Activity markets = open(CIFCActivity.class, new Intent().putExtra("id", "1"));
		tap(screen(markets), "广州五金城");
		Activity market = next(markets);
		click(market, R.id.tv_agent);
		Activity agents = next(market);
		tap(screen(agents), "王记五金");
		Activity agent = next(agents);
		assertEquals("广州五金城A区12号", text(screen(agent), R.id.tv_address));
		click(agent, R.id.rela_details);
		Activity details = next(agent);
		assertTrue(details instanceof AgentDetailsActivity);
		click(details, R.id.rbtn_dynamic);
		row(details.findViewById(R.id.gv_product), "活动扳手");
	}

	@Test
	public void agentsAreSearchedByNameOrScopeButNotWithAnEmptyBox() {
		Activity agents = open(AgentInfoActivity.class, new Intent().putExtra("hardwareCityId", "1"));
		View list = agents.findViewById(R.id.lv_agentinfo);
		row(list, "王记五金");
		// The menu opens the search box, and an empty box is refused with a toast.
		click(agents, R.id.tvMenu);
		click(agents, R.id.tv_confirm);
		assertEquals("请输入搜索的内容", toast());
		type(agents, R.id.et_content, "门窗");
		click(agents, R.id.tv_confirm);
		// 门窗 is not in either agent's name, so 李氏工具行 stays in the list through the search on
		// scope.
		waitFor(() -> find(list, "王记五金") == null);
		row(list, "李氏工具行");
		// × clears the search: the market's agents are listed again.
		click(agents, R.id.lv_delete);
		row(list, "王记五金");
	}

	@Test
	public void aSearchAfterMoreAgentsWereLoadedListsOnlyItsMatchesAlsoWhenPulledDown() throws Exception {
		// the seed's market 3 (上海五金城) gets ten 锁具 agents, then one more, which the list shows first
		for (int i = 1; i <= 11; i++) {
			// Each agent gets a fresh owner from newUser. The last one added, 五金铺, lists first and
			// keeps the ten 锁具行 agents off a single page.
			send("addAgent", "clientId=" + newUser("店主") + "&hardwareCityId=3&agentName=" + (i < 11 ? "锁具行" + i : "五金铺"));
		}
		Activity agents = open(AgentInfoActivity.class, new Intent().putExtra("hardwareCityId", "3"));
		ListView list = agents.findViewById(R.id.lv_agentinfo);
		row(list, "五金铺");
		// 锁具行1, the oldest, shows only after the second page is loaded.
		find(list, "加载更多").performClick();
		row(list, "锁具行1");
		click(agents, R.id.tvMenu);
		type(agents, R.id.et_content, "锁具");
		click(agents, R.id.tv_confirm);
		// the ten matches, between the list's header and footer rows
		waitFor(() -> list.getCount() == 12);
		// pulled down from its top: the header reads 正在刷新 until the answer comes
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		// This drags from 5 pixels below the top down to y 400, which is a pull-down.
		drag(list, list.getWidth() / 2f, 5, list.getWidth() / 2f, 400);
		// The header reading 下拉刷新 again marks that the refresh answer arrived.
		waitFor(() -> header.getText().toString().startsWith("下拉刷新"));
		row(list, "锁具行10");
		// After the refresh the list still holds only the search's matches, with 五金铺 absent.
		assertNull(find(list, "五金铺"));
	}

	@Test
	public void aMessageLeftForAnAgentIsListedAnEmptyOneIsStopped() {
		logIn();
		// The nanoTime suffix makes the text unique per run, so the record can be found by its
		// content alone.
		String words = "请问扳手批发价 " + System.nanoTime();
		Activity agent = agent("李氏工具行");
		click(agent, R.id.rela_leave);
		Activity messages = next(agent);
		assertTrue(messages instanceof AgentLeaveActivity);
		click(messages, R.id.tvMenu);
		Activity compose = next(messages);
		int before = server.records("agentMessages").size();
		click(compose, R.id.tv_submit);
		// An empty message is refused: the composer stays open and no record is added.
		assertTrue(toasted("内容不能为空"));
		assertFalse(compose.isFinishing());
		assertEquals(before, server.records("agentMessages").size());
		type(compose, R.id.et_content, words);
		click(compose, R.id.tv_submit);
		waitFor(compose::isFinishing);
		assertTrue(toasted("留言成功"));
		// The stored agentId for 李氏工具行 is "2".
		assertEquals("2", stored("agentMessages", "content", words).get("agentId"));
		click(agent, R.id.rela_leave);
		row(next(agent).findViewById(R.id.lv_leave), words);
	}

	@Test
	public void anAgentsNewsIsListed() {
		Activity agent = agent("王记五金");
		click(agent, R.id.rela_dynamic);
		Activity news = next(agent);
		assertTrue(news instanceof AgentDynamicActivity);
		row(news.findViewById(R.id.lv_dynamic), "新到一批铬钒钢扳手");
		click(news, R.id.tvMenu);
		// The news screen's menu starts PersonCenterActivity, which is checked by the component's
		// class name.
		assertEquals(PersonCenterActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backingOutOfTheShopsMarketPickerLeavesTheMarketFinderWorking() {
		// User 2's shop is in 广州, and the city text is awaited so the shop has loaded before its
		// menu is used.
		logIn("2", "王经理");
		Activity shop = open(MyShopActivity.class, null);
		waitFor(() -> "广州".equals(text(screen(shop), R.id.tv_city)));
		click(shop, R.id.tvMenu);
		click(shop, R.id.relat_cifc);
		// The market picker is closed without a choice.
		next(shop).finish();
		Activity markets = open(CIFCActivity.class, new Intent().putExtra("id", "1"));
		tap(screen(markets), "广州五金城");
		// A fresh market finder must still open the market's details on a tap, not finish the way
		// a picker returning a choice would.
		assertFalse(markets.isFinishing());
		assertTrue(next(markets) instanceof CIFCDetailsActivity);
	}
}
