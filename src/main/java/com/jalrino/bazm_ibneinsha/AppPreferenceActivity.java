/*
 * Shows the app's preference screen, loaded from the app_preferences XML resource. It also holds
 * app-wide constants: ad unit and test-device IDs, platform flags such as APP_FOR_BLACKBERRY
 * (which AboutDialogue reads), and the folder names used for pictures, slides and temporary files.
 */
package com.jalrino.bazm_ibneinsha;

import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceActivity;

import java.io.File;

public class AppPreferenceActivity extends PreferenceActivity {

	//	Ad unit IDs
	public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	//	To request Test Ads
	public static final String AdRequest_TestDeviceID = "YOUR_TEST_DEVICE_ID";
	public static final Boolean AdRequest_TestMode = false; 
	  
	//	For Blackberry or else..
	public static final Boolean APP_FOR_BLACKBERRY = false;
	public static final Boolean APP_FOR_PLAYBOOK = false;
	
	//	Slides' Folders
	public static final String MainFolder = Environment.getExternalStorageDirectory().getPath() + File.separator + ".Bazm_IbneInsha";
	public static final String PicturesFolder = "pictures";
	public static final String SlidesFolder = "slides";
	public static final String TempFolder = "temp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate so the activity is set up before the preference hierarchy is
		// added.
		addPreferencesFromResource(R.xml.app_preferences);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
