package com.jalrino.bazm_ibneinsha;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Joins Urdu letters into their initial, medial and final forms, for fonts that show only the
 * isolated forms.
 */
public class UrduGlyphUtils {

	private static final ArabicShaping shaper = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
			| ArabicShaping.TEXT_DIRECTION_LOGICAL | ArabicShaping.LENGTH_GROW_SHRINK);

	public static String reshapeText(String text) {
		try {
			return shaper.shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
