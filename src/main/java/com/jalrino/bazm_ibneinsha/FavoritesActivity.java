/*
 * Lists the poems the user has marked as favourites and opens one when its row is tapped. onCreate
 * loads GlobalSettings, applies the full-screen and orientation choices before setContentView,
 * then checks the keys "FavPosition_1" to "FavPosition_84" in the named preferences file. It adds
 * each number that isListed accepts to MyCustomAdapter. Each row shows the number and the poem's
 * Urdu and English names from ContentsInfo. A long press asks whether to remove the poem, writes
 * false to its key, and restarts the activity so the list is rebuilt from preferences.
 */
package com.jalrino.bazm_ibneinsha;

import android.app.AlertDialog;
import android.app.ListActivity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;
import com.jalrino.bazm_ibneinsha.common.DialogSupport;

import java.util.ArrayList;
import java.util.TreeSet;

public class FavoritesActivity extends ListActivity {

	private Typeface face2;

	protected SharedPreferences prefs;
	 
	private boolean bPref_FullScreen = true;
	private boolean bPref_ShowClock = true;
	private boolean bPref_LockOrientation = true;
	private boolean bPref_landscapeOrientation = true;
	
	private MyCustomAdapter mAdapter;
	
	int iLanguage = 0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded twice, first from the file named by R.string.prefs_path and then from the default
		// preferences; the getters below read the settings after both loads.
		GlobalSettings.load(getSharedPreferences(getString(R.string.prefs_path), 0));
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	    GlobalSettings.load(prefs);	

		bPref_FullScreen = GlobalSettings.getInstance().isFullScreen();
		bPref_ShowClock = GlobalSettings.getInstance().isShowClock();
		// Must come before setContentView, because Android throws if requestWindowFeature is
		// called after content is set.
		adjustDisplaySettings(bPref_FullScreen);
		bPref_LockOrientation = GlobalSettings.getInstance().isLockOrientation();
		bPref_landscapeOrientation = GlobalSettings.getInstance().isLandscapeOrientation();
		adjustDisplayOrientation(bPref_LockOrientation, bPref_landscapeOrientation);

		
		setContentView(R.layout.main_fav);
		
		// The typeface is applied to the Urdu name of each item row in getView.
		face2 = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Riwaj.ttf");		
		
		// Basebar click responses
		BasebarOnClick();		
		
