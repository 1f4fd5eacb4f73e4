package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalrevex.hardware.activity.BrandCategoryActivity;
import com.dalrevex.hardware.activity.BrandDetailActivity;
import com.dalrevex.hardware.activity.EnterpriseProductActivity;
import com.dalrevex.hardware.activity.PersonCenterActivity;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.frg.ProductCollectFrag;

import org.junit.Test;

public class BrandTest extends Harness {

	private static int count(Activity a, int id) {
		AbsListView l = (AbsListView) a.findViewById(id);
		return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	/** 坚锐工具's page, as the brand grid of its category (11, 手动工具) opens it. */
	private BrandDetailActivity<?> brandPage() {
		Activity brands = open(EnterpriseProductActivity.class, new Intent().putExtra("id", "11").putExtra("title", "分类"));
		tap((AbsListView) brands.findViewById(R.id.girdView), 0);
		return (BrandDetailActivity<?>) next(brands);
	}

	@Test
	public void aCategoryChildListsItsBrandsAndABrandOpensItsPage() {
		Activity categories = open(BrandCategoryActivity.class, null);
		View children = categories.findViewById(R.id.gridView);
		waitFor(() -> count(categories, R.id.gridView) == 2);
		row(children, "手动工具");
		row(categories.findViewById(R.id.listView), "建筑五金").performClick();
		tap(children, "门窗五金");
		Activity brands = next(categories);
		tap((AbsListView) brands.findViewById(R.id.girdView), 0);
		assertEquals(1, count(brands, R.id.girdView));
		assertEquals("安居门控", text(screen(next(brands)), R.id.tvTitle));
	}

	@Test
	public void brandsAreFoundByNameFromTheCategoryBoxAndFromTheBrandListBoxButNotWithAnEmptyOne() {
		Activity categories = open(BrandCategoryActivity.class, null);
		type(categories, R.id.home_search, "电动");
		click(categories, R.id.tvMenu);
		Activity brands = next(categories);
		tap((AbsListView) brands.findViewById(R.id.girdView), 0);
		assertEquals(1, count(brands, R.id.girdView));
		assertEquals("匠心电动", text(screen(next(brands)), R.id.tvTitle));

		type(brands, R.id.etSearchInput, "");
		click(brands, R.id.tvMenu);
		assertEquals("请输入搜索的关键字", toast());
		type(brands, R.id.etSearchInput, "卫浴");
		click(brands, R.id.tvMenu);
		AbsListView grid = brands.findViewById(R.id.girdView);
		waitFor(() -> ((EnterpriseProductBean) grid.getAdapter().getItem(0)).getName().equals("清源卫浴"));
		tap(grid, 0);
		assertEquals(1, count(brands, R.id.girdView));
		assertEquals("清源卫浴", text(screen(next(brands)), R.id.tvTitle));
	}

	@Test
	public void theBrandPageShowsDetailsShowcaseAndProductsByCategoryEachWithItsDetails() {
		BrandDetailActivity<?> page = brandPage();
		assertEquals("坚锐工具", text(screen(page), R.id.tvTitle));
		assertEquals("坚锐工具专注扳手、螺丝刀等手动工具。", text(screen(page), R.id.tvEnterpriseInfo));
		click(page, R.id.show);
		assertEquals(1, count(page, R.id.listView));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.detailLine).getVisibility());
		click(page, R.id.tvbtn);
		assertEquals(PersonCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		click(page, R.id.enterCollect);
		final ProductCollectFrag<?> products = (ProductCollectFrag<?>) page.getSupportFragmentManager().findFragmentByTag("MainActivity");
		final ListView pop = (ListView) products.popupWindow.getContentView();
		waitFor(() -> count(page, R.id.listView) == 3 && pop.getAdapter().getCount() == 2);
		assertEquals("面议", text(row(page.findViewById(R.id.listView), "梅花扳手套装"), R.id.tvPrice));
		click(page, R.id.goodCatory);
		assertTrue(products.popupWindow.isShowing());
		View screwdrivers = pop.getAdapter().getView(1, null, pop);
		assertEquals("螺丝刀", text(screwdrivers, R.id.tvName));
		screwdrivers.performClick();
		waitFor(() -> count(page, R.id.listView) == 1);
		assertTrue(!products.popupWindow.isShowing());
		tap(page.findViewById(R.id.listView), "十字螺丝刀");
		View product = screen(next(page));
		assertEquals("十字螺丝刀", text(product, R.id.tvName));
		assertEquals("PH1/PH2", text(product, R.id.tvModel));
		assertEquals("磁性刀头，吸附螺丝。", text(product, R.id.tvContent));
	}
}
