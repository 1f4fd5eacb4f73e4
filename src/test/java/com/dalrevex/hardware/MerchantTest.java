/*
 * Drives the merchant (招商) and purchase request (求购) screens of BusinessAndBuyActivity. The flows
 * cover its two tabs and search, merchant and product details, a request's details and dial
 * dialog, and its picture timer. They also cover recreation, publishing a request with a camera
 * photo, phone validation, a cancelled camera shot, messages on a request, and the home search
 * switching between merchants and brands. The helpers business, askBuy and compose chain onto each
 * other. list waits for a list that a tab adds late.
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
import android.net.Uri;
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
import com.dalrevex.hardware.activity.NeedBuyActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.activity.PurchaseIntroductionActivity;
import com.dalrevex.hardware.activity.QiuGouPublishLeaveMsgActivity;
import com.dalrevex.hardware.activity.ZhaoShangProductDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Merchants and purchase requests: browse, view, publish, leave a message; the home search. */
public class MerchantTest extends Harness {

	private static AbsListView list(Activity a, int id) {
		// The tab's list may not exist yet when the screen or tab first shows, so its id is
		// awaited before the cast.
		waitFor(() -> a.findViewById(id) != null);
		return (AbsListView) a.findViewById(id);
	}

	/** The home page's 招商 tile opens the merchants and purchase requests. */
	private BusinessAndBuyActivity business() {
		return (BusinessAndBuyActivity) homeTile(R.id.layZhaoShang);
	}

	private AskBuyDetailActivity askBuy(BusinessAndBuyActivity bb, String goods) {
		// On the 求购 tab, the requests are read from lv_businessandbuy_business.
		click(bb, R.id.rb_businessandbuy_buy);
		tap(list(bb, R.id.lv_businessandbuy_business), goods);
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
		// This waits for more than two rows, then insists on exactly three, so an extra row
		// arriving late still fails. The home search test shows the match sits at position 1.
		waitFor(() -> found.getCount() > 2);
		assertEquals(3, found.getCount());
		tap(found, "坚锐工具招商");
		BusinessDetailActivity detail = (BusinessDetailActivity) next(bb);
		assertEquals("佛山市南海区五金路8号", text(screen(detail), R.id.tvAddress));
		click(detail, R.id.line_businessdetail_more);
		AskAndQouGouProductDetailActivity products = (AskAndQouGouProductDetailActivity) next(detail);
		tap(screen(products), "螺丝刀套装");
		View product = screen((ZhaoShangProductDetailActivity) next(products));
		assertEquals("TS-10", text(product, R.id.tvModel));
		assertEquals("礼盒包装。", text(product, R.id.tvContent));
	}

	@Test
	public void aPurchaseRequestShowsItsDetailsAndTheBuyer() {
		AskBuyDetailActivity detail = askBuy(business(), "不锈钢合页");
		assertEquals("500", text(screen(detail), R.id.tvAmount));
		assertEquals("李先生", text(screen(detail), R.id.tvUserName));
		click(detail, R.id.tvIntroduction);
		assertEquals("求购不锈钢合页一批，要求304材质。", text(screen((PurchaseIntroductionActivity) next(detail)), R.id.tvContent));
	}

	@Test
	public void thePhoneRowOfAPurchaseRequestsDialogDialsAndClosesIt() {
		AskBuyDetailActivity detail = askBuy(business(), "不锈钢合页");
		click(detail, R.id.ivDail);
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.getWindow().getDecorView(), R.id.lin_phone);
		// The phone row starts an ACTION_DIAL intent and also dismisses the dialog.
		assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPurchaseRequestLeftStopsTurningItsPictures() throws Exception {
		BusinessAndBuyActivity bb = business();
		click(bb, R.id.rb_businessandbuy_buy);
		tap(list(bb, R.id.lv_businessandbuy_business), "不锈钢合页");
		// Threads alive before the detail screen starts are recorded so the timer it starts can be
		// told apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// The detail is built from the intent the list tap started, so the test's controller can
		// drive its pause, stop and destroy.
		ActivityController<AskBuyDetailActivity> detail = Robolectric.buildActivity(AskBuyDetailActivity.class, shadowOf(bb).getNextStartedActivity()).setup();
		Thread timer = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads "Timer-" plus a number. If setup starts none,
			// timer stays null and the join below throws.
			if (!before.contains(t) && t.getName().startsWith("Timer")) {
				timer = t;
			}
		}
		detail.pause().stop().destroy();
		// This waits up to two seconds for the timer's thread to end after destroy.
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void theMerchantsAndRequestsScreenIsRecreatedWithItsLists() {
		logIn();
		ActivityController<BusinessAndBuyActivity> bb = Robolectric.buildActivity(BusinessAndBuyActivity.class, new Intent()).setup();
		bb.recreate();
		row(list(bb.get(), R.id.lv_businessandbuy_buy), "坚锐工具招商");
		click(bb.get(), R.id.rb_businessandbuy_buy);
		// The 求购 tab is still selected after recreation, so its request list is read without
		// selecting it again.
		bb.recreate();
		row(list(bb.get(), R.id.lv_businessandbuy_business), "不锈钢合页");
		bb.get().finish();
	}

