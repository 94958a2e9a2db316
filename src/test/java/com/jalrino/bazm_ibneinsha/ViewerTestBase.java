/*
 * Holds the tests that both image viewers must pass. They are set up with the activity class, its
 * subfolder, its file-name prefix, the word used in its error title and its tip preference key.
 * Each viewer opens with a myPosition extra, shows its image in the FramePic frame and saves it
 * under AppPreferenceActivity.MainFolder. The tests cover saving, reopening from disk, errors,
 * leaving during a download, sharing, reloading and the tips dialog. Position 9 is one the host
 * lacks, so it drives the error paths.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;

/** What DisplayPictureActivity and DisplaySlideActivity each do with their own files. */
public abstract class ViewerTestBase extends AppTestBase {

	final Class<? extends Activity> screen;
	/**
	 * item is the word in the "Error loading ..." dialog title; tipKey is the preference that
	 * turns the tips dialog off.
	 */
	final String folder, filePrefix, item, tipKey;

	ViewerTestBase(Class<? extends Activity> screen, String folder, String filePrefix, String item, String tipKey) {
		this.screen = screen;
		this.folder = folder;
		this.filePrefix = filePrefix;
		this.item = item;
		this.tipKey = tipKey;
	}

	Activity open(int position) {
		return Robolectric.buildActivity(screen, intent(position)).setup().get();
	}

	Intent intent(int position) {
		return new Intent(context(), screen).putExtra("myPosition", position);
	}

	/**
	 * Where a position is expected on disk. File numbers are one-based, so position 0 maps to
	 * filePrefix + "1.jpg".
	 */
	File saved(int position) {
		return new File(AppPreferenceActivity.MainFolder + "/" + folder + "/" + filePrefix + (position + 1) + ".jpg");
	}

	/**
	 * The image view is taken as the first child of FramePic, not found by id.
	 */
	static ImageView shown(Activity activity) {
		return (ImageView) ((FrameLayout) activity.findViewById(R.id.FramePic)).getChildAt(0);
	}

	Activity download(int position) throws Exception {
		Activity activity = open(position);
		// Waits for both conditions, since being shown does not imply being saved, as the unsaved
		// case below shows.
		waitFor(() -> shown(activity).getDrawable() != null && saved(position).isFile());
		return activity;
	}

	@Test
	public void downloadedOneIsShownAndSaved() throws Exception {
		Activity activity = download(1);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbDownload).getVisibility());
		assertTrue(saved(1).length() > 0);

		// One that can't be saved is shown all the same.
		saved(0).mkdirs();
		// A directory now stands where position 0's file would go, so saving it cannot succeed.
		Activity unsaved = open(0);
		waitFor(() -> shown(unsaved).getDrawable() != null);
		assertFalse(unsaved.isFinishing());
	}

	@Test
	public void savedOneOpensWithTheHostDown() throws Exception {
		download(2);
		// With the host stopped and the network off, the picture can only come from the saved
		// file. It is there as soon as setup returns, with no wait.
		host.stop();
		offline();
		Activity activity = open(2);
		assertNotNull(shown(activity).getDrawable());
		assertFalse(activity.isFinishing());
	}

	/** Opens one that the host does not have and dismisses its error dialog. */
	Activity fail(int position) throws Exception {
		Activity activity = open(position);
		// The error dialog appears only after the download attempt, so the test waits for its
		// title. Pressing the neutral button dismisses it, and the callers then expect the
		// activity to be finishing.
		waitFor(() -> ("Error loading " + item).equals(String.valueOf(shadowOf(latestDialog()).getTitle())));
		press(latestDialog(), AlertDialog.BUTTON_NEUTRAL);
		return activity;
	}

	/** Natively, as on a phone, data that is not a picture decodes to nothing. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void missingOrUndecodableOneGivesTheErrorDialog() throws Exception {
		assertTrue(fail(9).isFinishing());
		assertFalse(saved(9).exists());

		File root = new File("target/undecodable");
		// Once root is served, position 0 finds a file here that holds text, not an image; the
		// viewer must give the error and save nothing.
		File notAPicture = new File(root, "appsupport/bazm/ibne_insha/" + folder + "/" + filePrefix + "1.jpg");
		notAPicture.getParentFile().mkdirs();
		Files.write(notAPicture.toPath(), "not a picture".getBytes());
		serve(root);
		assertTrue(fail(0).isFinishing());
		assertFalse(saved(0).exists());
	}

	@Test
	public void leavingWhileItDownloadsShowsNoError() throws Exception {
		// left holds the serial executor until the activity is destroyed; downloaded signals that
		// everything queued before it has run.
		CountDownLatch left = new CountDownLatch(1), downloaded = new CountDownLatch(1);
		// Blocks the serial executor, so any AsyncTask the viewer queues there cannot start until
		// the activity has been destroyed.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				left.await();
			} catch (InterruptedException e) {
			}
		});
		// Position 9 would end in the error dialog if the viewer still reacted after being
		// destroyed.
		Robolectric.buildActivity(screen, intent(9)).setup().pause().stop().destroy();
		left.countDown();
		// The serial executor runs tasks in order, so once this one has run, the viewer's queued
		// work has finished too.
		AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
		downloaded.await();
		// Runs any results posted back to the main thread before checking that no error dialog
		// appeared.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialogTitled("Error loading " + item));
	}

	@Test
	public void aFailedOneDoesNotFailTheNext() throws Exception {
		// A failed download must leave nothing behind that stops the next position from loading.
		fail(9);
		download(1);
	}

	@Test
	public void offlineWithNothingSavedCloses() {
		offline();
		Activity activity = open(0);
		// With no network and no saved file, the viewer closes at once and shows the network
		// message as a toast.
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.networkMsg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAndReload() throws Exception {
		Activity activity = download(0);
		click(activity, R.id.btnShare);
		Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("file://" + saved(0).getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

		saved(0).delete();
		// Reload downloads the image again and rewrites the deleted file; offline, reload closes
		// the viewer instead.
		click(activity, R.id.btnReload);
		waitFor(() -> saved(0).isFile());

		offline();
		click(activity, R.id.btnReload);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapShowsTheButtonsAndLongPressShares() throws Exception {
		Activity activity = download(0);
		View frame = activity.findViewById(R.id.FramePic);
		// A tap shows the LinearIndexHeader button bar; a long press goes straight to the share
		// chooser.
		frame.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearIndexHeader).getVisibility());
		frame.performLongClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
	}

	@Test
	public void tipsCanBeTurnedOff() {
		open(0);
		AlertDialog tips = tipsShown();
		((CheckBox) tips.findViewById(R.id.cbDoNotShow)).setChecked(true);
		// Pressing the neutral button with the do-not-show box checked stores the flag under
		// tipKey.
		press(tips, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(CommonFunctions.getDoNotShow(context(), tipKey));

		// Clears the record of shown dialogs, so the earlier tips dialog is not found again.
		ShadowDialog.reset();
		open(0);
		assertNull(tipsShown());
	}

	static AlertDialog tipsShown() {
		return dialogTitled("Tips");
	}

	static AlertDialog dialogTitled(String title) {
		// Returns the first shown dialog with this title, or null. String.valueOf turns a missing
		// title into "null", so the comparison does not throw on it.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
				return (AlertDialog) dialog;
		return null;
	}
}
