/*
 * Robolectric tests drive the news feed, a news item's detail screen with its comments and
 * forwards, and the home and brand banners with their video pages. Each test opens screens through
 * the Harness helpers, acts on their views, and then checks what the screens show, the intents
 * they start, the toasts, or the records the backend holds. Backend data is set up with send and
 * read back with bean, stored and server.records. playedFrom and news are shared helpers: the
 * first collects the video URLs a banner starts, the second builds the intent that opens one news
 * item.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.dalrevex.hardware.activity.BrandDetailActivity;
import com.dalrevex.hardware.activity.HappingActivity;
import com.dalrevex.hardware.activity.HappingDetailActivity;
import com.dalrevex.hardware.activity.HomeActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PlayActivity;
import com.dalrevex.hardware.activity.ZhuanFaActivity;
import com.dalrevex.hardware.adapter.HappingAdapter;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.bean.HappingBean;
import com.dalrevex.hardware.bean.OccurNews;
import com.dalrevex.hardware.frg.MyCardFrg;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class NewsTest extends Harness {

	/** Taps each video page of a banner and gives the URLs handed to the player. */
	private static Set<String> playedFrom(Activity a, ViewGroup banner) {
		// A set, so two video pages that start the same URL give a single entry and the comparison
		// with two expected names fails.
		Set<String> urls = new HashSet<String>();
		// Only the pages the ViewGroup has attached as children are visited; for a ViewPager these
		// are the pages it has built around the current item, not every page of its adapter.
		for (int i = 0; i < banner.getChildCount(); i++) {
			View page = banner.getChildAt(i);
			if (page.findViewById(R.id.ivPlay).getVisibility() == View.VISIBLE) {
				page.performClick();
				// getNextStartedActivity takes the intent off the queue, so the intent of each
				// click is read once and the next loop pass sees only its own.
				Intent played = shadowOf(a).getNextStartedActivity();
				assertEquals(PlayActivity.class.getName(), played.getComponent().getClassName());
				urls.add(played.getStringExtra("url").replaceAll(".*/", ""));
			}
		}
		return urls;
	}

	private static Intent news(String id) {
		// The OccurNews sits under the "object" extra, the same key the banner's intent carries at
		// the home-banner test, and the detail screen is opened with it.
		return new Intent().putExtra("object", bean("occurs", id, OccurNews.class));
	}

	@Test
	public void aNewsItemFromTheFeedShowsWithItsCommentsAndTakesOne() {
		logIn();
		final Activity feed = open(HappingActivity.class, null);
		waitFor(() -> find(screen(feed), "电动工具展区人气最旺") != null);
		((View) find(screen(feed), "电动工具展区人气最旺").getParent().getParent()).performClick();
		final Activity detail = next(feed);
		assertEquals("电动工具展区人气最旺", text(screen(detail), R.id.tv_title));
		waitFor(() -> find(screen(detail), "锂电工具成为本届展会的采购热点，多家企业推出新款电钻。") != null);
		// The nanoTime suffix makes the text differ from any earlier comment, so find cannot match
		// a row that was already there.
		final String words = "电钻货源充足吗 " + System.nanoTime();
		type(detail, R.id.et_comment, words);
		click(detail, R.id.tv_send);
		waitFor(() -> toasted("评论成功"));
		// A successful send empties the input.
		assertEquals("", text(screen(detail), R.id.et_comment));
		final ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		// the user scrolls down past the article to the comments
		waitFor(() -> {
			// The selection is set inside the condition, so it is applied again on each check and
			// picks up rows that arrive after the first try.
			comments.setSelection(1);
			return find(comments, words) != null;
		});
	}

	@Test
	public void theFeedPulledDownOrToldToReloadListsEachGroupOnce() {
		Activity feed = open(HappingActivity.class, null);
		final ListView list = (ListView) feed.findViewById(R.id.listView);
		// The first page of the feed holds four groups.
		waitFor(() -> list.getCount() == 4);
		// the list pulled down refreshes: until page 1 comes it knows that it holds no group
		((HappingActivity<?>) feed).onRefresh();
		assertEquals(list.getAdapter().getCount(), list.getCount());
		// After the refresh, and again after the broadcast, the list still counts four; a reload
		// that appended to the old rows would read eight.
		loaded();
		assertEquals(4, list.getCount());
		feed.sendBroadcast(new Intent("com.dalrevex.argushare"));
		loaded();
		assertEquals(4, list.getCount());
	}

	/** A row the list hands back for a group that has no news yet keeps nothing of the group it showed. */
	@Test
	public void aFeedRowReusedForAGroupWithoutNewsShowsOnlyThatGroup() {
		Activity feed = open(HappingActivity.class, null);
		final ListView list = (ListView) feed.findViewById(R.id.listView);
		waitFor(() -> list.getCount() == 4);
		// A group parsed with an empty occurList and an empty imgUrl, the case the row has to
		// handle.
		HappingBean noNews = new Gson().fromJson("{\"title\":\"秋季五金展预告\",\"imgUrl\":\"\",\"occurList\":[]}", HappingBean.class);
		HappingAdapter adapter = new HappingAdapter(feed, Arrays.asList((HappingBean) list.getItemAtPosition(1), noNews), R.layout.item_happing_new);
		// The view built for position 0 is passed back as the convertView for position 1, so
		// anything the adapter set for the first group and did not reset would still show.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals("秋季五金展预告", text(row, R.id.tvTitle));
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.news)).getChildCount());
		// The image of a group without news must start no activity.
		row.findViewById(R.id.img).performClick();
		assertNull(shadowOf(feed).getNextStartedActivity());
	}

	@Test
	public void aCommentByANameEndingInTheReplySeparatorIsListed() throws Exception {
		String id = newUser("周师傅@#@");
		final String words = "展会几号结束 " + System.nanoTime();
		// The comment is posted straight to the backend; the words are URL-encoded because they
		// hold non-ASCII text and a space inside a query string.
		send("replyOccur", "clientId=" + id + "&occurId=4&content=" + URLEncoder.encode(words, "UTF-8"));
		Activity detail = open(HappingDetailActivity.class, news("4"));
		final ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		waitFor(() -> {
			comments.setSelection(1);
			return find(comments, words) != null;
		});
		// The stored name "周师傅@#@" is expected to show as "周师傅@".
		assertEquals("周师傅@", text(row(comments, words), R.id.tvUserName));
	}

	@Test
	public void myPostsLoadTheNextPageAfterAFullFirstOne() throws Exception {
		String id = newUser("发帖多的用户");
		String tag = "我的帖子 " + System.nanoTime();
		// Eleven posts are made so that at least one lies past the full first page; post 11 is the
		// one shown first.
		for (int i = 1; i <= 11; i++) {
			send("createHardwareCard", "clientId=" + id + "&content=" + URLEncoder.encode(tag + " 第" + i + "张", "UTF-8"));
		}
		logIn(id, "发帖多的用户");
		Activity mine = open(MyCardFrg.class, null);
		ListView list = (ListView) row(screen(mine), tag + " 第11张").getParent();
		// The view for the list's last position is built straight from the adapter and clicked to
		// ask for the next page; post 1 is then expected among the rows.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		row(list, tag + " 第1张");
	}

	@Test
	public void aHomeBannerHandsOnlyAnIdAndTheDetailFetchesTheRest() {
		logIn();
		Activity main = open(MainActivity.class, null);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.main_container);
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
		// Jumping to page 2 without animation makes the pager build the pages around it, so image
		// and video pages are both present as children.
		banner.setCurrentItem(2, false);
		View image = null;
		for (int i = 0; i < banner.getChildCount(); i++) {
			// The loop keeps the last child whose play icon is not visible, an image page.
			if (banner.getChildAt(i).findViewById(R.id.ivPlay).getVisibility() != View.VISIBLE) {
				image = banner.getChildAt(i);
			}
		}
		image.performClick();
		// peekNextStartedActivity reads the intent without taking it, so next(main) can still open
		// the detail from it.
		OccurNews handed = (OccurNews) shadowOf(main).peekNextStartedActivity().getSerializableExtra("object");
		// The expected title comes from the backend by the handed item's id alone; the detail is
		// expected to show that title, so it has to fetch it itself.
		final String title = bean("occurs", handed.getId(), OccurNews.class).getTitle();
		final Activity detail = next(main);
		waitFor(() -> title.equals(text(screen(detail), R.id.tv_title)));
	}

	@Test
	public void aNewsItemForwardedToMyCardShowsAmongMyPostsAndIsCounted() {
		logIn();
		Activity detail = open(HappingDetailActivity.class, news("3"));
		waitFor(() -> "建筑五金价格走势".equals(text(screen(detail), R.id.tv_title)));
		click(detail, R.id.tvMenu);
		Activity forward = next(detail);
		assertTrue(forward instanceof ZhuanFaActivity);
		assertEquals("建筑五金价格走势", text(screen(forward), R.id.tvContentTitle));
		final String words = "门窗五金要涨价了 " + System.nanoTime();
		type(forward, R.id.etContent, words);
		click(forward, R.id.tvMenu);
		waitFor(forward::isFinishing);
		assertTrue(toasted("转发成功"));
		// Right after the forward the stored record has no forwardNum; it is expected to read "1"
		// only once the detail is shown again.
		assertNull(stored("occurs", "id", "3").get("forwardNum"));
		returnTo(detail, forward);
		waitFor(() -> "1".equals(stored("occurs", "id", "3").get("forwardNum")));

		// The forwarded words are expected among the user's own posts.
		row(screen(open(MyCardFrg.class, null)), words);
	}

	@Test
	public void eachVideoOfTheHomeBannerPlaysItsOwnUrl() {
		logIn();
		Activity main = open(MainActivity.class, null);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.main_container);
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
		assertEquals(new HashSet<String>(Arrays.asList("factory.mp4", "market.mp4")), playedFrom(main, banner));
		// Page 0 is clicked again and the intent is peeked so its URL can be compared with what
		// the player loads.
		banner.getChildAt(0).performClick();
		String url = shadowOf(main).peekNextStartedActivity().getStringExtra("url");
		Activity player = next(main);
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
		assertEquals(url, video.getVideoURIString());
		// START shows that the player began playback of that URI, not only that it was given the
		// URI.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	/** The legacy home and a brand's detail slides played the last video for every video slide. */
	@Test
	public void eachVideoSlideOfTheLegacyHomeAndABrandPlaysItsOwnUrl() {
		Set<String> both = new HashSet<String>(Arrays.asList("factory.mp4", "market.mp4"));
		Activity home = open(HomeActivity.class, null);
		final ViewGroup banner = (ViewGroup) home.findViewById(R.id.main_container);
		// At least two slides are needed before the video pages can be compared.
		waitFor(() -> banner.getChildCount() >= 2);
		assertEquals(both, playedFrom(home, banner));

		Activity brand = open(BrandDetailActivity.class, new Intent().putExtra("object", bean("brands", "2", EnterpriseProductBean.class)));
		ViewGroup slides = (ViewGroup) brand.findViewById(R.id.main_container);
		// The brand's slides are read right after opening, with no wait.
		assertEquals(both, playedFrom(brand, slides));
	}

	/** Logged out, so only the screen can answer 评论内容不能为空: the stand-in would refuse with 请先登录. */
	@Test
	public void anEmptyCommentIsStoppedBeforeSending() {
		// No logIn here, and the input is left empty before tapping send.
		Activity detail = open(HappingDetailActivity.class, news("1"));
		click(detail, R.id.tv_send);
		assertTrue(toasted("评论内容不能为空"));
	}
}
