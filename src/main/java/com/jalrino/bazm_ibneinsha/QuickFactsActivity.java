/*
 * Reuses the disclaimer layout to show one of two string resources, picked by the "ArticleButton"
 * extra.
 */
package com.jalrino.bazm_ibneinsha;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The quick facts ("ArticleButton" 0) or the biography (5), in the layout of DisclaimerActivity.
 */
public class QuickFactsActivity extends DisclaimerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btnSort).setBackgroundResource(R.drawable.ic_dialog);
		TextView txtHead = (TextView) findViewById(R.id.detail_head);
		TextView txtAbout = (TextView) findViewById(R.id.txtAbout);
		// Only 5 picks the biography. A missing extra defaults to 0, and 0 or any other value
		// shows the quick facts.
		if (getIntent().getIntExtra("ArticleButton", 0) == 5) {
			txtHead.setText("Biography");
			txtAbout.setText(R.string.biography);
		} else {
			txtHead.setText("Quick facts");
			txtAbout.setText(R.string.quick_facts);
		}
	}
}
