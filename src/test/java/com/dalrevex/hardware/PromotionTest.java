/*
 * Tests the promotions on the main screen's 活动 tab and the new-product pages: grabbing a free
 * pack, the grab button's states, the countdown thread, an activity's web page, a product's
 * details, certificates and supplier, and the reserve and grab forms. activityTab, grab and button
 * lead from the main screen to a pack's products and their bottom button; newProduct and fill lead
 * from the home tile to a product's form. Results are checked through the screen texts, toasts and
 * the records the backend holds.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.hardware.activity.FreeQaingDetailActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.NewSendDetailsActivity;
import com.dalrevex.hardware.activity.NewSendFreetoRobActivity;
import com.dalrevex.hardware.activity.ProductAuthenticationActivity;
import com.dalrevex.hardware.activity.SupplierReferralActivity;
import com.dalrevex.hardware.activity.WebViewActivity;
import com.dalrevex.hardware.activity.XinPinPublishActivity;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Promotions and new products: free-grab, activity pages, new products, reserve or grab one. */
public class PromotionTest extends Harness {

	/** The main screen's 活动 tab: the page that holds the free-grab and activity lists. */
	private View activityTab() {
		logIn();
		FragmentActivity main = open(MainActivity.class, null);
		tab(main, R.id.radio_button2);
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the container id and
		// the position, so position 2 picks the 活动 tab's page.
		View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragmentContent + ":2").getView();
		// The page reads an answer by the tab showing when it comes: the first list loads before any switch.
		waitFor(() -> page.findViewById(R.id.listView) != null && ((ListView) page.findViewById(R.id.listView)).getCount() > 2);
		return page;
	}

	/** 去抢 on the pack with the title, and its detail once the products are in. */
	private FreeQaingDetailActivity grab(View page, String title) {
		click(row(page.findViewById(R.id.listView), title), R.id.tvGo);
		// The page's context is the main activity, which started the detail.
		FreeQaingDetailActivity detail = (FreeQaingDetailActivity) next((Activity) page.getContext());
		ListView products = (ListView) detail.findViewById(R.id.listView);
		// The list's footer is added once the products are in, so its presence marks the end of
		// loading.
		waitFor(() -> products.getFooterViewsCount() > 0);
		return detail;
	}

	/** The button in the products list's last row. */
	private static TextView button(FreeQaingDetailActivity detail) {
		ListView products = (ListView) detail.findViewById(R.id.listView);
		// The ListView wraps its adapter with its extra rows, so the last position yields the
		// footer view, which holds the bottom button.
		return (TextView) products.getAdapter().getView(products.getCount() - 1, null, products).findViewById(R.id.bottom);
	}

	@Test
	public void aPackIsGrabbedOnceFromTheActivityTab() {
		FreeQaingDetailActivity detail = grab(activityTab(), "手动工具体验礼包");
		ListView products = (ListView) detail.findViewById(R.id.listView);
		// The count includes two rows that are not products, so four positions mean two products.
		assertEquals(2, products.getCount() - 2);
		TextView bottom = button(detail);
		assertEquals("立刻抢", bottom.getText().toString());
		bottom.performClick();
		waitFor(() -> "抢单成功".equals(bottom.getText().toString()));
		assertTrue(toasted("抢单成功"));
		// Exactly one order for client 1 and pack 1.
		assertEquals(1, server.records("freeOrders").stream().filter(o -> "1".equals(o.get("clientId")) && "1".equals(o.get("freeSpreeId"))).count());

		// Coming back later, the list knows the user holds the pack: the button stays off.
		TextView again = button(grab(activityTab(), "手动工具体验礼包"));
		assertEquals("您已经抢过该产品", again.getText().toString());
		// performClick returns false when no OnClickListener is called, so the button has none.
		assertFalse(again.performClick());
	}

	@Test
	public void aPacksCountdownStopsWithItsScreen() {
		View page = activityTab();
		click(row(page.findViewById(R.id.listView), "手动工具体验礼包"), R.id.tvGo);
		Intent intent = shadowOf((Activity) page.getContext()).getNextStartedActivity();
		// The threads alive before the screen starts, so the countdown thread can be told apart
		// from them.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<FreeQaingDetailActivity> screen = Robolectric.buildActivity(FreeQaingDetailActivity.class, intent).setup();
		ListView products = (ListView) screen.get().findViewById(R.id.listView);
		waitFor(() -> products.getFooterViewsCount() > 0);
		// java.util.Timer names its threads "Timer-" plus a number; the first such thread not in
		// the earlier set is the screen's.
		Thread countdown = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
		screen.pause().stop().destroy();
		// The timer thread must end once the screen is destroyed.
		waitFor(() -> !countdown.isAlive());
	}

	@Test
	public void theGrabButtonFollowsTheTimeWindowAndTheCountLeft() {
		View page = activityTab();
		// Each pack title paired with the text its button is expected to show.
		String[][] packs = {{"电动工具新品礼包", "活动还未开始"}, {"门锁配件礼包", "该礼包已被抢完"}, {"卫浴五金礼包", "活动已结束"}};
		for (String[] p : packs) {
			TextView bottom = button(grab(page, p[0]));
			assertEquals(p[1], bottom.getText().toString());
			// No button of these three reacts to a click.
			assertFalse(bottom.performClick());
		}
	}

	@Test
	public void anActivityRowOpensItsPage() {
		View page = activityTab();
		// rbtn_major switches the page to its activity list.
		click(page, R.id.rbtn_major);
		click(row(page.findViewById(R.id.lv_huo), "五金采购节"), R.id.root);
		WebViewActivity web = (WebViewActivity) next((Activity) page.getContext());
		// The web page loads the pageUrl of the first activity record.
		assertEquals(server.records("activities").get(0).get("pageUrl"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** The new-products grid, as the home page's tile opens it, and the detail of one entry. */
	private NewSendDetailsActivity newProduct(String name) {
		XinPinPublishActivity grid = (XinPinPublishActivity) homeTile(R.id.tv_hardwarecircle);
		tap(screen(grid), name);
		return (NewSendDetailsActivity) next(grid);
	}

	@Test
	public void aNewProductShowsItsDetailsCertificatesAndSupplier() {
		NewSendDetailsActivity detail = newProduct("无刷锂电冲击钻");
		assertEquals("无刷锂电冲击钻", text(screen(detail), R.id.tv_name));
		assertEquals("¥599", text(screen(detail), R.id.tv_price));
		click(detail, R.id.tv_authentication);
		ProductAuthenticationActivity auth = (ProductAuthenticationActivity) next(detail);
		assertEquals("无刷锂电冲击钻", text(screen(auth), R.id.tvName));
		row(auth.findViewById(R.id.lv_producauth), "质量检测报告");
		// The detail is still open under the certificate screen, so its supplier row can be
		// clicked.
		click(detail, R.id.relat_supplier);
		SupplierReferralActivity supplier = (SupplierReferralActivity) next(detail);
		assertEquals("匠心电动供货，整机保修两年。", text(screen(supplier), R.id.tvContent));
	}

	/**
	 * button picks the form: tv_reserve opens a reservation, tv_freetorob a grab; the form is
	 * returned right after submit, possibly before it finishes.
	 */
	private NewSendFreetoRobActivity fill(NewSendDetailsActivity detail, int button, String name, String phone, String address) {
		click(detail, button);
		NewSendFreetoRobActivity form = (NewSendFreetoRobActivity) next(detail);
		type(form, R.id.etName, name);
		type(form, R.id.etPhone, phone);
		type(form, R.id.etAddress, address);
		click(form, R.id.tvSubmit);
		return form;
	}

	@Test
	public void aNewProductIsReservedAndGrabbedOnce() {
		NewSendDetailsActivity detail = newProduct("静音门合页");
		NewSendFreetoRobActivity form = fill(detail, R.id.tv_reserve, "赵预约", "13712345601", "佛山市顺德区乐从镇");
		assertEquals("预约", text(screen(form), R.id.tvTitle));
		waitFor(() -> form.isFinishing());
		assertTrue(toasted("提交成功"));
		// The reservation is tied to product 2.
		assertEquals("2", stored("reservations", "name", "赵预约").get("newProductId"));

		NewSendFreetoRobActivity grab = fill(detail, R.id.tv_freetorob, "钱抢购", "13712345602", "中山市小榄镇");
		assertEquals("免费抢", text(screen(grab), R.id.tvTitle));
		waitFor(() -> grab.isFinishing());
		assertTrue(server.records("newOrders").stream().anyMatch(o -> "钱抢购".equals(o.get("name")) && "2".equals(o.get("newProductId"))));

		// A second grab by the same user is refused with the stand-in's message.
		NewSendFreetoRobActivity twice = fill(detail, R.id.tv_freetorob, "钱抢购", "13712345602", "中山市小榄镇");
		waitFor(() -> toasted("您已经抢过该产品"));
		// The refused grab leaves the form open.
		assertFalse(twice.isFinishing());
	}

	@Test
	public void aReservationWithABadPhoneNumberIsStoppedWithItsMessage() {
		NewSendDetailsActivity detail = newProduct("恒温淋浴龙头");
		int stored = server.records("reservations").size();
		NewSendFreetoRobActivity form = fill(detail, R.id.tv_reserve, "孙预约", "12345678901", "广州市");
		// The phone number has eleven digits but is refused with this message.
		assertEquals("请输入正确的11位手机号码", toast());
		assertFalse(form.isFinishing());
		// No reservation was stored.
		assertEquals(stored, server.records("reservations").size());
	}
}
