/*
 * A tab host built on ActivityGroup that embeds one child activity at a time inside
 * Friend_main_view. start() clears that container, launches the given class through the
 * LocalActivityManager and adds the child's decor view. onCreate always shows FriendDynamic first.
 * It then reads isOutdide, add and inviteType from the intent's extras or URI query, and in either
 * mode replaces the child with FriendInvite and wires the invite tab button. When the launching
 * intent carries the isOutdide extra, start copies share, order and donation extras through to the
 * child.
 */
package com.ixranor.music.app.friend;

import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixranor.common.system.Historys;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.task.SendPageIdTask;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 好友tab页
 */
public class FriendMain extends ActivityGroup {

	private List<View> vs;
	private Button btnFriendsInviteTab;
	private ViewTreeObserver.OnPreDrawListener op;
	private LinearLayout mainView;
	/**
	 * Taken from the extra, or from the URI query when the extra is empty. It reaches the child
	 * only through start's isOutdide branch.
	 */
	private String inviteType = "";

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (vs != null)
			vs.clear();
		vs = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friend_main);
		btnFriendsInviteTab = (Button) this.findViewById(R.id.friendsInviteTab);
		mainView = (LinearLayout) this.findViewById(R.id.Friend_main_view);
		Historys.put(this);
		start(FriendDynamic.class);
		new SendPageIdTask().execute(97);

		Intent i = this.getIntent();
		boolean isOutdide = false;
		boolean add = false;
		if (i != null) {
			isOutdide = i.getBooleanExtra("isOutdide", false);
			boolean friend = i.getBooleanExtra("friend", false);
			add = i.getBooleanExtra("add", false);
			inviteType = i.getStringExtra("inviteType");
			Uri uri = i.getData();
			// URI query values only fill flags that are still false or empty, so extras take
			// precedence. For example, an add extra of false with "?add=true" yields true through
			// StringUtil.toBoolean.
			if (uri != null) {
				if (!isOutdide) {
					isOutdide = StringUtil.toBoolean(uri.getQueryParameter("isOutdide"));
				}
				if (!friend) {
					friend = StringUtil.toBoolean(uri.getQueryParameter("friend"));
				}
				if (!add) {
					add = StringUtil.toBoolean(uri.getQueryParameter("add"));
				}
				if (StringUtil.isEmpty(inviteType)) {
					inviteType = uri.getQueryParameter("inviteType");
				}
			}

		}
		// With isOutdide or add the invite page replaces the default tab at once, and the tab
		// button is wired only in this case.
		if (isOutdide || add) {
			start(FriendInvite.class);
			initBtns(btnFriendsInviteTab);
		}

	}

	/***
	 * 进入tab对应的页面
	 * 
	 * @param cla
	 */
	private void start(Class cla) {
		// Clearing the container first keeps exactly one child's view on screen.
		mainView.removeAllViews();
		Intent intent = new Intent(FriendMain.this, cla);

		// This reads only the isOutdide extra, so an isOutdide that came from the URI query alone
		// does not forward these extras.
		if (this.getIntent().getBooleanExtra("isOutdide", false)) {
			intent.putExtra("isShareActivity",
					this.getIntent().getBooleanExtra("isShareActivity", false));
			intent.putExtra("isOrderActivity",
					this.getIntent().getBooleanExtra("isOrderActivity", false));
			intent.putExtra("isAoyun1", this.getIntent().getBooleanExtra("isAoyun1", false));
			if (this.getIntent().getStringExtra("orderName") != null
					&& !StringUtil.isEmpty(this.getIntent().getStringExtra("orderName"))) {
				intent.putExtra("orderName", this.getIntent().getStringExtra("orderName"));
			}
			intent.putExtra("isSharePlatform",
					this.getIntent().getBooleanExtra("isSharePlatform", false));
			intent.putExtra("sharePlatformContent",
					this.getIntent().getStringExtra("sharePlatformContent"));
			intent.putExtra("inviteType", inviteType);
			// 是否流量捐赠标示
			intent.putExtra("isFlowDonate",
					this.getIntent().getBooleanExtra("isFlowDonate", false));
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String tag = UUID.randomUUID().toString();

		// A fresh random tag on each call means the manager never finds an earlier child under the
		// same id, so every call builds a new child activity.
		View listView = this.getLocalActivityManager().startActivity(tag, intent).getDecorView();
		mainView.addView(listView);
	}

	/***
	 * 初始化标签按钮
	 * 
	 * @param v
	 */
	private void initBtns(View v) {
		// The group passed to buttonStateChange holds only the invite button, together with the
		// listener that initButtonState returned for it.
		vs = new ArrayList<View>();
		vs.add(btnFriendsInviteTab);
		op = UIUtils.initButtonState(v);

		btnFriendsInviteTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.buttonStateChange(vs, (Button) btnFriendsInviteTab, op);
				start(FriendInvite.class);
			}

		});
	}

}
