/*
 * Receives legacy C2DM/GCM broadcasts and turns them into either registration logging or a
 * status-bar notification. onReceive dispatches on the intent action. REGISTRATION replies go to
 * handleRegistration, which only logs the outcome. RECEIVE messages go to handleReceiveMessage,
 * which builds a notification that opens PetCafe unless PetCafe.bProcessCheck is set. The static
 * requestRegistGCM and requestUnregistGCM start the registration service, whose answers come back
 * to this receiver as REGISTRATION broadcasts.
 */
package com.qualatro.petvillage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.net.URLDecoder;

public class GCMReceiver extends BroadcastReceiver {

	/**
	 * Only the two C2DM actions below are handled; any other action falls through both branches
	 * and is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{		
		// registration intent
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) 
		{     		
			handleRegistration(context, intent);
			Log.d("registration", "registration ID === onReceive = OK");
		} 
		// recieve msg intent
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))  // C2DM 서버에서 전송된 메세지를 받게 되는 이벤트
		{     		
			handleReceiveMessage(context, intent); 
			Log.d("registration", "registration ID === onReceive = MSG");
		}
	}

	private void handleReceiveMessage(Context context, Intent intent) 
	{
		// While PetCafe.bProcessCheck is true, incoming messages are dropped before any
		// notification is built.
		if( PetCafe.bProcessCheck == true )
		{
			Log.i("return", "return: 33333333333333");
			return;
		}
		Log.i("handleReceiveMessage", "handleReceiveMessage: 33333333333333");
		String alert = "";
		String Title = "";
		if( intent.hasExtra("alert") == true )
		{
			// The alert is URL-decoded, so a payload of "Hi%20there+now" is shown as "Hi there
			// now"; without the extra it stays empty.
			alert = URLDecoder.decode( intent.getStringExtra("alert") );			
		}
		if( intent.hasExtra("title") == true )
		{
			// The shown title always comes from the app_name resource, not from the extra's value;
			// the extra only decides whether a title is set, otherwise Title stays empty and
			// neither marker below can match.
			Title = context.getResources().getString(R.string.app_name);

		}
			
		Log.i("handleReceiveMessage", "handleReceiveMessage: !!!!!!!!!!!!!!!!"+alert);
		int nLenth = Title.length();
		// "##" selects notification id 1 and a stripped title, while "@@" suppresses the
		// notification entirely.
		boolean bmatch = Title.matches(".*##.*");
		boolean bImage = Title.matches(".*@@.*");
		if( !bImage )
		{
			String subtitle = Title;
			if( bmatch )
			{
				// substring(2, ...) drops the first two characters whatever they are, so "##Sale"
				// becomes "Sale".
				subtitle = Title.substring(2,nLenth);
			}
			Intent intentNoti = new Intent(context, PetCafe.class);      
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating its
			// extras rather than creating a new one per message.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentNoti, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(subtitle)
			.setContentText(alert)
			.setSmallIcon(R.drawable.ic_launcher)
			.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
			.setAutoCancel(true)
			.setContentIntent(contentIntent);

			Notification noti = builder.build();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notifications posted with the same id replace each other, so plain messages
			// overwrite one another in slot 0 and "##" messages in slot 1.
			if( bmatch )
			{
				nm.notify(1, noti);
			}
			else
			{
				nm.notify(0, noti);
			}
		}
		Log.i("handleReceiveMessage", "handleReceiveMessage: 222222222222"+alert);
	}
	
	public void sendPush(Context context, String Title, String alert)
	{		
	}
	// 이미지가 큰 경우
	private void notificationWithBigPicture(Context context, String title, String alert, int icon, Bitmap banner, Class<?> activityClass) {
		int nLenth = title.length();
		boolean bmatch = title.matches(".*@@.*");
		String subtitle = title;
		if( bmatch )
		{
			subtitle = title.substring(2,nLenth);
		}
		
		BitmapFactory.decodeResource(context.getResources(), R.drawable.icon );
		
		Log.i("notificationWithBigPicture", "notificationWithBigPicture1111111111111111111");
		RemoteViews contentView = new RemoteViews("com.qualatro.petcafe", R.layout.push);
		Log.i("notificationWithBigPicture", "notificationWithBigPicture22222222222222222");
	            
		Intent intent = new Intent(context, activityClass);      
		PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification builder = new Notification();
			builder.icon = icon;

			builder.tickerText = subtitle;
			contentView.setTextViewText(R.id.push_title, subtitle);
			contentView.setTextViewText(R.id.push_message, alert);
			contentView.setImageViewBitmap(R.id.push_icon, banner);

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(2, builder);
	}
	
	// 디바이스 등록 결과를 로그로 남긴다 
	private void handleRegistration(Context context, Intent intent) 
	{
		// The error extra is checked first, so a reply that carries both an error and a
		// registration_id is logged only as an error.
		String registration = intent.getStringExtra("registration_id"); 
		Log.d("registration", "registration ID === " + registration);
		
		// 디바이스 등록이 불가능한 경우 오류 메세지 처리 
		if (intent.getStringExtra("error") != null) 
		{     	
			String error = intent.getStringExtra("error");
			System.out.println("[handleRegistration]: GCM error - " + error);  
			Log.d("registration", "registration ID === GCM error = " + error);
		} 
		else if (intent.getStringExtra("unregistered") != null) 
		{     	
			System.out.println("[handleRegistration]: unregistered");   
			Log.d("registration", "registration ID === unregistered");
		} 
		else if (registration != null) 
		{     
			System.out.println("reg" + registration);				
			Log.d("registration", "registration ID === " + registration);
		}
	}     
	
	// 디바이스를 GCM에 등록한다. 
	public static void requestRegistGCM(Context context, String SENDER_ID) 
	{    
		// The "app" extra is a broadcast PendingIntent that identifies this package to the
		// registration service, and "sender" names the sender id that is allowed to push to it.
		Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");   
		registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		registrationIntent.putExtra("sender", SENDER_ID);
		context.startService(registrationIntent);    
				
		Log.d("Push registration", "registration ID === Start");
		
	}
	
	// GCM에서 디바이스 등록을 해제한다. 
	public static void requestUnregistGCM(Context context) 
	{     
		// Uses the same "app" identification; the outcome arrives later as a REGISTRATION
		// broadcast carrying the "unregistered" extra.
		Intent unregIntent = new Intent("com.google.android.c2dm.intent.UNREGISTER"); 
		unregIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		context.startService(unregIntent); 
	}
}
