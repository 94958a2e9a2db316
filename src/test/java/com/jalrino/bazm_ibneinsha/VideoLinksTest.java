/*
 * Covers the three video-link sections reached from the main screen: mushaera, renditions and
 * tributes. Each list shows reshaped Urdu titles by default and English ones once language is "1",
 * and a tap starts an intent whose data is the entry's link. Favourite marks live in the
 * favourites preferences under keys naming the section, the language and a one-based entry number.
 * Each favourites screen filters by its own section's keys and lets a long press remove an entry
 * after confirmation.
 */
package com.jalrino.bazm_ibneinsha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Mushaera, renditions and tributes: the link lists and the favourite links. */
public class VideoLinksTest extends AppTestBase {

	/**
	 * The bound also accepts VideoLinksActivity, so one helper opens either a section list or its
	 * favourites screen from the given main-screen button.
	 */
	static <T extends VideoLinksFavouritesActivity> T open(Class<T> screen, int button) {
		ControlPannelActivity main = ControlPannelActivityTest.startMainScreen().get();
		click(main, button);
		return Robolectric.buildActivity(screen, nextStarted(main)).setup().get();
	}

	/**
	 * Reads a row's txtUrduName view, which also holds the English title once the language is
	 * English.
	 */
	static String title(VideoLinksFavouritesActivity list, int row) {
		return ((TextView) row(list.getListView(), row).findViewById(R.id.txtUrduName)).getText().toString();
	}

	@Test
	public void eachSectionListsItsOwnEntriesInUrduAndEnglish() {
		// Row numbers are zero-based and ContentsInfo numbers one-based: row 0 is entry 1, row 1
		// is entry 2, row 2 is entry 3.
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getAudiosByPoetUrduMain(1)), title(open(VideoLinksActivity.class, R.id.btn_mushaera), 0));
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getRenditionUrduMain(2)), title(open(VideoLinksActivity.class, R.id.btn_renditions), 1));
		VideoLinksActivity tributes = open(VideoLinksActivity.class, R.id.btn_tributes);
		assertEquals(3, tributes.getListAdapter().getCount());
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getTributeUrduMain(3)), title(tributes, 2));

		// Each open starts a new main screen and list, so the changed setting applies to all three
		// sections.
		settings().edit().putString("language", "1").commit();
		assertEquals(ContentsInfo.getAudiosByPoetEngMain(1), title(open(VideoLinksActivity.class, R.id.btn_mushaera), 0));
		assertEquals(ContentsInfo.getRenditionEngMain(2), title(open(VideoLinksActivity.class, R.id.btn_renditions), 1));
		assertEquals(ContentsInfo.getTributeEngMain(3), title(open(VideoLinksActivity.class, R.id.btn_tributes), 2));
	}

	@Test
	public void tappingAnEntryOpensItsLink() {
		VideoLinksActivity list = open(VideoLinksActivity.class, R.id.btn_renditions);
		row(list.getListView(), 1).performClick();
		// Urdu is the default language, so the link comes from the Urdu renditions.
		assertEquals(Uri.parse(ContentsInfo.getRenditionUrduLink(2)), nextStarted(list).getData());
	}

	@Test
	public void favouriteMarkSetsAndClearsTheLink() {
		// In English, the mark on tributes row 0 is stored as FavTributes_EN_1.
		settings().edit().putString("language", "1").commit();
		VideoLinksActivity list = open(VideoLinksActivity.class, R.id.btn_tributes);
		View mark = row(list.getListView(), 0).findViewById(R.id.LL_Fav);
		mark.performClick();
		assertTrue(favourites().getBoolean("FavTributes_EN_1", false));
		mark.performClick();
		assertFalse(favourites().getBoolean("FavTributes_EN_1", true));
	}

	@Test
	public void favouritesButtonShowsTheSectionsMarkedLinks() {
		// FavAudio_UR_1 belongs to mushaera, so the renditions favourites show only the rendition
		// entry.
		favourites().edit().putBoolean("FavRenditions_UR_2", true).putBoolean("FavAudio_UR_1", true).commit();
		VideoLinksFavouritesActivity favs = open(VideoLinksFavouritesActivity.class, R.id.btn_favRenditions);
		assertEquals(1, favs.getListAdapter().getCount());
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getRenditionUrduMain(2)), title(favs, 0));

		row(favs.getListView(), 0).performClick();
		assertEquals(Uri.parse(ContentsInfo.getRenditionUrduLink(2)), nextStarted(favs).getData());

		// A long press asks for confirmation instead of opening the link. Confirming drops only
		// that key and finishes the screen.
		longPress(row(favs.getListView(), 0));
		assertNull("a long press opens no link", nextStarted(favs));
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(favourites().getBoolean("FavRenditions_UR_2", true));
		assertTrue(favourites().getBoolean("FavAudio_UR_1", false));
		assertTrue(favs.isFinishing());
	}

	@Test
	public void mushaeraFavouritesListTheirOwnKeys() {
		// Mushaera favourites use the FavAudio prefix even though the button is named for
		// mushaera.
		favourites().edit().putBoolean("FavAudio_UR_3", true).commit();
		VideoLinksFavouritesActivity favs = open(VideoLinksFavouritesActivity.class, R.id.btn_favMushaera);
		assertEquals(UrduGlyphUtils.reshapeText(ContentsInfo.getAudiosByPoetUrduMain(3)), title(favs, 0));
	}

	@Test
	public void bookmarksMenuOpensThisSectionsFavourites() {
		VideoLinksActivity list = open(VideoLinksActivity.class, R.id.btn_tributes);
		// The bookmarks item leads to the favourites screen of the section it was pressed in, and
		// that screen names Tributes in its empty-list message.
		shadowOf(list).clickMenuItem(R.id.menu_item_bookmarks);
		VideoLinksFavouritesActivity favs = Robolectric.buildActivity(VideoLinksFavouritesActivity.class, nextStarted(list)).setup().get();
		assertEquals(0, favs.getListAdapter().getCount());
		assertEquals(context().getString(R.string.no_favourites_found), shadowOf(latestDialog()).getTitle());
		assertEquals("You have not chosen any favourite from Tributes yet.", shadowOf(latestDialog()).getMessage());
	}
}
