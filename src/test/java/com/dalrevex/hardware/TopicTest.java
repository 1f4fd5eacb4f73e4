/*
 * Drives group topics. Each test logs in as the default user, opens the hardware circle, switches
 * to the 专业群 tab and taps a group by name, then reads, posts or replies there. Results are checked
 * on screen and in the stored topics and topicReplies records. nanoTime suffixes keep new titles
 * and replies unique, and 演示用户 is the default user's name as the lists show it.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrevex.hardware.activity.HardwarecircleActivity;
import com.dalrevex.hardware.activity.InvitationDetailsActivity;
import com.dalrevex.hardware.activity.MajorGroupActivity;
import com.dalrevex.hardware.activity.PostActivity;

import java.util.Map;

import org.junit.Test;

/** Group topics: a group's topics from the hardware circle's 专业群 tab, new topics, replies. */
public class TopicTest extends Harness {

	/** 五金圈子 → 专业群 → the group's row. */
	private Activity group(String name) {
		// loaded() waits for the circle's data before the tab switch, so the group row can be
		// tapped.
		logIn();
		Activity circle = open(HardwarecircleActivity.class, null);
		loaded();
		click(circle, R.id.rbtn_major);
		tap(screen(circle), name);
		Activity group = next(circle);
		assertTrue(group instanceof MajorGroupActivity);
		return group;
	}

	@Test
	public void aGroupListsItsTopicsAndATopicShowsItsText() {
		Activity group = group("五金工具交流");
		// The row holding the topic title must also show its seeded author, 王经理.
		assertNotNull(find(row(screen(group), "扳手怎么选"), "王经理"));
		tap(screen(group), "扳手怎么选");
		Activity topic = next(group);
		assertTrue(topic instanceof InvitationDetailsActivity);
		assertEquals("扳手怎么选", text(screen(topic), R.id.tv_title));
		assertEquals("活动扳手和梅花扳手各有什么用处？", text(screen(topic), R.id.tv_content));
	}

	@Test
	public void aTopicIsStartedInTheGroupAndListedThereAnEmptyOneIsStopped() {
		Activity group = group("建材市场行情");
		click(group, R.id.tvMenu);
		Activity post = next(group);
		assertTrue(post instanceof PostActivity);
		// Posting with both fields empty must be stopped with 请输入发表内容 before any title is typed.
		click(post, R.id.tvMenu);
		waitFor(() -> toasted("请输入发表内容"));
		String title = "钢材涨价了吗 " + System.nanoTime();
		type(post, R.id.et_title, title);
		type(post, R.id.et_content, "最近市场上的角钢价格怎么样？");
		click(post, R.id.tvMenu);
		waitFor(() -> toasted("发布成功"));
		assertTrue(post.isFinishing());
		Map<String, Object> stored = stored("topics", "title", title);
		// clientId "1" is the default user and forumId "2" is 建材市场行情, so the topic is stored under
		// the group it was started in.
		assertEquals("1", stored.get("clientId"));
		assertEquals("2", stored.get("forumId"));
		assertEquals("最近市场上的角钢价格怎么样？", stored.get("content"));
		// Back in the group, it heads the list.
		assertNotNull(find(row(screen(group("建材市场行情")), title), "演示用户"));
	}

	@Test
	public void aReplyGoesToTheTopicAndAnotherToThatReplyAnEmptyOneIsStopped() {
		Activity group = group("五金工具交流");
		tap(screen(group), "扳手怎么选");
		Activity topic = next(group);
		// The reply count is taken before the empty reply, so the next assertion shows that
		// nothing was stored.
		int replies = server.records("topicReplies").size();
		click(topic, R.id.tv_reply);
		assertTrue(toasted("请输入发表内容"));
		assertEquals(replies, server.records("topicReplies").size());
		String first = "梅花扳手不容易打滑 " + System.nanoTime();
		type(topic, R.id.etContent, first);
		click(topic, R.id.tv_reply);
		waitFor(() -> toasted("评论成功"));
		// The reply is shown; a tap on it answers it.
		row(screen(topic), first).performClick();
		Activity post = next(topic);
		assertTrue(post instanceof PostActivity);
		String second = "同意，活动扳手适合应急 " + System.nanoTime();
		type(post, R.id.et_content, second);
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		Map<String, Object> reply = stored("topicReplies", "content", first);
		// The first reply belongs to topic 1 and the default user. The second stores the first
		// reply's id as parentId, which makes it an answer to that reply.
		assertEquals("1", reply.get("topicId"));
		assertEquals("1", reply.get("clientId"));
		assertEquals(reply.get("id"), stored("topicReplies", "content", second).get("parentId"));
		// The topic is tapped again from the still-open group screen so its replies load fresh.
		// The nested reply reads "演示用户 回复 演示用户" because the default user answered their own reply.
		tap(screen(group), "扳手怎么选");
		assertNotNull(find(row(screen(next(group)), second), "演示用户 回复 演示用户"));
	}
}
