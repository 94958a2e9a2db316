package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;

/** What DisplayPictureActivity and DisplaySlideActivity each do with their own files. */
public abstract class ViewerTestBase extends AppTestBase {

	final Class<? extends Activity> screen;
	final String folder, filePrefix, item, tipKey;

	ViewerTestBase(Class<? extends Activity> screen, String folder, String filePrefix, String item, String tipKey) {
		this.screen = screen;
		this.folder = folder;
		this.filePrefix = filePrefix;
		this.item = item;
		this.tipKey = tipKey;
	}

	Activity open(int position) {
		Intent intent = new Intent(context(), screen).putExtra("myPosition", position);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	File saved(int position) {
		return new File(AppPreferenceActivity.MainFolder + "/" + folder + "/" + filePrefix + (position + 1) + ".jpg");
	}

	static ImageView shown(Activity activity) {
		return (ImageView) ((FrameLayout) activity.findViewById(R.id.FramePic)).getChildAt(0);
	}

	Activity download(int position) throws Exception {
		Activity activity = open(position);
		waitFor(() -> shown(activity).getDrawable() != null && saved(position).isFile());
		return activity;
	}

	@Test
	public void downloadedOneIsShownAndSaved() throws Exception {
		Activity activity = download(1);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbDownload).getVisibility());
		assertTrue(saved(1).length() > 0);
	}

	@Test
	public void savedOneOpensWithTheHostDown() throws Exception {
		download(2);
		host.stop();
		offline();
		Activity activity = open(2);
		assertNotNull(shown(activity).getDrawable());
		assertFalse(activity.isFinishing());
	}

	/** Opens one that the host does not have and dismisses its error dialog. */
	Activity fail(int position) throws Exception {
		Activity activity = open(position);
		waitFor(() -> ("Error loading " + item).equals(String.valueOf(shadowOf(latestDialog()).getTitle())));
		press(latestDialog(), AlertDialog.BUTTON_NEUTRAL);
		return activity;
	}

	@Test
	public void missingOneGivesTheErrorDialog() throws Exception {
		assertTrue(fail(9).isFinishing());
		assertFalse(saved(9).exists());
	}

	@Test
	public void aFailedOneDoesNotFailTheNext() throws Exception {
		fail(9);
		download(1);
	}

	@Test
	public void offlineWithNothingSavedCloses() {
		offline();
		Activity activity = open(0);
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
		press(tips, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(CommonFunctions.getDoNotShow(context(), tipKey));

		ShadowDialog.reset();
		open(0);
		assertNull(tipsShown());
	}

	static AlertDialog tipsShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if ("Tips".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
				return (AlertDialog) dialog;
		return null;
	}
}
