/*
 * Drives the poem screens from the main screen: the poem list, the tabs screen that starts a
 * reading for a result, the Urdu and English reading screens and the favourites list. openPoems,
 * readPoem and reading chain these launches. readPoem keeps the tabs activity and the reading
 * intent in fields, so later steps can feed results back to the tabs or pull its next reading.
 * Favourite marks are checked in the favourites preferences under FavPosition_ keys, which are
 * numbered from one.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Poems: the list, the readings in Urdu and English, and the favourite poems. */
public class PoetryTest extends AppTestBase {

	MainListActivity openPoems() {
		ControlPannelActivity main = ControlPannelActivityTest.startMainScreen().get();
		click(main, R.id.btn_poems);
		return Robolectric.buildActivity(MainListActivity.class, nextStarted(main)).setup().get();
	}

	/**
	 * Set by readPoem; reading() and the result tests need the tabs screen that started the
	 * reading.
	 */
	PoetryTabsActivity tabs;
	/**
	 * Intent of the last reading that the tabs screen started; receiveResult uses it as the
	 * request being answered.
	 */
	Intent readingIntent;

	/**
	 * Clicks a list row, checks that it starts the tabs screen, builds that screen, then builds
	 * the reading it starts. It works for MainListActivity and FavoritesActivity alike, since both
	 * are searched through android.R.id.list.
	 */
	DisplayPoetry readPoem(Activity list, int row) throws Exception {
		row(((ListView) list.findViewById(android.R.id.list)), row).performClick();
		Intent tabsIntent = nextStarted(list);
		assertEquals(PoetryTabsActivity.class.getName(), tabsIntent.getComponent().getClassName());
		tabs = Robolectric.buildActivity(PoetryTabsActivity.class, tabsIntent).setup().get();
		return reading();
	}

	DisplayPoetry reading() throws Exception {
		// Takes the next activity the tabs screen started for a result, so each call uses up one
		// launch. It only works after readPoem has set tabs.
		readingIntent = shadowOf(tabs).getNextStartedActivityForResult().intent;
		// The reading class is whatever the intent names, so the language setting picks
		// DisplayPoetry or DisplayPoetryEnglish without the test naming either.
		Class<? extends DisplayPoetry> reader = Class.forName(readingIntent.getComponent().getClassName()).asSubclass(DisplayPoetry.class);
		return Robolectric.buildActivity(reader, readingIntent).setup().get();
	}

	static String poemText(Activity reading) {
		return ((TextView) reading.findViewById(R.id.txtAbout)).getText().toString();
	}

