/*
 * Activity that reads the isActivity and content extras and forwards at once. When isActivity is
 * true, content is opened as a URI through an ACTION_VIEW chooser; otherwise MainGroup is opened
 * with a bundle flagged receivedJiFenPush. It finishes itself on both paths.
 */
package com.ixranor.music.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class JumpActivity extends BaseActivity {

	@Override
	protected void initViews() {

	}

	private boolean isActivity = false;

	private String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			isActivity = intent.getBooleanExtra("isActivity", false);
			content = intent.getStringExtra("content");
		}
		
		if (isActivity) {
			Uri uri = Uri.parse(content);
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(uri);
			it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(Intent.createChooser(it, "Choose"));
			finish();
		} else {
			Intent it = new Intent(JumpActivity.this, MainGroup.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("receivedJiFenPush", true);
			it.putExtra("bundle", bundle);
			// CLEAR_TOP reuses a MainGroup already in the task and removes the activities above
			// it.
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			finish();
		}
	}
}
