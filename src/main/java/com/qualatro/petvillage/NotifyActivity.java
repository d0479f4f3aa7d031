/*
 * Full-screen web view for the page in the static szUrl, which callers set before starting the
 * activity. The WebViewClient shows a progress dialog when a page starts and dismisses it when a
 * page finishes, and onDestroy dismisses any dialog still showing. The static isNoty decides
 * whether button12 is visible. Pressing that button calls
 * PetCafehelper.glthread_nativeOneDayNotyViewClose before the screen closes.
 */
package com.qualatro.petvillage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class NotifyActivity extends Activity implements View.OnClickListener
{
	static final String TARGET_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.cjenm.petcafe/data/Hamelin/PetCafe/Assets/";
	private WebView webview;
	/**
	 * Empty until a caller assigns it; the value is read once in onCreate, so changing it later
	 * does not reload an open screen.
	 */
	public static String szUrl = "";
	public static boolean isNoty = true;
	Button btnClose;
	public static boolean bReview = false;
	
	Button btnOneDayClose;
	boolean bInitCocos = false;		
	private ProgressDialog proDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify);
    	
    	btnOneDayClose = (Button) findViewById(R.id.button12);
    	btnOneDayClose.setOnClickListener(this);
    	setVolumeControlStream( AudioManager.STREAM_MUSIC );
    	
    	webview = (WebView) findViewById(R.id.webview);   	
    	
    	final Activity activity = this;
    	 
		webview.setWebViewClient(
				new WebViewClient() 
				{
					private final int PAGE_STARTED = 1;
					
					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
					{
					}
					
					// Only ever set to PAGE_STARTED, so onPageFinished dismisses the dialog only
					// after at least one onPageStarted has run.
					private int webViewPreviousState;
					
					@Override
                    public void onLoadResource(WebView view, String url)
                    {
						Log.d("onLoadResource", "onLoadResource ..." );
                    }
					
					public void onPageStarted (WebView view, String url, Bitmap favicon)
					{
						Log.d("onPageStarted", "onPageStarted ..." );
						super.onPageStarted(view, url, favicon);
						webViewPreviousState = PAGE_STARTED;
						
						// The null check keeps a single dialog when redirects or frames fire
						// several onPageStarted calls in a row.
						if (proDialog == null) {
							proDialog = new ProgressDialog(activity);
							proDialog.setMessage("Loading...");
							proDialog.show();
						}
					}	
				
					public void onPageFinished( WebView view, String url) 
					{
						Log.d("onPageFinished", "onPageFinished ..." );
						if (webViewPreviousState == PAGE_STARTED) {
							Log.d("onPageFinished", "onPageFinished 2..." );
							if( proDialog != null && proDialog.isShowing() ) 
							{
								proDialog.dismiss();
								// Clearing the reference lets the next page load create a fresh
								// dialog.
								proDialog = null;
							}
						}
					}
				});
		
    	// 자바스크립트 허용 
    	webview.getSettings().setJavaScriptEnabled(true);
    	webview.getSettings().setBuiltInZoomControls(true);
    	// Every load goes to the network instead of the cache, so reopening always fetches the
    	// current page.
    	webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	webview.getSettings().setUseWideViewPort(true);//wide viewport 설정
    	webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    	//반응형 웹에 대응하는 방법
    	webview.getSettings().setLoadWithOverviewMode(true);
    	//url 설정 
    	webview.loadUrl(szUrl);
    	
    	// isNoty is static, so whatever value was set before this screen was launched applies.
    	if( !isNoty )
    	{
    		Log.d("webview", "### isNoty false ###");
    		btnOneDayClose.setVisibility(View.GONE);
    	}else{
    		Log.d("webview", "### isNoty true ###");
    		btnOneDayClose.setVisibility(View.VISIBLE);
    	}
    	
	}
	
	public void onClick(View v) 
	{
		// Only button12 is registered with this listener, so every other view id is ignored.
		if( v.getId() == R.id.button12 )
		{
			PetCafehelper.glthread_nativeOneDayNotyViewClose();
			// stopLoading ends any pending network load before the activity goes away.
			webview.stopLoading();
			finish();
		}
	}
	@Override 
	public void onBackPressed()
	{
		// Back walks the page history first and closes the screen only from the first page.
		if ( webview.canGoBack() ) 
		{	
			 Log.d("webview", "### webview cangoback true ###");
			webview.goBack();
		} 
		else {
			 Log.d("webview", "### webview cangoback false ###");
			webview.stopLoading();
			finish();
		} 
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d("NotifyActivity", "OnPause" );
    }

	@Override
	protected void onDestroy()
	{
		// Closed while the page was still loading: the progress dialog goes with the screen.
		if( proDialog != null )
		{
			proDialog.dismiss();
		}
		super.onDestroy();
	}
	
	protected class PetCafeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result =false;
			if (url.startsWith("HamelinPetCafe:")) {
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
