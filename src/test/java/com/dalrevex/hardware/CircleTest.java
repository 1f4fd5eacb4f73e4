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

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that the rows under a post's page show without scrolling. */
@Config(qualifiers = "w360dp-h1600dp")
public class CircleTest extends Harness {

	/** The id of the post with this text, written by the user. */
	private static String posted(String clientId, String content) throws Exception {
		send("createHardwareCard", "clientId=" + clientId + "&content=" + content);
		return (String) stored("cards", "content", content).get("id");
	}

	/** 五金圈 from the home tiles, once its first tab has loaded. */
	private Activity circle() {
		logIn();
		Activity home = open(HomeActivity.class, null);
		click(home, R.id.tv_hardwarecircle);
		Activity circle = next(home);
		assertTrue(circle instanceof HardwarecircleActivity);
		loaded();
		return circle;
	}

	/** A post opened from the circle tab. */
	private Activity details(String content) {
		Activity circle = circle();
		click(circle, R.id.rbtn_hardwarecircle);
		tap(screen(circle), content);
		Activity details = next(circle);
		assertTrue(details instanceof HardWarecircleDetailsActivity);
		return details;
	}

	/** An entry of the personal centre tab of the main screen. */
	private Activity mine(int entry) {
		logIn();
		Activity main = open(MainActivity.class, null);
		tab(main, R.id.radio_button3);
		click(main, entry);
		return next(main);
	}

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
		PostActivity.mDataList.clear();
		Activity circle = circle();
		click(circle, R.id.rbtn_hardwarecircle);
		click(circle, R.id.tvMenu);
		Activity post = next(circle);
		assertEquals("创建五金圈", text(screen(post), R.id.tvTitle));
		int before = server.records("cards").size();
		click(post, R.id.tvMenu);
		waitFor(() -> toasted("请输入发表内容"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d == null || !d.isShowing());
		assertFalse(post.isFinishing());
		assertEquals(before, server.records("cards").size());
		type(post, R.id.et_content, "圈里新发的帖子");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		assertTrue(toasted("发布成功"));
		assertEquals("1", stored("cards", "content", "圈里新发的帖子").get("clientId"));
		back(circle);
		View top = row(screen(circle), "圈里新发的帖子");
		assertEquals(1, ((AbsListView) top.getParent()).getPositionForView(top));
	}

	@Test
	public void aCommentTypedUnderAPostIsListedThere() throws Exception {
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
		assertEquals("王经理", text(screen(details), R.id.name));
		View comment = row(screen(details), "等回复的评论");
		assertNotNull(find(comment, "李老板"));
		click(comment, R.id.tvReplay);
		Activity post = next(details);
		assertEquals("我的回复", text(screen(post), R.id.tvTitle));
		type(post, R.id.et_content, "对评论的回复");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		Map<String, Object> r = stored("cardReplies", "content", "对评论的回复");
		assertEquals(stored("cardReplies", "content", "等回复的评论").get("id"), r.get("parentId"));
		assertEquals(id, r.get("hardwareCardId"));
		back(details);
		assertNotNull(find(row(screen(details), "对评论的回复"), "演示用户@李老板"));
	}

	@Test
	public void aPostIsCollectedOnceAndASecondCollectIsRefused() throws Exception {
		String id = posted("2", "收藏两次的帖子");
		Activity circle = circle();
		click(circle, R.id.rbtn_hardwarecircle);
		click(row(screen(circle), "收藏两次的帖子"), R.id.hard_like);
		waitFor(() -> toasted("收藏成功"));
		waitFor(() -> "1".equals(text(row(screen(circle), "收藏两次的帖子"), R.id.hard_collect_count)));
		tap(screen(circle), "收藏两次的帖子");
		Activity details = next(circle);
		waitFor(() -> details.findViewById(R.id.img_like) != null);
		click(details, R.id.img_like);
		waitFor(() -> toasted("你已经收藏过了"));
		assertEquals(1, server.records("collections").stream().filter(c -> id.equals(c.get("hardwareCardId"))).count());
	}

	@Test
	public void myCollectionsOpenACollectedPostAndRemoveIt() throws Exception {
		String id = posted("3", "我收藏的帖子");
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + id);
		Activity list = mine(R.id.tv_mycollect);
		assertTrue(list instanceof MyCollectActivity);
		tap(screen(list), "我收藏的帖子");
		Activity details = next(list);
		assertTrue(details instanceof MyCollectDetailsActivity);
		assertEquals("李老板", text(screen(details), R.id.name));
		click(row(screen(list), "我收藏的帖子"), R.id.iv_detele);
		waitFor(() -> find(screen(list), "我收藏的帖子") == null);
		assertNull(stored("collections", "hardwareCardId", id));
	}

	@Test
	public void aCollectedPostIsCommentedFromItsPageButNotWithAnEmptyText() throws Exception {
		String id = posted("3", "收藏后评论的帖子");
		send("addCollectionHardwareCard", "clientId=1&hardwareCardId=" + id);
		Activity list = mine(R.id.tv_mycollect);
		tap(screen(list), "收藏后评论的帖子");
		Activity details = next(list);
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
		assertTrue(mine instanceof MyCardFrg);
		click(row(screen(mine), "我要删掉的帖子"), R.id.detele);
		waitFor(() -> find(screen(mine), "我要删掉的帖子") == null);
		assertNull(stored("cards", "id", id));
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
		tap(screen(mine), "我回复过的帖子");
		Activity details = next(mine);
		assertTrue(details instanceof HardWarecircleDetailsActivity);
		assertNotNull(find(row(screen(details), "我的一条评论"), "演示用户"));
	}
}
