/*
 * Runs every ViewerTestBase test against DisplayPictureActivity and its pictures folder.
 */
package com.jalrino.bazm_ibneinsha;

public class DisplayPictureActivityTest extends ViewerTestBase {

	public DisplayPictureActivityTest() {
		super(DisplayPictureActivity.class, AppPreferenceActivity.PicturesFolder, "Bazm_Ibn-e-Insha_pic_", "picture", "DoNotShowPictureTip");
	}
}
