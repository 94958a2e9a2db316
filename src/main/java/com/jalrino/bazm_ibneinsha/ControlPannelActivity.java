package com.jalrino.bazm_ibneinsha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;
import com.jalrino.bazm_ibneinsha.common.DialogSupport;
import com.jalrino.bazm_ibneinsha.common.DownloadSupport;
import com.jalrino.bazm_ibneinsha.common.UpdateApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ControlPannelActivity extends Activity {

	private static final String LOG_TAG = "ControlPannelActivity";

	/**
	 * Static so other code can reach it. The click handlers make it visible, and onRestart hides
	 * it again when the user comes back.
	 */
	public static ProgressBar progressBar;
	private	FrameLayout btn_poems,btn_imagination,btn_mushaera,btn_renditions,btn_tributes,btn_biography;
	private Gallery gallery;

	public	UpdateApp       updateApp;
	private AppMenuListener cm_menulistener;	

	protected SharedPreferences prefs;
	ProgressDialog progressDialog = null;

	// Banner ad view.
	AdView adView;
	// Interstitial ad.
	InterstitialAd interstitialAd;


	/**
	 * The gallery shows 20 thumbnails in this order, and its item count is the length of this
	 * array. The tapped position is passed on as "myPosition".
	 */
	private Integer[] Imgid = {
			R.drawable.tn150_ii_1, R.drawable.tn150_ii_2, R.drawable.tn150_ii_3, R.drawable.tn150_ii_4,
			R.drawable.tn150_ii_5, R.drawable.tn150_ii_6, R.drawable.tn150_ii_7, R.drawable.tn150_ii_8,
			R.drawable.tn150_ii_9, R.drawable.tn150_ii_10, R.drawable.tn150_ii_11, R.drawable.tn150_ii_12,
			R.drawable.tn150_ii_13, R.drawable.tn150_ii_14, R.drawable.tn150_ii_15, R.drawable.tn150_ii_16,
			R.drawable.tn150_ii_17, R.drawable.tn150_ii_18, R.drawable.tn150_ii_19, R.drawable.tn150_ii_20,
	};

	private boolean bPref_FullScreen = true;
	private boolean bPref_ShowClock = true;
	private boolean bPref_LockOrientation = true;
	private boolean bPref_landscapeOrientation = true;

	/**
	 * These are static so other activities can read the last choice through the static getters.
	 * Every instance of this activity shares them, and they keep their values after it finishes.
	 */
	private static int iArticleButton;
	private static int picturePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features are applied through adjustDisplaySettings below, and
		// requestWindowFeature only works before setContentView, so the preference reads and
		// display adjustments must stay ahead of the layout inflation.
		super.onCreate(savedInstanceState);


		// ===== Prepare to access Shared-Preferences
		GlobalSettings.load(getSharedPreferences(
				getString(R.string.prefs_path),MODE_PRIVATE));

		// The named preferences file is loaded first and the default preferences last; every flag
		// read below comes after both loads.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		GlobalSettings.load(prefs);

		bPref_FullScreen = GlobalSettings.getInstance().isFullScreen();
		// adjustDisplaySettings reads bPref_ShowClock from the field rather than from a parameter,
		// so this assignment has to come before that call.
		bPref_ShowClock = GlobalSettings.getInstance().isShowClock();
		adjustDisplaySettings(bPref_FullScreen);

		bPref_LockOrientation = GlobalSettings.getInstance().isLockOrientation();
		bPref_landscapeOrientation = GlobalSettings.getInstance().isLandscapeOrientation(); 
		adjustDisplayOrientation(bPref_LockOrientation, bPref_landscapeOrientation);


		setContentView(R.layout.control_pannel);

		WebView myWebAd = (WebView) findViewById(R.id.myWebAd);
		myWebAd.setFocusable(false);
		// The web ad stays hidden unless the online check below succeeds.
		myWebAd.setVisibility(View.GONE);	// Hide - by default


		if(CommonFunctions.isOnline(this)){
			myWebAd.setVisibility(View.VISIBLE);
			myWebAd.loadUrl("http://www.appmaker.example/appsupport/in_app_ads/live_ad.html");
		}
		else{
			myWebAd.setVisibility(View.GONE);
		}


		// Create a Google admob banner adview
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AppPreferenceActivity.BANNER_AD_UNIT_ID);

		// Add the AdView to add-frame layout container.
		LinearLayout layout = (LinearLayout)findViewById(R.id.AdsFrame);
		// The banner is added in code to the AdsFrame container, not declared in the layout.
		layout.addView(adView);

		// Create an ad request
		AdRequest.Builder adRequest = new AdRequest.Builder();
		// Test devices are added only while the preference flag is set; in normal runs the request
		// carries no test devices.
		if(AppPreferenceActivity.AdRequest_TestMode){
			adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adRequest.addTestDevice("48700680EFAFCCAC4C254E6132E2509F");
		}

		// Start loading the ad.
		adView.loadAd(adRequest.build());

		// Create an interstitialAd with a unit ID.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AppPreferenceActivity.INTERSTITIAL_AD_UNIT_ID);

		// Create ad request for the interstitialAd.
		requestNewInterstitial();

		// Set an AdListener.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
				Log.d(LOG_TAG, message);
			}
			@Override
			public void onAdClosed() {
				// The next ad is requested before the picture opens, so one may be loaded by the
				// time the counter is above 3 again.
				requestNewInterstitial();
				showPicture();
			}
		});



		// Each start of the main screen counts towards the update check and the review prompt
		CommonFunctions.setUpdateAppCounter(this, CommonFunctions.getUpdateAppCounter(this) + 1);
		CommonFunctions.setUsageCounter(this, CommonFunctions.getUsageCounter(this) + 1);

		// Check version of your application
		updateApp = new UpdateApp();
		// The update check runs only when the stored counter has reached 3 and the device is
		// online; offline launches leave the counter as it is, so the check waits for the next
		// online launch.
		if((CommonFunctions.getUpdateAppCounter(this) >= 3) && (CommonFunctions.isOnline(this))){
			// Reset Update App Counter
			CommonFunctions.setUpdateAppCounter(this, 0);
			updateApp.Check_Version(this);
		}

		// Create a Menu listener
		cm_menulistener	= new AppMenuListener(this);

		// Create Progress Bar
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Show the review dialog once the usage counter reaches 10.
		if(( CommonFunctions.getUsageCounter(this) >= 10 )  && (CommonFunctions.getDoNotShowReview(this) == false)){
			// Reset Usage Counter 
			CommonFunctions.setUsageCounter(this, 0);
			CommonFunctions.dialogReview(this);
		}

		// Prepare the download folders
		if(DownloadSupport.prepareFolders() == false)
		{
			Toast.makeText(this,"Error creating folders!",Toast.LENGTH_SHORT).show();
		}

		// Created event listner at the run time here
		Button 		btnIcon 		= (Button) findViewById(R.id.btnIcon);
		btnIcon.setKeepScreenOn(GlobalSettings.getInstance().isKeepScreenOn());
		btnIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				setArticleButton(0);
				// Start QuickFacts Activity
				Intent i = new Intent(v.getContext(), QuickFactsActivity.class); 
				i.putExtra("ArticleButton",0);
				startActivity(i); 
			}
		}); 

		// Created event listner at the run time here
		ImageView  AppHead   	= (ImageView) findViewById(R.id.AppHead);
		AppHead.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				CommonFunctions.launchFacebook(ControlPannelActivity.this);
			}
		}); 

		// Created event listner at the run time here
		Button      btnPreferences  = (Button) findViewById(R.id.btnPreferences);
		btnPreferences.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				openOptionsMenu();
			}
		}); 


		// Created event listner at the run time here
		btn_poems 	= (FrameLayout) findViewById(R.id.btn_poems);
		btn_poems.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				setArticleButton(1);			
				// Start MainList Activity
				Intent i = new Intent(ControlPannelActivity.this, MainListActivity.class); 
				startActivity(i); 
			}
		}); 


		// Created event listner at the run time here
		btn_imagination 	= (FrameLayout) findViewById(R.id.btn_imagination);
		btn_imagination.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				Intent i = new Intent(v.getContext(), ImageGridLayoutActivity.class); 
				i.putExtra("ArticleButton", 2);
				startActivity(i); 
			}
		}); 	

		// Created event listner at the run time here
		btn_mushaera 	= (FrameLayout) findViewById(R.id.btn_mushaera);
		btn_mushaera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(2);
							
				Intent i = new Intent(v.getContext(), VideoLinksActivity.class); 
				i.putExtra("ArticleButton", 2);
				startActivity(i); 
			}
		}); 


		// Created event listner at the run time here
		btn_renditions 	= (FrameLayout) findViewById(R.id.btn_renditions);
		btn_renditions.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(3);							
				Intent i = new Intent(v.getContext(), VideoLinksActivity.class); 
				i.putExtra("ArticleButton", 3);
				startActivity(i); 
			}
		}); 

		// Created event listner at the run time here
		btn_tributes 	= (FrameLayout) findViewById(R.id.btn_tributes);
		btn_tributes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(4);							
				Intent i = new Intent(v.getContext(), VideoLinksActivity.class); 
				i.putExtra("ArticleButton", 4);
				startActivity(i); 
			}
		}); 


		// Created event listner at the run time here
		btn_biography 	= (FrameLayout) findViewById(R.id.btn_biography);

		btn_biography.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(5);

				// Start QuickFacts Activity
				Intent i = new Intent(v.getContext(), QuickFactsActivity.class); 
				i.putExtra("ArticleButton", 5);
				startActivity(i); 
			}
		}); 


		// Created event listner at the run time here
		LinearLayout  btn_facebook = (LinearLayout) findViewById(R.id.btn_facebook);
		btn_facebook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar
				CommonFunctions.launchFacebook(ControlPannelActivity.this);
			}
		}); 


		// Created event listner at the run time here
		LinearLayout  btn_twitter = (LinearLayout) findViewById(R.id.btn_twitter);
		btn_twitter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.TwitterURL))));
			}
		}); 


		// Created event listner at the run time here
		LinearLayout  btn_googleplus = (LinearLayout) findViewById(R.id.btn_googleplus);
		btn_googleplus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.GooglePlusURL))));
			}
		}); 


		// Created event listner at the run time here
		LinearLayout  btn_email = (LinearLayout) findViewById(R.id.btn_email);
		btn_email.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				CommonFunctions.EmailUs(ControlPannelActivity.this);
			}
		});


		// Created event listner at the run time here
		LinearLayout  btn_favPoems = (LinearLayout) findViewById(R.id.btn_favPoems);
		btn_favPoems.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				Intent intent = new Intent(v.getContext(), FavoritesActivity.class); 
				startActivity(intent); 
			}
		}); 

		// Created event listner at the run time here
		LinearLayout  btn_favMushaera = (LinearLayout) findViewById(R.id.btn_favMushaera);
		btn_favMushaera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(2);

				Intent i = new Intent(v.getContext(), VideoLinksFavouritesActivity.class); 
				i.putExtra("ArticleButton", 2);
				startActivity(i); 
			}
		}); 


		// Created event listner at the run time here
		LinearLayout  btn_favTributes = (LinearLayout) findViewById(R.id.btn_favTributes);
		btn_favTributes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(4);

				Intent i = new Intent(v.getContext(), VideoLinksFavouritesActivity.class); 
				i.putExtra("ArticleButton", 4);
				startActivity(i); 
			}
		});

		// Created event listner at the run time here
		LinearLayout  btn_favRenditions = (LinearLayout) findViewById(R.id.btn_favRenditions);
		btn_favRenditions.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				progressBar.setVisibility(View.VISIBLE);	// to display progress-bar

				// 0-Quick-Facts,  1-Poems,  2-Mushaera,  3-Renditions,  4-Tributes,  5-Biography.
				setArticleButton(3);

				Intent i = new Intent(v.getContext(), VideoLinksFavouritesActivity.class); 
				i.putExtra("ArticleButton", 3);
				startActivity(i); 
			}
		});


		// Created event listner at the run time here
		LinearLayout  btn_info = (LinearLayout) findViewById(R.id.btn_info);
		btn_info.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				DialogSupport.AboutDialogue(ControlPannelActivity.this);
			}
		});



		// Created event listner at the run time here
		LinearLayout  btn_otherapps = (LinearLayout) findViewById(R.id.btn_otherapps);
		btn_otherapps.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				CommonFunctions.dialogOtherApps(ControlPannelActivity.this);
			}
		});


		// ------------------ Start - Photo Gallery ------------------
		gallery = (Gallery) findViewById(R.id.Gallery01);
		gallery.setAdapter(new AddImgAdp(this));
		// The gallery starts with the fourth thumbnail (index 3) selected.
		gallery.setSelection(3, true);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// This dialog is not dismissed here; onPause dismisses it when the picture or ad
				// activity covers this one.
				progressDialog  = ProgressDialog.show(ControlPannelActivity.this, "", "Loading. Please wait...", true, false);	// to display progress-dialog
				// The position is kept in a static field because showPicture may run later from
				// onAdClosed, after this click handler has returned.
				setPicturePosition(position);

				// Show the interstitialAd if it is loaded.
				// Otherwise, show the picture directly.
				if ((interstitialAd.isLoaded()) && (CommonFunctions.getInterstitialAdCounter(ControlPannelActivity.this) > 3)) {
					// The counter is reset before showing, and onAdClosed then raises it to 2
					// (requestNewInterstitial, then showPicture). For example, the next taps find
					// 2 and then 3 and open the picture directly, and the third tap finds 4 and
					// shows an ad again.
					CommonFunctions.setInterstitialAdCounter(ControlPannelActivity.this, 0);
					interstitialAd.show();
				} 
				else {
					showPicture();
					Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
				}

			}
		});	
		// ------------------ End - Photo Gallery ------------------


		progressBar.setVisibility(View.GONE);	// to remove progress-bar
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_controlpannel, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// The shared menu listener handles every item first; the exit item additionally finishes
		// this activity.
		cm_menulistener.onMenuItemSelected(featureId, item);
		if(item.getItemId() == R.id.menu_item_exit){
			finish();
		}

		return super.onMenuItemSelected(featureId, item);
	}


	/** This method will utilize a boolean flag "useFullscreen"
	 *  and, if the flag is set "true", expand the display to 
	 *  cover the entire screen.
	 */	
	private void adjustDisplaySettings(boolean bUseFullscreen)
	{
		// Turn off the window's title bar,
		// if "bUseFullscreen" is enabled.
		if (bUseFullscreen) {

			// Hide the title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Hide the status bar
			if (!bPref_ShowClock) 
			{
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}

	}  // adjustDisplaySettings


	/******************************************************************************
	@description This method will utilize a boolean flag
	"bLockedOrientation" and, if the flag is set "true", locks the
	screen in landscape or portrait orientation, depending on
	"bWantLandscapeOrientation".
	 *******************************************************************************/
	private void adjustDisplayOrientation(boolean bLockedOrientation, boolean bWantLandscapeOrientation)
	{
		// When the orientation is not locked, no orientation is requested and the system default
		// applies.
		if (bLockedOrientation) 
		{

			if (! bWantLandscapeOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
	}// adjustDisplayOrientation




	@Override
	public void onDestroy() {
		// Destroy the AdView
		if(adView != null){
			// The banner is destroyed before the superclass call, while the activity is still
			// valid.
			adView.destroy();
		}
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();

		if (adView != null) {
			adView.pause();
		}

		if((progressDialog != null) && (progressDialog.isShowing())){
			progressDialog.dismiss();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();		
		if (adView != null) {
			adView.resume();
		}

		// This also clears a loading dialog that is still showing when the user returns from the
		// picture or the ad.
		if((progressDialog != null) && (progressDialog.isShowing())){
			progressDialog.dismiss();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// This hides the progress bar that a click handler showed before starting another
		// activity.
		progressBar.setVisibility(View.GONE);

		// ===== Prepare to access Shared-Preferences
		GlobalSettings.load(getSharedPreferences(
				getString(R.string.prefs_path),MODE_PRIVATE));

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		GlobalSettings.load(prefs);

		// These are compared against the values captured in onCreate. Full screen and title bar
		// state can only be applied while the activity is being created.
		boolean	fs = GlobalSettings.getInstance().isFullScreen();
		boolean	sc = GlobalSettings.getInstance().isShowClock();
		boolean	lo = GlobalSettings.getInstance().isLockOrientation();
		boolean	so = GlobalSettings.getInstance().isLandscapeOrientation();

		// Restart the activity when display settings changed
		if ((fs 	!= bPref_FullScreen)				|| 
				(sc 	!= bPref_ShowClock) 				|| 
				(lo 	!= bPref_LockOrientation)	|| 
				(so 	!= bPref_landscapeOrientation)) 
		{

			// The activity is recreated with the same intent, so onCreate applies the new window
			// and orientation settings.
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}	

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// The window is set to a 32-bit RGBA pixel format once it is attached.
		window.setFormat(PixelFormat.RGBA_8888);
	}


	public static void setArticleButton(int myPosition) {
		iArticleButton = myPosition;
	}

	public static int getArticleButton() {
		return iArticleButton;
	}


	public static void setPicturePosition(int myPosition) {
		picturePosition = myPosition;
	}

	public static int getPicturePosition() {
		return picturePosition;
	}


	public class AddImgAdp extends BaseAdapter 
	{
		int GalItemBg;
		private Context cont;
		private final float mDensity;

		public AddImgAdp(Context c) 
		{
			cont = c;
			TypedArray typArray = c.obtainStyledAttributes(R.styleable.GalleryTheme);
			// This is the first attribute of the GalleryTheme styleable. If it is not set, the id
			// is 0 and setBackgroundResource below sets no background.
			GalItemBg = typArray.getResourceId(0, 0);
			typArray.recycle();

			// Screen density is used to turn dp into pixels for the thumbnail size.
			mDensity	= c.getResources().getDisplayMetrics().density;
		}

		public int getCount() 
		{
			return Imgid.length;
		}
		// Returns the item at the specified position.
		public Object getItem(int position) 
		{
			// The item is its own position; no drawable id or object is returned.
			return position;
		}
		// Returns the id of the item at the specified position.
		public long getItemId(int position) 
		{
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A new ImageView is built on every call; convertView is never reused.
			ImageView imgView = new ImageView(cont);

			imgView.setImageResource(Imgid[position]);

			// 100 dp is converted to pixels and rounded to the nearest pixel. For example, density
			// 1.5 gives 100 * 1.5 + 0.5 = 150.5, which becomes 150 px, and density 2.625 gives 263
			// px.
			imgView.setLayoutParams(new Gallery.LayoutParams(
					(int) (100 * mDensity + 0.5f), 
					(int) (100 * mDensity + 0.5f)));		

			imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgView.setBackgroundResource(GalItemBg);
			imgView.setFadingEdgeLength(50);
			// The padding and fading edge length are raw pixels and are not scaled by density.
			imgView.setPadding(15, 15, 15, 15);

			return imgView;
		}
	}


	/**
	 * Counts the view and shows the selected picture.
	 */
	private void showPicture() {
		// Every picture opened adds one to the shared interstitial counter, and the gallery click
		// handler compares that counter against 3.
		int i = CommonFunctions.getInterstitialAdCounter(this);
		i++;
		CommonFunctions.setInterstitialAdCounter(this, i);

		Intent ShowPicture = new Intent(this, DisplayPictureActivity.class);
		ShowPicture.putExtra("myPosition",getPicturePosition());
		startActivity(ShowPicture);
	}

	private void requestNewInterstitial() {

		// Every new ad request also raises the counter, including the first request made in
		// onCreate.
		int i = CommonFunctions.getInterstitialAdCounter(this);
		i++;
		CommonFunctions.setInterstitialAdCounter(this, i);		

		AdRequest.Builder intAdRequest = new AdRequest.Builder();
		if(AppPreferenceActivity.AdRequest_TestMode){
			intAdRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			intAdRequest.addTestDevice("48700680EFAFCCAC4C254E6132E2509F");
		}

		interstitialAd.loadAd(intAdRequest.build());
	}


	/**
	 * Gets a string error reason from an error code.
	 */
	private String getErrorReason(int errorCode) {
		// Error codes not listed below return this empty string, so the log line then shows empty
		// parentheses.
		String errorReason = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}


}
