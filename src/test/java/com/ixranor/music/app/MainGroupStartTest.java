package com.ixranor.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixranor.common.system.SystemResource;
import com.ixranor.host.Host;
import com.ixranor.music.MusicApp;
import com.ixranor.music.app.schoolarea.download.contants.DownloadConstant;
import com.telnonix.monitorservice.MonitorService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGroupStartTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void opensOnHomeTabWithTheWebPageScreenAndStartsTheMonitor() {
		MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
		Host.idle();
		NewWebviewActivity home = (NewWebviewActivity) Host.embedded(main, "home");
		assertNotNull(home);
		assertEquals("http://www.portal.example:38078/app_portal/new2015/index/index_1_new.html",
				shadowOf(Host.find(home, WebView.class)).getLastLoadedUrl());
		assertTrue(((MusicApp) main.getApplication()).isAppStarted());
		assertNotEquals(0, MusicApp.firstEnterAppTime);

		Intent service = shadowOf(Host.app()).getNextStartedService();
		assertEquals(MonitorService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MonitorService.class, service).create().startCommand(0, 1);
		assertNotNull(MonitorService.getMonitor(0));
	}

	@Test
	public void appSetsUpItsDataDirectoryBeforeAnyScreen() {
		String dir = SystemResource.getAppDataDirectory();
		assertTrue(new File(dir).isAbsolute());
		assertFalse(dir.endsWith("/"));
		// Read in a static initialiser, so it must be valid before any screen exists.
		assertTrue(new File(DownloadConstant.DOWNLOAD_DIRECTORY).isAbsolute());
	}
}
