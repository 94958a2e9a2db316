/*
 * Checks that the screen the launcher filter resolves to is ControlPannelActivity. It expects the
 * gallery filled, an AdView as the first child of the ad frame, the progress bar gone, and the
 * download folders ready to be prepared.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.google.android.gms.ads.AdView;
import com.jalrino.bazm_ibneinsha.common.DownloadSupport;

/**
 * The start: launches the manifest's launcher activity as a phone would, prints which screen is
 * shown and saves a picture of it as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

	@Test
	public void launcherStartsTheMainScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context().getPackageName());
		// Takes the first activity whose filter matches MAIN plus LAUNCHER in this package. The
		// class is loaded by name, so the manifest, not the test, decides which screen starts.
		ResolveInfo launcher = context().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("Screen shown: " + activity.getClass().getSimpleName());

		assertEquals(ControlPannelActivity.class, screen);
		assertEquals(20, ((Gallery) activity.findViewById(R.id.Gallery01)).getAdapter().getCount());
		assertTrue(((LinearLayout) activity.findViewById(R.id.AdsFrame)).getChildAt(0) instanceof AdView);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		assertTrue(DownloadSupport.prepareFolders());

		// Native graphics mode makes drawing the decor view produce real pixels. The bitmap takes
		// the decor's laid-out size, and the PNG path is relative to the working directory.
		View decor = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
