package com.jalrino.bazm_ibneinsha;

import android.content.SharedPreferences;

/**
 * The settings of res/xml/app_preferences.xml, shared by every activity. Each load reads them
 * from the given preferences, with that file's defaults; the last load wins.
 */
public class GlobalSettings {

	private static final GlobalSettings instance = new GlobalSettings();

	private boolean fullScreen;
	private boolean showClock;
	private boolean lockOrientation;
	private boolean landscapeOrientation;
	private boolean keepScreenOn;
	private String language;

	public static void load(SharedPreferences prefs) {
		instance.fullScreen = prefs.getBoolean("fullScreen", true);
		instance.showClock = prefs.getBoolean("showClock", true);
		instance.lockOrientation = prefs.getBoolean("lockOrientation", true);
		instance.landscapeOrientation = prefs.getBoolean("landscapeOrientation", false);
		instance.keepScreenOn = prefs.getBoolean("keepScreenOn", false);
		instance.language = prefs.getString("language", "0");
	}

	public static GlobalSettings getInstance() {
		return instance;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public boolean isShowClock() {
		return showClock;
	}

	public boolean isLockOrientation() {
		return lockOrientation;
	}

	public boolean isLandscapeOrientation() {
		return landscapeOrientation;
	}

	public boolean isKeepScreenOn() {
		return keepScreenOn;
	}

	/** 0 for Urdu, any other number for English. */
	public String sLanguage() {
		return language;
	}
}
