/*
 * Drives the hardware-circle screens under Robolectric and checks both what they show and what the
 * backend server stored. Data that other users would create is seeded first with send(). Screens
 * are then opened the way the app opens them: a home tile or a personal-centre entry, a tab, a row
 * tap, and next() for whatever screen was started. Several tests load a second page with more(),
 * then cause a reload (a collect, a return from another screen, a new comment) and use noRepeats()
 * to check that no item shows twice. The server lives for the whole test JVM, so the tests give
 * their posts texts no other test uses.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrevex.hardware.activity.HardCommentActivity;
import com.dalrevex.hardware.activity.HardWarecircleDetailsActivity;
import com.dalrevex.hardware.activity.HardwarecircleActivity;
import com.dalrevex.hardware.activity.HomeActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.MyCollectActivity;
import com.dalrevex.hardware.activity.MyCollectDetailsActivity;
import com.dalrevex.hardware.activity.MyReleaseInvitationActivity;
import com.dalrevex.hardware.activity.PersonCenterActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.activity.StringbrotherActivity;
import com.dalrevex.hardware.frg.MyCardFrg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that the rows under a post's page show without scrolling. */
@Config(qualifiers = "w360dp-h1600dp")
public class CircleTest extends Harness {

	/** The id of the post with this text, written by the user. */
	private static String posted(String clientId, String content) throws Exception {
		// The post is created as user clientId. Its id is read back by matching the content
		// against the newest card first, so two posts with the same text would give the later one.
		send("createHardwareCard", "clientId=" + clientId + "&content=" + content);
		return (String) stored("cards", "content", content).get("id");
	}

	/** The id of a post of user 2 with eleven comments (one more than a page), comment + 0 to 10. */
	private static String commented(String content, String comment) throws Exception {
		// User 2 writes the post and user 3 writes every comment with an empty parentId, so all
		// eleven are top-level comments: one more than a page, so the list gets a load-more row.
		String id = posted("2", content);
		for (int i = 0; i < 11; i++)
			send("replyHardwareCard", "clientId=3&hardwareCardId=" + id + "&content=" + comment + i + "&parentId=");
		return id;
	}

	/** 五金圈 from the home tiles, once its first tab has loaded. */
	private Activity circle() {
		// logIn() saves the demo user before any screen reads the saved user.
		logIn();
		Activity home = open(HomeActivity.class, null);
		click(home, R.id.tv_hardwarecircle);
		Activity circle = next(home);
		assertTrue(circle instanceof HardwarecircleActivity);
		// Waits for the loading dialog to go, since some screens read an answer by the tab showing
		// when it arrives, and a tab clicked earlier could have that answer read into it.
		loaded();
		return circle;
	}

	/** A post opened from the circle tab. */
	private Activity details(String content) {
		Activity circle = circle();
		// The circle opens on its first tab, which lists people. rbtn_hardwarecircle switches to
		// the posts, where the row with the content is tapped.
		click(circle, R.id.rbtn_hardwarecircle);
		tap(screen(circle), content);
		Activity details = next(circle);
		assertTrue(details instanceof HardWarecircleDetailsActivity);
		return details;
	}

	/** The list that shows the row with the text. */
	private static AbsListView list(Activity a, String text) {
		// row() waits until some list row shows the text; that row's parent is the list itself.
		return (AbsListView) row(screen(a), text).getParent();
	}

	/** A tap on the list's 加载更多 row; gives the number of items the list then holds. */
	private static int more(AbsListView list) {
		// The adapter's last position is taken as the load-more footer. Building its view and
		// asserting its text makes a list without a footer fail at once instead of timing out in
		// the wait below.
		ListAdapter a = list.getAdapter();
		int before = a.getCount();
		View footer = a.getView(a.getCount() - 1, null, list);
		assertEquals("加载更多", ((TextView) footer).getText().toString());
		footer.performClick();
		// Returns only once the adapter holds more items than before the click, that is, once the
		// next page has been added.
		waitFor(() -> list.getAdapter().getCount() > before);
		return list.getAdapter().getCount();
	}

	/** Once the list's item count changes from the given one: no item is listed twice. */
	private static void noRepeats(AbsListView list, int count) {
		// Waiting for the count to differ from the one more() returned means the reload has landed
		// before items are compared. If the count never changes, the wait times out.
		waitFor(() -> list.getAdapter().getCount() != count);
		List<String> items = new ArrayList<String>();
		// Each non-null item is turned into JSON, so items are compared by content, not by
		// identity. A reload that appends a page already shown leaves more strings in the list
		// than in the set (for example 20 strings but 10 distinct ones), and the assert fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) != null)
				items.add(new Gson().toJson(list.getAdapter().getItem(i)));
		assertEquals(items.size(), new HashSet<String>(items).size());
	}

