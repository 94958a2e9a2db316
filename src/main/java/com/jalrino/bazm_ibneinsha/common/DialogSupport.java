/*
 * Static dialog helpers. About is delegated to AppMenuListener; the tip dialog stores a
 * do-not-show key through CommonFunctions when OK is pressed with its box ticked; genericMessage
 * shows a title and text with one OK button.
 */
package com.jalrino.bazm_ibneinsha.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.jalrino.bazm_ibneinsha.AppMenuListener;
import com.jalrino.bazm_ibneinsha.R;

public class DialogSupport {

	/** The About dialog that AppMenuListener builds. */
	public static void AboutDialogue(Activity activity) {
		new AppMenuListener(activity).AboutDialogue();
	}

	/**
	 * A tip for the picture or slide screen; its "do not show again" box sets the key that the
	 * caller reads before showing it.
	 */
	public static void dialogTips(final Context ctx, String caller) {
		// Only the exact name "DisplayPictureActivity" gives the picture tip; any other caller
		// gets the slide tip and its key, and a null caller throws NullPointerException.
		boolean bPicture = caller.equals("DisplayPictureActivity");
		final String key = bPicture ? "DoNotShowPictureTip" : "DoNotShowSlideTip";
		final String sItem = bPicture ? "picture" : "slide";

		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, since the dialog supplies the container.
		View dialogLayout = inflater.inflate(R.layout.dialog_review, null);
		// Declared final because the OK listener reads the box's state when OK is pressed, not
		// when the dialog is built.
		final CheckBox cbDoNotShow = (CheckBox) dialogLayout.findViewById(R.id.cbDoNotShow);

		new AlertDialog.Builder(ctx)
		.setView(dialogLayout)
		.setTitle("Tips")
		.setIcon(R.drawable.ic_dialog)
		.setMessage("Tap the " + sItem + " to show the buttons: back, reload and share.\nLong-press it to share the " + sItem + ".")
		.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The key is written only when the box is ticked; a clear box writes nothing, so
				// the caller will show the tip again.
				if (cbDoNotShow.isChecked())
					CommonFunctions.setDoNotShow(ctx, key);
				dialog.cancel();
			}
		})
		.show();
	}

	public static void genericMessage(Context ctx, String title, String message) {
		new AlertDialog.Builder(ctx)
		.setTitle(title)
		.setIcon(R.drawable.ic_dialog)
		.setMessage(message)
		.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.show();
	}
}
