package com.ixranor.music.app.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.zhuhaizxt.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		// Friends named only by nick name, by user name, by number, and by nothing.
		user(952, "阿花", "", "", 1);
		user(953, "", "老王", "", 0);
		user(954, "", "", "13912345678", 1);
		user(955, "", "", "", 0);
		user(951, "阿明", "", "", 1, 952, 953, 954, 955);
		user(956, "独行", "", "", 1);
	}

	private void user(int id, String nick, String name, String msisdn, int online, int... friends) throws Exception {
		if (server.user(String.valueOf(id)) == null) {
			server.users.add(new JSONObject().put("user_id", id).put("nick_name", nick).put("user_name", name)
					.put("msisdn", msisdn).put("online_status", online).put("friends", new JSONArray(friends)));
		}
	}

	/** Logs the user in as the login does and opens the friend list. */
	private FriendList open(String userId) throws Exception {
		MapBean user = new MapBean();
		user.put("user_id", userId);
		Constant.setUserInfo(user);
		return (FriendList) Host.launch(new Intent(Host.app(), FriendList.class)).get();
	}

	@Test
	public void showsTheFriendsByTheirBestNameAndCountsThoseOnline() throws Exception {
		FriendList screen = open("951");
		GridView grid = (GridView) screen.findViewById(R.id.friendsListGridView);
		TextView count = (TextView) screen.findViewById(R.id.countfriends);
		Host.waitFor(() -> grid.getAdapter().getCount() == 4 && count.getText().length() > 0);
		String[] cells = new String[4];
		for (int i = 0; i < 4; i++) {
			cells[i] = Host.describe(grid.getAdapter().getView(i, null, grid));
		}
		assertEquals(" [阿花] [Ta在线]| [老王] [Ta离线]| [139****5678] [Ta在线]| [955] [Ta离线]", String.join("|", cells));
		assertEquals("共计4名好友,2名在线.", count.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.countLayout).getVisibility());
	}

	@Test
	public void noFriendsShowsTheAddFriendPromptWhichOpensTheFriendsPageToAdd() throws Exception {
		FriendList screen = open("956");
		View prompt = screen.findViewById(R.id.turnAddFriendPage);
		Host.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.countLayout).getVisibility());
		screen.findViewById(R.id.turnAddFriendBtn).performClick();
		Intent next = Host.nextStarted();
		assertEquals(FriendMain.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("add", false));
	}
}
