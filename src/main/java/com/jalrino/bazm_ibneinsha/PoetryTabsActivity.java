package com.jalrino.bazm_ibneinsha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Opens the poem that MainListActivity holds, in the language of the settings. The reading is
 * started for result: when its menu opened the settings, the result arrives as they close, and
 * the poem opens again in the language chosen there; otherwise this closes with the reading.
 */
public class PoetryTabsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			openPoem();
	}

	private void openPoem() {
		GlobalSettings.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		if (Integer.parseInt(GlobalSettings.getInstance().sLanguage()) == 0)
			startActivityForResult(new Intent(this, DisplayPoetry.class), 0);
		else
			startActivityForResult(new Intent(this, DisplayPoetryEnglish.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getBooleanExtra("openSettings", false))
			openPoem();
		else
			finish();
	}
}
