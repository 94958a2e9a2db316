/*
 * Static helpers shared by the app's screens: getter and setter pairs for flags and counters kept
 * in the "Bazm_II_Pref" preferences file, plus dialogs and intents that open store links, email,
 * share choosers and a social page. Each setter opens the file, writes one key through an editor
 * and hands it to SharedPreferencesCompat.apply, while each getter supplies its own default when
 * the key has never been written. Link handlers pick the blackberry or android string resource by
 * AppPreferenceActivity.APP_FOR_BLACKBERRY, put it in the static appURI and fire an ACTION_VIEW
 * intent. launchFacebook calls isOnline first and falls back to dialogConnection, whose OK button
 * also hides ControlPannelActivity.progressBar. markFavourite uses a separate preferences file
 * named by the prefs_path string.
 */
package com.jalrino.bazm_ibneinsha.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrino.bazm_ibneinsha.AppPreferenceActivity;
import com.jalrino.bazm_ibneinsha.ControlPannelActivity;
import com.jalrino.bazm_ibneinsha.R;

import java.util.List;

public class CommonFunctions {
	
	protected SharedPreferences prefs;
	/**
	 * Every preference helper here except markFavourite opens this file with mode 0
	 * (MODE_PRIVATE); renaming it would make all stored flags and counters read back as their
	 * defaults.
	 */
	private static final String PREFS_FILE_NAME = "Bazm_II_Pref";
	static int OriginalBrightness = 0;
	static int tempBrightness = 0;
	/**
	 * Shared by all link handlers in this class; each handler assigns it immediately before
	 * parsing it, so no handler relies on a value left by another.
	 */
	static String appURI = "";
	
	/**
	 * Compares the installed versionCode with the one saved by the last detection and saves the
	 * new code when it is higher, so it reports true once per upgrade. Example: nothing saved
	 * (default 0), installed 12, so 0 < 12 returns true and stores 12; the next call sees 12 < 12
	 * and returns false. A fresh install therefore also returns true on its first call. If the
	 * package lookup throws, the stack trace is printed and false is returned.
	 */
	public static Boolean isAppUpdated(Context ctx) {
		boolean bIsAppUpdated = false;
		try {
			int currentVersionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
			int lastRunVersionCode = ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getInt("lastRunVersionCode", 0);
			// Strictly less-than: an equal or higher saved code (for example after a downgrade)
			// returns false and leaves the saved value untouched.
			if(lastRunVersionCode < currentVersionCode) {
				bIsAppUpdated = true;
				setVersionCode(ctx, currentVersionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return bIsAppUpdated;
	}
	/**
	 * Writes the same "lastRunVersionCode" key that isAppUpdated reads, so calling it directly
	 * decides whether the next isAppUpdated call reports an update.
	 */
	public static void setVersionCode(Context ctx, int currentVersionCode) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lastRunVersionCode", currentVersionCode);
        SharedPreferencesCompat.apply(editor);
	}	
	/**
	 * Moves "FirstRun" from its default of true to false; no method here sets it back to true.
	 */
	public static void setFirstRun(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FirstRun", false);
        SharedPreferencesCompat.apply(editor);
	}	
	public static Boolean getFirstRun(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getBoolean("FirstRun", true);
	}
	/**
	 * Flag for a caller-chosen key; it shares the file with the fixed keys used in this class, so
	 * a key like "Theme" or "FirstRun" would overwrite one of those entries.
	 */
	public static void setDoNotShow(Context ctx, String key) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        SharedPreferencesCompat.apply(editor);
	}	
	public static Boolean getDoNotShow(Context ctx, String key) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getBoolean(key, false);
	}
	
	/**
	 * Set by dialogReview: always by its positive button, and by its neutral button only when the
	 * checkbox is ticked.
	 */
	public static void setDoNotShowReview(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DoNotShowReview", true);
        SharedPreferencesCompat.apply(editor);
	}	
	public static Boolean getDoNotShowReview(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getBoolean("DoNotShowReview", false);
	}
	
