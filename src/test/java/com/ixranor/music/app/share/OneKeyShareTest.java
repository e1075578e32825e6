package com.ixranor.music.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.zhuhaizxt.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyShareTest {
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		// what MainGroup.queryShareParamList does with /user/afterLogin.do
		ShareRes.setShare(server.seed.getJSONArray("shareParmaList").toString());
		Constant.USER_ID = "1001";
	}

	@After
	public void tearDown() {
		OnekeyShare.platform = "Wechat";
		OnekeyShare.error = null;
	}

	@Test
	public void presetOfTheTypeSharedOnAnotherPlatformIsReportedAs103() throws Exception {
		OnekeyShare.platform = "SinaWeibo";
		JSONObject share = shareFrom("SHARE_DOWNLOAD");
		assertEquals("103 SinaWeibo SHARE_DOWNLOAD", share.optString("invite_type") + " " + share.optString("platform") + " " + share.optString("title"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typeWithoutPresetSharesThePublicText() throws Exception {
		// the share parameters hold no SHARE_TXDG preset
		assertEquals("SHARE_PUBLIC", shareFrom("SHARE_TXDG").optString("title"));
	}

	@Test
	public void failedShareClosesTheScreenAndToastsFailure() throws Exception {
		OnekeyShare.error = new RuntimeException("network");
		int shares = server.shares.size();
		ShareWebview page = open("SHARE_DOWNLOAD");
		page.findViewById(R.id.share).performClick();
		Host.idle();
		assertTrue(page.isFinishing());
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertEquals(shares, server.shares.size());
	}

	private JSONObject shareFrom(String type) throws Exception {
		int shares = server.shares.size();
		open(type).findViewById(R.id.share).performClick();
		Host.waitFor(() -> server.shares.size() > shares);
		return server.shares.get(shares);
	}

	private ShareWebview open(String type) throws Exception {
		return (ShareWebview) Host.launch(new Intent(Host.app(), ShareWebview.class).putExtra("type", type)).get();
	}
}
