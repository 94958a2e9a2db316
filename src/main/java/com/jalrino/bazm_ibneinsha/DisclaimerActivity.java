/*
 * Shows a fixed disclaimer screen. onCreate loads the shared GlobalSettings from preferences and
 * applies the full-screen and orientation choices to the window. It then inflates the layout and
 * wires the click handlers. The window changes come before setContentView because Android only
 * accepts requestWindowFeature before content is added. Back finishes the activity, the feedback
 * button opens a mail chooser, and each of the five bottom-bar views calls BaqaURL.
 */
package com.jalrino.bazm_ibneinsha;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;

public class DisclaimerActivity extends Activity {

	private Button btnBack;
	private Button btnEmailUsAbout;
	private TextView txtAbout;

	// Preferences
	protected SharedPreferences prefs;
	private boolean bPref_FullScreen = true;
	private boolean bPref_ShowClock = true;
	private boolean bPref_LockOrientation = true;
	private boolean bPref_landscapeOrientation = true;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Singleton shared preferences (for the first time only!)
		GlobalSettings.load(getSharedPreferences(getString(R.string.prefs_path), 0));
		
		// Load and initialize shared preferences
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		// The default preferences are loaded after the named preferences file, and every setting
		// read below comes from GlobalSettings.getInstance() after both loads.
		GlobalSettings.load(prefs);
		bPref_FullScreen = GlobalSettings.getInstance().isFullScreen();
		bPref_ShowClock = GlobalSettings.getInstance().isShowClock();
		// adjustDisplaySettings reads the bPref_ShowClock field rather than a parameter, so the
		// clock setting must be assigned on the line above before this call.
		adjustDisplaySettings(bPref_FullScreen);		
		bPref_LockOrientation = GlobalSettings.getInstance().isLockOrientation();
		bPref_landscapeOrientation = GlobalSettings.getInstance().isLandscapeOrientation();
		adjustDisplayOrientation(bPref_LockOrientation, bPref_landscapeOrientation);		

		// Must follow adjustDisplaySettings, because requestWindowFeature throws once content has
		// been set.
		setContentView(R.layout.disclaimer);

		initControls();
		// Both wiring methods look views up by id, so they only work after setContentView has
		// inflated the layout.
		BasebarOnClick();

	}

	/**
	 * Finds the back, feedback, heading and app-head views and attaches their listeners. It also
	 * fills in the disclaimer text and the feedback label, and reuses the sort button's slot to
	 * show an alert icon.
	 */
	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoBack();
			}
		});
		
		// Initialize "About us" text view. Also initialize email control.
		txtAbout = (TextView) findViewById(R.id.txtAbout);
		txtAbout.setText(R.string.disclaimer);
		
		btnEmailUsAbout = (Button) findViewById(R.id.btnEmailUsAbout);
		btnEmailUsAbout.setText(R.string.feedback);
		btnEmailUsAbout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EmailUs();
			}
		});
		
		// Customize heading and background
		Button sortButton = (Button) findViewById(R.id.btnSort);
		sortButton.setBackgroundResource(android.R.drawable.ic_dialog_alert);
		TextView textView = (TextView) findViewById(R.id.detail_head);
		textView.setText("Disclaimer");

		
	    ImageView AppHead = (ImageView) findViewById(R.id.AppHead);
	    AppHead.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	CommonFunctions.launchFacebook(DisclaimerActivity.this);
	        }
	    });

	}

	// onClick function for back button
	private void GoBack() {
		finish();
	}

	// And also, email a note to me
	private void EmailUs() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		// The subject line is chosen by the static APP_FOR_BLACKBERRY flag, so the same screen
		// tags its feedback by build target.
		if (AppPreferenceActivity.APP_FOR_BLACKBERRY) {
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_subject_feedback_blackberry));
		} else {
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_subject_feedback_android));
		}
		// EXTRA_EMAIL takes an array of addresses, here holding the single recipient from
		// resources.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_to) });
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The chooser lets the user pick which installed app sends the message.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	// Basebar on-click
	private void BasebarOnClick() {
		LinearLayout BaqaBasebar = (LinearLayout) findViewById(R.id.BaqaBasebar);
		BaqaBasebar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaqaURL();
			}
		});

		Button btnBaqaLogo = (Button) findViewById(R.id.btnBaqaLogo);
		btnBaqaLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaqaURL();
			}
		});

		TextView txtCopyRights = (TextView) findViewById(R.id.txtCopyRights);
		txtCopyRights.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaqaURL();
			}
		});

		TextView txtRightsReserved = (TextView) findViewById(R.id.txtRightsReserved);
		txtRightsReserved.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaqaURL();
			}
		});

		ImageView BaqaSlogan = (ImageView) findViewById(R.id.BaqaSlogan);
		BaqaSlogan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaqaURL();
			}
		});
	}

	// onClick function for sending the user to the website url
	private void BaqaURL() {
		// When offline, a connectivity dialog is shown and no browser is launched; otherwise the
		// website string resource is opened with ACTION_VIEW.
		if (!CommonFunctions.isOnline(this)) {
			// AlertDialog for internet connectivity settings
			CommonFunctions.dialogConnection(this);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.website)));
			startActivity(i);
		}
	}
	
	// ************** Start: Private functions *****************
	
    private void adjustDisplaySettings(boolean bUseFullscreen)
	{
		// The title bar is removed whenever full screen is on, but the status bar is hidden only
		// if the clock is also off. For example, full screen on with the clock on keeps the status
		// bar visible.
		if (bUseFullscreen)
		{
			// Set full-screen flags.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		if (!bPref_ShowClock)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		}
	}
	
	/**
	 * The second parameter has the same name as the field and hides it inside this method. When
	 * orientation is not locked, no orientation is requested here.
	 */
	private void adjustDisplayOrientation(boolean bLockOrientation, boolean bPref_landscapeOrientation)
	{
		if (bLockOrientation)
		{
			if (!bPref_landscapeOrientation)
			{
	        	// Set the screen orientation to potrait.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			else
			{
	        	// Set the screen orientation to landscape.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}	
	
	
}
