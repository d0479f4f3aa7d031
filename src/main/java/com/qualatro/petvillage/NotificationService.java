/*
 * Started service that turns a "msg" extra of the form id:text into a status-bar notification that
 * opens PetCafe. onStart splits the extra at its first colon. It uses the number before the colon
 * as the notification id and the rest as the shown text. It does not support binding and keeps no
 * state between starts besides the NotificationManager reference.
 */
package com.qualatro.petvillage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class NotificationService extends Service 
{
	static final String ACTION = "NotifyServiceAction";
	static final int RQS_STOP_SERVICE = 1;
	static final String STOP_SERVICE = "";

	private NotificationManager mManager;

	@Override
	public IBinder onBind(Intent intent) 
	{   
		return null;
	}
	@Override
	public void onCreate() 
	{ 
		// 부모 클래스의 onCreate 호출
		super.onCreate();
	}
	@Override
	public void onStart(Intent intent, int startId) 
	{
		// 부모 클래스의 onStart 메서드 호출
		super.onStart(intent, startId);

		PendingIntent pendingNotificationIntent = null;
		Notification notification = null;

		if (intent != null)
		{	    
			try
			{
				// The limit of 2 keeps later colons in the text, so "7:Feed at 10:00" gives id 7
				// and "Feed at 10:00"; a missing extra or a message without a colon throws and
				// lands in the catch block.
				String[] strTemp = intent.getStringExtra("msg").split(":", 2);
				Log.d("Notification", "### Notification Type = " + strTemp[0] + " ###");
				Log.d("Notification", "### Notification Message = " + strTemp[1] + " ###");

				// Both the id part and the text must be non-empty; "7:" or ":hello" posts nothing.
				if (   strTemp[1] != null && !strTemp[1].isEmpty()
						&& strTemp[0] != null && !strTemp[0].isEmpty()) {

		    		mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		    		
		    		Intent notificationIntent = new Intent(getApplicationContext() , PetCafe.class);
		    		
		    		// 1. Intent.FLAG_ACTIVITY_CLEAR_TOP 
		    		// 이 플래그가 설정되면 새로운 액티비티를 시작할 때 동일한 태스크에 액티비티가 실행되고 
		    		// 있다면 해당 액티비티 위에 쌓여있는 모든 액티비티를 삭제하고 재실행 시킨다. 보통 Intent.FLAG_ACTIVITY_SINGLE_TOP 플래그와 같이 설정해서 사용하는데 
		    		// 이렇게 할경우 재실행 시켜질 액티비티로 인텐트 정보가 전달되어 onNewIntent 메서드가 실행된다.
		    		// 이때 FLAG_ACTIVITY_SINGLE_TOP 플래그가 설정되어 있지 않으면 기존의 액티비티는 삭제되고 새로운 액티비티가 생성된 후 해당 액티비티로 정보가 전달된다.
		    		// => 이거안하면 계속 만들어진다.
		    		// 2. Intent.FLAG_ACTIVITY_SINGLE_TOP 
		    		// 이미 최상단에 있는 액티비티는 새로 만들지 않고 onNewIntent로 인텐트를 전달한다.
		    		notificationIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    				    		
		    		pendingNotificationIntent =
		    				PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		    		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		    		builder.setContentTitle( getString(R.string.app_name) )
		    		.setContentText( strTemp[1] )
		    		.setSmallIcon(R.drawable.ic_launcher)
		    		.setWhen( System.currentTimeMillis() )
		    		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
		    		.setAutoCancel(true)
		    		.setContentIntent(pendingNotificationIntent);

		    		notification = builder.build();
		    		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		    		// Messages with the same numeric prefix replace each other's notification; a
		    		// non-numeric prefix throws NumberFormatException, which the catch below
		    		// absorbs.
		    		mManager.notify( Integer.parseInt(strTemp[0]), notification);

		    	}

	        }
	        catch( Exception e )
	        {
	            Log.e("handleMessage() Error", e.getMessage() );
	        }
	    }
	}
	@Override
	public void onDestroy() 
	{
		// 부모 클래스의 onDestroy 메서드 호출
		super.onDestroy();       
	} 
}
