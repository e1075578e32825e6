package com.ixranor.music.app.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.zhuhaizxt.R;

import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class FriendDynamicTest {
	private PortalServer server;
	private ActivityController<FriendMain> controller;
	private FriendDynamic feed;
	private ListView list;
	private int loadsBefore;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/** Logs the user in as the login does and opens the friends page from its portal link. */
	private void open(String userId) throws Exception {
		MapBean user = new MapBean();
		user.put("user_id", userId);
		Constant.setUserInfo(user);
		loadsBefore = loads(userId, "0");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ty3g://www.portal.example/FriendMain.do?friend=true"));
		controller = Host.launch(link.setClass(Host.app(), FriendMain.class));
		feed = (FriendDynamic) controller.get().getLocalActivityManager().getCurrentActivity();
		list = (ListView) feed.findViewById(R.id.friendsNewsListView);
	}

	/** A user of the portal with no friends, added once. */
	private void user(int id) throws Exception {
		if (server.user(String.valueOf(id)) == null) {
			server.users.add(new JSONObject().put("user_id", id).put("nick_name", "用户" + id).put("friends", new JSONArray()));
		}
	}

	private int polls() {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().endsWith("/msg/getFirendNewDynamicCount.do")) {
				n++;
			}
		}
		return n;
	}

	private String row(int i) {
		return Host.describe(list.getAdapter().getView(i, null, list));
	}

	private int countOf(int userId) {
		int n = 0;
		for (JSONObject d : server.dynamics) {
			if (d.optInt("user_id") == userId) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Waits out the start: the first poll (at once, with id 0) reloads the feed while the resume's
	 * load may still run. Both loads go through AsyncTask's serial executor, so a task queued
	 * after the second one ends after it.
	 */
	private void settle(String userId) {
		Host.waitFor(() -> loads(userId, "0") == loadsBefore + 2);
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.execute(done::countDown);
		Host.waitFor(() -> done.getCount() == 0);
	}

	private int loads(String userId, String start) {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().endsWith("/msg/dynamic.do") && userId.equals(r.query().get("userId")) && start.equals(r.query().get("start"))) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void showsFriendsDynamicsNewestFirstWithTheirIcons() throws Exception {
		JSONObject d = server.addDynamic("1002", "好友动态 " + System.nanoTime());
		open("1001");
		Host.waitFor(() -> list.getAdapter().getCount() > 3);
		String online = server.user("1002").optInt("online_status") != 0 ? "在线" : "离线";
		assertEquals(" [小红] [" + online + "] [" + d.getString("INSERTTIME") + "] [" + d.getString("INFORMATION") + "]", row(0));
		Host.waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.friend_news_icon)
				.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void aNewDynamicFoundByThePollReloadsTheFeedWithAToast() throws Exception {
		open("1001");
		settle("1001");
		int polls = polls();
		String text = "好友动态 " + System.nanoTime();
		server.addDynamic("1002", text);
		Host.waitFor(() -> polls() > polls);
		Host.waitFor(() -> "更新1条好友动态！".equals(ShadowToast.getTextOfLatestToast()));
		Host.waitFor(() -> row(0).endsWith(text + "]"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		user(957);
		while (countOf(957) < 32) {
			server.addDynamic("957", "动态" + countOf(957));
		}
		open("957");
		settle("957");
		assertEquals(0, loads("957", "30"));
		list.fling(100000);
		Host.idleFor(3000);
		Host.waitFor(() -> row(list.getAdapter().getCount() - 2).endsWith("[动态0]"));
		assertEquals(1, loads("957", "30"));
	}

	@Test
	public void returningAfterScrollingShowsTheFeedFromTheFirstPage() throws Exception {
		user(959);
		while (countOf(959) < 32) {
			server.addDynamic("959", "动态" + countOf(959));
		}
		open("959");
		settle("959");
		list.fling(100000);
		Host.idleFor(3000);
		Host.waitFor(() -> loads("959", "30") == 1);
		int firstPages = loads("959", "0") + loads("959", "30");
		controller.pause().resume();
		Host.waitFor(() -> loads("959", "0") + loads("959", "30") > firstPages);
		Host.waitFor(() -> list.getAdapter().getCount() > 1);
		assertTrue(row(0).endsWith("[动态31]"));
	}

	@Test
	public void anEmptyFeedShowsTheAddFriendPromptWhichOpensTheFriendsPageToAdd() throws Exception {
		user(958);
		open("958");
		View prompt = feed.findViewById(R.id.turnAddFriendPage);
		Host.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		feed.findViewById(R.id.turnAddFriendBtn).performClick();
		Intent next = Host.nextStarted();
		assertEquals(FriendMain.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("add", false));
	}
}
