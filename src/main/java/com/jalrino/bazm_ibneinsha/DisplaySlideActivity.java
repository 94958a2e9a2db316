/*
 * Shows one slide image full screen, picked by the "myPosition" intent extra, and lets the user
 * toggle its bars, reload it or share it. onCreate first looks for the JPEG in the local slides
 * folder and decodes it from disk. If the file is missing and the device is online, a
 * BitmapDownloaderTask downloads it, shows it in the ImageView added to the frame, and writes it
 * to that same path. The static downloadFailed flag connects the steps: downloadBitmap sets it on
 * the worker thread, and onPostExecute reads it to choose between an error dialog and showing and
 * saving the bitmap. A tap on the frame slides the header and caption bars in or out, tracked by
 * positionOut; a long press or the share button sends the local file.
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
import android.view.animation.Animation;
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

public class DisplaySlideActivity extends Activity{	

	private static final String LOG_TAG = "DisplaySlideActivity";
	
	String sURL;
	String sAbsolutePath;
	String filename;
	ProgressDialog progressDialog = null;
	/**
	 * Static, so every instance shares it; onCreate overwrites it from the intent extra, which
	 * defaults to 0.
	 */
	private static int myPosition;
	private ProgressBar pb;
	private TextView percent;
	/**
	 * Counter shared with BitmapDownloaderTask: onPreExecute resets it to 0 and doInBackground
	 * raises it to 100.
	 */
	private int progress;
	ImageView overlay;
	private FrameLayout mainFrame;
	/**
	 * True while the bars are hidden or slid away; starts true because onCreate sets them to GONE,
	 * and the frame's click handler reads it to pick the direction.
	 */
	boolean positionOut=true;
	private FileOutputStream fos;
    /**
     * Static, so the value outlives a single instance. downloadBitmap sets it when a download
     * fails, and each download clears it when it starts.
     */
    static boolean downloadFailed = false;
    /** The running download, cancelled when the activity is destroyed. */
    private BitmapDownloaderTask task;
    LinearLayout LinearIndexHeader;
    LinearLayout colorReference;
    RelativeLayout RL_Caption;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		setContentView(R.layout.photos);
		
		// Shown before the local-file check and dismissed on every path below: straight after a
		// disk decode, when offline, or in onPostExecute.
		progressDialog = ProgressDialog.show(DisplaySlideActivity.this, "", "Loading. Please wait...", true, false);
		
		if(!CommonFunctions.getDoNotShow(this,"DoNotShowSlideTip"))
			DialogSupport.dialogTips(this,LOG_TAG);
	    
	    myPosition = getIntent().getIntExtra("myPosition", 0);
	    // The file name is 1-based: myPosition 0 gives "Bazm_Ibn-e-Insha_slide_1.jpg". The same
	    // name is used in both the download URL and the local path.
	    filename = "Bazm_Ibn-e-Insha_slide_" + String.valueOf(myPosition+1) + ".jpg";
		sURL = "http://www.slidehost.example/appsupport/bazm/ibne_insha/slides/" + filename;
		sAbsolutePath = AppPreferenceActivity.MainFolder + File.separator + AppPreferenceActivity.SlidesFolder + File.separator + filename;
	    
	    LinearIndexHeader = (LinearLayout)findViewById(R.id.LinearIndexHeader);
	    LinearIndexHeader.setVisibility(View.GONE);

	    colorReference = (LinearLayout)findViewById(R.id.colorReference);
	    colorReference.setBackgroundResource(R.color.white);	    	    
	    colorReference.setVisibility(View.GONE);
	    
        RL_Caption = (RelativeLayout)findViewById(R.id.RL_Caption);
	    RL_Caption.setVisibility(View.GONE);

	    pb = (ProgressBar) findViewById(R.id.pbDownload);
	    pb.setVisibility(View.INVISIBLE);
	    
	    percent = (TextView) findViewById(R.id.tvPercent);
	    percent.setVisibility(View.INVISIBLE);
	    
		// Created before the branch so that both the download task and the disk decode can target
		// it; it is added to the frame further down.
		overlay = new ImageView(this);
        
        if (!DownloadSupport.FileCheck(AppPreferenceActivity.SlidesFolder, filename))
        {	
	        if(!CommonFunctions.isOnline(this))
	        {
	        	Toast.makeText(this, R.string.networkMsg, Toast.LENGTH_SHORT).show();	
	        	// finish() only asks for the activity to close, so the rest of onCreate below
	        	// still runs.
	        	progressDialog.dismiss();
	        	finish();
	        }
	        else
	        {
	        	// Kept in the field so onDestroy can cancel it.
	        	task = new BitmapDownloaderTask(overlay);
        	    task.execute();
	        }
        }
        else
        {	
        	File imgFile = new  File(sAbsolutePath);
        	// decodeFile returns null for a missing or unreadable file, and setImageBitmap(null)
        	// then leaves the view empty.
        	Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        	overlay.setImageBitmap(myBitmap);
        	if(progressDialog!=null && progressDialog.isShowing())
            	progressDialog.dismiss();
        }
        
        mainFrame = (FrameLayout)findViewById(R.id.FramePic);
        mainFrame.addView(overlay);
        mainFrame.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
            	v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);            	
            	SharePicture();	
            	Animate_ButtonsOut();
	        
            	// Consumed, so the frame's click listener does not also run when the finger lifts
            	// and slide the bars straight back in.
            	return true;
            }
        });

        mainFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The bars start as GONE, so they must be made visible before sliding in; sliding
            	// out leaves them VISIBLE but drawn off-screen.
            	if (positionOut)
            	{
            		LinearIndexHeader.setVisibility(View.VISIBLE);
            		colorReference.setVisibility(View.VISIBLE);
            		Animate_ButtonsIn();
            	}
            	else
            	{
            		Animate_ButtonsOut();
            	}
            }
	        
        });

	    ImageView AppHead = (ImageView)findViewById(R.id.AppHead);
	    AppHead.setKeepScreenOn (GlobalSettings.getInstance().isKeepScreenOn());	    
	    AppHead.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	CommonFunctions.launchFacebook(DisplaySlideActivity.this);
	        }
	    });
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new Button.OnClickListener()  {

			@Override
			public void onClick(View v) {
				onBackPressed();				
			}
		});
	    
		Button btnReload = (Button) findViewById(R.id.btnReload);
	    btnReload.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {				
		        // When offline, shows the connection dialog and closes; otherwise starts a fresh
		        // task that replaces the field, so onDestroy cancels only the most recent
		        // download.
		        if(!CommonFunctions.isOnline(DisplaySlideActivity.this))
		        {
					CommonFunctions.dialogConnection(DisplaySlideActivity.this);
					finish();
		        }
        	    else
        	    {
		        	task = new BitmapDownloaderTask(overlay);
	        	    task.execute();
        	    }
	        	// Runs on both branches, so the bars always slide away after a reload tap.
	        	Animate_ButtonsOut();
	        }
	    });
   
	    Button btnShare = (Button) findViewById(R.id.btnShare);
	    btnShare.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {				
	        	SharePicture();
	        	Animate_ButtonsOut();
	        }
	    });	    	    
	}
	
	@Override
	protected void onRestart() {
		// Clears any failure left by an earlier download before the activity is shown again.
		downloadFailed = false;
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	 
	@Override
	public void onDestroy() {
		// cancel(true) interrupts the worker; a cancelled AsyncTask calls onCancelled instead of
		// onPostExecute.
		if (task != null)
			task.cancel(true);
		super.onDestroy();
	}	

	/**
	 * Moves the header and colour bar up by 200 px and the caption down by 768 px over 500 ms.
	 * setFillAfter keeps each view drawn at the end offset, while its layout position stays
	 * unchanged.
	 */
	private void Animate_ButtonsOut() {
		
		TranslateAnimation slide_up = new TranslateAnimation( 
				Animation.ABSOLUTE, 0 , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 ,
				Animation.ABSOLUTE, -200 ); 
		slide_up.setDuration(500); 
		slide_up.setStartOffset( 0 ); 
		slide_up.setFillAfter( true ); 
		LinearIndexHeader.startAnimation(slide_up); 
		colorReference.startAnimation(slide_up);

		TranslateAnimation slide_down = new TranslateAnimation( 
				Animation.ABSOLUTE, 0 , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 ,
				Animation.ABSOLUTE, 768 ); 
		slide_down.setDuration(500); 
		slide_down.setStartOffset( 0 ); 
		slide_down.setFillAfter( true ); 
		RL_Caption.startAnimation(slide_down);
		
		positionOut = true;
	}

	/**
	 * The reverse of Animate_ButtonsOut: each view starts at the offset where the slide-out left
	 * it (-200 or 768) and returns to 0.
	 */
	private void Animate_ButtonsIn() {
		
		TranslateAnimation slide_down = new TranslateAnimation( 
				Animation.ABSOLUTE, 0 , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -200 ,
				Animation.ABSOLUTE, 0 ); 
		slide_down.setDuration(500); 
		slide_down.setStartOffset( 0 ); 
		slide_down.setFillAfter( true ); 
		LinearIndexHeader.startAnimation(slide_down); 
		colorReference.startAnimation(slide_down); 

		TranslateAnimation slide_up = new TranslateAnimation( 
				Animation.ABSOLUTE, 0 , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 768 ,
				Animation.ABSOLUTE, 0 ); 
		slide_up.setDuration(500); 
		slide_up.setStartOffset( 0 ); 
		slide_up.setFillAfter( true ); 
		RL_Caption.startAnimation(slide_up);
		
		positionOut = false;
	}
	
	/**
	 * Runs on the background thread. Any exception sets downloadFailed and yields null.
	 * decodeStream can also return null for undecodable data without throwing, which sets the
	 * flag too.
	 */
	static Bitmap downloadBitmap(String url) {

        Bitmap bitmap = null;
        
        try {
            // The bitmap is decoded straight from the stream, so no byte count is available to
            // report as progress.
            InputStream input = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) { downloadFailed = true; }
            if ( input != null ) { input.close(); }
        } catch (Exception e) {
        	Log.d(LOG_TAG,"Exception 1, Something went wrong!");
            downloadFailed = true;
            e.printStackTrace();
        }
        return bitmap;
    }
	
	/**
	 * An inner, non-static class, so it can reach the activity's pb, percent, progress and sURL
	 * fields.
	 */
	class BitmapDownloaderTask extends AsyncTask<Void, Integer, Void> {

        private Bitmap bmp;        
        /**
         * Weak, so a pending download does not keep the ImageView alive.
         */
        private final WeakReference<ImageView> imageViewReference;

        public BitmapDownloaderTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }
        
        @Override
        protected void onPreExecute() {
            progress = 0;
            downloadFailed = false;
            pb.setVisibility(View.VISIBLE);
            percent.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            bmp = downloadBitmap(sURL);
            // The loop starts only after the download has finished, so it publishes 1 to 100 in
            // quick succession; the bar shows the loop count, not bytes received.
            while (progress < 100)
            {    
            // report progress to publishProgress(Integer... values) 
            // which will trigger onProgressUpdate(Integer... values)
                progress += 1;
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
        
        @Override
        protected void onPostExecute(Void result) {
             
               // The dialog's OK button also finishes the activity.
               if (downloadFailed)
               {
                   dialogImageNotFound();
                   bmp = null;
               }

               if (isCancelled()) {
                   bmp = null;
               } 

               // With no braces, this if covers the whole nested block below, so only a download
               // that did not fail is shown and written to disk.
               if (!downloadFailed)
            	  
               if (imageViewReference != null) {
                   ImageView imageView = imageViewReference.get();
                   if (imageView != null) {
                       imageView.setImageBitmap(bmp);
                       saveImageToSD(bmp);
                   }
               }
               
               // dismiss the progressdialog after the file was downloaded
               if(progressDialog!=null && progressDialog.isShowing())
            	   progressDialog.dismiss();
               	// These two lines sit outside the dismiss check, so the bar and percentage are
               	// hidden even when no dialog is showing.
               	pb.setVisibility(View.INVISIBLE);
                percent.setVisibility(View.INVISIBLE);
          }   
    }
	
	private void dialogImageNotFound() {

    	new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.stat_notify_error)
		.setTitle("Error loading slide")		
		.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int whichButton) {
		        	    dialog.cancel();
		        	    finish();		        	  
		             }
		         })
		.show();
	}
	
	/**
	 * Compresses the bitmap to JPEG at quality 100 in memory, then writes the bytes to
	 * sAbsolutePath. A createNewFile failure is only logged, an unopenable stream returns without
	 * writing, and a failed folder setup shows a toast.
	 */
	private void saveImageToSD(Bitmap bmp) {		   		
		if(DownloadSupport.prepareFolders())
		{	
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			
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
				return;
			}
			
			try {
				fos.write(bytes.toByteArray());
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
			Toast.makeText(this, "Error saving slide", Toast.LENGTH_SHORT).show();
	}

    /**
     * Shares the local file through an ACTION_SEND chooser; the file exists only after it has been
     * read from disk or saved by saveImageToSD.
     */
    private void SharePicture()
    {
        // Both resources are format strings, with "slide" filled into their placeholder.
        String sSubject = String.format(getResources().getString(R.string.email_subject_share_poem),"slide");
        String sMsgPrefix = String.format(getResources().getString(R.string.email_body_share_poem_prefix),"slide");
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("image/JPG");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject );        			        
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMsgPrefix + getString(R.string.email_body_share_poem_suffix) );        
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ sAbsolutePath));
        
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        try {        	
            startActivity(Intent.createChooser(emailIntent, "Share this slide..."));        	
        }
        catch (ActivityNotFoundException ex) {
         	Toast.makeText(this, "There are no email client installed.", Toast.LENGTH_SHORT).show();
        }
        

    }
}
