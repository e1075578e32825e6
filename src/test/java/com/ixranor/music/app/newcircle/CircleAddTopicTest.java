package com.ixranor.music.app.newcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.zhuhaizxt.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class CircleAddTopicTest {
	private static final String LINK = "ty3g://www.portal.example/CircleAddTopic.do";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		Constant.USER_ID = "1001";
		// the phone has a memory card, so the camera writes the photo where the app asks
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
	}

	@Test
	public void linkListsCirclesAndOkPostsTextAndTakenPhotoToChosenCircle() throws Exception {
		int posts = server.posts.size();
		CircleAddTopic topic = open(LINK);
		ListView list = (ListView) topic.findViewById(R.id.listView);
		Host.waitFor(() -> list.getChildCount() == 2);
		list.getChildAt(1).performClick();
		assertEquals(2, prefs().getInt("saveCircleId", -1));

		// the picture folder exists once the app has cached a picture
		new File(Constant.getImagePath("")).getParentFile().mkdirs();
		topic.findViewById(R.id.take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(topic).getNextStartedActivityForResult();
		// the system hands the camera a media uri of the file the app named
		assertEquals(MediaScanner.URI, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		File out = new File(MediaScanner.scanned);
		assertEquals(Constant.getImagePath(out.getName().replace(".png", "")), out.getPath());
		try (FileOutputStream fos = new FileOutputStream(out)) {
			Bitmap.createBitmap(1600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		shadowOf(topic).receiveResult(camera.intent, Activity.RESULT_OK, null);
		View photo = topic.findViewById(R.id.photoLayout1);
		Host.waitFor(() -> photo.getVisibility() == View.VISIBLE);
		int shown = ((BitmapDrawable) topic.findViewById(R.id.photoView1).getBackground()).getBitmap().getWidth();
		assertTrue(shown < 1600);

		((EditText) topic.findViewById(R.id.content)).setText("周末一起去爬山");
		topic.findViewById(R.id.ok_btn).performClick();
		Host.waitFor(() -> topic.isFinishing());
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(topic).getResultCode() == Activity.RESULT_OK && shadowOf(topic).getResultIntent().getBooleanExtra("changed", false));
		PortalServer.Upload post = server.posts.get(posts);
		assertEquals("2", post.query().get("qzId"));
		assertEquals("周末一起去爬山", post.query().get("content"));
		assertEquals("1.png", post.name());
		Bitmap sent = BitmapFactory.decodeByteArray(post.bytes(), 0, post.bytes().length);
		assertEquals(shown, sent.getWidth());
	}

	@Test
	public void savedCircleIsPreselectedAndPickedPictureCanBeDeletedBeforePosting() throws Exception {
		prefs().edit().putInt("saveCircleId", 2).commit();
		int posts = server.posts.size();
		CircleAddTopic topic = open(LINK);
		ListView list = (ListView) topic.findViewById(R.id.listView);
		Host.waitFor(() -> list.getChildCount() == 2);

		topic.findViewById(R.id.choise_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(topic).getNextStartedActivityForResult();
		Uri uri = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(topic.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(topic).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		View photo = topic.findViewById(R.id.photoLayout1);
		Host.waitFor(() -> photo.getVisibility() == View.VISIBLE);
		topic.findViewById(R.id.delete1).performClick();
		assertEquals(View.GONE, photo.getVisibility());

		((EditText) topic.findViewById(R.id.content)).setText("不带图片");
		topic.findViewById(R.id.ok_btn).performClick();
		Host.waitFor(() -> topic.isFinishing());
		PortalServer.Upload post = server.posts.get(posts);
		assertEquals("2", post.query().get("qzId"));
		assertNull(post.name());
	}

	@Test
	public void circleGivenByLinkHidesListAndSmileInsertsPictureTagButEmptyTextOrUnknownCircleFails() throws Exception {
		int lists = sent("/circle/queryCircleList.do").size(), posts = sent("/circle/addBroadcast.do").size();
		CircleAddTopic topic = open(LINK + "?hasCircleInfo=true&qz_id=99&qz_name=x&event=ab");
		assertEquals(View.GONE, topic.findViewById(R.id.listlayout).getVisibility());
		EditText content = (EditText) topic.findViewById(R.id.content);
		content.setSelection(1);
		topic.findViewById(R.id.smile).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.msn_picture_grid);
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals("a[憨笑]b", content.getText().toString());
		assertEquals(1, content.getText().getSpans(1, 5, ImageSpan.class).length);
		assertEquals(5, content.getSelectionStart());
		assertFalse(dialog.isShowing());

		content.setText("");
		topic.findViewById(R.id.ok_btn).performClick();
		assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());
		content.setText("hi");
		topic.findViewById(R.id.ok_btn).performClick();
		Host.waitFor(() -> "发布失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(posts + 1, sent("/circle/addBroadcast.do").size());
		assertEquals(lists, sent("/circle/queryCircleList.do").size());
		assertFalse(topic.isFinishing());
	}

	/** The phone's media scanner: gives a media uri for a file the camera is to write. */
	public static class MediaScanner extends ContentProvider {
		static final Uri URI = Uri.parse("content://media/external/images/media/1");
		static String scanned;

		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, URI);
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private CircleAddTopic open(String link) throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		ResolveInfo ri = Host.app().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(Host.app(), ri.activityInfo.name);
		return (CircleAddTopic) Host.launch(intent).get();
	}

	private SharedPreferences prefs() {
		return Host.app().getSharedPreferences("musicsetting", Context.MODE_PRIVATE);
	}

	private List<PortalServer.Req> sent(String path) {
		return server.requests.stream().filter(r -> r.path().equals("/zhuhai_cmzxt" + path)).collect(Collectors.toList());
	}
}
