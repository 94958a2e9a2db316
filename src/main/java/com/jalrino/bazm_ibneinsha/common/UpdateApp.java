/*
 * Checks for a newer release away from the main thread. doInBackground reads the first line of a
 * text file from the support site and parses it as an integer. onPostExecute then runs on the main
 * thread, compares that number with the installed versionCode, and shows the update dialog only
 * when the served number is higher and the activity is not finishing. Any failure to read or parse
 * yields null, which skips the dialog.
 */
package com.jalrino.bazm_ibneinsha.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalrino.bazm_ibneinsha.AppPreferenceActivity;
import com.jalrino.bazm_ibneinsha.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the latest version code from the support site and offers the update when it is above the
 * installed one. A failed read does nothing.
 */
public class UpdateApp {

	private static final String VERSION_URL = "http://www.appmaker.example/appsupport/bazm/ibne_insha/version.txt";

	public void Check_Version(final Activity activity) {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... arg0) {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(VERSION_URL).openStream()));
					try {
						// readLine drops the line break and trim drops surrounding spaces, so " 2
						// " gives 2. An empty file makes readLine return null, and the exception
						// that follows ends as null below.
						return Integer.valueOf(reader.readLine().trim());
					} finally {
						// Closes the reader whether parsing succeeds or throws.
						reader.close();
					}
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Integer latestVersionCode) {
				try {
					int currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					// With installed 1 and served 2 the dialog shows; served 1 does not.
					// isFinishing keeps the dialog off an activity that is closing.
					if (latestVersionCode != null && latestVersionCode > currentVersionCode && !activity.isFinishing())
						dialogUpdate(activity);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	private void dialogUpdate(final Activity activity) {
		new AlertDialog.Builder(activity)
		.setTitle("Update available")
		.setIcon(R.drawable.ic_dialog)
		.setMessage("A new version of " + activity.getString(R.string.app_name) + " is available.")
		.setPositiveButton("Update", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String appURI;
				// The build flag picks which store link string the Update button opens.
				if (AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = activity.getString(R.string.app_IbneInsha_blackberryLink);
				else
					appURI = activity.getString(R.string.app_IbneInsha_androidLink);
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appURI)));
				dialog.cancel();
			}
		})
		.setNeutralButton(R.string.btnLater, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.show();
	}
}
