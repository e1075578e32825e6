package com.ixranor.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixranor.music.app.IntroduceActivity;
import com.ixranor.zhuhaizxt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the manifest's launcher activity as the system would, follows each
 * activity the app opens, and prints what every screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.setUp();
		Activity screen = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		for (int i = 0; screen != null && i < 5; i++) {
			Host.idleFor(100);
			System.out.println(Host.describe(screen));
			ViewPager pager = Host.find(screen, ViewPager.class);
			if (screen instanceof IntroduceActivity && pager != null) {
				// The user pages through the intro and presses the start button on the last page.
				for (int page = 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page);
					Host.idle();
					System.out.println(Host.describe(screen));
				}
				screen.findViewById(R.id.intro_b1).performClick();
			}
			Host.idleFor(2500);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  dialog " + Host.describe(dialog.getWindow().getDecorView()));
			}
			Intent next = Host.nextStarted();
			screen = next == null ? null : Host.launch(next).get();
		}
		Host.idleFor(3000);
	}
}
