/*
 * Tests the exhibition screens: the main screen's current and past lists, a hall's exhibitor list
 * with its hall buttons, search and pull-to-refresh, booth maps, the booking form and feedback.
 * Exhibitor names are read two ways: brands() from the rows laid out on screen and listed() from
 * the list's adapter, so a refresh can be checked against the data as well as the display. Booking
 * tests check the form's messages for missing input, then the record the server stored, found by a
 * company name made unique with System.nanoTime().
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrevex.hardware.activity.BrandDetailActivity;
import com.dalrevex.hardware.activity.ExhibitionEnrollActivity;
import com.dalrevex.hardware.activity.ExhibitionHallActivity;
import com.dalrevex.hardware.activity.ExhibitionPicActivity;
import com.dalrevex.hardware.activity.ImageViewActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.bean.Exhibition;
import com.dalrevex.hardware.bean.ExhibitionAgent;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ExhibitionTest extends Harness {

	/** The brands the exhibitor list shows. */
	private static List<String> brands(ListView list) {
		// Only laid-out children are read, and children without a title view are skipped, so the
		// result is the brands on screen, not every adapter item.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View title = list.getChildAt(i).findViewById(R.id.title);
			if (title != null) {
				names.add(((TextView) title).getText().toString());
			}
		}
		return names;
	}

	/** The brands of the exhibitor list's rows, as its adapter holds them (the header row is 0). */
	private static List<String> listed(ListView list) {
		List<String> names = new ArrayList<String>();
		// Starts at 1, past the header, and leaves out the last position too. Each item is cast to
		// ExhibitionAgent, so a position holding anything else fails here.
		for (int i = 1; i < list.getCount() - 1; i++) {
			names.add(((ExhibitionAgent) list.getItemAtPosition(i)).getBrand().getName());
		}
		return names;
	}

	/** A finger pulls the list down from its top, and the rows come again once the stand-in answers. */
	private static void pullDown(ListView list) {
		// The item at position 1 is kept so that the wait compares identity: a refresh that parses
		// the answer again gives a new object even for the same brand.
		Object first = list.getItemAtPosition(1);
		// The drag starts 5 px from the top and goes down 300 dp, converted with the screen
		// density, e.g. 900 px at density 3.
		drag(list, list.getWidth() / 2f, 5, list.getWidth() / 2f, 5 + 300 * list.getResources().getDisplayMetrics().density);
		waitFor(() -> list.getItemAtPosition(1) != first);
	}

	private Activity enrollIn(Exhibition exhibition) {
		// The exhibition bean goes in as the exhibition extra, as the exhibition list would hand
		// it on.
		return open(ExhibitionEnrollActivity.class, new Intent().putExtra("exhibition", exhibition));
	}

	private static void fill(Activity form, String company) {
		// fields and values are paired by index, so a field added to one array needs its value at
		// the same place in the other.
		int[] fields = { R.id.gongsi, R.id.dizhi, R.id.leibie, R.id.lianxiren, R.id.dianhua, R.id.youxiang, R.id.zhiwei, R.id.enroll_stand };
		String[] values = { company, "佛山市南海区五金路8号", "手动工具", "周先生", "13700000000", "zhou@example.com", "销售经理", "A区标准展位" };
		for (int i = 0; i < fields.length; i++) {
			type(form, fields[i], values[i]);
		}
	}

	/** The image the viewer opened from this screen shows. */
	private String viewed(Activity from) {
		// peekNextStartedActivity leaves the intent in place, so next() can still open the viewer
		// from it.
		HardListBean img = (HardListBean) shadowOf(from).peekNextStartedActivity().getSerializableExtra("img");
		Activity viewer = next(from);
		assertTrue(viewer instanceof ImageViewActivity);
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
		// Gives the first image URL's file name, everything after the last slash: .../green.png
		// gives green.png.
		return img.getAppImgUrls().get(0).replaceAll(".*/", "");
	}

	@Test
	public void theExhibitionTabSplitsCurrentFromPastExhibitionsAndARowOpensItsHalls() {
		// The main screen shows two current exhibitions and one past one from the server's data.
		// item_linear of a current row opens its halls, whose second button is labelled once the
		// hall list loads.
		logIn();
		Activity main = open(MainActivity.class, null);
		final ListView current = (ListView) main.findViewById(R.id.listview);
		ListView past = (ListView) main.findViewById(R.id.listview_his);
		waitFor(() -> current.getChildCount() == 2);
		row(current, "西南五金交易会");
		assertEquals(1, past.getChildCount());
		row(past, "华东建筑五金展");
		row(current, "华南五金博览会").findViewById(R.id.item_linear).performClick();
		Activity halls = next(main);
		assertTrue(halls instanceof ExhibitionHallActivity);
		waitFor(() -> "二号馆".equals(text(screen(halls), R.id.btn_02)));
	}

	@Test
	public void hallButtonsFilterTheExhibitorsAndABrandIsFoundByName() {
		// Exhibition 1 has two halls, so btn_03 is gone. btn_02 narrows the three exhibitors to
		// one, and a search sent with tvMenu narrows them by brand name.
		Activity hall = open(ExhibitionHallActivity.class, new Intent().putExtra("exhibitionId", "1"));
		final ListView list = (ListView) hall.findViewById(R.id.listview);
		waitFor(() -> brands(list).size() == 3);
		assertEquals("一号馆", text(screen(hall), R.id.btn_01));
		assertEquals(View.GONE, hall.findViewById(R.id.btn_03).getVisibility());
		click(hall, R.id.btn_02);
		waitFor(() -> brands(list).equals(Arrays.asList("匠心电动")));
		type(hall, R.id.search, "安居");
		click(hall, R.id.tvMenu);
		waitFor(() -> brands(list).equals(Arrays.asList("安居门控")));
		tap(list, "安居门控");
		Activity brand = next(hall);
		assertTrue(brand instanceof BrandDetailActivity);
		assertEquals("安居门控", text(screen(brand), R.id.tvTitle));
	}

	@Test
	public void aHallChosenAfterAllAndABrandSearchStillFilterTheListPulledDown() {
		// Choosing all first and then hall 2 must leave the hall filter in force after a pull-down
		// reload. The same must hold for a brand search, checked on the adapter with listed().
		Activity hall = open(ExhibitionHallActivity.class, new Intent().putExtra("exhibitionId", "1"));
		final ListView list = (ListView) hall.findViewById(R.id.listview);
		waitFor(() -> brands(list).size() == 3);
		click(hall, R.id.btn_all);
		click(hall, R.id.btn_02);
		waitFor(() -> brands(list).equals(Arrays.asList("匠心电动")));
		pullDown(list);
		assertEquals(Arrays.asList("匠心电动"), listed(list));
		type(hall, R.id.search, "安居");
		click(hall, R.id.tvMenu);
		waitFor(() -> brands(list).equals(Arrays.asList("安居门控")));
		pullDown(list);
		assertEquals(Arrays.asList("安居门控"), listed(list));
	}

	/** A hall map opened with the tapped-image index that an earlier viewer left behind. */
	@Test
	public void aBoothPositionShowsItsHallMapWhateverImageAnEarlierViewerLeftOpen() {
		// serial_img is set to 3 as an earlier image viewer could leave it. The booth screen's map
		// must still be the hall's own, green.png, and its row must open the brand.
		PreferencesUtils.put("serial_img", 3);
		Activity hall = open(ExhibitionHallActivity.class, new Intent().putExtra("exhibitionId", "1"));
		final ListView list = (ListView) hall.findViewById(R.id.listview);
		waitFor(() -> brands(list).size() == 3);
		click(row(list, "安居门控"), R.id.gps);
		Activity booth = next(hall);
		assertTrue(booth instanceof ExhibitionPicActivity);
		View screen = screen(booth);
		assertEquals("一号馆", text(screen, R.id.zhanguan));
		assertEquals("A105", text(screen, R.id.zhanwei));
		click(booth, R.id.pic);
		assertEquals("green.png", viewed(booth));
		click(booth, R.id.item_linear);
		assertTrue(next(booth) instanceof BrandDetailActivity);
	}

	@Test
	public void aBoothIsBookedInTheChosenHallWhoseMapCanBeSeenButNotWithAnEmptyFieldOrNoHall() {
		logIn();
		// serial_img is left at 2 this time. The spinner lists three entries, and the map opened
		// must be the chosen hall's, orange.png.
		PreferencesUtils.put("serial_img", 2);
		Activity form = enrollIn(bean("exhibitions", "1", Exhibition.class));
		final Spinner halls = (Spinner) form.findViewById(R.id.zhanguan);
		waitFor(() -> halls.getAdapter() != null);
		assertEquals(3, halls.getCount());
		String company = "周氏五金 " + System.nanoTime();
		fill(form, company);
		// The email is emptied after fill() to draw its message. With the email back, the missing
		// hall draws the next message, and no booking is stored until a hall is chosen.
		type(form, R.id.youxiang, "");
		click(form, R.id.submit);
		assertEquals("请填写联系人邮箱", toast());
		type(form, R.id.youxiang, "zhou@example.com");
		click(form, R.id.submit);
		assertEquals("请选择展馆", toast());
		assertNull(stored("enrolls", "enrollCompanyName", company));
		// Entry 2 of the spinner makes the booking store hall id 2 and stand type 1 along with the
		// form's fields.
		halls.setSelection(2);
		click(form, R.id.zhanweitu);
		assertEquals("orange.png", viewed(form));
		click(form, R.id.submit);
		waitFor(() -> toasted("预约成功"));
		assertTrue(form.isFinishing());
		Map<String, Object> enroll = stored("enrolls", "enrollCompanyName", company);
		assertEquals("2", enroll.get("exhibitionHallId"));
		assertEquals("1", enroll.get("enrollStandType"));
		assertEquals("zhou@example.com", enroll.get("enrollEmail"));
	}

	/** An exhibition without halls is booked by area, with no hall. */
	@Test
	public void anExhibitionWithoutHallsIsBookedByArea() {
		logIn();
		// Exhibition 3 has no halls: the stand label switches to the area wording, biaozhun is
		// hidden, and the booking stores an empty hall id, stand type 2 and the typed area.
		final Activity form = enrollIn(bean("exhibitions", "3", Exhibition.class));
		waitFor(() -> "预约面积".equals(text(screen(form), R.id.zhanwei_type)));
		assertEquals(View.GONE, form.findViewById(R.id.biaozhun).getVisibility());
		String company = "光地展商 " + System.nanoTime();
		fill(form, company);
		type(form, R.id.enroll_stand, "36平方米");
		click(form, R.id.submit);
		waitFor(() -> toasted("预约成功"));
		Map<String, Object> enroll = stored("enrolls", "enrollCompanyName", company);
		assertEquals("", enroll.get("exhibitionHallId"));
		assertEquals("2", enroll.get("enrollStandType"));
		assertEquals("36平方米", enroll.get("enrollStand"));
	}

	/** When the hall list is refused the form asks for a hall instead of crashing. */
	@Test
	public void whenTheHallListIsRefusedTheFormAsksForAHall() {
		logIn();
		// An exhibition id the server does not know: its hall request is refused with a toast, and
		// a full form then asks for a hall.
		Activity form = enrollIn(new Gson().fromJson("{\"id\":\"999\",\"title\":\"已撤展的展会\"}", Exhibition.class));
		waitFor(() -> toasted("展会不存在"));
		fill(form, "撤展公司");
		click(form, R.id.submit);
		assertEquals("请选择展馆", toast());
	}

	@Test
	public void feedbackOnACurrentExhibitionIsStored() {
		logIn();
		Activity main = open(MainActivity.class, null);
		final ListView current = (ListView) main.findViewById(R.id.listview);
		waitFor(() -> current.getChildCount() == 2);
		// The fankui button of a current row opens PostActivity as a feedback form. The server
		// must store the text with exhibition 1 and client 1, the demo user.
		click(row(current, "华南五金博览会"), R.id.fankui);
		Activity post = next(main);
		assertTrue(post instanceof PostActivity);
		assertEquals("展会反馈", text(screen(post), R.id.tvTitle));
		final String words = "展馆指示牌太少 " + System.nanoTime();
		type(post, R.id.et_content, words);
		click(post, R.id.tvMenu);
		// The wait is on the stored record, since the request is answered off the main thread; the
		// toast is awaited after it.
		waitFor(() -> stored("feedbacks", "feedbackContent", words) != null);
		Map<String, Object> feedback = stored("feedbacks", "feedbackContent", words);
		assertEquals("1", feedback.get("exhibitionId"));
		assertEquals("1", feedback.get("clientId"));
		waitFor(() -> toasted("反馈成功"));
	}
}
