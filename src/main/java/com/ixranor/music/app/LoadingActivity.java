/*
 * Splash screen that copies the device IMSI into a shared constant and, two seconds later, opens
 * MainGroup with a slide-in transition and closes itself. onCreate drives the sequence: it removes
 * the title bar, loads the layout, stores the IMSI, calls the animation hook and schedules a
 * delayed message. The handler does the hand-off when that message arrives, stopping
 * animationDrawable only if it was set.
 */
package com.ixranor.music.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.ixranor.common.system.AndroidDevice;
import com.ixranor.config.Constant;
import com.ixranor.zhuhaizxt.R;

public class LoadingActivity extends Activity {
	private String imsi = "";
	private ImageView mLoading;
	private AnimationDrawable animationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, or Android throws; here it
		// also runs before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading_layout);
		imsi = AndroidDevice.getIMSI(getApplicationContext());
		// Copied into the static Constant.IMSI so other code can read it without a Context.
		Constant.IMSI = imsi;
		startAnimations();
		startMain();
	}

	public void startAnimations() {
	}

	/**
	 * The exit button and a cancel (such as the back key) both dismiss the dialog and finish this
	 * activity, so either way the user leaves the splash screen.
	 */
	private void showLoginDialog(int msg) {
		new AlertDialog.Builder(LoadingActivity.this).setTitle("登录失败")
				.setMessage(msg).setNegativeButton(R.string.btn_exit,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								LoadingActivity.this.finish();
							}

						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						LoadingActivity.this.finish();
					}
				}).create().show();
	}

	/**
	 * Any message sent here, whatever its content, triggers the move to MainGroup.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			Intent intent = new Intent(LoadingActivity.this, MainGroup.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			// overridePendingTransition only affects the transition of the startActivity call just
			// before it.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			LoadingActivity.this.finish();
		}
	};

	private void startMain() {
		// Posts an empty message with a 2000 ms delay; the hand-off happens when the handler
		// receives it.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(), 2000);
	}

}