	/** 我要求购 on the 求购 tab: the composer, filled in. */
	private PostActivity compose(BusinessAndBuyActivity bb, String goods, String phone) {
		click(bb, R.id.rb_businessandbuy_buy);
		click(bb, R.id.tvMenu);
		PostActivity post = (PostActivity) next(bb);
		// The title confirms that the menu on the 求购 tab opened the request composer. The phone
		// parameter lets tests pass a valid or invalid number.
		assertEquals("我要求购", text(screen(post), R.id.tvTitle));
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
		// A photo taken with the camera, in the grid under the request's fields.
		assertTrue(post.findViewById(R.id.gridview).isShown());
		// Cell 0 of the photo grid opens the popup that offers the camera.
		tap((AbsListView) post.findViewById(R.id.gridview), 0);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.photograph);
		Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A few bytes are written at the path the camera was given, so a file exists there when
		// the result comes back.
		Files.write(shot.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		// The result carries no data; the composer reads the shot from the output path it chose.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		click(post, R.id.submit);
		waitFor(() -> post.isFinishing());
		assertTrue(toasted("发布成功"));
		Map<String, Object> r = stored("askBuys", "goodsName", "铜球阀DN20");
		assertEquals("13712345611", r.get("tell"));
		// The one photo taken is stored as a single image url.
		assertEquals(1, ((List<?>) r.get("appImgUrls")).size());
		// Back on the 求购 tab, the new request heads the list.
		returnTo(bb, post);
		AbsListView requests = list(bb, R.id.lv_businessandbuy_business);
		// Position 0 holds a header row, so position 1 is the top of the requests.
		assertEquals(1, requests.getPositionForView(row(requests, "铜球阀DN20")));
	}

	@Test
	public void aPhotoNotTakenIsNotCroppedInTheOtherRequestComposer() {
		NeedBuyActivity needBuy = open(NeedBuyActivity.class, null);
		click(needBuy, R.id.iv_needbuy_add);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.photograph);
		Intent camera = shadowOf(needBuy).getNextStartedActivityForResult().intent;
		// A cancelled shot must not start any further activity for result, such as a crop.
		shadowOf(needBuy).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(needBuy).getNextStartedActivityForResult());
	}

	@Test
	public void aPurchaseRequestWithAnInvalidPhoneIsStoppedWithItsMessage() {
		// The number has ten digits, one short of the eleven in the valid test.
		PostActivity post = compose(business(), "不锈钢螺栓M8", "1371234561");
		int stored = server.records("askBuys").size();
		// The toast is read from a press on submit, and the composer stays open with no new
		// record.
		assertEquals("请输入正确的手机号码", toastFrom(post, R.id.submit));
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
		type(leave, R.id.etContent, "可供304合页，量大从优");
		click(leave, R.id.submitData);
		waitFor(() -> leave.isFinishing());
		assertTrue(toasted("留言成功"));
		Map<String, Object> m = stored("askBuyMessages", "content", "可供304合页，量大从优");
		// The message is tied to request 1 (不锈钢合页) and to the logged-in client 1.
		assertEquals("1", m.get("askBuyId"));
		assertEquals("1", m.get("clientId"));
		// The list of messages reloads with the new one.
		returnTo(talks, leave);
		ListView msgs = (ListView) talks.findViewById(R.id.listView);
		View row = row(msgs, "可供304合页，量大从优");
		// The list reloads with the new message first, after the header at position 0, and shows
		// the sender's name.
		assertEquals(1, msgs.getPositionForView(row));
		assertEquals("演示用户", text(row, R.id.tv_name));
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
		// The home search passes 坚锐 to the merchant list, which holds its one match at position 1.
		assertEquals(1, merchants.getPositionForView(row(merchants, "坚锐工具招商")));

		click(main, R.id.switch_search);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup);
		// Item 1 of the switch popup is 企业品牌. performItemClick is given that item's view, position
		// and id.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		assertEquals("企业品牌", text(screen(main), R.id.switch_search));
		click(main, R.id.search);
		EnterpriseProductActivity brands = (EnterpriseProductActivity) next(main);
		AbsListView cells = list(brands, R.id.girdView);
		waitFor(() -> cells.getCount() > 0);
		// The brand grid has no header row, so its count of 1 is the single match.
		assertEquals(1, cells.getCount());
	}
}
