/*
 * Shows a fixed notice page for five seconds, then closes itself whatever state the page is in.
 * Its WebViewClient passes URLs with the custom scheme prefix to any activity that handles
 * ACTION_VIEW for them, and lets the WebView load every other URL itself.
 */
package com.qualatro.petvillage;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PetCafeWebView extends Activity
{
	static final String TARGET_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.qualatro.petcafe/data/Hamelin/PetCafe/Assets/";
	private WebView webview;
	boolean bInitCocos = false;
	public static boolean bEndIntent = false;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.petcafe_webview);
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
		webview = (WebView) findViewById(R.id.webview);		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://www.notice-host.example/notice/petcafe_notice.html");
		// Setting the client after loadUrl still takes effect, because the load runs
		// asynchronously after onCreate returns.
		webview.setWebViewClient(new PetCafeWebViewClient());
		
		Handler handler = new Handler();
		// The 5000 ms timer runs on the main thread and finishes the activity even if the page is
		// still loading.
		handler.postDelayed(
				new Runnable() 
				{
					public void run() 
					{
						finish();
					}
				}, 5000);
	}
	
	protected class PetCafeWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// Returning false lets the WebView load ordinary URLs itself; true means the URL was
			// handed to another activity and the WebView stays on its current page.
			boolean result =false;
			if (url.startsWith("HamelinPetCafe:")) 
			{
				Intent i = new Intent();
		        i.setAction(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
		        result = true;
			}
			return result;
		}
    }
}
