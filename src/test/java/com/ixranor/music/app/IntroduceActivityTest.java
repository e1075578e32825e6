package com.ixranor.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixranor.host.Host;
import com.ixranor.zhuhaizxt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@Test
	public void firstLaunchShowsFourPagesSendsStartLogAndStartButtonOpensLoading() {
		int logs = count("/zhuhai_cmzxt/controllerUtil/saveAppStartLog.do");
		IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		ViewPager pager = Host.find(intro, ViewPager.class);
		assertEquals(4, pager.getAdapter().getCount());
		assertNull(intro.findViewById(R.id.intro_b1));
		pager.setCurrentItem(3);
		Host.idle();
		Host.waitFor(() -> count("/zhuhai_cmzxt/controllerUtil/saveAppStartLog.do") > logs);

		intro.findViewById(R.id.intro_b1).performClick();
		assertFalse(intro.getSharedPreferences("musicsetting", Context.MODE_PRIVATE).getBoolean("first_use", true));
		assertEquals(LoadingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void laterLaunchGoesStraightToLoadingWhichOpensMainGroupAfterTwoSeconds() throws Exception {
		Host.app().getSharedPreferences("musicsetting", Context.MODE_PRIVATE).edit().putBoolean("first_use", false).commit();
		IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		assertTrue(intro.isFinishing());
		Intent loading = Host.nextStarted();
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());

		Host.launch(loading);
		Host.idleFor(1900);
		assertNull(Host.nextStarted());
		Host.idleFor(200);
		Intent main = Host.nextStarted();
		assertNotNull(main);
		assertEquals(MainGroup.class.getName(), main.getComponent().getClassName());
	}

	private int count(String path) {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals(path)) {
				n++;
			}
		}
		return n;
	}
}
