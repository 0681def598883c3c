/*
 * Base class for the app's Robolectric tests. @Before starts a fresh BackendServer, keeps its
 * store for planting and checking rows, and points the xihihi.server property at it before any
 * screen exists. @After closes every screen opened here, newest first, then stops the server.
 * Helpers open screens and act on them, running the main looper until the backend's answers are
 * handled, so assertions see the finished state. The view helpers read what a user sees: visible
 * texts, the latest toast, the latest dialog.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.melvirio.aframework.utils.SpUtils;
import xihihi.backend.BackendServer;
import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against its own backend replacement, with the app's xihihi.server setting
 * pointed at it, and drives screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BackendServer server;
	protected Store store;
	/**
	 * Controllers of screens opened through open, in opening order; only these are recreated by
	 * recreate and closed after the test.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void startBackend() {
		server = BackendServer.start(0);
		store = server.store();
		System.setProperty("xihihi.server", server.url());
	}

	/** Destroys the test's screens, so nothing of them stays on the bus or the chat client. */
	@After
	public void stopBackend() {
		// Closed in reverse order of opening, so a screen is torn down before the one that started
		// it.
		for (int i = screens.size() - 1; i >= 0; i--) {
			screens.get(i).close();
		}
		server.stop();
	}

	/** Creates, starts and resumes the screen, then lets its first requests be answered. */
	protected <A extends Activity> A open(Class<A> screen, Intent intent) {
		// setup drives the screen through create, start, post-create, resume and visible; the
		// controller is recorded before settle, so it is closed even if settle fails.
		ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		settle();
		return controller.get();
	}

	protected <A extends Activity> A open(Class<A> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Runs the steps while the backend holds its answers back: they come only after the steps. */
	protected void beforeAnswers(Runnable steps) {
		// The steps run while this thread holds the store's monitor; the backend's answers come
		// only after it is released, and settle then delivers them on the main looper.
		synchronized (store) {
			steps.run();
		}
		settle();
	}

	/** Opens the screen and leaves it before the backend has answered its first requests. */
	protected void leftBeforeAnswers(Class<? extends Activity> screen, Intent intent) {
		// The screen is built and destroyed inside the lock and never added to screens, so
		// stopBackend does not close it again.
		beforeAnswers(() -> Robolectric.buildActivity(screen, intent).setup().destroy());
	}

	/** Makes the screen again as the system does after a configuration change; returns the new one. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A recreate(A screen) {
		// Matches by identity; after recreate, controller.get returns the new instance, so the
		// caller must use the returned screen.
		for (ActivityController<?> controller : screens) {
			if (controller.get() == screen) {
				controller.recreate();
				settle();
				return (A) controller.get();
			}
		}
		throw new AssertionError("not a screen of this test");
	}

	/** The list on the page at the position of the screen's tab pager, made again or not. */
	protected RecyclerView shownPage(FragmentActivity screen, int position) {
		((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(position);
		settle();
		// Looks the page up by the tag FragmentPagerAdapter gives its fragments, so the page found
		// is the one now attached even if it was made again.
		Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
		return page.getView().findViewById(R.id.rv_base_list);
	}

	/** Stores the member as LoginActivity does after a log in. */
	protected void loggedIn(String memberId) {
		SpUtils.putData(RuntimeEnvironment.getApplication(), "user_id", memberId);
		SpUtils.putData(RuntimeEnvironment.getApplication(), "is_login", true);
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	protected String toast() {
		// Returns the latest toast of the whole test, so a step that shows no new toast leaves the
		// previous text in place.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until the condition holds, waiting for the backend's answers. */
	protected void waitUntil(BooleanSupplier condition) {
		// Ten-second deadline. The looper is idled before each check, so a condition already true
		// after the first pass returns without sleeping; the 20 ms sleep gives backend threads
		// time to post answers.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until it has had nothing to do for a while (answers come in ms). */
	protected void settle() {
		// Returns only after eight passes in a row found the looper idle before idling it, 40 ms
		// apart, so at least 320 ms of quiet. One pass with work, say the fifth, resets the count,
		// and eight more are then needed.
		int quiet = 0;
		while (quiet < 8) {
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of every shown TextView under the view, one string. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view is skipped together with its whole subtree, so hidden labels
		// add nothing to the string.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Every visible TextView adds its text and a newline, empty ones included, which is
			// why expected strings end with a newline.
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Confirms the latest hint dialog, which must be showing the message. */
	protected void confirm(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message is checked before confirming, so a different dialog fails the test instead
		// of being confirmed.
		assertEquals(message, ((TextView) dialog.findViewById(R.id.af_widget_hint_message)).getText().toString());
		dialog.findViewById(R.id.af_widget_hint_confirm).performClick();
		settle();
	}

	/** The text of the screen's TextView with the id. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the next screen the one given started, which must be of the class given. */
	protected <A extends Activity> A openNext(Activity from, Class<A> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** The row at the position of the list, scrolled to and laid out. */
	protected View row(RecyclerView list, int position) {
		// Scrolling and settling lay the row out; if a position still has no holder,
		// findViewHolderForAdapterPosition returns null and this line throws.
		list.scrollToPosition(position);
		settle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The first view under root (root included, depth first) that matches, or null. */
	protected static View find(View root, Predicate<View> match) {
		if (match.test(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first TextView under the view showing exactly the text, or null. */
	protected static TextView withText(View view, String text) {
		return (TextView) find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}
}
