package com.ixranor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import portal.PortalServer;

/**
 * The host's part under Robolectric: the stand-in server, the SDK sandbox flag that
 * LocalActivityManager needs off, looper and wait helpers, and a text dump of a screen.
 */
public class Host {

	/** Call before an activity starts: starts the stand-in server and turns the sandbox flag off. */
	public static PortalServer setUp() throws Exception {
		Class<?> ff = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
				Proxy.newProxyInstance(ff.getClassLoader(), new Class<?>[] { ff }, (p, m, a) -> false));
		return PortalServer.start();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles the main looper until the condition holds (background work runs for real). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts, resumes and shows the activity the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The first view of the given class under the activity's window, or null. */
	public static <V extends View> V find(Activity activity, Class<V> cls) {
		return find(activity.getWindow().getDecorView(), cls);
	}

	private static <V extends View> V find(View v, Class<V> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The embedded activity of an ActivityGroup. */
	public static Activity embedded(ActivityGroup group, String tag) {
		return group.getLocalActivityManager().getActivity(tag);
	}

	/** What the screen shows: texts of visible text views and buttons, and web pages' urls. */
	public static String describe(Activity activity) {
		return activity.getClass().getSimpleName() + ":" + describe(activity.getWindow().getDecorView());
	}

	public static String describe(View view) {
		StringBuilder sb = new StringBuilder();
		describe(view, sb);
		return sb.toString();
	}

	private static void describe(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			sb.append(" [page ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount()).append(']');
		} else if (v instanceof WebView) {
			sb.append(" [web ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(']');
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				describe(g.getChildAt(i), sb);
			}
		}
	}
}
