/*
 * Drives ControlPannelActivity through Robolectric and checks what it starts, shows and stores. It
 * covers display settings on the window, menu items and buttons that launch screens and links, a
 * restart when a display setting changes, the About and terms screens, the network dialog when
 * offline, the review prompt by usage count, and the update check against the stub host. Most
 * tests start through startMainScreen, which zeroes the update counter so no update dialog
 * appears; the update tests build the activity directly so the check can run.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;

/** The main screen, its menu, settings, About, links out, review prompt and update check. */
public class ControlPannelActivityTest extends AppTestBase {

	/** Starts the main screen with the update check not yet due. */
	static ActivityController<ControlPannelActivity> startMainScreen() {
		// A counter of 0 keeps the update check from being due on this start (see
		// updateCheckWaitsForTheThirdStartWhileOnline), so latestDialog returns the dialog under
		// test, not an update offer.
		CommonFunctions.setUpdateAppCounter(context(), 0);
		return Robolectric.buildActivity(ControlPannelActivity.class).setup();
	}

	@Test
	public void displaySettingsAreApplied() {
		// fullScreen keeps its default of true; showClock is cleared, and together these are
		// expected to set the fullscreen flag.
		settings().edit().putBoolean("showClock", false).putBoolean("landscapeOrientation", true)
				.putBoolean("keepScreenOn", true).commit();
		ControlPannelActivity activity = startMainScreen().get();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// Keep-screen-on is expected on the btnIcon view, not as a window flag.
		assertTrue(activity.findViewById(R.id.btnIcon).getKeepScreenOn());
	}

