/*
 * Forwards an alarm's "msg" extra to NotificationService. It does so only when the text is
 * non-empty and PetCafe.bProcessCheck is false; every other case is only logged.
 */
package com.qualatro.petvillage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent != null){
			if(intent.getStringExtra("msg").isEmpty() == false && !PetCafe.bProcessCheck)
			{
				Log.d("AlarmReceiver","__AlarmReceiver_onReceive_true__"+intent.getStringExtra("msg"));
				// The message is copied into a new intent, so the service receives the same "msg"
				// extra.
				Intent messageIntent = new Intent(context, NotificationService.class);
				messageIntent.putExtra("msg", intent.getStringExtra("msg"));        
				context.startService(messageIntent);
			}
			else{
				Log.d("AlarmReceiver","__AlarmReceiver_onReceive_false__"+intent.getStringExtra("msg"));
			}
		}
		else{
			Log.d("AlarmReceiver","## intent == null ###");
		}			
		

	}

}
