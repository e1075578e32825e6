package com.ixranor.music.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.app.MainGroup;
import com.ixranor.zhuhaizxt.R;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ShareWebviewTest {
	private static final String ACTION = "com.music.app.share.ShareWebViewBroadcastReceiver";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		// what MainGroup.queryShareParamList does with /user/afterLogin.do
		ShareRes.setShare(server.seed.getJSONArray("shareParmaList").toString());
		Constant.USER_ID = "1001";
		Constant.MSISDN = "13800000001";
	}

	@Test
	public void linkShowsUsersSharePageAndShareRecordsClickAndReportsTheShare() throws Exception {
		int shares = server.shares.size(), clicks = sent("/gg/savePageClick.do").size();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ty3g://www.portal.example/ShareWebview.do?title=t"));
		ResolveInfo ri = Host.app().getPackageManager().resolveActivity(link, 0);
		link.setClassName(Host.app(), ri.activityInfo.name);
		ShareWebview page = (ShareWebview) Host.launch(link).get();
		assertEquals("http://portal.example:38078/zhuhai_cmzxt/share/shareDetail.do?id=1001&mobile=13800000001",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		page.findViewById(R.id.share).performClick();
		Host.waitFor(() -> server.shares.size() > shares && sent("/gg/savePageClick.do").size() > clicks);
		List<PortalServer.Req> pageClicks = sent("/gg/savePageClick.do");
		assertEquals("70001", pageClicks.get(pageClicks.size() - 1).query().get("pageId"));
		// a link carries no type extra: the share is titled TY3G
		JSONObject share = server.shares.get(shares);
		assertEquals("TY3G 102 1001", share.optString("title") + " " + share.optString("invite_type") + " " + share.optString("userId"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAndExitBroadcastCloseThePageAndHomeOpensMainGroup() throws Exception {
		ShareWebview page = open();
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());

		page = open();
		Host.app().sendBroadcast(new Intent(ACTION).putExtra("exit", "stay"));
		Host.idle();
		assertFalse(page.isFinishing());
		Host.app().sendBroadcast(new Intent(ACTION).putExtra("exit", "exit"));
		Host.idle();
		assertTrue(page.isFinishing());

		page = open();
		page.findViewById(R.id.home).performClick();
		assertEquals(MainGroup.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	private ShareWebview open() throws Exception {
		return (ShareWebview) Host.launch(new Intent(Host.app(), ShareWebview.class)).get();
	}

	private List<PortalServer.Req> sent(String path) {
		return server.requests.stream().filter(r -> r.path().equals("/zhuhai_cmzxt" + path)).collect(Collectors.toList());
	}
}
