/*
 * Handles GCM callbacks. onRegistered passes the registration ID to PetCafe and the native side.
 * onMessage reads a push's type from its alert text and picks a per-language part for type 6.
 * While PetCafe.bProcessCheck is set, a push only triggers native calls. Otherwise it becomes a
 * notification: titles containing "@@" go through the main thread to load a remote image for a
 * big-picture notification, and all others post a plain one whose id is the push type.
 */
package com.qualatro.petvillage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.net.URLDecoder;
import java.util.Locale;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
		// Passes the sender ID that the base class registers under.
		super("YOUR_GCM_SENDER_ID");
	}
    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	//GCM 서버에서 장치에 등록할 id를 반환하면 자동으로 호출되는 함수
    	PetCafe.RID = registrationId;
    	// The ID is also kept in PetCafe.RID before the native side receives it.
    	PetCafehelper.glthread_nativeSetRID(registrationId);

        Log.i("handleReceiveMessage", "onRegistered: 121212121212");
    }
     
    /**
    * Method called on device un registred
    * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }
     
    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
    	//GCM 서버에서 푸시 메시지가 단말에 수신되면 호출
    	Log.i("handleReceiveMessage",
				"handleReceiveMessage: 33333333333333 alert=" + intent.getStringExtra("alert"));
		Log.i("handleReceiveMessage",
				"handleReceiveMessage: 33333333333333 title=" + intent.getStringExtra("title"));
    	// Defaults used when extras are missing. Title stays empty without a "title" extra, which
    	// keeps the later length and matches calls on a non-null string.
    	int iNoti = 0;
    	String alert = "";
    	String Title = "";

    	// The alert is URL-decoded, then read as "N-text": the number before the first dash is the
    	// type, and the whole rest is the text. For example, "6-Hi#Hola" gives iNoti 6 and
    	// alert "Hi#Hola", and "6-a-b" gives "a-b". With no number before the dash, the push
    	// keeps type 0 and its whole text, as one without a dash does.
    	if(intent.hasExtra("alert")){
    		// The one-argument decode uses the platform default charset, and a malformed percent
    		// escape makes it throw IllegalArgumentException, which is not caught here.
    		alert = URLDecoder.decode(intent.getStringExtra("alert"));
    		//alert에 -가 있다면..
    		if(alert != null && alert.contains("-")){
    			String[] strMessageTemp = alert.split("-", 2);
    			try {
    				iNoti = Integer.parseInt(strMessageTemp[0]);
    			} catch (NumberFormatException e) {
    				strMessageTemp = new String[] { alert };
    			}
        		if(strMessageTemp.length >= 2){
        			alert = strMessageTemp[1];
        		}		
        		
        		//여기서 다국어 처리가 필요함.
        		if(iNoti == 6){
        			String [] str = alert.split("#");
        			
        			Locale locale = getResources().getConfiguration().locale;
        			String strLanguage = locale.getLanguage();
        			// Only the language decides the choice; the country is read just for the log.
        			String strContry = locale.getCountry();
        	        Log.d("return","return: strLanguage, strContry = "+strLanguage+" , "+strContry);
        			int alertCount = str.length;      			
    	    		
        			//언어로만 식별하자.
    	    		if(strLanguage.compareTo("en") == 0 && alertCount > 0){
    					alert = str[0];    	    			
    	    		}
    	    		else if(strLanguage.compareTo("in") == 0 && alertCount > 1){
    					alert = str[1];    	    			
    	    		}
    	    		else if(strLanguage.compareTo("tw") == 0 && alertCount > 2){
    					alert = str[2];    	    			
    	    		}
    	    		else if(strLanguage.compareTo("vi") == 0 && alertCount > 3){
    					alert = str[3];    	    			
    	    		}
    	    		else if(strLanguage.compareTo("zh") == 0 && alertCount > 4){
    	    			if(alertCount > 8){
    	    				alert = str[8];
    	    			}    	    			
    	    			else{
    	        			alert = str[4];
    	    			}
    	    			
    	    		}
    	    		else if(strLanguage.compareTo("ko") == 0 && alertCount > 5){
    					alert = str[5];    	    			
    	    		}
    	    		else if(strLanguage.compareTo("ja") == 0 && alertCount > 6){
    					alert = str[6];    	    			
    	    		}
    	    		else if(strLanguage.compareTo("es") == 0 && alertCount > 7){
    					alert = str[7];    	    			
    	    		}
    	    		else if(alertCount > 0){
    					alert = str[0];    	    			
    	    		}
    	    		else{
    	    			// Reached only when split returns no parts, which happens when the text
    	    			// consists solely of '#' characters.
    	    			alert = "Push alert Data Non";
    	    		}
    			}
    		}
	    }
    	
    	// While the flag is set, no notification is posted. Type 6 and type 11 pushes go to native
    	// calls, and every other type is dropped.
    	if (PetCafe.bProcessCheck) {
    		//실행중이라면, 로비에서 갱신해주자.
    		Log.i("return","return: 33333333333333");

    		if(iNoti == 6){
    			PetCafehelper.glthread_nativePushDoGet();
    		}
    		else if(iNoti == 11){
    			PetCafehelper.glthread_nativePushCreateFriend();
    		}
    		
    	}
    	else{//노티를 띄우자.
    		// iNoti later becomes the notification id, so type-11 pushes are posted under id 5.
    		if(iNoti == 11){
    			iNoti = 5;
    		}
    		
    		// Type-6 titles use the same '#'-separated language table as the alert, ending in
    		// "Push Title Error" when split yields no parts.
    		if(iNoti == 6){
    			if(intent.hasExtra("title")){
    				Title = URLDecoder.decode(intent.getStringExtra("title"));
                            
                            String [] str = Title.split("#");
                            
                            Locale locale = getResources().getConfiguration().locale;
                            String strLanguage = locale.getLanguage();
                            String strContry = locale.getCountry();
                            Log.d("return","return: strLanguage, strContry = "+strLanguage+" , "+strContry);
                            int alertCount = str.length;                      
                    
                            //언어로만 식별하자.
                            if(strLanguage.compareTo("en") == 0 && alertCount > 0){
                                    Title = str[0];                     
                            }
                            else if(strLanguage.compareTo("in") == 0 && alertCount > 1){
                                    Title = str[1];                     
                            }
                            else if(strLanguage.compareTo("tw") == 0 && alertCount > 2){
                                    Title = str[2];                     
                            }
                            else if(strLanguage.compareTo("vi") == 0 && alertCount > 3){
                                    Title = str[3];       
                            }
                            else if(strLanguage.compareTo("zh") == 0 && alertCount > 4){
                                if(alertCount > 8){
                                    Title = str[8];
                                }                               
                                else{
                                    Title = str[4];
                                }
                            
                            }
                            else if(strLanguage.compareTo("ko") == 0 && alertCount > 5){
                                    Title = str[5];    	    			
                            }
                            else if(strLanguage.compareTo("ja") == 0 && alertCount > 6){
                                    Title = str[6];    	    			
                    	    }
                            else if(strLanguage.compareTo("es") == 0 && alertCount > 7){
                                    Title = str[7];    	    			
                            }
                            else if(alertCount > 0){
                                    Title = str[0];    	    			
                            }
                            else{
                                    Title = "Push Title Error";
                            }	        				
        				}
        		}
        	    else if(intent.hasExtra("title")){
        	    	// For every other type, a supplied title is replaced with the app name; with
        	    	// no "title" extra, Title stays empty.
        	    	Title = context.getResources().getString(R.string.app_name);
        	    }
    		Log.i("handleReceiveMessage",
    				"handleReceiveMessage: !!!!!!!!!!!!!!!! alert = "+alert);
    		Log.i("handleReceiveMessage",
    				"handleReceiveMessage: !!!!!!!!!!!!!!!! Title = "+Title);
    		Log.i("handleReceiveMessage",
    				"handleReceiveMessage: !!!!!!!!!!!!!!!! Noti = "+iNoti);
                
            int nLenth = Title.length();
            // A title containing "##" anywhere has its first two characters dropped below; for
            // example, "##Sale" shows as "Sale".
            boolean bmatch = Title.matches(".*##.*");
            boolean bImage = Title.matches(".*@@.*");//image를 포함하고 있다.

            if(bImage)
            {
                // The image loader must be called on the main thread, not this worker.
                final String strTitle = Title, strAlert = alert;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendPush(context, strTitle, strAlert);
                    }
                });
            }
            else{
                String subtitle;
				if(bmatch == true){
                    subtitle = Title.substring(2,nLenth);
				}
				else{
                    subtitle = Title;
				}

				Intent notificationIntent = new Intent(context, PetCafe.class);
				// Tapping the notification opens PetCafe. Request code 0 with FLAG_UPDATE_CURRENT
				// reuses one PendingIntent for every plain push.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
				// Uses default sound and vibration, and the notification cancels itself when
				// tapped.
				builder.setContentTitle(subtitle).setContentText(alert).setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE).setAutoCancel(true).setContentIntent(contentIntent);
				Notification noti = builder.build();
				NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
				// The id is the push type, so a newer push of the same type replaces the older
				// one; for example, two type-6 pushes leave one notification.
				nm.notify(iNoti, noti);
            }
    
			Log.i("handleReceiveMessage",
					"handleReceiveMessage: 222222222222" + alert);
    	}
        
    }
    
    /**
     * Method called on Error
     * */
    @Override
    protected void onError(Context context, String errorId) {
        Log.i("GCMIntentService", "GCMIntentService onError: !!!!!!!!!!!!!!!!"+errorId);
    }

	/**
	 * Sets up the image loader with a default configuration, then loads a fixed image URL. The
	 * notification is built only when that load completes.
	 */
	public void sendPush(Context context, String title, String message) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).build();
		ImageLoader.getInstance().init(
				config);

		ImageLoader.getInstance()
				.loadImage(
						"http://push.example/_hello/push/MyPets_image_push.png",
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Only completion is overridden, so a failed or cancelled image
								// load posts no notification.
								notificationWithBigPicture(context, title,
										message, R.drawable.ic_launcher, loadedImage,
										 PetCafe.class);
							}
						});
	}

	// 푸시보내는 함수.
	@SuppressWarnings("deprecation")
	private void notificationWithBigPicture(Context context, String title,
			String message, final int icon, Bitmap banner, final Class<?> activityClass) {

		int nLenth = title.length();
		String subtitle ="";
		// The "@@" image marker is stripped as the first two characters; for example, "@@News"
		// shows as "News".
		boolean bmatch = title.matches(".*@@.*");
		if(bmatch == true){
			subtitle = title.substring(2,nLenth);
		}
		else{
			subtitle = title;
		}
		
		Bitmap remote_smallIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
				     
		NotificationManager notificationManager;
		
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.i("notificationWithBigPicture", "notificationWithBigPicture1111111111111111111"
                                      );

		// Custom layout whose text and image are filled in at the end. This happens before build,
		// so the built notification carries them.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.push);
        Log.i("notificationWithBigPicture", "notificationWithBigPicture22222222222222222"
                                      );

		
		Intent intent = new Intent(context, activityClass);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(icon).setTicker(subtitle)
				.setContentTitle(subtitle).setContentText(message)
				.setLargeIcon(remote_smallIcon).setAutoCancel(true);

		// The expanded form shows the downloaded banner with the message as its summary.
		NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
		style.setBigContentTitle(subtitle);
		style.setSummaryText(message);
		style.bigPicture(banner);
		builder.setStyle(style);
		builder.setContentIntent(contentIntent);
		builder.setContent(remoteViews);

		builder.setDefaults(Notification.DEFAULT_VIBRATE);
		// Image pushes vibrate and play the default notification sound, but do not use the default
		// sound flag that plain pushes use.
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		remoteViews.setTextViewText(R.id.push_title, subtitle);
		remoteViews.setTextViewText(R.id.push_message, message);
		remoteViews.setImageViewBitmap(R.id.push_icon, banner);
	
		// Always uses id 2, so each image push replaces the previous one, and a plain push of type
		// 2 would replace it as well.
		notificationManager.notify(2, builder.build());

	}
}
