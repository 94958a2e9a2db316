package com.jalrino.bazm_ibneinsha;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins Urdu letters into their initial, medial and final forms, for fonts that show only the
 * isolated forms.
 */
public class UrduGlyphUtils {

	/**
	 * Each letter, then its isolated, final, initial and medial presentation forms. A letter that
	 * joins only to the one before it has the first two, and breaks the join after it.
	 */
	private static final String[] FORMS = {
		"\u0622\uFE81\uFE82", // alef with madda above
		"\u0623\uFE83\uFE84", // alef with hamza above
		"\u0624\uFE85\uFE86", // waw with hamza above
		"\u0625\uFE87\uFE88", // alef with hamza below
		"\u0626\uFE89\uFE8A\uFE8B\uFE8C", // yeh with hamza above
		"\u0627\uFE8D\uFE8E", // alef
		"\u0628\uFE8F\uFE90\uFE91\uFE92", // beh
		"\u0629\uFE93\uFE94", // teh marbuta
		"\u062A\uFE95\uFE96\uFE97\uFE98", // teh
		"\u062B\uFE99\uFE9A\uFE9B\uFE9C", // theh
		"\u062C\uFE9D\uFE9E\uFE9F\uFEA0", // jeem
		"\u062D\uFEA1\uFEA2\uFEA3\uFEA4", // hah
		"\u062E\uFEA5\uFEA6\uFEA7\uFEA8", // khah
		"\u062F\uFEA9\uFEAA", // dal
		"\u0630\uFEAB\uFEAC", // thal
		"\u0631\uFEAD\uFEAE", // reh
		"\u0632\uFEAF\uFEB0", // zain
		"\u0633\uFEB1\uFEB2\uFEB3\uFEB4", // seen
		"\u0634\uFEB5\uFEB6\uFEB7\uFEB8", // sheen
		"\u0635\uFEB9\uFEBA\uFEBB\uFEBC", // sad
		"\u0636\uFEBD\uFEBE\uFEBF\uFEC0", // dad
		"\u0637\uFEC1\uFEC2\uFEC3\uFEC4", // tah
		"\u0638\uFEC5\uFEC6\uFEC7\uFEC8", // zah
		"\u0639\uFEC9\uFECA\uFECB\uFECC", // ain
		"\u063A\uFECD\uFECE\uFECF\uFED0", // ghain
		"\u0641\uFED1\uFED2\uFED3\uFED4", // feh
		"\u0642\uFED5\uFED6\uFED7\uFED8", // qaf
		"\u0643\uFED9\uFEDA\uFEDB\uFEDC", // kaf
		"\u0644\uFEDD\uFEDE\uFEDF\uFEE0", // lam
		"\u0645\uFEE1\uFEE2\uFEE3\uFEE4", // meem
		"\u0646\uFEE5\uFEE6\uFEE7\uFEE8", // noon
		"\u0647\uFEE9\uFEEA\uFEEB\uFEEC", // heh
		"\u0648\uFEED\uFEEE", // waw
		"\u064A\uFEF1\uFEF2\uFEF3\uFEF4", // yeh
		"\u0679\uFB66\uFB67\uFB68\uFB69", // tteh
		"\u067E\uFB56\uFB57\uFB58\uFB59", // peh
		"\u0686\uFB7A\uFB7B\uFB7C\uFB7D", // tcheh
		"\u0688\uFB88\uFB89", // ddal
		"\u0691\uFB8C\uFB8D", // rreh
		"\u0698\uFB8A\uFB8B", // jeh
		"\u06A9\uFB8E\uFB8F\uFB90\uFB91", // keheh
		"\u06AF\uFB92\uFB93\uFB94\uFB95", // gaf
		"\u06BA\uFB9E\uFB9F", // noon ghunna
		"\u06BE\uFBAA\uFBAB\uFBAC\uFBAD", // heh doachashmee
		"\u06C1\uFBA6\uFBA7\uFBA8\uFBA9", // heh goal
		"\u06CC\uFBFC\uFBFD\uFBFE\uFBFF", // farsi yeh
		"\u06D2\uFBAE\uFBAF", // yeh barree
		"\u06D3\uFBB0\uFBB1", // yeh barree with hamza above
	};

	/** Lam followed by one of these alefs becomes the ligature at the same place of LAM_ALEF. */
	private static final String ALEFS = "\u0622\u0623\u0625\u0627";
	private static final String[] LAM_ALEF = { "\uFEF5\uFEF6", "\uFEF7\uFEF8", "\uFEF9\uFEFA", "\uFEFB\uFEFC" };

	private static final Map<Character, String> formsOf = new HashMap<Character, String>();
	static {
		for (String forms : FORMS)
			formsOf.put(forms.charAt(0), forms);
	}

	public static String reshapeText(String text) {
		StringBuilder shaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			String forms = formsOf.get(text.charAt(i));
			if (forms == null) {
				shaped.append(text.charAt(i));
				continue;
			}
			String previous = previousLetter(text, i);
			int next = neighbour(text, i, 1);
			char following = next < text.length() ? text.charAt(next) : '\0';
			boolean joinsPrevious = previous != null && previous.length() == 5;
			boolean joinsNext = forms.length() == 5 && formsOf.containsKey(following);
			int alef = forms.charAt(0) == '\u0644' ? ALEFS.indexOf(following) : -1;
			if (alef >= 0) {
				// The ligature stands for both letters; diacritics between them are kept.
				shaped.append(LAM_ALEF[alef].charAt(joinsPrevious ? 1 : 0)).append(text, i + 1, next);
				i = next;
			} else
				shaped.append(forms.charAt(joinsNext ? (joinsPrevious ? 4 : 3) : (joinsPrevious ? 2 : 1)));
		}
		return shaped.toString();
	}

	/** The index of the nearest character that is not a diacritic, before (step -1) or after (step 1) i. */
	private static int neighbour(String text, int i, int step) {
		do
			i += step;
		while (i >= 0 && i < text.length() && isDiacritic(text.charAt(i)));
		return i;
	}

	/** The forms of the letter before i, or null where a non-letter or the text's start is there. */
	private static String previousLetter(String text, int i) {
		i = neighbour(text, i, -1);
		return i >= 0 ? formsOf.get(text.charAt(i)) : null;
	}

	private static boolean isDiacritic(char c) {
		return c >= '\u064B' && c <= '\u0652' || c == '\u0670';
	}
}
