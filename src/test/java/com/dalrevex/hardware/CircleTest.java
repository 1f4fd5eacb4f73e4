package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowInstrumentation;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that the rows under a post's page show without scrolling. */
@Config(qualifiers = "w360dp-h1600dp")
public class CircleTest extends Harness {

	/** A call to the stand-in made by another screen or user, e.g. "clientId=2&content=x". */
	static void send(String endpoint, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + endpoint).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}

	/** The stored records of the table whose field holds the value. */
	static List<Map<String, Object>> stored(String table, String field, String value) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : server.records(table))
			if (value.equals(r.get(field)))
				l.add(r);
		return l;
	}

	/** The id of the post with this text, written by the user. */
	static String posted(String clientId, String content) throws Exception {
		send("createHardwareCard", "clientId=" + clientId + "&content=" + content);
		return (String) stored("cards", "content", content).get(0).get("id");
	}

	/** The shown row, in any list of the screen, that holds the text (waits for it). */
	static View row(View root, String text) {
		View[] row = new View[1];
		waitFor(() -> (row[0] = find(root, text)) != null);
		return row[0];
	}

	private static View find(View v, String text) {
		if (v instanceof AbsListView)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return ((ViewGroup) v).getChildAt(i);
		View row = null;
		for (int i = 0; row == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			row = find(((ViewGroup) v).getChildAt(i), text);
		return row;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	static void tap(View row) {
		AbsListView lv = (AbsListView) row.getParent();
		int p = lv.getPositionForView(row);
		lv.performItemClick(row, p, lv.getItemIdAtPosition(p));
	}

	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The screen comes back to the front (as when the one above it closes). */
	private static void back(Activity a) {
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
	}

	/**
	 * Until the loading dialog is gone: these screens route a reply by the tab shown when it comes
	 * in, so a user switches tabs once the first one has loaded.
	 */
	static void loaded() {
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** 五金圈 from the home tiles. */
	static Activity circle(Harness t) {
		logIn();
		Activity home = t.open(HomeActivity.class, null);
		click(home, R.id.tv_hardwarecircle);
		Activity circle = t.next(home);
		assertTrue(circle instanceof HardwarecircleActivity);
		loaded();
		return circle;
	}

	/** A post opened from the circle tab. */
	static Activity details(Harness t, String content) {
		Activity circle = circle(t);
		click(circle, R.id.rbtn_hardwarecircle);
		tap(row(screen(circle), content));
		Activity details = t.next(circle);
		assertTrue(details instanceof HardWarecircleDetailsActivity);
		return details;
	}

	/** An entry of the personal centre tab of the main screen. */
	private Activity mine(int entry) {
		logIn();
		Activity main = open(MainActivity.class, null);
		click(main, R.id.radio_button3);
		click(main, entry);
		return next(main);
	}

	@Test
	public void theBigShotsTabOpensAPersonsPage() {
		Activity circle = circle(this);
		tap(row(screen(circle), "陈建国"));
		Activity person = next(circle);
		assertTrue(person instanceof StringbrotherActivity);
		assertEquals("手动工具", text(screen(person), R.id.tv_industry));
		assertEquals("品质是五金企业的生命线。", text(screen(person), R.id.tv_option));
	}

	@Test
	public void theCircleTabOpensAPostWithItsComments() throws Exception {
		String id = posted("2", "浏览用的帖子");
		send("replyHardwareCard", "clientId=3&hardwareCardId=" + id + "&content=浏览用的评论&parentId=");
		Activity details = details(this, "浏览用的帖子");
		assertEquals("王经理", text(screen(details), R.id.name));
		assertTrue(shows(row(screen(details), "浏览用的评论"), "李老板"));
	}

	@Test
	public void aPostWrittenInTheCircleIsStoredAndShownAtTheTopOnReturn() {
		Activity circle = circle(this);
		click(circle, R.id.rbtn_hardwarecircle);
		click(circle, R.id.tvMenu);
		Activity post = next(circle);
		assertEquals("创建五金圈", text(screen(post), R.id.tvTitle));
		type(post, R.id.et_content, "圈里新发的帖子");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		assertEquals("发布成功", toast());
		assertEquals("1", stored("cards", "content", "圈里新发的帖子").get(0).get("clientId"));
		back(circle);
		View top = row(screen(circle), "圈里新发的帖子");
		assertEquals(1, ((AbsListView) top.getParent()).getPositionForView(top));
	}

	@Test
	public void anEmptyPostIsStoppedWithItsMessageAndLeavesNoDialogUp() {
		PostActivity.mDataList.clear();
		Activity circle = circle(this);
		click(circle, R.id.rbtn_hardwarecircle);
		click(circle, R.id.tvMenu);
		Activity post = next(circle);
		int before = server.records("cards").size();
		click(post, R.id.tvMenu);
		waitFor(() -> "请输入发表内容".equals(toast()));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d == null || !d.isShowing());
		assertFalse(post.isFinishing());
		assertEquals(before, server.records("cards").size());
	}

	@Test
	public void aCommentTypedUnderAPostIsListedThereAndAnEmptyOneIsRefused() throws Exception {
		String id = posted("2", "等评论的帖子");
		Activity details = details(this, "等评论的帖子");
		int before = server.records("cardReplies").size();
		click(details, R.id.tvSend);
		waitFor(() -> "评论内容不能为空".equals(toast()));
		assertEquals(before, server.records("cardReplies").size());
		type(details, R.id.etContent, "详情页里写的评论");
		click(details, R.id.tvSend);
		assertTrue(shows(row(screen(details), "详情页里写的评论"), "演示用户"));
		Map<String, Object> c = stored("cardReplies", "content", "详情页里写的评论").get(0);
		assertEquals(id, c.get("hardwareCardId"));
		assertEquals("", c.get("parentId"));
	}

	@Test
	public void aReplyToACommentIsStoredUnderItAndNamesItsAuthor() throws Exception {
		String id = posted("2", "有评论可回复的帖子");
		send("replyHardwareCard", "clientId=3&hardwareCardId=" + id + "&content=等回复的评论&parentId=");
		Activity details = details(this, "有评论可回复的帖子");
		row(screen(details), "等回复的评论").findViewById(R.id.tvReplay).performClick();
		Activity post = next(details);
		assertEquals("我的回复", text(screen(post), R.id.tvTitle));
		type(post, R.id.et_content, "对评论的回复");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		Map<String, Object> r = stored("cardReplies", "content", "对评论的回复").get(0);
		assertEquals(stored("cardReplies", "content", "等回复的评论").get(0).get("id"), r.get("parentId"));
		assertEquals(id, r.get("hardwareCardId"));
		back(details);
		assertTrue(shows(row(screen(details), "对评论的回复"), "演示用户@李老板"));
	}

	@Test
	public void aPostIsCollectedOnceAndASecondCollectIsRefused() throws Exception {
		String id = posted("2", "收藏两次的帖子");
		Activity circle = circle(this);
		click(circle, R.id.rbtn_hardwarecircle);
		row(screen(circle), "收藏两次的帖子").findViewById(R.id.hard_like).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		waitFor(() -> "1".equals(text(row(screen(circle), "收藏两次的帖子"), R.id.hard_collect_count)));
		tap(row(screen(circle), "收藏两次的帖子"));
		Activity details = next(circle);
		waitFor(() -> details.findViewById(R.id.img_like) != null);
		click(details, R.id.img_like);
		waitFor(() -> "你已经收藏过了".equals(toast()));
		assertEquals(1, stored("collections", "hardwareCardId", id).size());
	}

	@Test
	public void myCollectionsOpenACollectedPostAndRemoveIt() throws Exception {
		String id = posted("3", "我收藏的帖子");
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + id);
		Activity list = mine(R.id.tv_mycollect);
		assertTrue(list instanceof MyCollectActivity);
		tap(row(screen(list), "我收藏的帖子"));
		Activity details = next(list);
		assertTrue(details instanceof MyCollectDetailsActivity);
		assertEquals("李老板", text(screen(details), R.id.name));
		row(screen(list), "我收藏的帖子").findViewById(R.id.iv_detele).performClick();
		waitFor(() -> find(screen(list), "我收藏的帖子") == null);
		assertTrue(stored("collections", "hardwareCardId", id).isEmpty());
	}

	@Test
	public void aCollectedPostIsCommentedFromItsPageButNotWithAnEmptyText() throws Exception {
		String id = posted("3", "收藏后评论的帖子");
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + id);
		Activity list = mine(R.id.tv_mycollect);
		tap(row(screen(list), "收藏后评论的帖子"));
		Activity details = next(list);
		waitFor(() -> details.findViewById(R.id.hard_comment) != null);
		click(details, R.id.hard_comment);
		Activity comment = next(details);
		assertTrue(comment instanceof HardCommentActivity);
		click(comment, R.id.tv_submit);
		assertEquals("内容不能为空", toast());
		type(comment, R.id.et_content, "从收藏里写的评论");
		click(comment, R.id.tv_submit);
		waitFor(() -> comment.isFinishing());
		assertEquals("评论成功", toast());
		assertEquals(id, stored("cardReplies", "content", "从收藏里写的评论").get(0).get("hardwareCardId"));
	}

	@Test
	public void myPostsAreListedAndOneIsDeleted() throws Exception {
		String id = posted("1", "我要删掉的帖子");
		Activity mine = mine(R.id.lin_myreply);
		assertTrue(mine instanceof MyCardFrg);
		row(screen(mine), "我要删掉的帖子").findViewById(R.id.detele).performClick();
		waitFor(() -> find(screen(mine), "我要删掉的帖子") == null);
		assertNull(server.records("cards").stream().filter(c -> id.equals(c.get("id"))).findFirst().orElse(null));
	}

	@Test
	public void iPublishedOpensMyPostsFromBothPersonalCentres() throws Exception {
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
		Activity mine = mine(R.id.lin_myreply);
		loaded();
		click(mine, R.id.rbtn_major);
		tap(row(screen(mine), "我回复过的帖子"));
		Activity details = next(mine);
		assertTrue(details instanceof HardWarecircleDetailsActivity);
		assertTrue(shows(row(screen(details), "我的一条评论"), "演示用户"));
	}
}
