package com.ixranor.music.app.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.zhuhaizxt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FriendMainTest {
	private ActivityController<FriendMain> controller;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		MapBean user = new MapBean();
		user.put("user_id", "1001");
		Constant.setUserInfo(user);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/** Opens a portal link as the system does: the manifest's filter picks the activity. */
	private FriendMain open(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			intent.setClassName(Host.app(), Host.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}
		controller = Host.launch(intent);
		return controller.get();
	}

	private static Intent link(String query) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("ty3g://www.portal.example/FriendMain.do?" + query));
	}

	@Test
	public void portalLinkOpensFriendsPageWithTheFeedEmbedded() throws Exception {
		FriendMain main = open(link("friend=true"));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof FriendDynamic);
		assertFalse(((Button) main.findViewById(R.id.friendsInviteTab)).hasOnClickListeners());
	}

	@Test
	public void addExtraFromTheEmptyFeedsPromptEmbedsInvite() throws Exception {
		FriendMain main = open(new Intent(Host.app(), FriendMain.class).putExtra("add", true));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof FriendInvite);
	}

	@Test
	public void outsideLinkEmbedsInviteWithoutExtrasAndTheTabReloadsIt() throws Exception {
		FriendMain main = open(link("isOutdide=true&inviteType=101"));
		Activity invite = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(invite instanceof FriendInvite);
		assertFalse(invite.getIntent().hasExtra("inviteType"));

		Button tab = (Button) main.findViewById(R.id.friendsInviteTab);
		tab.performClick();
		Activity again = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(again instanceof FriendInvite);
		assertNotSame(invite, again);
		assertTrue(tab.isSelected());
	}

	@Test
	public void outsideExtraHandsOnTheCallersExtrasAndTheLinksInviteType() throws Exception {
		Intent intent = link("inviteType=102").setClass(Host.app(), FriendMain.class)
				.putExtra("isOutdide", true).putExtra("isSharePlatform", true)
				.putExtra("sharePlatformContent", "分享内容").putExtra("orderName", "");
		Intent handed = open(intent).getLocalActivityManager().getCurrentActivity().getIntent();
		assertTrue(handed.getBooleanExtra("isSharePlatform", false));
		assertEquals("分享内容", handed.getStringExtra("sharePlatformContent"));
		assertEquals("102", handed.getStringExtra("inviteType"));
		assertFalse(handed.hasExtra("orderName"));
	}
}
