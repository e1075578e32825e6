package com.ixranor.music.app.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.zhuhaizxt.R;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class FriendInviteTest {
	private PortalServer server;
	private ActivityController<FriendMain> controller;
	private FriendInvite invite;
	private ListView list;

	/** The host's contacts provider, holding the phone rows of an address book. */
	public static class AddressBook extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE phones (display_name TEXT, data1 TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("phones", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert("phones", null, values);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setUp() throws Exception {
		server = Host.setUp();
		MapBean user = new MapBean();
		user.put("user_id", "1001");
		Constant.setUserInfo(user);
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		contact("张 三", "+86 138-0013-8000");
		contact("李四", "13900139000");
		// The phone's SMS service, which SmsManager asks for the subscription to send on.
		Class isms = Class.forName("com.android.internal.telephony.ISms");
		Object service = Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[] { isms }, (p, m, a) ->
				m.getReturnType() == IBinder.class ? new Binder() : m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null);
		ShadowServiceManager.addBinderService("isms", isms, (IInterface) service);
		ShadowServiceManager.setServiceAvailability("isms", true);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void contact(String name, String number) {
		ContentValues v = new ContentValues();
		v.put(Phone.DISPLAY_NAME, name);
		v.put(Phone.NUMBER, number);
		Host.app().getContentResolver().insert(Phone.CONTENT_URI, v);
	}

	/** Opens the friends page embedding the invite page and waits for the address book. */
	private void open(Intent intent) throws Exception {
		controller = Host.launch(intent.setClass(Host.app(), FriendMain.class));
		invite = (FriendInvite) controller.get().getLocalActivityManager().getCurrentActivity();
		list = (ListView) invite.findViewById(R.id.friendsInviteListView);
		Host.waitFor(() -> list.getAdapter().getCount() == 2);
		Host.idleFor(100);
	}

	private void open() throws Exception {
		open(new Intent(Intent.ACTION_VIEW, Uri.parse("ty3g://www.portal.example/FriendMain.do?isOutdide=true&inviteType=101")));
	}

	private String row(int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.friend_invite_name)).getText().toString();
	}

	/** Types into the search box and waits for the filtering, which runs on AsyncTask's serial executor. */
	private void search(String key) {
		((EditText) invite.findViewById(R.id.search)).setText(key);
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.execute(done::countDown);
		Host.waitFor(() -> done.getCount() == 0);
		Host.idleFor(100);
	}

	private Button button() {
		return (Button) invite.findViewById(R.id.invite);
	}

	/** Presses the invite button and confirms the dialog. */
	private void confirm() {
		button().performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private JSONObject lastShare() {
		return server.shares.get(server.shares.size() - 1);
	}

	private ShadowSmsManager.TextMultipartParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	@Test
	public void invitesTheCheckedContactsBySmsAndClosesTheSharePage() throws Exception {
		open();
		assertEquals("张三 ( 13800138000 )", row(0));
		assertEquals("李四 ( 13900139000 )", row(1));
		list.getChildAt(0).performClick();
		list.getChildAt(1).performClick();
		assertEquals("邀请(2)", button().getText().toString());
		int shares = server.shares.size();

		confirm();
		Host.waitFor(() -> "成功发送2个好友邀请！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(shares + 1, server.shares.size());
		assertEquals("101", lastShare().getString("invite_type"));
		assertEquals("13800138000,13900139000,", lastShare().getString("toimsidn"));
		assertEquals("13900139000", lastSms().getDestinationAddress());
		assertTrue(String.join("", lastSms().getParts()).contains("邀请人：1001，"));
		Intent exit = shadowOf(Host.app()).getBroadcastIntents().get(shadowOf(Host.app()).getBroadcastIntents().size() - 1);
		assertEquals("com.music.app.share.ShareWebViewBroadcastReceiver", exit.getAction());
		assertEquals("exit", exit.getStringExtra("exit"));
		assertTrue(invite.isFinishing());
	}

	@Test
	public void searchFiltersByNameOrNumberHighlightsTheMatchAndKeepsTheSelection() throws Exception {
		open();
		search("李");
		assertEquals(1, list.getAdapter().getCount());
		Spanned name = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.friend_invite_name)).getText();
		assertEquals("李四 ( 13900139000 )", name.toString());
		ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals(0, name.getSpanStart(red));
		assertEquals(1, name.getSpanEnd(red));

		search("0013");
		assertEquals("张三 ( 13800138000 )", row(0));
		Spanned number = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.friend_invite_name)).getText();
		red = number.getSpans(0, number.length(), ForegroundColorSpan.class)[0];
		assertEquals("0013", number.subSequence(number.getSpanStart(red), number.getSpanEnd(red)).toString());
		list.getChildAt(0).performClick();
		assertEquals("邀请(1)", button().getText().toString());

		search("王");
		assertEquals(View.VISIBLE, invite.findViewById(R.id.footer_nodata_layout).getVisibility());
		search("");
		assertEquals(R.drawable.me_message_checkbox_select, shadowOf(list.getChildAt(0).findViewById(R.id.friend_invite_check).getBackground()).getCreatedFromResId());
		list.getChildAt(0).performClick();
		assertEquals("邀请(0)", button().getText().toString());
	}

	@Test
	public void withNothingCheckedTheTypedNumberIsCheckedAndInvited() throws Exception {
		open();
		button().performClick();
		assertEquals("请至少选择一个好友！", ShadowToast.getTextOfLatestToast());

		search("12345");
		Dialog before = ShadowDialog.getLatestDialog();
		button().performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());

		search("13712345678");
		confirm();
		Host.waitFor(() -> "成功发送好友邀请！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13712345678", lastShare().getString("toimsidn"));
		assertEquals("13712345678", lastSms().getDestinationAddress());
	}

	@Test
	public void aSharePlatformTextReachesTheServerWholeAndIsTheSms() throws Exception {
		String text = "流量 50%+送 & 好礼#1";
		open(new Intent().putExtra("isOutdide", true).putExtra("isSharePlatform", true).putExtra("sharePlatformContent", text));
		list.getChildAt(1).performClick();
		confirm();
		Host.waitFor(() -> "成功发送1个好友邀请！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, lastShare().getString("content"));
		assertEquals("13900139000,", lastShare().getString("toimsidn"));
		assertEquals(text, String.join("", lastSms().getParts()));
	}
}
