package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		ControlPannelActivity a = Robolectric.buildActivity(ControlPannelActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.Gallery01));
	}
}
