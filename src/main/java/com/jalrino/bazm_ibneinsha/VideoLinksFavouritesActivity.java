/*
 * Shows the links the user has marked as favourites in one of three link categories, chosen by
 * ControlPannelActivity.getArticleButton() as 2, 3 or 4, in Urdu or English. onCreate loads the
 * settings and applies the window and orientation options before setContentView. It then picks the
 * header, colour, link count and preference key prefix, and checks each index from 1 to the count
 * against the boolean stored under prefix plus index. Every index that isListed accepts goes into
 * the adapter, which builds each row's titles and link from ContentsInfo. A tap opens the link; a
 * long press can clear the favourite and restart the activity so the list is rebuilt.
 */
package com.jalrino.bazm_ibneinsha;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;
import com.jalrino.bazm_ibneinsha.common.DialogSupport;

import java.util.ArrayList;
import java.util.TreeSet;

public class VideoLinksFavouritesActivity extends ListActivity {

	private Button btnHeader;

	TextView mMaxText;
	TextView mProgressText;
	SeekBar mSeekBar;

	/**
	 * Category name, set in onCreate and used in the message shown when no favourite is found.
	 */
	String sHeader = "";
	int iProgress = 0;

	private boolean bPref_FullScreen = true;
	private boolean bPref_ShowClock = true;
	private boolean bPref_LockOrientation = true;
	private boolean bPref_landscapeOrientation = true;

	/**
	 * Category selector: 2, 3 and 4 are the only values handled; any other leaves no header, a
	 * count of 0 and an empty list.
	 */
	int iArticleButton = 0;
	/**
	 * 0 selects the Urdu row layout, the face2 font and glyph reshaping; any other value selects
	 * the English layout.
	 */
	int iLanguage = 0;
	/**
	 * Highest link index in the category; onCreate checks indices 1 through this value.
	 */
	int iTotalLinks = 0;

	/**
	 * Per-category, per-language prefix of the stored favourite flags; for example "FavAudio_UR_"
	 * plus index 7 gives the key "FavAudio_UR_7".
	 */
	String sFavouriteKey = "";

	private LinearLayout colorReference;

	/**
	 * Shared scratch values: every getView call overwrites the two names, and every tap overwrites
	 * sLink, so they only hold the latest row's values.
	 */
	String sMainName = "";
	String sSubName = "";
	String sLink = "";

	private MyCustomAdapter mAdapter;

	private Typeface face2;

	protected SharedPreferences prefs;

	/**
	 * Caches a row's child views in the view tag, so a recycled row skips findViewById; separator
	 * rows point both name fields at the same txtEngName1 view.
	 */
	public static class ViewHolder {
		public LinearLayout LL_Fav;
		public TextView txtIndex;
		public TextView txtUrduName;
		public TextView txtEnglishName;
		public ImageView ic_indicator;
	}

	/**
	 * Holds the listed indices as numeric strings in mData; mSeparatorsSet holds the positions to
	 * draw as headers, and every other position is an item row.
	 */
	private class MyCustomAdapter extends BaseAdapter {

		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		/**
		 * Two view types, so ListView keeps a separate recycle pool for each and a convertView
		 * always matches the type of its position.
		 */
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		private ArrayList<String> mData = new ArrayList<String>();
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

		private LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public MyCustomAdapter() {
		}

		public void addItem(final String info) {

			mData.add(info);
			notifyDataSetChanged();
		}

