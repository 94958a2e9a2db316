/*
 * Routes options-menu selections from a hosting Activity to app screens, dialogs and web links,
 * and can build an About dialog of its own. The activity passed to the constructor serves as the
 * context and the starter for every intent, string lookup and dialog. onMenuItemSelected switches
 * on the item id and hands off to the two private start helpers or to CommonFunctions and
 * DialogSupport. AboutDialogue inflates the about layout, wires its logo and buttons to the
 * website, email and social links, and checks for a connection before opening web pages.
 */
package com.jalrino.bazm_ibneinsha;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;
import com.jalrino.bazm_ibneinsha.common.DialogSupport;

public class AppMenuListener {
	
	/**
	 * The host activity, kept for the listener's whole lifetime and used for every launch and
	 * resource lookup.
	 */
	private Activity activity;
	
	public AppMenuListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * featureId is never read; true is returned for every item, including ids matched by no case,
	 * so the caller treats the event as consumed.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
	 
		case R.id.menu_item_settings:
			//	Poetry reading activities close themselves and tell the caller that settings were opened
			if (activity instanceof DisplayPoetry || activity instanceof DisplayPoetryEnglish) {
				Intent data=new Intent();
				data.putExtra("openSettings", true);
				// RESULT_OK with "openSettings" set to true goes back to whichever activity
				// started this poetry screen, so that activity can react.
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
			// Runs for every activity, including one just finished above, so settings are launched
			// in either case.
			startSettingsActivity();
			break;
		case R.id.menu_item_about_us:
			DialogSupport.AboutDialogue(activity);
			break;
		case R.id.menu_item_privacy:
			// The policy address comes from a string resource and opens in whatever app handles
			// ACTION_VIEW for it.
			Intent i = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(activity.getString(R.string.privacy_policy)));
			activity.startActivity(i);
			break;
		case R.id.menu_item_share:
			CommonFunctions.ShareApp(activity);
			break;
		case R.id.menu_item_apps:
			CommonFunctions.dialogOtherApps(activity);
			break;
		case R.id.menu_item_bookmarks:
			//	Poetry reading activities close themselves before bookmarks are shown
			if (activity instanceof DisplayPoetry || activity instanceof DisplayPoetryEnglish) {
				// Finishes without setting a result, unlike the settings case, so the caller gets
				// no openSettings signal.
				activity.finish();
			}
			
			startFavoritesActivity();
			break;
		}
	 
		return true;
	}
	
	private void startFavoritesActivity() {
		Intent favoritesIntent;
		// Video link screens open their own favourites list; any other activity opens the general
		// FavoritesActivity.
		if (activity instanceof VideoLinksActivity) 
			favoritesIntent = new Intent(activity.getApplicationContext(), VideoLinksFavouritesActivity.class);
		else
			favoritesIntent = new Intent(activity.getApplicationContext(), FavoritesActivity.class);
		activity.startActivity(favoritesIntent);
	}

	private void startSettingsActivity() {
		Intent settingsActivity = new Intent(activity.getApplicationContext(), AppPreferenceActivity.class);
		// Request code 0, so the result is delivered to the host activity's onActivityResult, not
		// to this class.
		activity.startActivityForResult(settingsActivity, 0);
	}

	public void AboutDialogue() {
		String header = activity.getString(R.string.app_name);

		//	For Version Name
		final String title = header+" - v"
				+ activity.getString(R.string.versionName);

		// get dialog_about.xml view
		LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the AlertDialog supplies the container through setView.
		View aboutView = li.inflate(R.layout.dialog_about, null);

		//	set Powered by Text
		TextView powered = (TextView) aboutView.findViewById(R.id.powered);
		TextView other_apps = (TextView) aboutView.findViewById(R.id.other_apps);
		// The flag is the constant false, so the layout's default texts are kept.
		if (AppPreferenceActivity.APP_FOR_BLACKBERRY) {
			powered.setText(R.string.bb_powered);
			other_apps.setText(R.string.other_appsURL_blackberry);
		}

		ImageView imgBCLogo = (ImageView)aboutView.findViewById(R.id.btnBaqaLogo);
		imgBCLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no connection, a connection dialog is shown instead of the website.
				if (!CommonFunctions.isOnline(AppMenuListener.this.activity)) {
					CommonFunctions.dialogConnection(AppMenuListener.this.activity);
					return;
				}

				activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(activity.getString(R.string.website))));
			}
		});

		FrameLayout btn_email = (FrameLayout) aboutView.findViewById(R.id.btn_email);
		btn_email.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonFunctions.EmailUs(AppMenuListener.this.activity);
			}
		});

		FrameLayout btn_facebook = (FrameLayout) aboutView.findViewById(R.id.btn_facebook);
		btn_facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonFunctions.launchFacebook(activity);
			}
		});

		FrameLayout btn_twitter = (FrameLayout) aboutView.findViewById(R.id.btn_twitter);
		btn_twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!CommonFunctions.isOnline(AppMenuListener.this.activity)) {
					CommonFunctions.dialogConnection(AppMenuListener.this.activity);
					return;
				}

				activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.TwitterURL))));
			}
		});

		FrameLayout btn_googleplus = (FrameLayout) aboutView.findViewById(R.id.btn_googleplus); 
		btn_googleplus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			} 
		});

		// set dialog_about.xml to alertdialog builder
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setView(aboutView)
		.setTitle(title)
		.setIcon(R.drawable.ic_dialog)
		.setPositiveButton("Terms of use", new DialogInterface.OnClickListener() {
			// Opens DisclaimerActivity; the AlertDialog button also dismisses the dialog.
			public void onClick(DialogInterface dialog,int id) {
				Intent i = new Intent(activity.getApplicationContext(), DisclaimerActivity.class);
				activity.startActivity(i);
			}
		})
		.setNeutralButton("Close", new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();			
			}
		});

		// The dialog is not stored, so each call builds and shows a new one.
		AlertDialog alert = alertDialog.create();
		alert.show();
	}
}
