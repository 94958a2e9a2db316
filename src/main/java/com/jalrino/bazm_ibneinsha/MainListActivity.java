package com.jalrino.bazm_ibneinsha;

import android.widget.LinearLayout;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;

/**
 * Lists every poem in the rows of FavoritesActivity, each with its favourite mark. Tapping a row
 * keeps the poem's number here and opens it in PoetryTabsActivity.
 */
public class MainListActivity extends FavoritesActivity {

	private static int myPosition;

	public static void setMyPosition(int position) {
		myPosition = position;
	}

	public static int getMyPosition() {
		return myPosition;
	}

	@Override
	protected boolean isListed(int i, boolean isBM) {
		return i <= ContentsInfo.getPoetryCount();
	}

	@Override
	protected void bindFavourite(LinearLayout LL_Fav, String key) {
		CommonFunctions.markFavourite(this, LL_Fav, key);
	}
}
