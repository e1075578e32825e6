package com.ixranor.music.app.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ixranor.host.Host;
import com.ixranor.utils.ui.Bundles;
import com.ixranor.zhuhaizxt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class FriendFansTest {
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@Test
	public void showsTheGivenUsersFriendsUnderTheirName() throws Exception {
		// 小红 (1002) has one friend in the seed: 小明 (1001).
		Intent intent = Bundles.writeToWho(new Intent(Host.app(), FriendFans.class), false, "1002", "小红");
		FriendFans screen = (FriendFans) Host.launch(intent).get();
		assertEquals("小红 的好友", ((TextView) screen.findViewById(R.id.countfriends2)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.friendfansGridView);
		Host.waitFor(() -> grid.getAdapter().getCount() == 1);
		String online = server.user("1001").optInt("online_status") != 0 ? "在线" : "离线";
		assertEquals(" [小明] [" + online + "]", Host.describe(grid.getAdapter().getView(0, null, grid)));
	}
}