	/** An entry of the personal centre tab of the main screen. */
	private Activity mine(int entry) {
		// Opens the main screen as the demo user, switches its bar to the personal-centre tab
		// (radio_button3) and gives back the screen that the entry started.
		logIn();
		Activity main = open(MainActivity.class, null);
		tab(main, R.id.radio_button3);
		click(main, entry);
		return next(main);
	}

	/**
	 * The circle's first tab lists people. The tapped person's page must show the tv_industry and
	 * tv_option texts that the server already holds for that person.
	 */
	@Test
	public void theBigShotsTabOpensAPersonsPage() {
		Activity circle = circle();
		tap(screen(circle), "陈建国");
		Activity person = next(circle);
		assertTrue(person instanceof StringbrotherActivity);
		assertEquals("手动工具", text(screen(person), R.id.tv_industry));
		assertEquals("品质是五金企业的生命线。", text(screen(person), R.id.tv_option));
	}

	@Test
	public void aPostWrittenInTheCircleIsStoredAndShownAtTheTopOnReturnAnEmptyOneIsStopped() {
		// mDataList is static, so it keeps whatever an earlier test in the same JVM left in it; it
		// is cleared for a known start.
		PostActivity.mDataList.clear();
		Activity circle = circle();
		click(circle, R.id.rbtn_hardwarecircle);
		click(circle, R.id.tvMenu);
		Activity post = next(circle);
		assertEquals("创建五金圈", text(screen(post), R.id.tvTitle));
		// The card count taken before the empty submit proves below that the refused post sent
		// nothing.
		int before = server.records("cards").size();
		click(post, R.id.tvMenu);
		// An empty text must only toast: no loading dialog left showing, the screen still open and
		// no new card.
		waitFor(() -> toasted("请输入发表内容"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d == null || !d.isShowing());
		assertFalse(post.isFinishing());
		assertEquals(before, server.records("cards").size());
		type(post, R.id.et_content, "圈里新发的帖子");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		assertTrue(toasted("发布成功"));
		// clientId 1 is the demo user saved by logIn().
		assertEquals("1", stored("cards", "content", "圈里新发的帖子").get("clientId"));
		// back() resumes the circle as when the post screen closes. The resumed list must then
		// show the new post at position 1, directly after position 0.
		back(circle);
		View top = row(screen(circle), "圈里新发的帖子");
		assertEquals(1, ((AbsListView) top.getParent()).getPositionForView(top));
	}

	@Test
	public void aCommentTypedUnderAPostIsListedThere() throws Exception {
		// A comment sent from the details page shows under the demo user's name. It is stored
		// against the post with an empty parentId, as a top-level comment.
		String id = posted("2", "等评论的帖子");
		Activity details = details("等评论的帖子");
		type(details, R.id.etContent, "详情页里写的评论");
		click(details, R.id.tvSend);
		assertNotNull(find(row(screen(details), "详情页里写的评论"), "演示用户"));
		Map<String, Object> c = stored("cardReplies", "content", "详情页里写的评论");
		assertEquals(id, c.get("hardwareCardId"));
		assertEquals("", c.get("parentId"));
	}

	@Test
	public void aPostShowsItsAuthorAndCommentsAndAReplyToACommentIsStoredUnderItNamingItsAuthor() throws Exception {
		String id = posted("2", "有评论可回复的帖子");
		send("replyHardwareCard", "clientId=3&hardwareCardId=" + id + "&content=等回复的评论&parentId=");
		Activity details = details("有评论可回复的帖子");
		// The details page must show user 2's name as the post's author and user 3's name on the
		// seeded comment.
		assertEquals("王经理", text(screen(details), R.id.name));
		View comment = row(screen(details), "等回复的评论");
		assertNotNull(find(comment, "李老板"));
		// tvReplay on the comment row opens the post screen as a reply form. The stored reply must
		// point at that comment through parentId and at the post through hardwareCardId.
		click(comment, R.id.tvReplay);
		Activity post = next(details);
		assertEquals("我的回复", text(screen(post), R.id.tvTitle));
		type(post, R.id.et_content, "对评论的回复");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		Map<String, Object> r = stored("cardReplies", "content", "对评论的回复");
		assertEquals(stored("cardReplies", "content", "等回复的评论").get("id"), r.get("parentId"));
		assertEquals(id, r.get("hardwareCardId"));
		// After the reply form closes and the details page resumes, the reply row names the
		// replier and the comment's author, joined by @.
		back(details);
		assertNotNull(find(row(screen(details), "对评论的回复"), "演示用户@李老板"));
	}

	@Test
	public void aPostIsCollectedOnceAndASecondCollectIsRefused() throws Exception {
		// A collect from the circle row is stored and counted once. The details page's own collect
		// is then refused with a toast, and the server still holds exactly one collection for the
		// post.
		String id = posted("2", "收藏两次的帖子");
		Activity circle = circle();
		click(circle, R.id.rbtn_hardwarecircle);
		click(row(screen(circle), "收藏两次的帖子"), R.id.hard_like);
		waitFor(() -> toasted("收藏成功"));
		waitFor(() -> "1".equals(text(row(screen(circle), "收藏两次的帖子"), R.id.hard_collect_count)));
		tap(screen(circle), "收藏两次的帖子");
		Activity details = next(circle);
		// img_like is looked up only after the details page has built it from the server's answer.
		waitFor(() -> details.findViewById(R.id.img_like) != null);
		click(details, R.id.img_like);
		waitFor(() -> toasted("你已经收藏过了"));
		assertEquals(1, server.records("collections").stream().filter(c -> id.equals(c.get("hardwareCardId"))).count());
	}

	@Test
	public void myCollectionsOpenACollectedPostAndRemoveIt() throws Exception {
		// The collection is made on the server for user 1 directly, so my collections must list
		// it. Opening it shows user 3 as author, and the delete icon removes both the row and the
		// server record.
		String id = posted("3", "我收藏的帖子");
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + id);
		Activity list = mine(R.id.tv_mycollect);
		assertTrue(list instanceof MyCollectActivity);
		tap(screen(list), "我收藏的帖子");
		Activity details = next(list);
		assertTrue(details instanceof MyCollectDetailsActivity);
		assertEquals("李老板", text(screen(details), R.id.name));
		// The collections screen stays open under the details page, so its row can still be
		// clicked here.
		click(row(screen(list), "我收藏的帖子"), R.id.iv_detele);
		waitFor(() -> find(screen(list), "我收藏的帖子") == null);
		assertNull(stored("collections", "hardwareCardId", id));
	}

