package com.jalrino.bazm_ibneinsha;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;

/**
 * Lists every link of the section in "ArticleButton" (2 mushaera, 3 renditions, 4 tributes) in
 * the rows of VideoLinksFavouritesActivity, each with its favourite mark.
 */
public class VideoLinksActivity extends VideoLinksFavouritesActivity {

	private AppMenuListener cm_menulistener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The favourites that the menu opens read the section from here too.
		ControlPannelActivity.setArticleButton(getIntent().getIntExtra("ArticleButton", ControlPannelActivity.getArticleButton()));
		super.onCreate(savedInstanceState);
		cm_menulistener = new AppMenuListener(this);
	}

	@Override
	protected boolean isListed(int i, boolean isBM) {
		return i <= ContentsInfo.getLinkCount(iArticleButton);
	}

	@Override
	protected void bindFavourite(LinearLayout LL_Fav, String key) {
		CommonFunctions.markFavourite(this, LL_Fav, key);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_controlpannel, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return cm_menulistener.onMenuItemSelected(featureId, item);
	}
}
