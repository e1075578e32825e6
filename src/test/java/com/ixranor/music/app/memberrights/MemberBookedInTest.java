package com.ixranor.music.app.memberrights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.app.share.ShareRes;
import com.ixranor.zhuhaizxt.R;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MemberBookedInTest {
	private static final String SIGN = "/share/createSigninRecord.do";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		Constant.USER_ID = "1001";
	}

	@Test
	public void linkListsSignInsWithSmileysAndRoundAvatarsAndSendSignsIn() throws Exception {
		int clicks = sent("/gg/savePageClick.do").size();
		MemberBookedIn wall = open();
		ListView list = (ListView) wall.findViewById(R.id.listview_booked);
		Host.waitFor(() -> list.getChildCount() > 0);
		Host.waitFor(() -> sent("/gg/savePageClick.do").size() > clicks);
		assertEquals("60001", last("/gg/savePageClick.do").query().get("pageId"));
		View seeded = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		TextView content = (TextView) seeded.findViewById(R.id.tv_content);
		assertEquals("早上好[微笑]", content.getText().toString());
		assertEquals(1, ((Spanned) content.getText()).getSpans(3, 7, ImageSpan.class).length);
		// the 16 x 16 picture of the stand-in's /service/images/sign.png, cut round; the default is person
		Host.waitFor(() -> seeded.findViewById(R.id.pic).getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) seeded.findViewById(R.id.pic).getBackground()).getBitmap().getWidth() == 16);

		EditText edit = (EditText) wall.findViewById(R.id.edit_signed_content);
		edit.setText("签到打卡[憨笑]");
		wall.findViewById(R.id.btn_send).performClick();
		Host.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("签到打卡[憨笑]", last(SIGN).query().get("content"));
		assertEquals("", edit.getText().toString());
		Host.waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().equals("签到打卡[憨笑]"));
		assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_author)).getText().toString());
	}

	@Test
	public void sendChecksTextLengthAndShowsTheServersRefusal() throws Exception {
		int signs = sent(SIGN).size();
		MemberBookedIn wall = open();
		EditText edit = (EditText) wall.findViewById(R.id.edit_signed_content);
		wall.findViewById(R.id.btn_send).performClick();
		assertEquals("写两句心情吧~", ShadowToast.getTextOfLatestToast());
		edit.setText("一二三四五六七八九十".repeat(5) + "一");
		wall.findViewById(R.id.btn_send).performClick();
		assertEquals("超过50字了，请简短一些吧~", ShadowToast.getTextOfLatestToast());
		assertEquals(signs, sent(SIGN).size());

		Constant.USER_ID = "";
		edit.setText("今天也来了");
		wall.findViewById(R.id.btn_send).performClick();
		Host.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(signs + 1, sent(SIGN).size());
		assertEquals("今天也来了", edit.getText().toString());
	}

	@Test
	public void commonPhraseAndExpressionGoIntoTextAtCursorButNoPhraseAfter50Characters() throws Exception {
		MemberBookedIn wall = open();
		EditText edit = (EditText) wall.findViewById(R.id.edit_signed_content);
		edit.setText("AB");
		edit.setSelection(1);
		wall.findViewById(R.id.iv_common).performClick();
		ShadowActivity.IntentForResult started = shadowOf(wall).getNextStartedActivityForResult();
		BookedCustomDialog phrases = Robolectric.buildActivity(BookedCustomDialog.class, started.intent).setup().get();
		ListView list = (ListView) phrases.findViewById(R.id.custom_area);
		assertEquals(6, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(3), 3, 0);
		assertTrue(phrases.isFinishing() && shadowOf(phrases).getResultCode() == 20);
		shadowOf(wall).receiveResult(started.intent, 20, shadowOf(phrases).getResultIntent());
		assertEquals("A心情就是没心情。B", edit.getText().toString());

		edit.setSelection(0);
		wall.findViewById(R.id.iv_expressions).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.msn_picture_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals("[微笑]A心情就是没心情。B", edit.getText().toString());
		assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
		assertTrue(!dialog.isShowing());

		// a phrase is not added to a text already over 50 characters
		String long51 = "一二三四五六七八九十".repeat(5) + "一";
		edit.setText(long51);
		shadowOf(wall).receiveResult(started.intent, 20, shadowOf(phrases).getResultIntent());
		assertEquals("超过50字了，请简短一些吧~", ShadowToast.getTextOfLatestToast());
		assertEquals(long51, edit.getText().toString());
	}

	@Test
	public void shareReportsTheSignInShareAsWechat() throws Exception {
		ShareRes.setShare(server.seed.getJSONArray("shareParmaList").toString());
		int shares = server.shares.size();
		MemberBookedIn wall = open();
		wall.findViewById(R.id.iv_share).performClick();
		Host.waitFor(() -> server.shares.size() > shares);
		JSONObject share = server.shares.get(shares);
		assertEquals("102 SHARE_QD Wechat", share.optString("invite_type") + " " + share.optString("title") + " " + share.optString("platform"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	private MemberBookedIn open() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ty3g://www.portal.example/MemberBookedIn.do"));
		ResolveInfo ri = Host.app().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(Host.app(), ri.activityInfo.name);
		return (MemberBookedIn) Host.launch(intent).get();
	}

	private PortalServer.Req last(String path) {
		List<PortalServer.Req> list = sent(path);
		return list.get(list.size() - 1);
	}

	private List<PortalServer.Req> sent(String path) {
		return server.requests.stream().filter(r -> r.path().equals("/zhuhai_cmzxt" + path)).collect(Collectors.toList());
	}
}
