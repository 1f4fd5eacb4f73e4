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

	static AbsListView list(View root, int id) {
		return (AbsListView) root.findViewById(id);
	}

	static int count(View root, int id) {
		AbsListView l = list(root, id);
		return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	/** Row i of a list or grid as it is drawn. */
	static View row(View root, int id, int i) {
		AbsListView l = list(root, id);
		return l.getAdapter().getView(i, null, l);
	}

	/** A finger on row i of a list or grid, once the row is there. */
	static void tap(final View root, final int id, final int i) {
		waitFor(() -> count(root, id) > i);
		AbsListView l = list(root, id);
		l.performItemClick(row(root, id, i), i, i);
	}

	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The brand page of brand i of a category, reached as the category's brand grid opens it. */
	static BrandDetailActivity<?> brandPage(Harness h, String categoryId, int i) {
		Activity brands = h.open(EnterpriseProductActivity.class, new Intent().putExtra("id", categoryId).putExtra("title", "分类"));
		tap(screen(brands), R.id.girdView, i);
		return (BrandDetailActivity<?>) h.next(brands);
	}

	@Test
	public void aCategoryChildListsItsBrandsAndABrandOpensItsPage() {
		Activity categories = open(BrandCategoryActivity.class, null);
		waitFor(() -> count(screen(categories), R.id.gridView) == 2);
		assertEquals("手动工具", text(row(screen(categories), R.id.gridView, 0), R.id.tvName));
		row(screen(categories), R.id.listView, 1).performClick();
		assertEquals("门窗五金", text(row(screen(categories), R.id.gridView, 0), R.id.tvName));
		tap(screen(categories), R.id.gridView, 0);
		Activity brands = next(categories);
		tap(screen(brands), R.id.girdView, 0);
		assertEquals(1, count(screen(brands), R.id.girdView));
		assertEquals("安居门控", text(screen(next(brands)), R.id.tvTitle));
	}

	@Test
	public void brandsAreFoundByNameFromTheCategoryBoxAndFromTheBrandListBox() {
		Activity categories = open(BrandCategoryActivity.class, null);
		type(categories, R.id.home_search, "电动");
		click(categories, R.id.tvMenu);
		Activity brands = next(categories);
		tap(screen(brands), R.id.girdView, 0);
		assertEquals(1, count(screen(brands), R.id.girdView));
		assertEquals("匠心电动", text(screen(next(brands)), R.id.tvTitle));

		type(brands, R.id.etSearchInput, "卫浴");
		click(brands, R.id.tvMenu);
		waitFor(() -> ((EnterpriseProductBean) list(screen(brands), R.id.girdView).getAdapter().getItem(0)).getName().equals("清源卫浴"));
		tap(screen(brands), R.id.girdView, 0);
		assertEquals(1, count(screen(brands), R.id.girdView));
		assertEquals("清源卫浴", text(screen(next(brands)), R.id.tvTitle));
	}

	@Test
	public void anEmptySearchIsStoppedWithItsMessage() {
		Activity brands = open(EnterpriseProductActivity.class, new Intent().putExtra("id", "11").putExtra("title", "手动工具"));
		waitFor(() -> count(screen(brands), R.id.girdView) == 1);
		click(brands, R.id.tvMenu);
		assertEquals("请输入搜索的关键字", toast());
	}

	@Test
	public void theBrandPageShowsDetailsShowcaseAndProducts() {
		BrandDetailActivity<?> page = brandPage(this, "11", 0);
		assertEquals("坚锐工具", text(screen(page), R.id.tvTitle));
		assertEquals("坚锐工具专注扳手、螺丝刀等手动工具。", text(screen(page), R.id.tvEnterpriseInfo));
		click(page, R.id.show);
		assertEquals(1, count(screen(page), R.id.listView));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.detailLine).getVisibility());
		click(page, R.id.enterCollect);
		waitFor(() -> count(screen(page), R.id.listView) == 3);
		View row = row(screen(page), R.id.listView, 1);
		assertEquals("梅花扳手套装", text(row, R.id.tvGoodName));
		assertEquals("面议", text(row, R.id.tvPrice));
		click(page, R.id.tvbtn);
		assertEquals(PersonCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCategoryPopupFiltersProductsAndAProductOpensItsDetails() {
		BrandDetailActivity<?> page = brandPage(this, "11", 0);
		click(page, R.id.enterCollect);
		final ProductCollectFrag<?> products = (ProductCollectFrag<?>) page.getSupportFragmentManager().findFragmentByTag("MainActivity");
		final ListView pop = (ListView) products.popupWindow.getContentView();
		waitFor(() -> count(screen(page), R.id.listView) == 3 && pop.getAdapter().getCount() == 2);
		click(page, R.id.goodCatory);
		assertTrue(products.popupWindow.isShowing());
		View screwdrivers = pop.getAdapter().getView(1, null, pop);
		assertEquals("螺丝刀", text(screwdrivers, R.id.tvName));
		screwdrivers.performClick();
		waitFor(() -> count(screen(page), R.id.listView) == 1);
		assertTrue(!products.popupWindow.isShowing());
		tap(screen(page), R.id.listView, 0);
		Activity product = next(page);
		assertEquals("十字螺丝刀", text(screen(product), R.id.tvName));
		assertEquals("PH1/PH2", text(screen(product), R.id.tvModel));
		assertEquals("磁性刀头，吸附螺丝。", text(screen(product), R.id.tvContent));
	}
}
