/*
 * Runs the ViewerTestBase tests against DisplaySlideActivity and its slides folder. It adds one
 * test of the path from the main screen's imagination button, through the slide grid, to a chosen
 * slide.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Imagination: the grid of slides, and each slide as DisplaySlideActivity shows it. */
public class DisplaySlideActivityTest extends ViewerTestBase {

	public DisplaySlideActivityTest() {
		super(DisplaySlideActivity.class, AppPreferenceActivity.SlidesFolder, "Bazm_Ibn-e-Insha_slide_", "slide", "DoNotShowSlideTip");
	}

	@Test
	public void imaginationGridOpensTheTappedSlide() {
		ControlPannelActivity main = ControlPannelActivityTest.startMainScreen().get();
		click(main, R.id.btn_imagination);
		Intent gridIntent = nextStarted(main);
		ImageGridLayoutActivity gridScreen = Robolectric.buildActivity(ImageGridLayoutActivity.class, gridIntent).setup().get();
		// The grid is taken as the first child of the content frame, not looked up by id.
		GridView grid = (GridView) ((ViewGroup) gridScreen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, grid.getAdapter().getCount());

		// Position 2 is the third cell, and the started intent must carry that same zero-based
		// position under myPosition.
		grid.performItemClick(null, 2, 2);
		Intent slide = nextStarted(gridScreen);
		assertEquals(DisplaySlideActivity.class.getName(), slide.getComponent().getClassName());
		assertEquals(2, slide.getIntExtra("myPosition", -1));
	}
}
