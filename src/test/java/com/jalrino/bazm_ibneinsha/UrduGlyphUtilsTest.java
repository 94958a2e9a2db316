package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrduGlyphUtilsTest {

	@Test
	public void eachLetterTakesItsFormFromItsNeighbours() {
		assertEquals("\uFB90\uFBFD", UrduGlyphUtils.reshapeText("\u06A9\u06CC"));
		assertEquals("\uFEE7\uFEE4\uFEEE\uFEE7\uFBAF", UrduGlyphUtils.reshapeText("\u0646\u0645\u0648\u0646\u06D2"));
		assertEquals("\uFBFE\uFBA9\uFE8E\uFB9E", UrduGlyphUtils.reshapeText("\u06CC\u06C1\u0627\u06BA"));
		// lam-alef is one ligature; a diacritic does not break the join; Latin and spaces stay
		assertEquals("\uFEDF\uFEFC \uFE91\u064E\uFEAE", UrduGlyphUtils.reshapeText("\u0644\u0644\u0627 \u0628\u064E\u0631"));
		assertEquals("Ibn-e-Insha \uFBFC", UrduGlyphUtils.reshapeText("Ibn-e-Insha \u06CC"));
	}
}
