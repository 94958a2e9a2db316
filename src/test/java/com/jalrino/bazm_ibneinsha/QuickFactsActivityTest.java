/*
 * Checks that QuickFactsActivity shows the string resource of whichever button launched it, the
 * quick-facts icon or the biography button, so the launching intent decides the text.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QuickFactsActivityTest extends AppTestBase {

	/**
	 * Opens a fresh main screen on each call, so the two launches share no state.
	 */
	String shownText(int button) {
		ControlPannelActivity main = ControlPannelActivityTest.startMainScreen().get();
		click(main, button);
		Intent intent = nextStarted(main);
		QuickFactsActivity facts = Robolectric.buildActivity(QuickFactsActivity.class, intent).setup().get();
		return ((TextView) facts.findViewById(R.id.txtAbout)).getText().toString();
	}

	@Test
	public void quickFactsAndBiographyShowTheirOwnText() {
		assertEquals(context().getString(R.string.quick_facts), shownText(R.id.btnIcon));
		assertEquals(context().getString(R.string.biography), shownText(R.id.btn_biography));
	}
}
