/*
 * Holds the poems and the link entries as fixed tables and hands out one cell at a time by a
 * 1-based entry number. Each poem row keeps four strings, and each link row keeps three: title,
 * subtitle and link. Every getter subtracts one from n before indexing, so n runs from 1 to the
 * table's length. getLinkCount maps a section number to the length of that section's Urdu table,
 * and callers use it as the bound on n in both languages.
 */
package com.jalrino.bazm_ibneinsha;

/**
 * Sample content: three poems, and three links in each section and language. Entries are
 * numbered from 1.
 */
public class ContentsInfo {

	/** Urdu name, English name, Urdu text and English text of each poem. */
	private static final String[][] POEMS = {
		{ "نمونے کی نظم ایک", "Sample poem one",
			"یہ نمونے کی پہلی نظم ہے\nاصل کلام یہاں آئے گا", "This is the first sample poem.\nThe real verses go here." },
		{ "نمونے کی نظم دو", "Sample poem two",
			"یہ نمونے کی دوسری نظم ہے\nاصل کلام یہاں آئے گا", "This is the second sample poem.\nThe real verses go here." },
		{ "نمونے کی نظم تین", "Sample poem three",
			"یہ نمونے کی تیسری نظم ہے\nاصل کلام یہاں آئے گا", "This is the third sample poem.\nThe real verses go here." },
	};

	/** Title, subtitle and link of each entry, by section and language. */
	private static final String[][] AUDIOS_UR = {
		{ "نمونہ مشاعرہ ایک", "شاعر کی آواز میں", "http://video-host.example/mushaera/ur/1" },
		{ "نمونہ مشاعرہ دو", "شاعر کی آواز میں", "http://video-host.example/mushaera/ur/2" },
		{ "نمونہ مشاعرہ تین", "شاعر کی آواز میں", "http://video-host.example/mushaera/ur/3" },
	};
	/**
	 * getLinkCount bounds English entries by the Urdu table's length, so this table must keep the
	 * same number of rows as AUDIOS_UR, and a row here describes the entry at the same index
	 * there.
	 */
	private static final String[][] AUDIOS_EN = {
		{ "Sample mushaera one", "In the poet's voice", "http://video-host.example/mushaera/en/1" },
		{ "Sample mushaera two", "In the poet's voice", "http://video-host.example/mushaera/en/2" },
		{ "Sample mushaera three", "In the poet's voice", "http://video-host.example/mushaera/en/3" },
	};
	/**
	 * Renditions are section 3 in getLinkCount; the English table below must match this one's
	 * length.
	 */
	private static final String[][] RENDITIONS_UR = {
		{ "نمونہ گائیکی ایک", "گلوکار کی آواز میں", "http://video-host.example/renditions/ur/1" },
		{ "نمونہ گائیکی دو", "گلوکار کی آواز میں", "http://video-host.example/renditions/ur/2" },
		{ "نمونہ گائیکی تین", "گلوکار کی آواز میں", "http://video-host.example/renditions/ur/3" },
	};
	private static final String[][] RENDITIONS_EN = {
		{ "Sample rendition one", "Sung by a singer", "http://video-host.example/renditions/en/1" },
		{ "Sample rendition two", "Sung by a singer", "http://video-host.example/renditions/en/2" },
		{ "Sample rendition three", "Sung by a singer", "http://video-host.example/renditions/en/3" },
	};
	/**
	 * Tributes are section 4 in getLinkCount; the English table below must match this one's
	 * length.
	 */
	private static final String[][] TRIBUTES_UR = {
		{ "نمونہ خراج تحسین ایک", "ایک ادیب کی زبانی", "http://video-host.example/tributes/ur/1" },
		{ "نمونہ خراج تحسین دو", "ایک ادیب کی زبانی", "http://video-host.example/tributes/ur/2" },
		{ "نمونہ خراج تحسین تین", "ایک ادیب کی زبانی", "http://video-host.example/tributes/ur/3" },
	};
	private static final String[][] TRIBUTES_EN = {
		{ "Sample tribute one", "By a writer", "http://video-host.example/tributes/en/1" },
		{ "Sample tribute two", "By a writer", "http://video-host.example/tributes/en/2" },
		{ "Sample tribute three", "By a writer", "http://video-host.example/tributes/en/3" },
	};

	/**
	 * The count is also the highest valid n for the poem getters: with three poems, n = 3 reads
	 * POEMS[2].
	 */
	public static int getPoetryCount() { return POEMS.length; }
	/**
	 * n is 1-based, so n = 1 reads row 0. An n of 0 or above the count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getPoetryNameUrdu(int n) { return POEMS[n - 1][0]; }
	public static String getPoetryNameEng(int n) { return POEMS[n - 1][1]; }
	public static String getPoetryUrdu(int n) { return POEMS[n - 1][2]; }
	public static String getPoetryEng(int n) { return POEMS[n - 1][3]; }

	/** Number of links in a section: 2 mushaera, 3 renditions, 4 tributes. */
	public static int getLinkCount(int iArticleButton) {
		// The section numbers are the same "ArticleButton" values that the link lists use.
		switch (iArticleButton) {
		case 2: return AUDIOS_UR.length;
		case 3: return RENDITIONS_UR.length;
		case 4: return TRIBUTES_UR.length;
		}
		// Any other section number has no links, so a list bounded by this count shows nothing.
		return 0;
	}

	/**
	 * Column 0 holds the title, 1 the subtitle and 2 the link; renditions and tributes use the
	 * same layout.
	 */
	public static String getAudiosByPoetUrduMain(int n) { return AUDIOS_UR[n - 1][0]; }
	public static String getAudiosByPoetUrduSub(int n) { return AUDIOS_UR[n - 1][1]; }
	public static String getAudiosByPoetUrduLink(int n) { return AUDIOS_UR[n - 1][2]; }
	public static String getAudiosByPoetEngMain(int n) { return AUDIOS_EN[n - 1][0]; }
	public static String getAudiosByPoetEngSub(int n) { return AUDIOS_EN[n - 1][1]; }
	public static String getAudiosByPoetEngLink(int n) { return AUDIOS_EN[n - 1][2]; }

	public static String getRenditionUrduMain(int n) { return RENDITIONS_UR[n - 1][0]; }
	public static String getRenditionUrduSub(int n) { return RENDITIONS_UR[n - 1][1]; }
	public static String getRenditionUrduLink(int n) { return RENDITIONS_UR[n - 1][2]; }
	public static String getRenditionEngMain(int n) { return RENDITIONS_EN[n - 1][0]; }
	public static String getRenditionEngSub(int n) { return RENDITIONS_EN[n - 1][1]; }
	public static String getRenditionEngLink(int n) { return RENDITIONS_EN[n - 1][2]; }

	public static String getTributeUrduMain(int n) { return TRIBUTES_UR[n - 1][0]; }
	public static String getTributeUrduSub(int n) { return TRIBUTES_UR[n - 1][1]; }
	public static String getTributeUrduLink(int n) { return TRIBUTES_UR[n - 1][2]; }
	public static String getTributeEngMain(int n) { return TRIBUTES_EN[n - 1][0]; }
	public static String getTributeEngSub(int n) { return TRIBUTES_EN[n - 1][1]; }
	public static String getTributeEngLink(int n) { return TRIBUTES_EN[n - 1][2]; }
}
