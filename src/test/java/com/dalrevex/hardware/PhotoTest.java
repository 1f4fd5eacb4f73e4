package com.dalrevex.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrevex.hardware.activity.ImageBucketChooseActivity;
import com.dalrevex.hardware.activity.ImageChooseActivity;
import com.dalrevex.hardware.activity.ImageZoomActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

@Config(qualifiers = "w360dp-h1600dp")
public class PhotoTest extends Harness {

	/** The device's media store: the pictures put in it, newest first. */
	public static class MediaStoreStandIn extends ContentProvider {
		static final List<File> pictures = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = pictures.size() - 1; i >= 0; i--) {
				File f = pictures.get(i);
				Object[] row = new Object[projection.length];
				for (int k = 0; k < row.length; k++)
					row[k] = projection[k].equals(MediaStore.Images.Media._ID) ? String.valueOf(i + 1)
							: projection[k].equals(MediaStore.Images.Media.DATA) ? f.getPath() : f.getParentFile().getName();
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts copies of the stand-in's small pictures in the camera album of the media store (for the run too). */
	public static List<File> putPictures(String... names) throws Exception {
		File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		album.mkdirs();
		MediaStoreStandIn.pictures.clear();
		for (String n : names) {
			File f = new File(album, "IMG_" + n);
			Files.copy(new File("stubs/backend/img/" + n).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			MediaStoreStandIn.pictures.add(f);
		}
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		return new ArrayList<File>(MediaStoreStandIn.pictures);
	}

	private static byte[] bytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return ByteStreams.toByteArray(in);
		}
	}

	/** The bytes the stand-in serves at each of the addresses. */
	private static Set<String> served(Object urls) throws Exception {
		Set<String> s = new HashSet<String>();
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
		waitFor(() -> !CircleTest.stored("cards", "content", content).isEmpty());
		return CircleTest.stored("cards", "content", content).get(0).get("appImgUrls");
	}

	private static void tapCell(GridView g, int position) {
		waitFor(() -> g.getChildCount() > position);
		g.performItemClick(g.getChildAt(position), position, position);
	}

	/** In the composer: "+", 相册, the album, the pictures at the positions, 完成; gives the composer back. */
	private Activity choose(Activity post, int... positions) {
		tapCell((GridView) post.findViewById(R.id.gridview), PostActivity.mDataList.size());
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(pop.getContentView(), R.id.albums);
		Activity albums = next(post);
		assertTrue(albums instanceof ImageBucketChooseActivity);
		ListView lv = (ListView) albums.findViewById(R.id.listview);
		CircleTest.tap(CircleTest.row(lv, "Camera"));
		Activity pictures = next(albums);
		assertTrue(pictures instanceof ImageChooseActivity);
		for (int p : positions)
			tapCell((GridView) pictures.findViewById(R.id.gridview), p);
		click(pictures, R.id.finish_btn);
		return next(pictures);
	}

	/** The circle's composer (PostActivity type 1), as the circle's write icon opens it. */
	private Activity composer(Activity circle) {
		PostActivity.mDataList.clear();
		click(circle, R.id.rbtn_hardwarecircle);
		click(circle, R.id.tvMenu);
		return next(circle);
	}

	@Test
	public void twoPicturesChosenFromAnAlbumGoUpWithThePostAndAreServedBackToItsPage() throws Exception {
		List<File> pics = putPictures("red.png", "green.png", "blue.png");
		Activity circle = CircleTest.circle(this);
		Activity post = choose(composer(circle), 0, 2);
		assertEquals(3, ((GridView) post.findViewById(R.id.gridview)).getAdapter().getCount());
		type(post, R.id.et_content, "两张图片的帖子");
		click(post, R.id.tvMenu);
		waitFor(() -> post.isFinishing());
		// newest first: positions 0 and 2 are blue and red
		assertEquals(contents(pics.get(2), pics.get(0)), served(postImages("两张图片的帖子")));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(circle);
		CircleTest.tap(CircleTest.row(CircleTest.screen(circle), "两张图片的帖子"));
		Activity details = next(circle);
		waitFor(() -> details.findViewById(R.id.harddetails_img2) != null);
		click(details, R.id.harddetails_img2);
		Activity big = next(details);
		assertEquals(2, ((ViewPager) big.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void aPictureRemovedInThePreviewIsNotSent() throws Exception {
		List<File> pics = putPictures("red.png", "green.png");
		Activity post = choose(composer(CircleTest.circle(this)), 0, 1);
		tapCell((GridView) post.findViewById(R.id.gridview), 0);
		Activity zoom = next(post);
		assertTrue(zoom instanceof ImageZoomActivity);
		assertEquals("1/2", text(zoom.getWindow().getDecorView(), R.id.tvTitle));
		String removed = PostActivity.mDataList.get(0).sourcePath;
		click(zoom, R.id.tvMenu);
		assertEquals("1/1", text(zoom.getWindow().getDecorView(), R.id.tvTitle));
		type(post, R.id.et_content, "删掉一张图片的帖子");
		click(post, R.id.tvMenu);
		File kept = pics.get(0).getPath().equals(removed) ? pics.get(1) : pics.get(0);
		assertEquals(contents(kept), served(postImages("删掉一张图片的帖子")));
	}

	@Test
	public void aReplyToACommentTakesOnePictureOnly() throws Exception {
		List<File> pics = putPictures("orange.png", "gray.png");
		String id = CircleTest.posted("2", "带图回复的帖子");
		CircleTest.send("replyHardwareCard", "clientId=3&hardwareCardId=" + id + "&content=等带图回复的评论&parentId=");
		PostActivity.mDataList.clear();
		Activity details = CircleTest.details(this, "带图回复的帖子");
		CircleTest.row(CircleTest.screen(details), "等带图回复的评论").findViewById(R.id.tvReplay).performClick();
		Activity post = choose(next(details), 0, 1);
		assertEquals("最多选择1张图片", toast());
		assertEquals("我的回复", text(CircleTest.screen(post), R.id.tvTitle));
		type(post, R.id.et_content, "带一张图的回复");
		click(post, R.id.tvMenu);
		waitFor(() -> !CircleTest.stored("cardReplies", "content", "带一张图的回复").isEmpty());
		Map<String, Object> reply = CircleTest.stored("cardReplies", "content", "带一张图的回复").get(0);
		assertEquals(id, reply.get("hardwareCardId"));
		assertEquals(contents(pics.get(1)), served(reply.get("appImgs")));
	}
}