	/**
	 * Once set it stays true; nothing here clears "DoNotShowCharges".
	 */
	public static void setDoNotShowCharges(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DoNotShowCharges", true);
        SharedPreferencesCompat.apply(editor);
	}	
	public static Boolean getDoNotShowCharges(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getBoolean("DoNotShowCharges", false);
	}	

	
	/**
	 * Stores the theme as a bare int under "Theme"; getTheme returns 0 when unset, and what each
	 * value means is decided by the callers.
	 */
	public static void setTheme(Context ctx, int iTheme) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Theme", iTheme);
        SharedPreferencesCompat.apply(editor);
	}	
	public static int getTheme(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getInt("Theme", 0);
	}
	
	/**
	 * Stores the count exactly as given; decrementing or resetting it is the caller's job through
	 * a read, change and write back with the getter.
	 */
	public static void setUpdateAppCounter(Context ctx, int iCount) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("UpdateAppCounter", iCount);
        SharedPreferencesCompat.apply(editor);
	}	
	/**
	 * Defaults to 3 when never written, unlike the usage and interstitial counters, which default
	 * to 0.
	 */
	public static int getUpdateAppCounter(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getInt("UpdateAppCounter", 3);
	}
	
	/**
	 * Like the other counters, increments are done by callers reading getUsageCounter, adding, and
	 * writing the result here.
	 */
	public static void setUsageCounter(Context ctx, int iCount) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("UsageCounter", iCount);
        SharedPreferencesCompat.apply(editor);
	}	
	public static int getUsageCounter(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getInt("UsageCounter", 0);
	}
	
	/**
	 * Same pattern as setUsageCounter, on the "InterstitialAdCounter" key with a default of 0.
	 */
	public static void setInterstitialAdCounter(Context ctx, int iCount) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("InterstitialAdCounter", iCount);
        SharedPreferencesCompat.apply(editor);
	}	
	public static int getInterstitialAdCounter(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		return prefs.getInt("InterstitialAdCounter", 0);
	}
	

	
	/**
	 * Builds a dialog from dialog_review with a "do not show" checkbox. The positive button opens
	 * the store link chosen by the platform flag and then sets DoNotShowReview whatever the
	 * checkbox says; the neutral button sets it only if the box is ticked. Closing the dialog any
	 * other way writes nothing, so the caller's getDoNotShowReview check will let it appear again.
	 */
	public static void dialogReview(final Context ctx)
	{
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.dialog_review,null);
		// Declared final so the neutral button's listener can read the checkbox state at click
		// time rather than at build time.
		final CheckBox cbDoNotShow = (CheckBox) dialogLayout.findViewById(R.id.cbDoNotShow);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setView(dialogLayout)
		.setTitle(R.string.reviewDialogTitle)
		.setIcon(R.drawable.ic_dialog)	               
		.setPositiveButton(R.string.btnReview, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_IbneInsha_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_IbneInsha_androidLink);
				// setDoNotShowReview runs only after startActivity returns, so the flag is written
				// after the store link has been handed off.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);
				setDoNotShowReview(ctx);
				dialog.cancel();
			}
		})
		.setNeutralButton(R.string.btnLater, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(cbDoNotShow.isChecked())
					setDoNotShowReview(ctx);
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/**
	 * Sends an ACTION_SEND intent whose subject depends on APP_FOR_BLACKBERRY, addressed to the
	 * email_to resource. It is wrapped in a chooser so the user picks the client; if no activity
	 * can take it, a toast is shown instead of the exception propagating.
	 */
	public static void EmailUs(Context ctx)
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ctx.getString(R.string.email_subject_feedback_blackberry));
		else
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ctx.getString(R.string.email_subject_feedback_android));
		// EXTRA_EMAIL takes a String array, so the single address is wrapped in a one-element
		// array.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ctx.getString(R.string.email_to)});
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try 
		{
			ctx.startActivity(Intent.createChooser(emailIntent, ctx.getString(R.string.send_mail)+"..."));
		}
		catch (android.content.ActivityNotFoundException ex) 
		{
			Toast.makeText(ctx, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pattern as EmailUs with a text/plain subject and body from resources and no recipient;
	 * any sending app can handle it, and the catch shows the same toast text used by EmailUs.
	 */
	public static void ShareApp(Context ctx)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ctx.getString(R.string.email_subject_share));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ctx.getString(R.string.email_body_share));
		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try 
		{
			ctx.startActivity(Intent.createChooser(shareIntent, ctx.getString(R.string.menu_shareApp)+"..."));
		}
		catch (android.content.ActivityNotFoundException ex) 
		{
			Toast.makeText(ctx, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
	

	
	
	/**
	 * Inflates dialog_other_apps, where each LinearLayout row stands for one app, and gives every
	 * row a click listener that opens its store link. Six rows are hidden on every build and two
	 * more when APP_FOR_BLACKBERRY is set; hidden rows still get listeners, but GONE views take no
	 * taps. The dialog stays open after a row is tapped; only Close cancels it.
	 */
	public static void dialogOtherApps(final Context ctx)
	{
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.dialog_other_apps,null);
		LinearLayout LL_eQuran = (LinearLayout) dialogLayout.findViewById(R.id.LL_eQuran);
		LinearLayout LL_FehmulQuran = (LinearLayout) dialogLayout.findViewById(R.id.LL_FehmulQuran);
		LinearLayout LL_TafheemulQuran = (LinearLayout) dialogLayout.findViewById(R.id.LL_TafheemulQuran);
		LinearLayout LL_QuranMemorizer = (LinearLayout) dialogLayout.findViewById(R.id.LL_QuranMemorizer);
		LinearLayout LL_eQuranEnglish = (LinearLayout) dialogLayout.findViewById(R.id.LL_eQuranEnglish);
		LinearLayout LL_Islam101 = (LinearLayout) dialogLayout.findViewById(R.id.LL_Islam101);
		LinearLayout LL_JesusinQuran = (LinearLayout) dialogLayout.findViewById(R.id.LL_JesusinQuran);
		LinearLayout LL_BBCUrdu = (LinearLayout) dialogLayout.findViewById(R.id.LL_BBCUrdu);
		LinearLayout LL_Iqbaliyat = (LinearLayout) dialogLayout.findViewById(R.id.LL_Iqbaliyat);
		LinearLayout LL_DeewaneGhalib = (LinearLayout) dialogLayout.findViewById(R.id.LL_DeewaneGhalib);
		LinearLayout LL_BayadeFaiz = (LinearLayout) dialogLayout.findViewById(R.id.LL_BayadeFaiz);
		LinearLayout LL_ParveenShakir = (LinearLayout) dialogLayout.findViewById(R.id.LL_ParveenShakir);
		LinearLayout LL_NasirKazmi = (LinearLayout) dialogLayout.findViewById(R.id.LL_NasirKazmi);
		LinearLayout LL_AhmadFaraz = (LinearLayout) dialogLayout.findViewById(R.id.LL_AhmadFaraz);
		LinearLayout LL_IbneInsha = (LinearLayout) dialogLayout.findViewById(R.id.LL_IbneInsha);
		LinearLayout LL_VOAUrdu = (LinearLayout) dialogLayout.findViewById(R.id.LL_VOAUrdu);
		
		// These six rows are hidden whatever the platform flag, including LL_IbneInsha.
		LL_FehmulQuran.setVisibility(View.GONE);
		LL_QuranMemorizer.setVisibility(View.GONE);
		LL_eQuranEnglish.setVisibility(View.GONE);
		LL_Islam101.setVisibility(View.GONE);
		LL_JesusinQuran.setVisibility(View.GONE);
		LL_IbneInsha.setVisibility(View.GONE);		
		// Two further rows are removed only when APP_FOR_BLACKBERRY is set.
		if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
		{
			LL_BBCUrdu.setVisibility(View.GONE);
			LL_VOAUrdu.setVisibility(View.GONE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setView(dialogLayout)
		.setTitle("Other Apps")
		.setIcon(R.drawable.ic_menu_moreoverflow)	               
		.setNeutralButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Each row handler below follows these steps: pick the blackberry or android link string
		// by the flag, store it in appURI, then start ACTION_VIEW. Adding a row needs a layout id,
		// both link strings and a handler of this shape.
		LL_eQuran.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_eQuran_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_eQuran_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});			
		LL_FehmulQuran.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_FehmulQuran_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_FehmulQuran_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});
		LL_TafheemulQuran.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_TafheemulQuran_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_TafheemulQuran_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});
		LL_QuranMemorizer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_QuranMemorizer_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_QuranMemorizer_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});	
		LL_eQuranEnglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_eQuranEnglish_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_eQuranEnglish_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});		
		LL_Islam101.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_Islam101_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_Islam101_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});		
		LL_JesusinQuran.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_JesusinQuran_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_JesusinQuran_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});					
		LL_BBCUrdu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_BBCUrdu_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_BBCUrdu_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});	
		LL_Iqbaliyat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_Iqbaliyat_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_Iqbaliyat_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});
		LL_DeewaneGhalib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_DeewaneGhalib_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_DeewaneGhalib_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});
		LL_BayadeFaiz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_BayadeFaiz_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_BayadeFaiz_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});		
		LL_ParveenShakir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_ParveenShakir_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_ParveenShakir_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});		
		LL_NasirKazmi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_NasirKazmi_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_NasirKazmi_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});			
		LL_AhmadFaraz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_AhmadFaraz_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_AhmadFaraz_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});	
		LL_IbneInsha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_IbneInsha_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_IbneInsha_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});	
		LL_VOAUrdu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppPreferenceActivity.APP_FOR_BLACKBERRY)
					appURI = ctx.getString(R.string.app_VOAUrdu_blackberryLink);
				else
					appURI = ctx.getString(R.string.app_VOAUrdu_androidLink);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appURI));
				ctx.startActivity(marketIntent);   
			}
		});		
		// Listeners are attached before show; the builder only needs the inflated view, so the row
		// setup order does not matter as long as it precedes this call.
		builder.create().show();
	}
	/**
	 * Offline, it only shows dialogConnection and launches nothing. Online, it asks the
	 * PackageManager whether any activity matches the FacebookPageID link with MATCH_DEFAULT_ONLY
	 * before starting it.
	 */
	public static void launchFacebook(Context ctx){
		if(!isOnline(ctx))
			dialogConnection(ctx);
		else
		{
			String urlFb = ctx.getString(R.string.FacebookPageID); 
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlFb));
			final PackageManager packageManager = ctx.getPackageManager();
			// Querying first matters because startActivity throws ActivityNotFoundException when
			// nothing resolves the intent; an empty list switches the same intent to the
			// FacebookURL link.
			final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			// no app handles the page link, fall back to the browser URL
			if (list.size() == 0) {
				String urlBrowser = ctx.getString(R.string.FacebookURL);
				intent.setData(Uri.parse(urlBrowser));
			}
			ctx.startActivity(intent);  
		}
	}
	
	/**
	 * Shows LL_Fav as the favourite mark of key in the prefs_path preferences, where the
	 * favourites lists read it; a tap sets or clears it.
	 */
	public static void markFavourite(Context ctx, View LL_Fav, final String key) {
		// Reads the prefs_path file, not PREFS_FILE_NAME, so favourites are kept apart from the
		// flags and counters above; final so the click listener can write to it.
		final SharedPreferences favorites = ctx.getSharedPreferences(ctx.getString(R.string.prefs_path), 0);
		LL_Fav.setVisibility(View.VISIBLE);
		// The stored state is read once when the view is bound; an unknown key shows as not
		// selected because the default is false.
		LL_Fav.setSelected(favorites.getBoolean(key, false));
		LL_Fav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setSelected(!v.isSelected());
				// The value written is read after the toggle, so storage matches the new visual
				// state; commit writes synchronously, unlike the SharedPreferencesCompat.apply
				// path the other setters use.
				favorites.edit().putBoolean(key, v.isSelected()).commit();
			}
		});
	}

	/**
	 * A null active network means no connection and yields false; a network that is still
	 * connecting counts as online, so a link opened right after may still fail to load.
	 */
	public static boolean isOnline(Context ctx) {

		ConnectivityManager cm = 
			(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null ? ni.isConnectedOrConnecting() : false;    
	}

	/**
	 * Shows the no-connection message with one OK button. Tapping OK cancels the dialog and also
	 * hides ControlPannelActivity.progressBar, so a caller that showed that bar before an online
	 * check gets it cleared here; dismissing by any other means skips this handler and leaves the
	 * bar as it was.
	 */
	public static void dialogConnection(Context ctx)
	{
		new AlertDialog.Builder(ctx)				            
		.setIcon(R.drawable.stat_notify_wifi_in_range)
		.setTitle(R.string.networkTitle)
		.setMessage(R.string.networkMsg)                             
		.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
				ControlPannelActivity.progressBar.setVisibility(View.GONE);
			}
		}).show();	
	}
	
}
