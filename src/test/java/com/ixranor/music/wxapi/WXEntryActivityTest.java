package com.ixranor.music.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.app.MainGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@Test
	public void getMessageRequestFromWeChatOpensMainGroup() throws Exception {
		Host.launch(fromWeChat(3, null));
		assertEquals(MainGroup.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void showMessageEchoesTheExtInfoAndClaimsTheShareRewardOnlyForAKnownUser() throws Exception {
		int asked = count("");
		Host.launch(fromWeChat(4, "ty3g"));
		assertTrue(ShadowToast.showedToast("ty3g,来自微信客户端"));

		Constant.USER_ID = "9999";
		Host.launch(fromWeChat(4, "分享成功"));
		assertTrue(ShadowToast.showedToast("分享成功,来自微信客户端"));
		Host.waitFor(() -> count("userId=9999") > 0);

		Constant.USER_ID = "1001";
		Host.launch(fromWeChat(4, "分享成功"));
		Host.waitFor(() -> ShadowToast.showedToast("恭喜您成功领取1元话费！"));
		assertEquals(asked + 2, count(""));
		assertEquals(1, count("userId=1001, shareType=2"));
		// three echoes and one reward: the unknown user's answer (its task ran first) showed none
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void showMessageWithoutExtInfoClaimsNothing() throws Exception {
		int asked = count("");
		Host.launch(fromWeChat(4, null).putExtra("_wxappextendobject_extInfo", (String) null));
		Host.idle();
		assertEquals(asked, count(""));
	}

	/** The start intent WeChat sends: the command type and the app-extend object's extInfo. */
	private static Intent fromWeChat(int command, String extInfo) {
		Intent intent = new Intent(Host.app(), WXEntryActivity.class).putExtra("_wxapi_command_type", command);
		return extInfo == null ? intent : intent.putExtra("_wxappextendobject_extInfo", extInfo);
	}

	private int count(String query) {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals("/zhuhai_cmzxt/memberinfo/shareDrawFare.do") && r.query().toString().contains(query)) {
				n++;
			}
		}
		return n;
	}
}
