/*
 * Shows a consent screen before login. Two web views load local policy pages, Korean ones when the
 * device country is exactly "KR" and English ones otherwise. Two check boxes start checked, and
 * both must stay checked. When they are, the confirm button starts the Google Play login on
 * PetCafehelper.mainActivity and closes this screen; otherwise a dialog asks for the missing
 * consent. Both web view clients share the one proDialog field, so a single "Loading..." dialog
 * covers both pages.
 */
package com.qualatro.petvillage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Locale;

public class AgreeSplash extends Activity implements View.OnClickListener{
	Button btnLogin;
	CheckBox ch1;
	CheckBox ch2;
	TextView Textviewtitle;
	WebView Wv ;
	WebView Wv2;
	/**
	 * Created by whichever page starts loading first and set back to null when a page finishes, so
	 * it holds a dialog only between those two events.
	 */
	public ProgressDialog proDialog;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Window features must be requested before any content is set, so this has to stay ahead
	    // of setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("SPLASH", "initialize Start...");
		super.onCreate(savedInstanceState);	   
	    Log.d("SPLASH", "### initialize 1 ###");
		setContentView(R.layout.petcafe_main);
		Log.d("SPLASH", "### initialize 2 ###");
		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Inside the anonymous clients below, this refers to the client, so the activity is
		// captured here to build the progress dialog on it.
		final AgreeSplash splash = this;
		Log.d("AgreeSplash splash ","___AgreeSplash___1");

        Locale locale = getResources().getConfiguration().locale;
		String KR = "KR";
	    String strContry = locale.getCountry();

		btnLogin = (Button)findViewById(R.id.button1);	
		btnLogin.setOnClickListener(this);
		ch1 = (CheckBox)findViewById(R.id.checkBox1);
		// Both boxes start checked, so confirm succeeds at once unless the user unchecks one.
		ch1.setChecked(true);
		ch1.setOnClickListener(this);
		ch2 = (CheckBox)findViewById(R.id.checkBox2);
		ch2.setOnClickListener(this);
		ch2.setChecked(true);
		
		Textviewtitle = (TextView)findViewById(R.id.textView1);	
		// Only an exact match with "KR" chooses Korean labels; every other country gets English.
		if(KR.compareTo(strContry) == 0){			
			Textviewtitle.setText("이용약관");
			btnLogin.setText("확인");
			ch1.setText("동의하기");
			ch2.setText("동의하기");
		}
		else{
			Textviewtitle.setText("Terms of Service & Privacy Policy");
			btnLogin.setText("Confirm");
			ch1.setText("I agree");
			ch2.setText("I agree");
		}
		
