package com.ixranor.music.app.musicbag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.ixranor.host.Host;
import com.ixranor.music.app.schoolarea.util.UnZipPackageTaskTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnZipTaskTest {
	private Activity screen;
	private File dir;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		dir = new File(Host.app().getFilesDir(), "musicbag");
		dir.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10000, 10000);
	}

	@Test
	public void unpacksGbkNamedSongsIntoOneFolderAndToastsSuccess() throws Exception {
		File bag = UnZipPackageTaskTest.zip(new File(dir, "音乐包.zip"), "专辑/", "", "专辑/童年.mp3", "童年", "封面.jpg", "封面");
		new UnZipTask(screen, bag.getPath()).execute();
		Dialog pd = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("解压成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(pd.isShowing());
		File songs = new File(dir, "音乐包");
		assertArrayEquals("童年".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(songs, "童年.mp3").toPath()));
		assertArrayEquals("封面".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(songs, "封面.jpg").toPath()));
		assertFalse(new File(songs, "专辑").exists());
	}
}