		public void addSeparatorItem(final String info) {
			// The new separator's position is the last index, so the third entry added is stored
			// as 2 and getItemViewType reports it as a header.
			mData.add(info);
			// save separator position
			mSeparatorsSet.add(mData.size() - 1);
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR
					: TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public String getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, since entries have no other identity.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// The type is taken before inflating because it chooses both the layout and whether
			// titles and listeners are bound below.
			int type = getItemViewType(position);
			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {
				case TYPE_ITEM:
					// The layout is picked once, when the view is inflated; recycled views keep
					// the language layout they were built with.
					if (iLanguage == 0) {
						convertView = mInflater.inflate(R.layout.rowlayout_main,
								null);
					} else {
						convertView = mInflater.inflate(R.layout.rowlayout_main_en,
								null);
					}

					
					holder.LL_Fav = (LinearLayout) convertView.findViewById(R.id.LL_Fav);
					holder.txtIndex = (TextView) convertView
							.findViewById(R.id.txtIndex);
					holder.txtUrduName = (TextView) convertView
							.findViewById(R.id.txtUrduName);
					holder.txtEnglishName = (TextView) convertView
							.findViewById(R.id.txtEnglishName);
					holder.ic_indicator = (ImageView) convertView
							.findViewById(R.id.ic_indicator);

					// The Urdu font applies only in Urdu mode; English rows keep the layout's
					// typeface.
					if (iLanguage == 0) {
						holder.txtUrduName.setTypeface(face2);
						holder.txtEnglishName.setTypeface(face2);
					}

					holder.txtEnglishName.setTextSize(13);

					break;
				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(R.layout.rowlayout_head,
							null);
					holder.txtIndex = (TextView) convertView
							.findViewById(R.id.txtIndex1);
					holder.txtUrduName = (TextView) convertView
							.findViewById(R.id.txtEngName1);
					holder.txtEnglishName = (TextView) convertView
							.findViewById(R.id.txtEngName1);

					break;
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The favourite container starts hidden, and bindFavourite decides whether to reveal
			// it; the empty version here leaves it hidden.
			holder.LL_Fav.setVisibility(TextView.GONE);
			// The key is built the same way as in onCreate, for example the prefix plus "12".
			bindFavourite(holder.LL_Fav, sFavouriteKey + mData.get(position));
			
			holder.txtIndex.setText(mData.get(position));

			if (type != TYPE_SEPARATOR) {
				if (iLanguage == 0) {
					switch (iArticleButton) {

					case 2:

						// Each entry is parsed back to its 1-based index, which the ContentsInfo
						// getters use to return the title, subtitle and link for that category.
						sMainName = ContentsInfo
								.getAudiosByPoetUrduMain(Integer.valueOf(mData.get(position)));
						sSubName = ContentsInfo
								.getAudiosByPoetUrduSub(Integer.valueOf(mData.get(position)));
						
						holder.ic_indicator
								.setImageResource(R.drawable.ic_menu_start_conversation);
						break;

					case 3:

						sMainName = ContentsInfo
								.getRenditionUrduMain(Integer.valueOf(mData.get(position)));
						sSubName = ContentsInfo.getRenditionUrduSub(Integer.valueOf(mData.get(position)));

						holder.ic_indicator
								.setImageResource(R.drawable.ic_voice_search);
						break;

					case 4:

						sMainName = ContentsInfo.getTributeUrduMain(Integer.valueOf(mData.get(position)));
						sSubName = ContentsInfo.getTributeUrduSub(Integer.valueOf(mData.get(position)));

						holder.ic_indicator
								.setImageResource(R.drawable.ic_menu_play_clip);
						break;
					}
				} else {
					switch (iArticleButton) {

					case 2:

						sMainName = ContentsInfo
								.getAudiosByPoetEngMain(Integer.valueOf(mData.get(position)));
						sSubName = ContentsInfo
								.getAudiosByPoetEngSub(Integer.valueOf(mData.get(position)));

						holder.ic_indicator
								.setImageResource(R.drawable.ic_menu_start_conversation);
						break;

					case 3:

						sMainName = ContentsInfo.getRenditionEngMain(Integer.valueOf(mData.get(position)));
						sSubName = ContentsInfo.getRenditionEngSub(Integer.valueOf(mData.get(position)));

						holder.ic_indicator
								.setImageResource(R.drawable.ic_voice_search);
						break;

					case 4:

						sMainName = ContentsInfo.getTributeEngMain(Integer.valueOf(mData.get(position)));
						sSubName = ContentsInfo.getTributeEngSub(Integer.valueOf(mData.get(position)));

						holder.ic_indicator
								.setImageResource(R.drawable.ic_menu_play_clip);
						break;
					}
				}

				// Urdu strings are trimmed, then passed through UrduGlyphUtils.reshapeText before
				// display; English strings are only trimmed.
				if (iLanguage == 0) {
					holder.txtUrduName.setText(UrduGlyphUtils
							.reshapeText(sMainName.trim()));
					holder.txtEnglishName.setText(UrduGlyphUtils
							.reshapeText(sSubName.trim()));
				} else {
					holder.txtUrduName.setText(sMainName.trim());
					holder.txtEnglishName.setText(sSubName.trim());
				}

				// The final position is captured, so the link is looked up when the row is tapped,
				// not when it is bound.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (iLanguage == 0) {
							switch (iArticleButton) {

							case 2:

								sLink = ContentsInfo.getAudiosByPoetUrduLink(Integer.valueOf(mData.get(position)));
								break;

							case 3:

								sLink = ContentsInfo.getRenditionUrduLink(Integer.valueOf(mData.get(position)));
								break;

							case 4:

								sLink = ContentsInfo.getTributeUrduLink(Integer.valueOf(mData.get(position)));
								break;
							}
						} else {
							switch (iArticleButton) {

							case 2:

								sLink = ContentsInfo
										.getAudiosByPoetEngLink(Integer.valueOf(mData.get(position)));
								break;

							case 3:

								sLink = ContentsInfo
										.getRenditionEngLink(Integer.valueOf(mData.get(position)));
								break;

							case 4:

								sLink = ContentsInfo
										.getTributeEngLink(Integer.valueOf(mData.get(position)));
								break;
							}
						}

						// ACTION_VIEW with the parsed URI lets the system choose which app opens
						// the link.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(sLink.trim())));
					}
				});

				
				 // Long press removes the favourite after confirmation.
				 convertView.setOnLongClickListener(new OnLongClickListener() {
				
					@Override
					public boolean onLongClick(View v) {
						
						v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);						
						
						AlertDialog.Builder builder = new AlertDialog.Builder(VideoLinksFavouritesActivity.this);
						// Not cancelable, so the back key cannot dismiss the question; one of the
						// two buttons must be chosen.
						builder.setMessage(getString(R.string.fav_question_remove))
						       .setCancelable(false)
						       .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						           @Override
						           public void onClick(DialogInterface dialog, int id) {
						        	   
						        	   SharedPreferences favorites = getSharedPreferences(getString(R.string.prefs_path), 0);
										SharedPreferences.Editor prefEditor = favorites.edit();
										// The flag is set to false rather than removed; onCreate
										// reads it with a default of false, so both cases drop the
										// entry.
										prefEditor.putBoolean(sFavouriteKey + mData.get(position), false);
										// commit writes synchronously, so the restarted activity
										// below reads the updated flag.
										prefEditor.commit();	
										
										Toast.makeText(
												getBaseContext(),
												getString(R.string.fav_action_removed),
														Toast.LENGTH_SHORT).show();	
										
										dialog.cancel();
										
										// The adapter has no way to remove an entry, so the
										// activity restarts with its own intent and rebuilds the
										// list from the stored flags.
										Intent intent = getIntent();
										finish();
										startActivity(intent);	
						           }
						       })
						       .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
						           @Override
						           public void onClick(DialogInterface dialog, int id) {
						                dialog.cancel();
						           }
						       });
						AlertDialog alert = builder.create();
						alert.show();	
					
						// Returning true consumes the long press, so the tap handler does not also
						// fire.
						return true;
					}
				});			
			}
			return convertView;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ***********************************
		// Start: Loading Application Settings
		// ***********************************
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.prefs_path), 0);
		// Settings load first from the prefs_path store and then from the default preferences.
		GlobalSettings.load(sp);

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		GlobalSettings.load(prefs);

		// Fullscreen
		bPref_FullScreen = GlobalSettings.getInstance().isFullScreen();
		bPref_ShowClock = GlobalSettings.getInstance().isShowClock();

		// Must run before setContentView, because Android only accepts requestWindowFeature before
		// content is added.
		adjustDisplaySettings(bPref_FullScreen);

		// Lock orientation mode
		bPref_LockOrientation = GlobalSettings.getInstance()
				.isLockOrientation();
		bPref_landscapeOrientation = GlobalSettings.getInstance()
				.isLandscapeOrientation();
		adjustDisplayOrientation(bPref_LockOrientation,
				bPref_landscapeOrientation);

		// ***********************************
		// End: Loading Application Settings
		// ***********************************

		setContentView(R.layout.main_fav);

		// Urdu font read from the app assets; it is applied only to Urdu rows.
		face2 = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/Riwaj.ttf");

		BasebarOnClick();

		btnHeader = (Button) findViewById(R.id.btnHeader);

		colorReference = (LinearLayout) findViewById(R.id.colorReference);

		ImageView AppHead = (ImageView) findViewById(R.id.AppHead);
		AppHead.setKeepScreenOn(GlobalSettings.getInstance().isKeepScreenOn());
		AppHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonFunctions.launchFacebook(VideoLinksFavouritesActivity.this);
			}

		});

		Button btnBack = (Button) findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		GlobalSettings.load(prefs);
		// The language setting is stored as a string and parsed to an int; a non-numeric value
		// throws NumberFormatException here.
		iLanguage = Integer.parseInt(GlobalSettings.getInstance().sLanguage());

		iArticleButton = ControlPannelActivity.getArticleButton();

		switch (iArticleButton) {

		case 2:

			sHeader = getString(R.string.btn_mushaera);
			btnHeader.setBackgroundResource(R.drawable.btn_excerptions_hdr);
			colorReference.setBackgroundResource(R.color.coolColour_2);
			// Category 2 has 26 links, so indices 1 through 26 are checked.
			iTotalLinks = 26;
			if (iLanguage == 0)
				sFavouriteKey = "FavAudio_UR_";
			else
				sFavouriteKey = "FavAudio_EN_";

			break;

		case 3:

			sHeader = getString(R.string.btn_renditions);
			btnHeader.setBackgroundResource(R.drawable.btn_renditions_hdr);
			colorReference.setBackgroundResource(R.color.coolColour_3);
			iTotalLinks = 52;
			if (iLanguage == 0)
				sFavouriteKey = "FavRenditions_UR_";
			else
				sFavouriteKey = "FavRenditions_EN_";

			break;

		case 4:

			sHeader = getString(R.string.btn_tributes);
			btnHeader.setBackgroundResource(R.drawable.btn_tributes_hdr);
			colorReference.setBackgroundResource(R.color.coolColour_4);
			iTotalLinks = 16;
			if (iLanguage == 0)
				sFavouriteKey = "FavTributes_UR_";
			else
				sFavouriteKey = "FavTributes_EN_";

			break;
		}

		mAdapter = new MyCustomAdapter();
		// The loop runs from 1 to iTotalLinks inclusive; for example, category 4 checks indices 1
		// through 16.
		for (int i = 1; i < iTotalLinks + 1; i++) {

			SharedPreferences bookmarks = getSharedPreferences(
					getString(R.string.prefs_path), 0);
			// A missing key reads as false, so an index never marked is not listed.
			boolean isBM = bookmarks.getBoolean(sFavouriteKey + i, false);
			if (isListed(i, isBM)) {
				mAdapter.addItem(String.valueOf(i));
			}
		}
		setListAdapter(mAdapter);

		// No listed index means an empty list, so the user gets a message naming the category.
		if(mAdapter.getCount() == 0){
			DialogSupport.genericMessage(
					this,
					getString(R.string.no_favourites_found),
					"You have not chosen any favourite from " + sHeader + " yet.");
		}
	}

	/** This list holds the marked links only; VideoLinksActivity lists them all. */
	protected boolean isListed(int i, boolean isBM) {
		// Lists an index only when its stored flag is true.
		return isBM;
	}

	/** Favourites show no favourite mark; VideoLinksActivity shows it. */
	protected void bindFavourite(LinearLayout LL_Fav, String key) {
	}

	/** applies fullscreen mode if set in the preferences */
	private void adjustDisplaySettings(boolean useFullscreen) {
		// Fullscreen always removes the title bar; the status bar is hidden too only when the
		// clock setting is off.
		if (useFullscreen) {
			// remove title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			if (!bPref_ShowClock) {
				// Remove notification bar
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

		}
	}

	/** applies orientation lock if set in the preferences */
	private void adjustDisplayOrientation(boolean useLocking, boolean mode) {
		// With locking on, true for mode locks landscape and false locks portrait; with locking
		// off the system orientation applies.
		if (useLocking) {
			if (!mode) {
				// portrait
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				// landscape
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	/**
	 * Makes five footer views all open the website through BaqaURL.
	 */
	private void BasebarOnClick() {

		LinearLayout BaqaBasebar = (LinearLayout) findViewById(R.id.BaqaBasebar);
		BaqaBasebar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaqaURL();
			}
		});

		Button btnBaqaLogo = (Button) findViewById(R.id.btnBaqaLogo);
		btnBaqaLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaqaURL();
			}
		});

		TextView txtCopyRights = (TextView) findViewById(R.id.txtCopyRights);
		txtCopyRights.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaqaURL();
			}
		});

		TextView txtRightsReserved = (TextView) findViewById(R.id.txtRightsReserved);
		txtRightsReserved.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaqaURL();
			}
		});

		ImageView BaqaSlogan = (ImageView) findViewById(R.id.BaqaSlogan);
		BaqaSlogan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaqaURL();
			}
		});
	}

	private void BaqaURL() {

		// When offline, a connection dialog is shown instead of starting the browser intent.
		if (!CommonFunctions.isOnline(this)) {
			CommonFunctions.dialogConnection(VideoLinksFavouritesActivity.this);

		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.website))));
		}
	}

	@Override
	protected void onStop() {

		super.onStop();

	}
}