	@Test
	public void aCollectedPostIsCommentedFromItsPageButNotWithAnEmptyText() throws Exception {
		// The comment screen reached from a collected post refuses an empty submit with a toast,
		// then stores a typed comment against the post.
		String id = posted("3", "收藏后评论的帖子");
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + id);
		Activity list = mine(R.id.tv_mycollect);
		tap(screen(list), "收藏后评论的帖子");
		Activity details = next(list);
		// hard_comment is clicked only once the details have loaded.
		waitFor(() -> details.findViewById(R.id.hard_comment) != null);
		click(details, R.id.hard_comment);
		Activity comment = next(details);
		assertTrue(comment instanceof HardCommentActivity);
		click(comment, R.id.tv_submit);
		assertTrue(toasted("内容不能为空"));
		type(comment, R.id.et_content, "从收藏里写的评论");
		click(comment, R.id.tv_submit);
		waitFor(() -> comment.isFinishing());
		assertTrue(toasted("评论成功"));
		assertEquals(id, stored("cardReplies", "content", "从收藏里写的评论").get("hardwareCardId"));
	}

	@Test
	public void myPostsAreListedAndOneIsDeleted() throws Exception {
		String id = posted("1", "我要删掉的帖子");
		Activity mine = mine(R.id.lin_myreply);
		// MyCardFrg is started as an Activity here. Deleting a post in it removes its row and its
		// card on the server.
		assertTrue(mine instanceof MyCardFrg);
		click(row(screen(mine), "我要删掉的帖子"), R.id.detele);
		waitFor(() -> find(screen(mine), "我要删掉的帖子") == null);
		assertNull(stored("cards", "id", id));
	}

	@Test
	public void iPublishedOpensMyPostsFromBothPersonalCentres() throws Exception {
		// Both the main screen's personal-centre tab and PersonCenterActivity must reach
		// MyReleaseInvitationActivity; row() waits until the demo user's post is listed.
		posted("1", "我发布的帖子");
		Activity list = mine(R.id.lin_releaseinv);
		assertTrue(list instanceof MyReleaseInvitationActivity);
		row(screen(list), "我发布的帖子");
		Activity centre = open(PersonCenterActivity.class, null);
		click(centre, R.id.lin_releaseinv);
		assertTrue(next(centre) instanceof MyReleaseInvitationActivity);
	}

	@Test
	public void thePostsIRepliedToOpenTheirPage() throws Exception {
		String id = posted("2", "我回复过的帖子");
		send("replyHardwareCard", "clientId=1&hardwareCardId=" + id + "&content=我的一条评论&parentId=");
		// The same entry as for deleting posts. After the first tab loads, rbtn_major switches to
		// the posts replied to, and tapping one opens its details with the demo user's comment.
		Activity mine = mine(R.id.lin_myreply);
		loaded();
		click(mine, R.id.rbtn_major);
		tap(screen(mine), "我回复过的帖子");
		Activity details = next(mine);
		assertTrue(details instanceof HardWarecircleDetailsActivity);
		assertNotNull(find(row(screen(details), "我的一条评论"), "演示用户"));
	}

	@Test
	public void aTabChosenWhileAnotherStillLoadsShowsItsOwnRows() throws Exception {
		posted("2", "切换标签时的帖子");
		Activity circle = circle();
		// performClick without idling the looper, so the posts tab's answer is still pending when
		// rbtn_major is chosen. Rows of both tabs must then show with their own views: hard_like
		// on the post row, tv_major_name on the other tab's row.
		circle.findViewById(R.id.rbtn_hardwarecircle).performClick();
		click(circle, R.id.rbtn_major);
		assertNotNull(row(screen(circle), "切换标签时的帖子").findViewById(R.id.hard_like));
		assertNotNull(row(screen(circle), "五金工具交流").findViewById(R.id.tv_major_name));
	}

	@Test
	public void aCollectOnTheSecondPageOfTheCircleRepeatsNoPost() throws Exception {
		// Fifteen posts give the list a load-more footer, which more() requires. Post 0 is
		// collected after the second page has loaded, so the reload the collect brings must repeat
		// no post.
		for (int i = 0; i < 15; i++)
			posted("2", "翻页收藏的帖子" + i);
		Activity circle = circle();
		click(circle, R.id.rbtn_hardwarecircle);
		AbsListView list = list(circle, "翻页收藏的帖子14");
		int count = more(list);
		click(row(screen(circle), "翻页收藏的帖子0"), R.id.hard_like);
		noRepeats(list, count);
	}

	@Test
	public void myCollectionsRepeatNoneOnReturnFromASecondPage() throws Exception {
		// Eleven collections for user 1. After a second page, opening one and coming back resumes
		// the list, which must then hold no item twice.
		for (int i = 0; i < 11; i++)
			send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + posted("2", "收藏翻页的帖子" + i));
		Activity list = mine(R.id.tv_mycollect);
		AbsListView rows = list(list, "收藏翻页的帖子10");
		int count = more(rows);
		tap(screen(list), "收藏翻页的帖子10");
		next(list);
		back(list);
		noRepeats(rows, count);
	}

	@Test
	public void aCollectedPostRepeatsNoCommentOnReturnFromASecondPage() throws Exception {
		// A collected post with eleven comments. After paging its comments, leaving for the
		// comment screen and coming back must list no comment twice.
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + commented("评论翻页的收藏帖子", "翻页的评论"));
		Activity list = mine(R.id.tv_mycollect);
		tap(screen(list), "评论翻页的收藏帖子");
		Activity details = next(list);
		AbsListView rows = list(details, "翻页的评论10");
		int count = more(rows);
		click(details, R.id.hard_comment);
		next(details);
		back(details);
		noRepeats(rows, count);
	}

	@Test
	public void repliesMadeAfterASecondPageOfCommentsAreListed() throws Exception {
		// After paging comments, a comment typed on the page must show and the list must still
		// page with more(). A reply to comment 10, written in the post screen, must show after
		// returning.
		commented("评论翻页后回复的帖子", "翻页后回复的评论");
		Activity details = details("评论翻页后回复的帖子");
		AbsListView rows = list(details, "翻页后回复的评论10");
		more(rows);
		type(details, R.id.etContent, "翻页后直接写的评论");
		click(details, R.id.tvSend);
		row(screen(details), "翻页后直接写的评论");
		more(rows);
		click(row(screen(details), "翻页后回复的评论10"), R.id.tvReplay);
		Activity post = next(details);
		type(post, R.id.et_content, "翻页后写的回复");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		back(details);
		row(screen(details), "翻页后写的回复");
	}
}
