/*
 * Shared setup and helpers for Robolectric tests. Before each test, a stub host serving a content
 * folder starts as the proxy, and saved pictures and slides are deleted so downloads start empty;
 * after each test the host stops. The static helpers reach the app context and its two preference
 * stores, cut the network, drive the main looper for background work, and click views, dialog
 * buttons and list rows.
 */
package com.jalrino.bazm_ibneinsha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contenthost.StubContentHost;

/** Runs each test with the stub content host serving stubs/content and no saved downloads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final File CONTENT = new File("stubs/content");

	StubContentHost host;

	@Before
	public void startHost() throws Exception {
		host = serve(CONTENT);
		// Only files directly inside these folders are deleted. listFiles returns null for a
		// missing folder, and the loop condition checks for that.
		for (String folder : new String[] { AppPreferenceActivity.PicturesFolder, AppPreferenceActivity.SlidesFolder }) {
			File[] saved = new File(AppPreferenceActivity.MainFolder, folder).listFiles();
			for (int i = 0; saved != null && i < saved.length; i++)
				saved[i].delete();
		}
	}

	@After
	public void stopHost() {
		host.stop();
	}

	StubContentHost serve(File root) throws Exception {
		// A test may call serve again with another root; the old host is stopped first so only one
		// acts as the proxy.
		if (host != null)
			host.stop();
		host = new StubContentHost(root);
		host.useAsProxy();
		return host;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	static SharedPreferences favourites() {
		return context().getSharedPreferences(context().getString(R.string.prefs_path), 0);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, code that asks ConnectivityManager for the active network
		// gets null.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, for work done in the background. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
		// posted results such as onPostExecute can run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Clicks a dialog's button; the dialog handles it on the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs the dismissal and any listener work posted to the main looper before the
		// test checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The list's row at position, as the list shows it. */
	static View row(ListView list, int position) {
		// Idling first lets the list lay out its rows. getChildAt counts visible children, so
		// position matches the adapter only while the list is at the top.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	/** A finger held on the view past the long-press time, then lifted. */
	static void longPress(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Advancing the clock past the tap timeout plus the long-press timeout fires the
		// long-press callback before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
