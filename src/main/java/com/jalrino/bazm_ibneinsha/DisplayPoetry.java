/*
 * Fills the inherited disclaimer layout with the selected poem. onCreate lets the parent build the
 * screen, swaps the sort button's icon, then passes MainListActivity's static position to
 * showPoem. showPoem sets a font loaded from the assets, right-aligns the text and reshapes the
 * Urdu strings before showing them; subclasses override it for other languages. Menu choices go to
 * a single AppMenuListener.
 */
package com.jalrino.bazm_ibneinsha;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the Urdu name and text of the poem that MainListActivity holds, in the layout of
 * DisclaimerActivity, with the main menu.
 */
public class DisplayPoetry extends DisclaimerActivity {

	private AppMenuListener cm_menulistener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cm_menulistener = new AppMenuListener(this);
		findViewById(R.id.btnSort).setBackgroundResource(R.drawable.ic_menu_copy_holo_dark);
		showPoem(MainListActivity.getMyPosition(), (TextView) findViewById(R.id.detail_head),
				(TextView) findViewById(R.id.txtAbout));
	}

	protected void showPoem(int iPoem, TextView txtName, TextView txtPoem) {
		Typeface face2 = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Riwaj.ttf");
		txtName.setTypeface(face2);
		txtPoem.setTypeface(face2);
		txtPoem.setGravity(Gravity.RIGHT);
		// reshapeText turns letters into their joined forms; the English subclass skips this step.
		txtName.setText(UrduGlyphUtils.reshapeText(ContentsInfo.getPoetryNameUrdu(iPoem)));
		txtPoem.setText(UrduGlyphUtils.reshapeText(ContentsInfo.getPoetryUrdu(iPoem)));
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
