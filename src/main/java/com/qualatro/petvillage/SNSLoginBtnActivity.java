/*
 * Login-choice screen that keeps a Plus-enabled GoogleApiClient connected while it is visible,
 * connecting in onStart and disconnecting in onStop. When connected, it logs the signed-in
 * person's profile. The login button hands sign-in to PetCafehelper.mainActivity and closes the
 * screen. The back and menu keys open an exit confirmation that kills the process. Connection
 * failures that have a resolution launch the Play Services resolution UI, whose result comes back
 * through onActivityResult.
 */
package com.qualatro.petvillage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class SNSLoginBtnActivity 
	extends Activity 
	implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener
{
	private GoogleApiClient mGooglePlusApiClient;			// 구글 플러스 API 클라이언트
	private static int RC_SIGN_IN = 9001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_button);		
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
		// Passing this twice registers the activity as both the connection callback and the
		// failure listener, so onConnected and onConnectionFailed below are called on it.
		mGooglePlusApiClient = new GoogleApiClient.Builder(this, this, this).addApi(Plus.API).build();
		
		findViewById(R.id.Google_login_button).setOnClickListener(
    			new View.OnClickListener() 
    			{
    				public void onClick(View view) 
    				{
    					// When mainActivity is null the tap does nothing and this screen stays
    					// open.
    					if( PetCafehelper.mainActivity != null )
    					{
    						PetCafehelper.mainActivity.Start_GooglePlayLogin();
    						finish();
    					}
    				}
    			}
        );
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		mGooglePlusApiClient.connect();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mGooglePlusApiClient.disconnect();
	}
	
	/**
	 * dispatchKeyEvent below consumes the back key before it is delivered here.
	 */
	@Override 
	public void onBackPressed()
	{
		finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Back and menu events, both down and up, return true and never reach super; the dialog is
		// built on ACTION_DOWN only, so the matching ACTION_UP opens nothing.
		boolean result = true;
		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU )
		{
	        if( event.getAction() == KeyEvent.ACTION_DOWN )
	    	{
	        	Log.i("dispatchKeyEvent", "KEYCODE_BACK_OR_MENU_DOWN Start...");
    			AlertDialog.Builder ab = new AlertDialog.Builder(this);
    			ab.setTitle(R.string.app_name);
    			ab.setIcon(R.drawable.icon);
    			ab.setMessage(R.string.Exit_text);
    			ab.setCancelable(true);
    			ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	    		{
    				public void onClick(DialogInterface dlg, int which) 
    				{				
    					// moveTaskToBack(true) sends the task to the background; if that fails,
    					// the home screen is launched instead. Either path ends by killing this
    					// process, which takes every activity in the app with it.
    					if ( moveTaskToBack( true ) ) 
    					{
	    					finish();
							android.os.Process.killProcess( android.os.Process.myPid() );
    					}
    					else
    					{
    						Intent intent = new Intent();
		                	intent.setAction(Intent.ACTION_MAIN);
		                	intent.addCategory(Intent.CATEGORY_HOME);
		                	startActivity(intent);
		                	android.os.Process.killProcess( android.os.Process.myPid() );
    					}
    				}
    			});
    			// A null listener means "No" only dismisses the dialog.
    			ab.setNegativeButton("No", null);
    			ab.show();
	        }
        }
    	else
    	{
    		result = super.dispatchKeyEvent(event);
    	}
        
		return result;
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) 
	{
        // 구글 플러스 API 클라이언트 접속이 실패하면 오류 정보 표시
        Log.d("TAG","연결 에러 " + result);

        // 해결할 수 있는 에러인 경우,
        // 에러 해결을 위한 안드로이드 레벨에서 제공해주는 기본창 표시하고 결과는 onActivityResult() 콜백으로 받는다.
        if (result.hasResolution()) 
        {
            Log.d("TAG", String.format("Connection to Play Services Failed, error: %d, reason: %s"
                    , result.getErrorCode(), result.toString()));

            try 
            {
                // The resolution UI is started with request code 0, so its result reaches
                // onActivityResult with requestCode 0.
                result.startResolutionForResult(this, 0);
            } 
            catch (IntentSender.SendIntentException e) 
            {
                Log.d("TAG", e.toString(), e);
            }
        } 
        else 
        {
            Log.d("이미 로그인 중","이미 로그인 중 연결 에러 ");
        }
	}
	
	@Override
	public void onConnected(Bundle connectionHint) 
	{				
		// getCurrentPerson can return null when no profile is available; checking it here keeps
		// the dereferences below from failing.
		if (mGooglePlusApiClient.isConnected() && Plus.PeopleApi.getCurrentPerson(mGooglePlusApiClient) != null)
        {
            Log.d("TAG", "onConnected 연결 성공");
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGooglePlusApiClient);

            if (currentPerson.hasImage()) 
            {
                Log.d("TAG",   "이미지 경로는 : " + currentPerson.getImage().getUrl());
            }

            if (currentPerson.hasDisplayName()) 
            {
                Log.d("TAG", "디스플레이 이름 : " + currentPerson.getDisplayName());
                Log.d("TAG", "디스플레이 아이디는 : " + currentPerson.getId());
            }
        }
        else
        {
        	Log.d("TAG", "onConnected 연결 실패");
        }				
	}
	
	@Override
	public void onConnectionSuspended(int cause) 
	{
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    { 
		Log.d("onActivityResult", "### onActivityResult In ###");
        // 로그인 과정의 결과를 로그로 남긴다.
        super.onActivityResult(requestCode, resultCode, data);

        // Only RC_SIGN_IN (9001) gets the result-specific logs; other codes, including 0 from the
        // resolution above, reach only the final log line.
        if (requestCode == RC_SIGN_IN) 
        {
        	Log.d("onActivityResult", "### onActivityResult In RC_SIGN_IN ###");
        	if (resultCode == RESULT_OK) 
        	{
        		Log.d("onActivityResult", "###  In RESULT_OK ###");
        	}
        	else
        	{
        		Log.d("onActivityResult", "### onActivityResult In RESULT_OK No ###");
        	}
        }

        // Every result is logged, whatever its request code, and data may be null here.
        Log.d("PetCafe", "onActivityResult(" + requestCode + "," + resultCode + ","+ data);
    }
}
