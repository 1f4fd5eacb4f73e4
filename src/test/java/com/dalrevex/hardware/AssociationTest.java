package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalrevex.hardware.activity.AssociationActivity;
import com.dalrevex.hardware.activity.AssociationDetailsActivity;
import com.dalrevex.hardware.activity.AssociationDynamicActivity;
import com.dalrevex.hardware.activity.VIPListActivity;

import java.util.Map;

import org.junit.Test;

/** Trade associations: browse and search, read the news, like, comment, members. */
public class AssociationTest extends Harness {

	/** 首页 → 商协会. */
	private Activity associations() {
		Activity list = homeTile(R.id.layShangxiehui);
		assertTrue(list instanceof AssociationActivity);
		return list;
	}

	/** An association's page, from its row. */
	private Activity association(String name) {
		Activity list = associations();
		tap(screen(list), name);
		return next(list);
	}

	@Test
	public void theAssociationListIsSearchedByNameAndARowShowsItsNews() {
		Activity a = associations();
		row(screen(a), "华南五金商会");
		type(a, R.id.et_content, "建筑");
		click(a, R.id.tv_confirm);
		waitFor(() -> find(screen(a), "华南五金商会") == null);
		tap(screen(a), "建筑五金协会");
		Activity details = next(a);
		assertTrue(details instanceof AssociationDetailsActivity);
		assertEquals("建筑五金协会", text(screen(details), R.id.tv_association_name));
		row(screen(details), "门窗五金标准研讨会");
	}

	@Test
	public void aNewsItemIsLikedOnceASecondLikeIsRefusedWithItsMessage() {
		Activity details = association("华南五金商会");
		int before = Integer.parseInt(text(row(screen(details), "商会年会顺利召开"), R.id.hard_collect_count));
		click(row(screen(details), "商会年会顺利召开"), R.id.hard_like);
		waitFor(() -> toasted("点赞成功"));
		assertEquals(before + 1 + "", text(row(screen(details), "商会年会顺利召开"), R.id.hard_collect_count));
		// Again on the news item's own page: refused.
		tap(screen(details), "商会年会顺利召开");
		Activity news = next(details);
		assertTrue(news instanceof AssociationDynamicActivity);
		assertEquals(before + 1 + "", text(screen(news), R.id.hard_collect_count));
		click(news, R.id.hard_like);
		waitFor(() -> toasted("你已经点过赞了"));
		assertEquals(before + 1 + "", text(screen(news), R.id.hard_collect_count));
		assertEquals(1, count("praises", "1", null));
	}

	@Test
	public void aCommentIsSentShownAndCountedAnEmptyOneIsStoppedWithItsMessage() {
		Activity details = association("华南五金商会");
		tap(screen(details), "会员企业走访活动");
		Activity news = next(details);
		int before = Integer.parseInt(text(screen(news), R.id.hard_comment_count));
		click(news, R.id.hard_comment);
		assertEquals(View.VISIBLE, news.findViewById(R.id.argument).getVisibility());
		int stored = server.records("chamberReplies").size();
		click(news, R.id.tvSend);
		assertTrue(toasted("说点什么..."));
		assertEquals(stored, server.records("chamberReplies").size());
		String comment = "会员走访很有收获 " + System.nanoTime();
		type(news, R.id.etContent, comment);
		click(news, R.id.tvSend);
		assertNotNull(find(row(screen(news), comment), "演示用户"));
		assertTrue(toasted("评论成功"));
		assertEquals(before + 1 + "", text(screen(news), R.id.hard_comment_count));
		assertEquals(View.GONE, news.findViewById(R.id.argument).getVisibility());
		assertEquals(1, count("chamberReplies", "2", comment));
	}

	@Test
	public void theMenuOfAnAssociationListsItsMembers() {
		Activity details = association("华南五金商会");
		click(details, R.id.tvMenu);
		Activity vips = next(details);
		assertTrue(vips instanceof VIPListActivity);
		assertNotNull(find(row(screen(vips), "李老板"), "李氏工具行"));
		row(screen(vips), "王经理");
		assertNull(find(screen(vips), "刘海燕"));
	}

	/** The demo user's stored records on the news item (with this content, if given). */
	private static int count(String table, String dynamicId, String content) {
		int n = 0;
		for (Map<String, Object> r : server.records(table))
			if (dynamicId.equals(r.get("chamberDynamicId")) && "1".equals(r.get("clientId"))
					&& (content == null || content.equals(r.get("content"))))
				n++;
		return n;
	}
}