		ImageView AppHead = (ImageView)findViewById(R.id.AppHead);
		AppHead.setKeepScreenOn (GlobalSettings.getInstance().isKeepScreenOn());
		AppHead.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	CommonFunctions.launchFacebook(FavoritesActivity.this);
		        }
		    });
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new Button.OnClickListener()  {

			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		
		mAdapter = new MyCustomAdapter();
		
		// Runs i from 1 to 84; a key that was never written reads as false, the same as an
		// unmarked poem.
		for (int i = 1; i < 85; i++) 
		{
			SharedPreferences bookmarks = getSharedPreferences(getString(R.string.prefs_path), 0);
			boolean isBM = bookmarks.getBoolean("FavPosition_"+ i, false);
			if (isListed(i, isBM))
				  mAdapter.addItem(String.valueOf(i));
		}
		
		setListAdapter(mAdapter);
		
		// With no rows, a message explains that no favourites were found.
		if(mAdapter.getCount()==0)
			DialogSupport.genericMessage(this,getString(R.string.no_favourites_found),"You have not chosen any favourite from Poems yet.");
	}

	
	/** This list holds the marked poems only; MainListActivity lists them all. */
	protected boolean isListed(int i, boolean isBM) {
		return isBM;
	}

	/** Favourites show no favourite mark; MainListActivity shows it. */
	protected void bindFavourite(LinearLayout LL_Fav, String key) {
	}

	/**
	 * Full screen always drops the title bar, but the status bar is hidden only when the clock is
	 * off. For example, full screen with the clock on gives no title bar but a visible status bar.
	 */
	private void adjustDisplaySettings(boolean bUseFullscreen) { 
	    if (bUseFullscreen) {
	    	  requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    	  if (!bPref_ShowClock)
	    	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        	  					WindowManager.LayoutParams.FLAG_FULLSCREEN);	          
	     }  
	 }
	
	
	/**
	 * Only a locked orientation is forced: landscape when that preference is true, portrait
	 * otherwise. When unlocked, rotation is left to the system.
	 */
	private void adjustDisplayOrientation(boolean bLockOrientation, boolean bPref_landscapeOrientation) { 
		if (bLockOrientation) {
	   	  if (!bPref_landscapeOrientation)          
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);           
	    	  else
	   		      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	     }  
	  }
	
	/**
	 * Every element of the base bar does the same thing: each calls BaqaURL.
	 */
	private void BasebarOnClick() {

		LinearLayout BaqaBasebar = (LinearLayout)findViewById(R.id.BaqaBasebar);
		BaqaBasebar.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	BaqaURL();
	        }
	    });

		
		Button btnBaqaLogo = (Button) findViewById(R.id.btnBaqaLogo);
		btnBaqaLogo.setOnClickListener(new Button.OnClickListener()  {

			@Override
			public void onClick(View v) {
	        	BaqaURL();	
			}
		});

		
		TextView txtCopyRights = (TextView) findViewById(R.id.txtCopyRights);
		txtCopyRights.setOnClickListener(new TextView.OnClickListener()  {

			@Override
			public void onClick(View v) {
	        	BaqaURL();	
			}
		});


		TextView txtRightsReserved = (TextView) findViewById(R.id.txtRightsReserved);
		txtRightsReserved.setOnClickListener(new TextView.OnClickListener()  {

			@Override
			public void onClick(View v) {
	        	BaqaURL();	
			}
		});

		
		ImageView BaqaSlogan = (ImageView)findViewById(R.id.BaqaSlogan);
		BaqaSlogan.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	BaqaURL();
	        }
	    });
	}

	
	/**
	 * When offline, shows the connection dialog instead of trying to open the website string.
	 */
	private void BaqaURL(){
		if(!CommonFunctions.isOnline(this))
        	CommonFunctions.dialogConnection(this);
        else
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website))));
	}

	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	/**
	 * Holds a row's child views in the row's tag, so a recycled row does not repeat findViewById.
	 */
	public static class ViewHolder {
	  public TextView txtIndex;
	  public TextView txtUrduName;
	  public TextView txtEnglishName;
      public ImageView ic_indicator;
	  public LinearLayout LL_Fav;
	}
	
	/**
	 * Supports item and separator rows, but this activity only calls addItem, so each row here has
	 * the item type.
	 */
	private class MyCustomAdapter extends BaseAdapter {
		
		private static final int TYPE_ITEM = 0;
	    private static final int TYPE_SEPARATOR = 1;
	    /**
	     * Equals 2, covering the type values 0 and 1 that getItemViewType can return.
	     */
	    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
		
	    private ArrayList<String> mData = new ArrayList<String>();
	    private LayoutInflater mInflater;
	    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
		
	    		
		public MyCustomAdapter() {
			mInflater = (LayoutInflater) FavoritesActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public void addItem(final String item) {
	        mData.add(item);
	        notifyDataSetChanged();
	    }

		public void addSeparatorItem(final String item) {
	        mData.add(item);
	        // save separator position
	        mSeparatorsSet.add(mData.size() - 1);
	        notifyDataSetChanged();
	    }
	    
	     @Override
		public int getItemViewType(int position) {
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}
	    
	    
		public int getCount() {

			return mData.size();
		}

		
		public String getItem(int position) {
			return mData.get(position);
		}

		
		public long getItemId(int position) {
			// The id is just the position, so it changes when rows shift.
			return position;
		}

		
    	public View getView(final int position, View convertView, ViewGroup parent) {
	            	            	          	            	         	            	            
    		final int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView + " type = " + type);
            
                        
	        ViewHolder holder = null;
	        
	        // A new row is inflated only when there is no recycled view; the list recycles only
	        // views of the same type, so the tag holds a matching holder.
	        if (convertView == null)
	        {
	        	holder = new ViewHolder();
	            switch (type) {
	                case TYPE_ITEM:
	                    convertView = mInflater.inflate(R.layout.rowlayout_main, null);
	      				holder.LL_Fav = (LinearLayout)convertView.findViewById(R.id.LL_Fav);
	                    holder.txtIndex = (TextView)convertView.findViewById(R.id.txtIndex);
	    				holder.txtUrduName = (TextView)convertView.findViewById(R.id.txtUrduName);
	    				holder.txtEnglishName = (TextView)convertView.findViewById(R.id.txtEnglishName);
	                    holder.ic_indicator = (ImageView)convertView.findViewById(R.id.ic_indicator);
	    				holder.txtUrduName.setTypeface(face2);
	                    break;
	                case TYPE_SEPARATOR:
	                    convertView = mInflater.inflate(R.layout.item2, null);
	                    holder.txtIndex = (TextView)convertView.findViewById(R.id.txtIndex1);
	    				// The separator layout has no favourite container or indicator, so those
	    				// holder fields stay null, and both name fields refer to the same
	    				// TextView.
	    				holder.txtUrduName = (TextView)convertView.findViewById(R.id.txtEngName1);
	    				holder.txtEnglishName = (TextView)convertView.findViewById(R.id.txtEngName1);
	                    break;
	            }	            	            	            	         	        		
	        	       	        	        	        
	        	convertView.setTag(holder);
	        
	        } else {
	        	holder = (ViewHolder) convertView.getTag();
	        }
	        
	        // Hidden first, then bindFavourite decides; the empty hook here leaves it hidden.
	        holder.LL_Fav.setVisibility(View.GONE);
	        bindFavourite(holder.LL_Fav, "FavPosition_" + mData.get(position));
	        
	        holder.ic_indicator.setImageResource(R.drawable.ic_menu_copy_holo_dark);	        	
	        holder.txtIndex.setText(mData.get(position));
	        // mData holds each poem number as a string, so Integer.valueOf("7") gives 7 for the
	        // ContentsInfo lookups.
	        holder.txtUrduName.setText(UrduGlyphUtils.reshapeText(ContentsInfo.getPoetryNameUrdu(Integer.valueOf(mData.get(position)))));
	        holder.txtEnglishName.setText(ContentsInfo.getPoetryNameEng(Integer.valueOf(mData.get(position))));
	        
	        convertView.setOnClickListener(new View.OnClickListener() {        	
	        	@Override
	        	public void onClick(View v) {
	        		
	        		// The poem number is passed through MainListActivity's static setter rather
	        		// than as an intent extra.
	        		MainListActivity.setMyPosition(Integer.valueOf(mData.get(position)));
	        		
	        		Intent ShowPoetry = new Intent(v.getContext(), PoetryTabsActivity.class);		    	 		
	        		startActivity(ShowPoetry);
	        	}
	        });
	        
		    convertView.setOnLongClickListener(new View.OnLongClickListener() {

		        @Override
		        public boolean onLongClick(View v) {
		        	v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		            AlertDialog.Builder builder = new AlertDialog.Builder(FavoritesActivity.this);
					// Not cancelable, so the dialog closes only through Yes or No.
					builder.setMessage(getString(R.string.fav_question_remove))
					       .setCancelable(false)
					       .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   SharedPreferences favorites = getSharedPreferences(getString(R.string.prefs_path), 0);
				   	        	   SharedPreferences.Editor prefEditor = favorites.edit();
				   	        	   // Writes false rather than removing the key; the loop in
				   	        	   // onCreate treats both the same, so the row disappears on
				   	        	   // rebuild.
				   	        	   prefEditor.putBoolean("FavPosition_" + mData.get(position),false);
				   	        	   prefEditor.commit();
				   	        	   Toast.makeText(getBaseContext(), getString(R.string.fav_action_removed), Toast.LENGTH_SHORT).show();
									   
				   	        	   dialog.cancel();
				   	        	   // Restarting with the same intent runs onCreate again, which
				   	        	   // rebuilds the list from the updated preferences.
				   	        	   Intent intent = getIntent();
								   finish();
								   startActivity(intent);
					           }
					       })
					       .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
		        	
					// Consumed, so the row's click listener does not also run when the finger
					// lifts.
					return true;
		        }
		    });//Long Click Listener

	        
	        return convertView;            
	    }

	}//MyCustomAdapter
	
	
}