	@Test
	public void poemIsReadInUrduThenInEnglish() throws Exception {
		MainListActivity list = openPoems();
		assertEquals(3, list.getListAdapter().getCount());

		// List row 1 is poem number 2 in ContentsInfo, because rows are zero-based and contents
		// are one-based.
		DisplayPoetry urdu = readPoem(list, 1);
		assertEquals(DisplayPoetry.class, urdu.getClass());
		String shown = poemText(urdu);
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getPoetryUrdu(2)), shown);
		// Reshaped Urdu lies in the Arabic Presentation Forms blocks, U+FB50 to U+FEFF. One such
		// character shows the text was reshaped and not left as raw letters.
		assertTrue("letters are joined", shown.chars().anyMatch(c -> c >= 0xFB50 && c <= 0xFEFF));

		// A language value of "1" switches the next reading to English; readPoem goes back through
		// the same list to launch it.
		settings().edit().putString("language", "1").commit();
		DisplayPoetry english = readPoem(list, 1);
		assertEquals(DisplayPoetryEnglish.class, english.getClass());
		assertEquals(ContentsInfo.getPoetryEng(2), poemText(english));
		assertEquals(ContentsInfo.getPoetryNameEng(2), ((TextView) english.findViewById(R.id.detail_head)).getText().toString());
	}

	@Test
	public void favouriteMarkSetsAndClearsThePoem() {
		MainListActivity list = openPoems();
		// Row 0's mark is stored under FavPosition_1, again one-based.
		View mark = row(list.getListView(), 0).findViewById(R.id.LL_Fav);
		assertEquals(View.VISIBLE, mark.getVisibility());

		// The first click sets both the view's selected state and the preference; the second click
		// clears the preference.
		mark.performClick();
		assertTrue(mark.isSelected());
		assertTrue(favourites().getBoolean("FavPosition_1", false));
		mark.performClick();
		assertFalse(favourites().getBoolean("FavPosition_1", true));
	}

	@Test
	public void favouritesListOpensAndRemovesMarkedPoems() throws Exception {
		// Marks poems 2 and 3 before the screen opens, so the list holds two rows and their marks
		// are hidden.
		favourites().edit().putBoolean("FavPosition_2", true).putBoolean("FavPosition_3", true).commit();
		ControlPannelActivity main = ControlPannelActivityTest.startMainScreen().get();
		click(main, R.id.btn_favPoems);
		FavoritesActivity favs = Robolectric.buildActivity(FavoritesActivity.class, nextStarted(main)).setup().get();
		assertEquals(2, favs.getListAdapter().getCount());
		assertEquals(View.GONE, row(favs.getListView(), 0).findViewById(R.id.LL_Fav).getVisibility());

		// Favourites row 0 is poem 2, and opening it sets MainListActivity's shared position to
		// that poem number.
		DisplayPoetry reading = readPoem(favs, 0);
		assertEquals(2, MainListActivity.getMyPosition());
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getPoetryUrdu(2)), poemText(reading));

		// Clears launches left over from the reading, so the null check below sees only what the
		// long press starts.
		shadowOf(favs).clearNextStartedActivities();
		longPress(row(favs.getListView(), 1));
		assertNull("a long press opens no poem", nextStarted(favs));
		// Confirming removes only poem 3's mark; the screen then finishes and starts itself again
		// to show the shorter list.
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(favourites().getBoolean("FavPosition_3", true));
		assertTrue(favourites().getBoolean("FavPosition_2", false));
		assertTrue(favs.isFinishing());
		assertEquals(FavoritesActivity.class.getName(), nextStarted(favs).getComponent().getClassName());
	}

	@Test
	public void noFavouritePoemsSaysSo() {
		// With no favourites stored, the screen shows a dialog with the no-favourites title.
		Robolectric.buildActivity(FavoritesActivity.class).setup();
		assertEquals(context().getString(R.string.no_favourites_found), shadowOf(latestDialog()).getTitle());
	}

	@Test
	public void settingsFromAReadingReturnToThePoem() throws Exception {
		DisplayPoetry reading = readPoem(openPoems(), 0);
		// The settings item finishes the reading and opens the preferences for a result.
		shadowOf(reading).clickMenuItem(R.id.menu_item_settings);
		assertTrue(reading.isFinishing());
		assertEquals(AppPreferenceActivity.class.getName(),
				shadowOf(reading).getNextStartedActivityForResult().intent.getComponent().getClassName());

		settings().edit().putString("language", "1").commit();
		// Handing the reading's own result back to the tabs screen makes it start a fresh reading
		// instead of finishing. The English class shows that it reads the language setting again.
		shadowOf(tabs).receiveResult(readingIntent, shadowOf(reading).getResultCode(), shadowOf(reading).getResultIntent());
		assertFalse(tabs.isFinishing());
		assertEquals(DisplayPoetryEnglish.class, reading().getClass());

		// A cancelled result makes the tabs screen finish.
		shadowOf(tabs).receiveResult(readingIntent, Activity.RESULT_CANCELED, null);
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void bookmarksFromAReadingOpenTheFavourites() throws Exception {
		DisplayPoetry reading = readPoem(openPoems(), 2);
		// The bookmarks item finishes the reading and starts FavoritesActivity.
		shadowOf(reading).clickMenuItem(R.id.menu_item_bookmarks);
		assertTrue(reading.isFinishing());
		assertEquals(FavoritesActivity.class.getName(), nextStarted(reading).getComponent().getClassName());
	}
}
