/*
 * Tests choose pictures from an album or take a photo, send them with a circle post, a comment
 * reply or a saying, and check that the backend serves back the exact bytes of the chosen files.
 * choose walks the chain composer, popup, album list, the Camera album, the picture grid and its
 * finish button, and returns the composer that next opens afterwards. Byte contents are compared
 * as sets of ISO-8859-1 strings, so the order in which images are stored does not matter.
 * PostActivity.mDataList and CreateHardwareActivity.mDataList are static lists shared by the
 * screens and read by the tests; they are cleared before a composer opens so that pictures from an
 * earlier test do not carry over.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalrevex.hardware.activity.CreateHardwareActivity;
import com.dalrevex.hardware.activity.HardwarecircleActivity;
import com.dalrevex.hardware.activity.ImageBucketChooseActivity;
import com.dalrevex.hardware.activity.ImageChooseActivity;
import com.dalrevex.hardware.activity.ImageZoomActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.frg.MyCardFrg;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * A 360 by 1600 dp screen is tall, so lists and grids have room to lay out many rows at once.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class PhotoTest extends Harness {

	/**
	 * try-with-resources closes the stream even when reading fails.
	 */
	private static byte[] bytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return ByteStreams.toByteArray(in);
		}
	}

	/** The bytes the stand-in serves at each of the addresses. */
	private static Set<String> served(Object urls) throws Exception {
		Set<String> s = new HashSet<String>();
		// ISO-8859-1 maps each byte to exactly one char, so binary image data becomes a String
		// that compares byte for byte; the value is expected to be a List of URL strings.
		for (Object url : (List<?>) urls)
			s.add(new String(bytes((String) url), "ISO-8859-1"));
		return s;
	}

	private static Set<String> contents(File... files) throws Exception {
		Set<String> s = new HashSet<String>();
		for (File f : files)
			s.add(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
		return s;
	}

	/** The images of the post with the text, once it is stored. */
	private static Object postImages(String content) {
		// The post is stored some time after send is tapped, so the record is awaited before
		// appImgUrls is read.
		waitFor(() -> stored("cards", "content", content) != null);
		return stored("cards", "content", content).get("appImgUrls");
	}

	/** In the composer: "+", 相册, the album, the pictures at the positions, 完成; gives the composer back. */
	private Activity choose(Activity post, int... positions) {
		// The "+" cell follows the chosen pictures, so its position is the list size: 0 with none
		// chosen, 2 after two.
		tap((GridView) post.findViewById(R.id.gridview), PostActivity.mDataList.size());
		// The popup is not an activity, so it is taken from the application as the most recent
		// popup window.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(pop.getContentView(), R.id.albums);
		Activity albums = next(post);
		assertTrue(albums instanceof ImageBucketChooseActivity);
		tap(albums.findViewById(R.id.listview), "Camera");
		Activity pictures = next(albums);
		assertTrue(pictures instanceof ImageChooseActivity);
		for (int p : positions)
			tap((GridView) pictures.findViewById(R.id.gridview), p);
		click(pictures, R.id.finish_btn);
		// After finish the composer shows again, and next returns it.
		return next(pictures);
	}

	/** The hardware circle on its circle tab, once its first tab has loaded. */
	private Activity circle() {
		logIn();
		// Cleared before the circle opens so that the composer's grid starts empty.
		PostActivity.mDataList.clear();
		Activity circle = open(HardwarecircleActivity.class, null);
		// The first tab must finish loading before the circle tab is selected.
		loaded();
		click(circle, R.id.rbtn_hardwarecircle);
		return circle;
	}

	/** The circle's composer (PostActivity type 1), as the circle's write icon opens it. */
	private Activity composer(Activity circle) {
		click(circle, R.id.tvMenu);
		return next(circle);
	}

	@Test
	public void twoPicturesChosenFromAnAlbumGoUpWithThePostAndAreServedBackToItsPage() throws Exception {
		List<File> pics = putPictures("red.png", "green.png", "blue.png");
		Activity circle = circle();
		Activity post = choose(composer(circle), 0, 2);
		// Two chosen pictures plus the "+" cell make three grid items.
		assertEquals(3, ((GridView) post.findViewById(R.id.gridview)).getAdapter().getCount());
		type(post, R.id.et_content, "两张图片的帖子");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		// newest first: positions 0 and 2 are blue and red
		assertEquals(contents(pics.get(2), pics.get(0)), served(postImages("两张图片的帖子")));
		back(circle);
		tap(screen(circle), "两张图片的帖子");
		Activity details = next(circle);
		waitFor(() -> details.findViewById(R.id.harddetails_img2) != null);
		click(details, R.id.harddetails_img2);
		Activity big = next(details);
		// The pager of the large view holds both pictures of the post.
		assertEquals(2, ((ViewPager) big.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void aPictureRemovedInThePreviewIsNotSent() throws Exception {
		List<File> pics = putPictures("red.png", "green.png");
		Activity post = choose(composer(circle()), 0, 1);
		// Tapping position 0, a picture rather than "+", opens the preview.
		tap((GridView) post.findViewById(R.id.gridview), 0);
		Activity zoom = next(post);
		assertTrue(zoom instanceof ImageZoomActivity);
		assertEquals("1/2", text(screen(zoom), R.id.tvTitle));
		// The path is read before the delete, which removes the picture the preview shows.
		String removed = PostActivity.mDataList.get(0).sourcePath;
		click(zoom, R.id.tvMenu);
		assertEquals("1/1", text(screen(zoom), R.id.tvTitle));
		type(post, R.id.et_content, "删掉一张图片的帖子");
		click(post, R.id.tvMenu);
		// Whichever file does not have the removed path is the one expected on the server.
		File kept = pics.get(0).getPath().equals(removed) ? pics.get(1) : pics.get(0);
		assertEquals(contents(kept), served(postImages("删掉一张图片的帖子")));
	}

	@Test
	public void aReplyToACommentTakesOnePictureOnly() throws Exception {
		List<File> pics = putPictures("orange.png", "gray.png");
		send("createHardwareCard", "clientId=2&content=带图回复的帖子");
		String id = (String) stored("cards", "content", "带图回复的帖子").get("id");
		// An empty parentId makes this a comment on the post itself, which the reply below
		// answers.
		send("replyHardwareCard", "clientId=3&hardwareCardId=" + id + "&content=等带图回复的评论&parentId=");
		Activity circle = circle();
		tap(screen(circle), "带图回复的帖子");
		Activity details = next(circle);
		click(row(screen(details), "等带图回复的评论"), R.id.tvReplay);
		// Two pictures are tapped while a reply takes one.
		Activity post = choose(next(details), 0, 1);
		assertTrue(toasted("最多选择1张图片"));
		assertEquals("我的回复", text(screen(post), R.id.tvTitle));
		type(post, R.id.et_content, "带一张图的回复");
		click(post, R.id.tvMenu);
		waitFor(() -> stored("cardReplies", "content", "带一张图的回复") != null);
		Map<String, Object> reply = stored("cardReplies", "content", "带一张图的回复");
		assertEquals(id, reply.get("hardwareCardId"));
		// Newest first, position 0 is gray, pics.get(1); the tap on position 1 is refused with the
		// toast, so only gray is stored.
		assertEquals(contents(pics.get(1)), served(reply.get("appImgs")));
	}

	/** From the album list: the Camera album's pictures, showing how many more may be chosen. */
	private Activity cameraAlbum(Activity albums, String finish) {
		tap(albums.findViewById(R.id.listview), "Camera");
		Activity pictures = next(albums);
		// The finish button shows how many are chosen and how many more fit.
		assertEquals(finish, text(screen(pictures), R.id.finish_btn));
		return pictures;
	}

	@Test
	public void thePicturesLeftByCancelOrBackStillTakeOnlyWhatThePostHasRoomFor() throws Exception {
		putPictures("red.png", "green.png", "blue.png");
		Activity post = choose(composer(circle()), 0, 1);
		// With two pictures chosen, position 2 is the "+" cell.
		tap((GridView) post.findViewById(R.id.gridview), 2);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.albums);
		// Two pictures already in the post leave room for four, shown as "完成(0/4)".
		Activity pictures = cameraAlbum(next(post), "完成(0/4)");
		// Leaving the picture grid by tvMenu, and below by back, must keep the count at 0 of 4
		// when the album is entered again.
		click(pictures, R.id.tvMenu);
		pictures = cameraAlbum(next(pictures), "完成(0/4)");
		pictures.onBackPressed();
		cameraAlbum(next(pictures), "完成(0/4)");
	}

	@Test
	public void aSecondTapOnSendWhileThePictureIsReadPostsNothingMore() throws Exception {
		List<File> pics = putPictures("red.png");
		Activity post = choose(composer(circle()), 0);
		type(post, R.id.et_content, "连点两下发送的帖子");
		// performClick is called twice in a row, so the second tap arrives before the first send
		// has finished.
		post.findViewById(R.id.tvMenu).performClick();
		post.findViewById(R.id.tvMenu).performClick();
		waitFor(() -> post.isFinishing());
		// a second post, sent with the first, is stored by then
		Thread.sleep(500);
		// Exactly one stored card carries the text.
		assertEquals(1, server.records("cards").stream().filter(c -> "连点两下发送的帖子".equals(c.get("content"))).count());
		assertEquals(contents(pics.get(0)), served(postImages("连点两下发送的帖子")));
	}

	@Test
	public void aPostOfTwoPicturesShowsItsFirstAmongThePostsIRepliedTo() throws Exception {
		putPictures("red.png", "green.png");
		Activity post = choose(composer(circle()), 0, 1);
		// The post is sent as user 2, so after logIn() switches back the post belongs to another
		// user.
		logIn("2", "王经理");
		type(post, R.id.et_content, "我回复过的两张图帖子");
		click(post, R.id.tvMenu);
		// Only waits until the post is stored; its id is needed for the reply.
		postImages("我回复过的两张图帖子");
		logIn();
		// The reply as client 1 puts the post among the posts the logged-in user replied to.
		send("replyHardwareCard", "clientId=1&hardwareCardId=" + stored("cards", "content", "我回复过的两张图帖子").get("id") + "&content=看过了&parentId=");
		Activity mine = open(MyCardFrg.class, null);
		loaded();
		click(mine, R.id.rbtn_major);
		ImageView first = (ImageView) row(screen(mine), "我回复过的两张图帖子").findViewById(R.id.hard_img1);
		assertEquals(View.VISIBLE, first.getVisibility());
		// A drawable shows that the first image was loaded, not only that its view is visible.
		assertNotNull(first.getDrawable());
	}

	@Test
	public void aPhotoTakenForASayingGoesUpWithItAndTheNextStartsWithoutIt() throws Exception {
		logIn();
		CreateHardwareActivity.mDataList.clear();
		Activity say = open(CreateHardwareActivity.class, new Intent().putExtra("topicId", "1"));
		// With the list empty, position 0 is the "+" cell.
		tap((GridView) say.findViewById(R.id.gridview), 0);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.photograph);
		// The camera is started for a result, and its EXTRA_OUTPUT URI names the file the screen
		// expects the photo in.
		Intent camera = shadowOf(say).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test writes a picture to that file in place of the camera.
		Files.copy(new File("stubs/backend/img/orange.png").toPath(), photo.toPath());
		// The result has no data intent, so the screen has to read the photo from the file it
		// named.
		shadowOf(say).receiveResult(camera, Activity.RESULT_OK, null);
		type(say, R.id.et_content, "带照片的说说");
		click(say, R.id.tvMenu);
		waitFor(() -> say.isFinishing());
		// The finished screen is paused by hand; the next screen's empty grid is expected after
		// this step.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(say);
		assertEquals(contents(photo), served(stored("topicReplies", "content", "带照片的说说").get("imgs")));
		Activity next = open(CreateHardwareActivity.class, new Intent().putExtra("topicId", "1"));
		// Item 0 is expected to be null, so the new screen's grid holds no picture from the last
		// saying.
		assertNull(((GridView) next.findViewById(R.id.gridview)).getAdapter().getItem(0));
	}
}