	@Test
	public void unlockedOrientationAndClockLeaveTheSystemDefaults() {
		// showClock keeps its default of true here, which the test expects to leave the fullscreen
		// flag clear, unlike the first test.
		settings().edit().putBoolean("lockOrientation", false).commit();
		ControlPannelActivity activity = startMainScreen().get();

		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With the lock off, the requested orientation stays unspecified whatever
		// landscapeOrientation holds.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void menuItemsOpenTheirScreens() {
		ControlPannelActivity activity = startMainScreen().get();

		// Settings open for result, so their intent comes from the for-result queue, not
		// nextStarted.
		shadowOf(activity).clickMenuItem(R.id.menu_item_settings);
		assertEquals(AppPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.menu_item_privacy);
		assertEquals(Uri.parse(activity.getString(R.string.privacy_policy)), nextStarted(activity).getData());

		shadowOf(activity).clickMenuItem(R.id.menu_item_share);
		// Share goes through a chooser; the actual share intent is its EXTRA_INTENT.
		Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_body_share), share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity).clickMenuItem(R.id.menu_item_bookmarks);
		assertEquals(FavoritesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.menu_item_about_us);
		// The About dialog's title is compared verbatim, version included.
		assertEquals("Bazm-e-Ibn-e-Insha - v1.0", shadowOf(latestDialog()).getTitle());

		shadowOf(activity).clickMenuItem(R.id.menu_item_apps);
		assertNotNull(latestDialog().findViewById(R.id.LL_eQuran));

		// Exit is expected only to finish the screen.
		shadowOf(activity).clickMenuItem(R.id.menu_item_exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsScreenShowsThePreferences() {
		AppPreferenceActivity settingsScreen = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
		assertNotNull(((PreferenceActivity) settingsScreen).findPreference("language"));
		assertNotNull(settingsScreen.findPreference("fullScreen"));
	}

	@Test
	public void changedDisplaySettingRestartsTheMainScreen() {
		ActivityController<ControlPannelActivity> controller = startMainScreen();
		// The setting changes while the screen is stopped, so only the restart and resume path can
		// notice it. The test expects the screen to finish and start a fresh copy of itself.
		controller.pause().stop();
		settings().edit().putBoolean("fullScreen", false).commit();
		controller.restart().start().resume();

		assertTrue(controller.get().isFinishing());
		assertEquals(ControlPannelActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
	}

	@Test
	public void unchangedSettingsKeepTheMainScreen() {
		ActivityController<ControlPannelActivity> controller = startMainScreen();
		controller.pause().stop();
		// Language is expected not to count as a display setting here, so changing it causes no
		// restart.
		settings().edit().putString("language", "1").commit();
		controller.restart().start().resume();

		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void aboutLeadsToTheTermsOfUse() {
		ControlPannelActivity activity = startMainScreen().get();
		// btn_info opens About; its positive button leads to the terms in DisclaimerActivity.
		click(activity, R.id.btn_info);
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent terms = nextStarted(activity);
		assertEquals(DisclaimerActivity.class.getName(), terms.getComponent().getClassName());

		// The captured intent is used to build the terms screen, so that screen sees the same
		// extras.
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, terms).setup().get();
		assertEquals(activity.getString(R.string.disclaimer), ((TextView) disclaimer.findViewById(R.id.txtAbout)).getText().toString());

		click(disclaimer, R.id.btnEmailUsAbout);
		// Email goes through a chooser, so the addresses are read from its EXTRA_INTENT.
		Intent email = nextStarted(disclaimer).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { activity.getString(R.string.email_to) }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		click(disclaimer, R.id.btnBaqaLogo);
		assertEquals(Uri.parse(activity.getString(R.string.website)), nextStarted(disclaimer).getData());

		offline();
		click(disclaimer, R.id.txtCopyRights);
		assertNull(nextStarted(disclaimer));
		assertEquals(activity.getString(R.string.networkTitle), shadowOf(latestDialog()).getTitle());
		press(latestDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void aboutDialogLinksOut() {
		ControlPannelActivity activity = startMainScreen().get();
		click(activity, R.id.btn_info);
		AlertDialog about = latestDialog();

		about.findViewById(R.id.btnBaqaLogo).performClick();
		assertEquals(Uri.parse(activity.getString(R.string.website)), nextStarted(activity).getData());
		about.findViewById(R.id.btn_twitter).performClick();
		assertEquals(Uri.parse(activity.getString(R.string.TwitterURL)), nextStarted(activity).getData());
		about.findViewById(R.id.btn_email).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
	}

	@Test
	public void mainScreenLinksOut() {
		ControlPannelActivity activity = startMainScreen().get();

		click(activity, R.id.btn_email);
		Intent email = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_subject_feedback_android), email.getStringExtra(Intent.EXTRA_SUBJECT));

		click(activity, R.id.btn_twitter);
		assertEquals(Uri.parse(activity.getString(R.string.TwitterURL)), nextStarted(activity).getData());
		click(activity, R.id.btn_googleplus);
		assertEquals(Uri.parse(activity.getString(R.string.GooglePlusURL)), nextStarted(activity).getData());

		click(activity, R.id.btn_otherapps);
		latestDialog().findViewById(R.id.LL_eQuran).performClick();
		assertEquals(Uri.parse(activity.getString(R.string.app_eQuran_androidLink)), nextStarted(activity).getData());
	}

	@Test
	public void facebookOpensTheAppWhenOneTakesThePageElseTheBrowser() {
		ControlPannelActivity activity = startMainScreen().get();
		click(activity, R.id.btn_facebook);
		assertEquals(Uri.parse(activity.getString(R.string.FacebookURL)), nextStarted(activity).getData());

		// Registering an activity that resolves the page intent is expected to make the button
		// open the page URI instead of the web URL.
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.FacebookPageID)));
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.facebook";
		app.activityInfo.name = "PageActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, app);
		click(activity, R.id.btn_facebook);
		assertEquals(page.getData(), nextStarted(activity).getData());

		// Offline, the button starts nothing and shows the network dialog.
		offline();
		click(activity, R.id.btn_facebook);
		assertNull(nextStarted(activity));
		assertEquals(activity.getString(R.string.networkTitle), shadowOf(latestDialog()).getTitle());
	}

	@Test
	public void reviewIsAskedOnTheTenthStart() {
		// Counter 8: the first start raises it to 9 with no prompt. The second start reaches the
		// tenth, shows the review dialog and resets the counter to 0.
		CommonFunctions.setUsageCounter(context(), 8);
		startMainScreen();
		assertNull(ShadowDialog.getLatestDialog());

		ControlPannelActivity activity = startMainScreen().get();
		AlertDialog review = latestDialog();
		assertEquals(activity.getString(R.string.reviewDialogTitle), shadowOf(review).getTitle());
		assertEquals(0, CommonFunctions.getUsageCounter(context()));

		((CheckBox) review.findViewById(R.id.cbDoNotShow)).setChecked(true);
		press(review, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(CommonFunctions.getDoNotShowReview(context()));
	}

	@Test
	public void reviewButtonOpensTheStore() {
		// Counter 9 makes this start the tenth, so the prompt appears at once. Its positive button
		// opens the store link and also sets the do-not-show flag.
		CommonFunctions.setUsageCounter(context(), 9);
		ControlPannelActivity activity = startMainScreen().get();
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse(activity.getString(R.string.app_IbneInsha_androidLink)), nextStarted(activity).getData());
		assertTrue(CommonFunctions.getDoNotShowReview(context()));
	}

	@Test
	public void updateIsOfferedWhenTheServedVersionIsNewer() throws Exception {
		// Built directly with the default counter, so the check is due. The counter is expected
		// back at 0, and the stub content serves a version above the installed one.
		ControlPannelActivity activity = Robolectric.buildActivity(ControlPannelActivity.class).setup().get();
		assertEquals(0, CommonFunctions.getUpdateAppCounter(context()));
		// The version is fetched in the background; waitFor idles the looper until the dialog
		// appears.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog update = latestDialog();
		assertEquals("Update available", shadowOf(update).getTitle());

		press(update, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse(activity.getString(R.string.app_IbneInsha_androidLink)), nextStarted(activity).getData());
	}

	@Test
	public void noUpdateIsOfferedForTheSameVersion() throws Exception {
		// Creates a temporary root holding version 1 at the same path as the update URL; serve
		// swaps it in for the shared content.
		File root = Files.createTempDirectory("content").toFile();
		File version = new File(root, "appsupport/bazm/ibne_insha/version.txt");
		version.getParentFile().mkdirs();
		Files.write(version.toPath(), "1\n".getBytes());
		serve(root);

		Robolectric.buildActivity(ControlPannelActivity.class).setup();
		// There is no dialog to wait for, so a fixed sleep gives the background read time before
		// idling. Served 1 is expected not to exceed the installed code.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void updateCheckWaitsForTheThirdStartWhileOnline() {
		// Offline, the default counter is expected to rise to 4 with no check. From 1 it rises to
		// 2, still short of a due check.
		offline();
		Robolectric.buildActivity(ControlPannelActivity.class).setup();
		assertEquals(4, CommonFunctions.getUpdateAppCounter(context()));

		CommonFunctions.setUpdateAppCounter(context(), 1);
		Robolectric.buildActivity(ControlPannelActivity.class).setup();
		assertEquals(2, CommonFunctions.getUpdateAppCounter(context()));
	}

	@Test
	public void galleryOpensThePicture() {
		ControlPannelActivity activity = startMainScreen().get();
		Gallery gallery = (Gallery) activity.findViewById(R.id.Gallery01);
		// Clicking position 4 is expected to pass 4 as "myPosition" to DisplayPictureActivity.
		gallery.performItemClick(null, 4, 4);

		Intent picture = nextStarted(activity);
		assertEquals(DisplayPictureActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(4, picture.getIntExtra("myPosition", -1));
	}
}
