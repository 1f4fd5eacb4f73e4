package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.hardware.activity.AssociationActivity;
import com.dalrevex.hardware.activity.AssociationDetailsActivity;
import com.dalrevex.hardware.activity.AssociationDynamicActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.VIPListActivity;

import java.util.Map;

import org.junit.Test;

/** Trade associations (J33-J36): browse and search, read the news, like, comment, members. */
public class AssociationTest extends Harness {

	/** The row of a list under root that shows the text, once there is one. */
	static View row(View root, String text) {
		View[] found = new View[1];
		waitFor(() -> (found[0] = find(root, text)) != null);
		return found[0];
	}

	/** A tap on the row of a list under root that shows the text. */
	static void tap(View root, String text) {
		View row = row(root, text);
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
	}

	static View find(View v, String text) {
		if (v instanceof ListView) {
			v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 1080, 4000);
			for (int i = 0; i < ((ListView) v).getChildCount(); i++)
				if (shows(((ListView) v).getChildAt(i), text))
					return ((ListView) v).getChildAt(i);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), text) != null)
				return find(((ViewGroup) v).getChildAt(i), text);
		return null;
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** 首页 → 商协会 → the association's row. */
	private Activity association(String name) {
		logIn();
		Activity main = open(MainActivity.class, null);
		click(main, R.id.layShangxiehui);
		Activity list = next(main);
		assertTrue(list instanceof AssociationActivity);
		tap(screen(list), name);
		return next(list);
	}

	@Test
	public void theAssociationListIsSearchedByNameAndARowShowsItsNews() {
		logIn();
		Activity main = open(MainActivity.class, null);
		click(main, R.id.layShangxiehui);
		Activity a = next(main);
		row(screen(a), "华南五金商会");
		click(a, R.id.tv_confirm);
		assertEquals("请输入关键字", toast());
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
		waitFor(() -> "点赞成功".equals(toast()));
		assertEquals(before + 1 + "", text(row(screen(details), "商会年会顺利召开"), R.id.hard_collect_count));
		// Again on the news item's own page: refused.
		tap(screen(details), "商会年会顺利召开");
		Activity news = next(details);
		assertTrue(news instanceof AssociationDynamicActivity);
		assertEquals(before + 1 + "", text(screen(news), R.id.hard_collect_count));
		click(news, R.id.hard_like);
		waitFor(() -> "你已经点过赞了".equals(toast()));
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
		assertEquals("说点什么...", toast());
		assertEquals(stored, server.records("chamberReplies").size());
		String comment = "会员走访很有收获 " + System.nanoTime();
		type(news, R.id.etContent, comment);
		click(news, R.id.tvSend);
		assertTrue(shows(row(screen(news), comment), "演示用户"));
		assertEquals("评论成功", toast());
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
		assertTrue(shows(row(screen(vips), "李老板"), "李氏工具行"));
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
