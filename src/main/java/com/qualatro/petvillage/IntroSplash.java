/*
 * Shows the splash layout for one second, then starts PetCafe and finishes itself, so pressing
 * back in PetCafe does not return to the splash.
 */
package com.qualatro.petvillage;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

public class IntroSplash extends Activity 
{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// requestWindowFeature has to run before setContentView, or the framework throws when the
		// window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("SPLASH", "initialize Start...");  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);		  
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
		/* New Handler to start the main activity 
        * and close this Splash-Screen after one second.*/ 
		Log.d("Version File Not Find", "Version File Not Find 3");
		Handler handler = new Handler();
		// The delayed Runnable runs on the main thread after 1000 ms, even if the splash has
		// already been left.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				Log.d("Version File Not Find", "Version File Not Find 1");
				/* Create an Intent that will start the main activity. */
				Intent mainIntent = new Intent(IntroSplash.this.getBaseContext(),PetCafe.class);
				startActivity(mainIntent);
				IntroSplash.this.finish();
			}
		}, 1000); 
	}
}