		Wv = (WebView)findViewById(R.id.WebView11);	
		  Wv.setWebViewClient(new WebViewClient(){
		        private final int PAGE_STARTED = 1;
		        // Starts at 0 and is only ever set to PAGE_STARTED. After the first page start,
		        // every later finish passes the check in onPageFinished.
		        private int webViewPreviousState; 

		    	public void onLoadResource(WebView view, String url) {
		    		
		    		Log.d("onLoadResource", "onLoadResource ...");
		    		}

		        @Override
		        public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    		Log.d("onPageStarted", "onPageStarted ...");

		            super.onPageStarted(view, url, favicon);
		              webViewPreviousState= PAGE_STARTED; 	                            	
		                    // A dialog is built only when none exists, so the second web view's
		                    // start reuses the one the first created.
		                    if(proDialog == null) {
		                        proDialog = new ProgressDialog(splash);
		                        proDialog.setMessage("Loading...");
		                        proDialog.show();
		                    }   
		            
		        }

		          
		        @Override
		        public void onPageFinished(WebView view, String url) {
		        	Log.d("onPageFinished", "onPageFinished ...");
		            // A finish that arrives before any start in this client is ignored and leaves
		            // the dialog alone.
		            if(webViewPreviousState == PAGE_STARTED) {
			    		Log.d("onPageFinished", "onPageFinished 2...");  	 
		                    if(proDialog != null) {
		                    	if(proDialog.isShowing()){
		                        // The dialog's context wraps the one it was built on, here this
		                        // activity. The dialog is dismissed only while that activity is
		                        // not finishing.
		                        Context context = ((ContextWrapper)proDialog.getContext()).getBaseContext();
		                        if(context instanceof Activity) {
		                            if(!((Activity)context).isFinishing()) {
		                            	if (Build.VERSION.SDK_INT>=17) {
		                            		proDialog.dismiss();
		                            	} else {
		                            		proDialog.dismiss();                            		
		                            	}
		                            }                        	
		                        } else
		                            proDialog.dismiss();
		                    	}
		                        // Cleared whether or not the dialog was showing or dismissed, so
		                        // the next page start builds a fresh one and a later finish finds
		                        // nothing to dismiss.
		                        proDialog = null;
		                }
		            }
		        }

				// Load errors are not handled, so the dialog stays up until some page finishes.
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				}	    	
		    });
	    WebSettings set = Wv.getSettings();
	    set.setJavaScriptEnabled(true);
	    set.setBuiltInZoomControls(true);
	    // No caching, so each load reads the asset pages again.
	    Wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  	    

		Wv2 = (WebView)findViewById(R.id.WebView12);				
		  // Same logic as the first client. Its own start flag is separate, but it creates and
		  // clears the same shared proDialog.
		  Wv2.setWebViewClient(new WebViewClient(){
		        private final int PAGE_STARTED = 1;
		        private int webViewPreviousState; 

		    	public void onLoadResource(WebView view, String url) {
		    		
		    		Log.d("onLoadResource", "onLoadResource ...");
		    		}

		        @Override
		        public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    		Log.d("onPageStarted", "onPageStarted ...");

		            super.onPageStarted(view, url, favicon);
		              webViewPreviousState= PAGE_STARTED; 	                            	
		                    if(proDialog == null) {
		                        proDialog = new ProgressDialog(splash);
		                        proDialog.setMessage("Loading...");
		                        proDialog.show();
		                    }   
		            
		        }

		          
		        @Override
		        public void onPageFinished(WebView view, String url) {
		        	Log.d("onPageFinished", "onPageFinished ...");
		            if(webViewPreviousState == PAGE_STARTED) {
			    		Log.d("onPageFinished", "onPageFinished 2...");  	 
		                    if(proDialog != null) {
		                    	if(proDialog.isShowing()){
		                        Context context = ((ContextWrapper)proDialog.getContext()).getBaseContext();
		                        if(context instanceof Activity) {
		                            if(!((Activity)context).isFinishing()) {
		                            	if (Build.VERSION.SDK_INT>=17) {
		                            		proDialog.dismiss();
		                            	} else {
		                            		proDialog.dismiss();                            		
		                            	}
		                            }                        	
		                        } else
		                            proDialog.dismiss();
		                    	}
		                        proDialog = null;
		                }
		            }
		        }

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				}	    	
		    });
		    set = Wv2.getSettings();
		    set.setJavaScriptEnabled(true);
		    set.setBuiltInZoomControls(true);
		    Wv2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  	    
			
			
			// Wv gets the privacy policy and Wv2 the terms of service, in the language chosen by
			// the same country test as the labels.
			if(KR.compareTo(strContry) == 0){
			    Wv.loadUrl("file:///android_asset/Data/Privacy_Agreement.files/PrivacyPolicy.html");
			    Wv2.loadUrl("file:///android_asset/Data/Terms_of_Service.files/TermsOfService.html");
			}
			else{
			    Wv.loadUrl("file:///android_asset/Data/Privacy_Agreement-En.files/PrivacyPolicy-EN.html");	
			    Wv2.loadUrl("file:///android_asset/Data/Terms_of_Service-En.files/TermsOfService-En.html");	

			}
		
		Log.d("AgreeSplash splash ","___AgreeSplash___2");
		
	}	
	/**
	 * Back is swallowed, leaving the confirm button as the only way past this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	  
	@Override
	public void onClick(View v) {
		// The check boxes also register this listener, but only button1 is handled, so their
		// clicks fall through.
		int id = v.getId();
		Log.d("Agree","### 1 ###");
		if(id == R.id.button1)
		{
			// ch1 is tested first. If it is unchecked, the second dialog shows whatever ch2 holds;
			// a dialog for ch2 only appears when ch1 is checked.
			if(ch1.isChecked()){
				if(ch2.isChecked()){
					PetCafehelper.mainActivity.Start_GooglePlayLogin();
					// Finishing after starting the login removes this screen from the back stack.
					finish();				
				}
				else{
					Log.d("Agree","### 2 ###");
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
  
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{ 
					  @Override 	
					  public void onClick(DialogInterface dialog, int which) 
					  { 
					   // Action for 'OK' Button 
					   dialog.dismiss();
					  } 
					 });
	 				
					alert.setMessage("이용 약관 동의가 필요합니다."); 
	 				
					alert.show(); 
				}					
			}
			else{
				Log.d("Agree","### 3 ###");
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				 
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{ 
				  @Override 	
				  public void onClick(DialogInterface dialog, int which) 
				  { 
				   // Action for 'OK' Button 
				   dialog.dismiss();
				  } 
				 });
					
				alert.setMessage("개인 정보 수집 동의가 필요합니다."); 
					
				alert.show(); 
			}
			
		}		
	}
}
