package com.jalrino.bazm_ibneinsha.common;

import com.jalrino.bazm_ibneinsha.AppPreferenceActivity;

import java.io.File;

/**
 * The folders under AppPreferenceActivity.MainFolder where pictures and slides are saved.
 */
public class DownloadSupport {

	/** Makes the pictures, slides and temp folders; true when all of them exist. */
	public static boolean prepareFolders() {
		boolean bReady = true;
		for (String folder : new String[] { AppPreferenceActivity.PicturesFolder,
				AppPreferenceActivity.SlidesFolder, AppPreferenceActivity.TempFolder }) {
			File dir = new File(AppPreferenceActivity.MainFolder + File.separator + folder);
			bReady &= dir.isDirectory() || dir.mkdirs();
		}
		return bReady;
	}

	/** Whether fileName is saved in folder. */
	public static boolean FileCheck(String folder, String fileName) {
		return new File(AppPreferenceActivity.MainFolder + File.separator + folder + File.separator + fileName).isFile();
	}
}
