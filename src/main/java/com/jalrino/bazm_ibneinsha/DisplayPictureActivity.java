/*
 * Shows one numbered picture full-screen. The "myPosition" intent extra picks a file name, and
 * that name fixes both the download URL and the local path. If the file is already on disk it is
 * decoded directly. Otherwise, when online, BitmapDownloaderTask fetches it in the background,
 * shows it and saves it as a JPEG for later views. Tapping the frame slides the header and caption
 * bars in or out, tracked by positionOut. Long press and the share button send the saved file, and
 * reload downloads it again. The static downloadFailed flag carries the download result from the
 * worker thread to onPostExecute.
 */
package com.jalrino.bazm_ibneinsha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrino.bazm_ibneinsha.common.CommonFunctions;
import com.jalrino.bazm_ibneinsha.common.DialogSupport;
import com.jalrino.bazm_ibneinsha.common.DownloadSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class DisplayPictureActivity extends Activity {

	private static final String LOG_TAG = "DisplaySlideActivity";
	
	LinearLayout LinearIndexHeader;
	LinearLayout colorReference;
	RelativeLayout RL_Caption;
	/**
	 * Static, so all instances share it, but onCreate overwrites it from the intent each time.
	 */
	private static int myPosition;
	private FrameLayout mainFrame;
	ImageView overlay;
	ProgressDialog progressDialog = null;
	
	/**
	 * True while the header and caption bars are slid out of view. Each animation method sets it
	 * to match where it left the bars.
	 */
	boolean positionOut = true;
	String sURL, sAbsolutePath;
	String filename;
	/**
	 * Static flag set by downloadBitmap. Each download clears it when it starts, so it tells of
	 * that download alone.
	 */
	static boolean downloadFailed = false;
	/** The running download, cancelled when the activity is destroyed. */
	private BitmapDownloaderTask task;
	
	private FileOutputStream fos;
	
	// Progress Dialog
	private int progress;
	private ProgressBar pb;
	private TextView percent;

	/********************************************************************
	 ****** Called when the activity is first created *******************
	 ********************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hide status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photos);

		// Set and show indeterminate progress bar while loading	
		progressDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true, false);
		
		// Show dialog tips only once, if user has not chosen to do not show again
		if (!CommonFunctions.getDoNotShow(this, "DoNotShowPictureTip")) {
			DialogSupport.dialogTips(this, "DisplayPictureActivity");
		}
				
		myPosition = getIntent().getIntExtra("myPosition", 0);
		
		// Filename and URL
		filename = "Bazm_Ibn-e-Insha_pic_" + String.valueOf(myPosition + 1) + ".jpg" ;
		sURL = "http://pictures-host.example/appsupport/bazm/ibne_insha/pictures/"+ filename;
		// The same path is read for a cached picture, written by saveImageToSD and attached by
		// SharePicture, so the three stay in step.
		sAbsolutePath = AppPreferenceActivity.MainFolder + File.separator + AppPreferenceActivity.PicturesFolder + File.separator +filename;
		
		// Hide text and front cover
		LinearIndexHeader = (LinearLayout) findViewById(R.id.LinearIndexHeader);
		LinearIndexHeader.setVisibility(View.GONE);
		
		colorReference = (LinearLayout) findViewById(R.id.colorReference);
		colorReference.setBackgroundResource(R.color.white);
		colorReference.setVisibility(View.GONE);

		RL_Caption = (RelativeLayout) findViewById(R.id.RL_Caption);
		RL_Caption.setVisibility(View.GONE);	
		
		// Progress Indicator
		pb = (ProgressBar) findViewById(R.id.pbDownload);
		pb.setVisibility(View.INVISIBLE);
		
		percent = (TextView) findViewById(R.id.tvPercent);
		percent.setVisibility(View.INVISIBLE);		

		overlay = new ImageView(this);
		
		// In the offline, nothing-cached branch, finish() does not stop onCreate, so the views
		// below are still found and wired.
		if (!DownloadSupport.FileCheck(AppPreferenceActivity.PicturesFolder, filename)) {
			if (!CommonFunctions.isOnline(this)) {
				// No connection
				Toast.makeText(this, R.string.networkMsg, Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
				finish();				
			} else {
				// Connection is present, then proceed to download
				task = new BitmapDownloaderTask(overlay);
				task.execute();				
			}
		} else {
			// Display saved file
			File imgFile = new File(sAbsolutePath);
			// decodeFile returns null for an unreadable file, which leaves the view empty.
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			overlay.setImageBitmap(myBitmap);
			
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
	        }
		}

		mainFrame = (FrameLayout) findViewById(R.id.FramePic);
		// The overlay is added whether its bitmap is already set or still downloading; the task
		// fills it in later through its weak reference.
		mainFrame.addView(overlay);
		
		mainFrame.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				SharePicture();
				Animate_ButtonsOut();
				// Consumed, so lifting the finger does not also tap the frame.
				return true;
			}
		});

		// The bars start out GONE, so they are made visible before they slide in.
		mainFrame.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				if (positionOut){
					LinearIndexHeader.setVisibility(View.VISIBLE);
					colorReference.setVisibility(View.VISIBLE);
					Animate_ButtonsIn();
					}					
				else
					Animate_ButtonsOut();
			}
		});
		
        ImageView AppHead = (ImageView) findViewById(R.id.AppHead);
        AppHead.setKeepScreenOn(GlobalSettings.getInstance().isKeepScreenOn());
        AppHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	CommonFunctions.launchFacebook(DisplayPictureActivity.this);
            }
        });

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();			
			}
		});
		
		// Reload picture
		Button btnReload = (Button) findViewById(R.id.btnReload);
		btnReload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When offline this shows the connection dialog and closes the screen. Otherwise a
				// new task replaces the task field, so onDestroy cancels only the most recent
				// download.
				if (!CommonFunctions.isOnline(DisplayPictureActivity.this)) {
					// No connection
					CommonFunctions.dialogConnection(DisplayPictureActivity.this);
					finish();				
				} else {
					// Connection is present, then proceed to download
					task = new BitmapDownloaderTask(overlay);
					task.execute();				
				}	
				Animate_ButtonsOut();
			}
		});
		
		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharePicture();
				Animate_ButtonsOut();		
			}
		});
	}
	
	
    @Override
    protected void onRestart() {
    	// Clears a failure left by an earlier download before the screen returns to view.
    	downloadFailed = false;
        super.onRestart();
    }
    
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
    public void onDestroy() {
		// A cancelled AsyncTask does not get onPostExecute, so a download that ends after destroy
		// does not touch this activity's views.
		if (task != null) {
			task.cancel(true);
		}
        super.onDestroy();
	}
	
	
	// Slide out Navigation buttons
	private void Animate_ButtonsOut(){
		// ***** Animate the Index boken heading
		TranslateAnimation slide_up = new TranslateAnimation(0, 0, 0, -200);
		slide_up.setDuration(500);
		slide_up.setStartOffset(0);
		slide_up.setFillAfter(true);
		LinearIndexHeader.startAnimation(slide_up);
		colorReference.startAnimation(slide_up);

		// ***** Animate the navigation buttons
		TranslateAnimation slide_down = new TranslateAnimation(0, 0, 0, 768);
		slide_down.setDuration(500);
		slide_down.setStartOffset(0);
		slide_down.setFillAfter(true);
		RL_Caption.startAnimation(slide_down);
		positionOut = true;
	}

	
	// Slide in navigation buttons
	private void Animate_ButtonsIn(){
		// ***** Animate the Index boken heading
		TranslateAnimation slide_down = new TranslateAnimation(0, 0, -200, 0);
		slide_down.setDuration(500);
		slide_down.setStartOffset(0);
		slide_down.setFillAfter(true);
		LinearIndexHeader.startAnimation(slide_down);
		colorReference.startAnimation(slide_down);

		// ***** Animate navigation buttons 
		TranslateAnimation slide_up = new TranslateAnimation(0, 0, 768, 0);
		slide_up.setDuration(500);
		slide_up.setStartOffset(0);
		slide_up.setFillAfter(true);
		RL_Caption.startAnimation(slide_up);
		positionOut = false;
	}
	
	
	// Download Picture, and set it to my image view box
	static Bitmap downloadBitmap(String sURL) {
		// Static, so it can only report failure through the static flag. It returns null when the
		// stream cannot be opened or does not decode.
		Bitmap bitmap = null;
		try {
			// On any exception, or data that decodes to no picture, this sets the shared
			// downloadFailed flag and returns null.
			InputStream is = new URL(sURL).openStream();
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				downloadFailed = true;
			}
			if (is != null) {
                is.close();
            }
		} catch (Exception e) {
			Log.d(LOG_TAG, "Exception 1, Something went wrong!");
			downloadFailed = true;
			e.printStackTrace();
		}
		return bitmap;
	}	


	// Inform if error loading image
	private void dialogImageNotFound() {
		// Dismissing with Ok also finishes the activity, so a failed download closes the picture
		// screen.
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.stat_notify_error)
		.setTitle("Error loading picture")
		.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();				
			}
		})
		.show();
	}	
	
	
	// Compress and save bitmap as JPG to SD card
	private void saveImageToSD(Bitmap finalBitmap) {
		
		// If prepareFolders reports failure, a toast is shown and nothing is written.
		if(DownloadSupport.prepareFolders()){
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The bitmap is encoded into memory at JPEG quality 100 first, and the bytes are then
			// written to the file in one call.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			File file = new File(sAbsolutePath);
	
			try {
	    	    file.createNewFile();
	    	} catch (IOException e) {
	    	    e.printStackTrace();
	    	}
			
			try {
	    	    fos = new FileOutputStream(file);
	    	} catch (FileNotFoundException e) {
	    	    e.printStackTrace();
	    	    // If the file cannot be opened for writing, the method stops and no cached copy is
	    	    // made.
	    	    return;
	    	}
			try {
	    	    fos.write(bytes.toByteArray());
	    	    fos.close(); 
	    	} catch (IOException e) {
	    	    e.printStackTrace();
	    	}
		}
		else{
			Toast.makeText(DisplayPictureActivity.this, "Error saving image", Toast.LENGTH_SHORT).show();
		}

	}	
	
	
	// Share Picture
	private void SharePicture()
	{
		// Fills the placeholder in the shared poem templates with "picture", so poems and pictures
		// reuse the same strings.
		final String sSubject = String.format(getResources().getString(R.string.email_subject_share_poem), "picture");
		final String sMsgPrefix = String.format(getResources().getString(R.string.email_body_share_poem_prefix), "picture");

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("image/JPG");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sSubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMsgPrefix + getString(R.string.email_body_share_poem_suffix));
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sAbsolutePath));
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		try{
			startActivity(Intent.createChooser(emailIntent, "Share this picture..."));}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, "There are no email client installed.", Toast.LENGTH_SHORT).show();
		}
	}	
	
	
	// Get file from server
	// Asyntask class to download image
	class BitmapDownloaderTask extends AsyncTask<Void, Integer, Void> {
		/**
		 * Held weakly so the task does not keep the image view alive; onPostExecute skips display
		 * if it has been collected.
		 */
		private final WeakReference<ImageView> imageViewReference;
		private Bitmap bmp;

		public BitmapDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}
		
		@Override
		protected void onPreExecute() {
			progress= 0;
			// Clearing the flag here, before doInBackground, makes a failure from an earlier
			// download not count for this one.
			downloadFailed = false;
			pb.setVisibility(View.VISIBLE);
			percent.setVisibility(View.VISIBLE);
			
			super.onPreExecute();
		}

		// Download the bitmap in the background
		@Override
		protected Void doInBackground(Void... arg0) {
			// Progress is only published after downloadBitmap returns, stepping 1 to 100 in one
			// burst, so the bar fills once the data has arrived.
			bmp = downloadBitmap(sURL);
			
			while (progress < 100){
				progress = progress+1;
				publishProgress(progress);
			}			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pb.setProgress(values[0]);
			percent.setText(values[0]+"%");
			super.onProgressUpdate(values);
		}
		
		// Set the bitmap value to my ImageView box
		@Override
		protected void onPostExecute(Void result) {
			
			// The flag was cleared when this download started. The dialog finishes the activity
			// when dismissed.
			if (downloadFailed){ 
				dialogImageNotFound();
				bmp = null;
			}
			
			if (isCancelled()) {
				bmp = null;
			}

			// On failure the dialog above is already showing, and display and saving are skipped.
			if (!downloadFailed) {
				if (imageViewReference != null) {
					ImageView imageView = imageViewReference.get();
					if (imageView != null) {
						// Show the bitmap and save it to SD
						imageView.setImageBitmap(bmp);
						saveImageToSD(bmp);
					}
				}
			}
			// Once download is complete, remove progress
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
	        }	
			
			pb.setVisibility(View.INVISIBLE);
			percent.setVisibility(View.INVISIBLE);			
		}
	}	
	
}
