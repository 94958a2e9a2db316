/*
 * Builds a grid of slide thumbnails in code, with no layout file. An anonymous adapter turns each
 * position into a square ImageView, and a click starts DisplaySlideActivity with that position as
 * the "myPosition" extra.
 */
package com.jalrino.bazm_ibneinsha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid of the slides' thumbnails; tapping one shows that slide in DisplaySlideActivity.
 */
public class ImageGridLayoutActivity extends Activity {

	/** One thumbnail per slide, in slide order; their count is the number of slides. */
	private static final int[] SLIDES = { R.drawable.tn_slide_1, R.drawable.tn_slide_2, R.drawable.tn_slide_3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Converts 100 dp to pixels, rounded to the nearest: at density 1.5, 100 × 1.5 + 0.5 =
		// 150.5, which the cast cuts to 150.
		final int iSize = (int) (100 * getResources().getDisplayMetrics().density + 0.5f);

		GridView grid = new GridView(this);
		grid.setColumnWidth(iSize);
		// AUTO_FIT fits as many iSize-wide columns as the width allows.
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return SLIDES.length;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imgView = new ImageView(ImageGridLayoutActivity.this);
				imgView.setImageResource(SLIDES[position]);
				imgView.setLayoutParams(new GridView.LayoutParams(iSize, iSize));
				imgView.setPadding(8, 8, 8, 8);
				return imgView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent ShowSlide = new Intent(ImageGridLayoutActivity.this, DisplaySlideActivity.class);
				// The 0-based grid position, which is also the index into SLIDES.
				ShowSlide.putExtra("myPosition", position);
				startActivity(ShowSlide);
			}
		});
		setContentView(grid);
	}
}
