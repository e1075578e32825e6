package com.ixranor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.app.memberrights.MemberBookedIn;
import com.ixranor.zhuhaizxt.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomProgressDialogTest {

	@Test
	public void signInShowsAnimatedLoadingWithAListedTextWhilePosting() throws Exception {
		Host.setUp();
		Constant.USER_ID = "1001";
		MemberBookedIn wall = (MemberBookedIn) Host.launch(new Intent(Host.app(), MemberBookedIn.class)).get();
		((EditText) wall.findViewById(R.id.edit_signed_content)).setText("来了");
		wall.findViewById(R.id.btn_send).performClick();

		CustomProgressDialog dialog = (CustomProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String text = ((TextView) dialog.findViewById(R.id.tv_loading_text)).getText().toString();
		assertTrue(Arrays.asList(wall.getResources().getStringArray(R.array.loading_text)).contains(text));
		ImageView progress = (ImageView) dialog.findViewById(R.id.iv_progress);
		AnimationDrawable frames = (AnimationDrawable) progress.getBackground();
		assertEquals(3, frames.getNumberOfFrames());
		progress.getViewTreeObserver().dispatchOnPreDraw();
		assertTrue(frames.isRunning());

		Host.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertFalse(frames.isRunning());
	}
}
