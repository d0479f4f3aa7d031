/*
 * Carries out the game's Android-side work for the Cocos2d-x engine: dialogs, device queries, push
 * alarms, sign-in with Google, Facebook and Kakao, ads and billing. onCreate registers the
 * activity with PetCafehelper, builds the Google client and the Facebook callback, and binds the
 * billing service that deleteAlreadyPurchaseItems uses later. Results go back through
 * PetCafehelper's glthread_native calls, often from SDK callbacks that run after the request
 * method has returned. Exit, restart and the cheat check end this activity, and exitGame also
 * kills the process.
 */
package com.qualatro.petvillage;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.vending.billing.IInAppBillingService;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.naver.glink.android.sdk.Glink;
import com.qualatro.petvillage.billing.InAppActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import it.partytrack.sdk.Track;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * The game activity: hosts the Cocos2d-x surface and does the Android-side work that native code
 * asks for through PetCafehelper's handler.
 */
public class PetCafe extends Cocos2dxActivity
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/** True while the game is on screen, between onResume and onPause. */
	public static boolean bProcessCheck = false;
	/** The push registration id, set by GCMIntentService.onRegistered. */
	public static String RID = "";

	/**
	 * Used for the registration in onCreate and again when pushsettingPC turns push back on.
	 */
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	/**
	 * An OK result for RC_SIGN_IN reconnects the Google client; nothing here acts on results for
	 * RC_GAMES.
	 */
	static final int RC_SIGN_IN = 9001;
	static final int RC_GAMES = 9002;

	// Values of glthread_nativeAdMobState
	public static final int ADMOB_STATE_LOADED = 1;
	public static final int ADMOB_STATE_CLOSED = 2;
	public static final int ADMOB_STATE_REWARDED = 3;

	public boolean bKakaoLogOutandAcountOut = false;
	public int nControlType = 0;

	private ProgressDialog progressDialog;
	private GoogleApiClient mGoogleApiClient;
	private CallbackManager callbackManager;
	private final Kakao kakao = new Kakao();
	private InterstitialAd interstitialAd;
	/**
	 * fnExitApp sets this when it shows the interstitial, so onAdClosed knows to close the game
	 * once the ad is gone.
	 */
	private boolean bExitAfterInterstitial = false;
	private AdView adView;
	private RewardedVideoAd rewardedVideoAd;
	private AppLovinIncentivizedInterstitial appLovinAd;
	/**
	 * Null until the bind in onCreate connects, and null again after a disconnect.
	 */
	private IInAppBillingService billingService;

	private final ServiceConnection billingConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			billingService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered first so that handler messages from native code can find this activity.
		PetCafehelper.setActivity(this);
		PetCafehelper.setCocos2dxActivity(this);
		GCMRegistrar.register(this, SENDER_ID);

		// One client serves both Plus profile reads and Games achievements and leaderboards; it
		// stays unconnected until a sign-in method calls connect.
		mGoogleApiClient = new GoogleApiClient.Builder(this, this, this).addApi(Plus.API).addApi(Games.API).build();
		callbackManager = CallbackManager.Factory.create();
		// A successful login sends the user's data, while a cancelled or failed one sends native
		// code into guest play.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				sendFacebookInfo(result.getAccessToken());
			}

			@Override
			public void onCancel() {
				PetCafehelper.glthread_nativeFacebookLoginGuest();
			}

			@Override
			public void onError(FacebookException error) {
				Log.e("PetCafe", "Facebook login: " + error.getMessage());
				PetCafehelper.glthread_nativeFacebookLoginGuest();
			}
		});
		// Bound once for the activity's life and matched by the unbind in onDestroy.
		bindService(InAppActivity.billingIntent(), billingConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		bProcessCheck = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		bProcessCheck = false;
	}

	@Override
	protected void onDestroy()
	{
		unbindService(billingConnection);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook's CallbackManager must see every result so its login flow reaches the
		// FacebookCallback registered in onCreate.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		// After the user resolves a failed sign-in, connecting again completes it and onConnected
		// sends the profile.
		if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
			mGoogleApiClient.connect();
		}
	}

	//////////////////// dialogs and progress ////////////////////

	public void showDialog(Message msg)
	{
		// msg.obj must be a DialogMessage, or the cast throws ClassCastException.
		PetCafehelper.DialogMessage dialogMessage = (PetCafehelper.DialogMessage) msg.obj;
		new AlertDialog.Builder(this)
			.setTitle(dialogMessage.title)
			.setMessage(dialogMessage.message)
			.setPositiveButton("OK", null)
			.show();
	}

	public void showDialog_Quit(Message msg)
	{
		PetCafehelper.DialogMessage dialogMessage = (PetCafehelper.DialogMessage) msg.obj;
		new AlertDialog.Builder(this)
			.setTitle(dialogMessage.title)
			.setMessage(dialogMessage.message)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Yes closes the game at once, with no interstitial.
					exitGame();
				}
			})
			.setNegativeButton("No", null)
			.show();
	}

	public void showEditBoxDialog(Message msg)
	{
		PetCafehelper.EditBoxMessage editBoxMessage = (PetCafehelper.EditBoxMessage) msg.obj;
		final EditText editText = new EditText(this);
		editText.setText(editBoxMessage.content);
		// Cocos2d-x edit box input modes and flags, in the engine's order
		int[] modes = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
			InputType.TYPE_CLASS_TEXT };
		int[] flags = {
			InputType.TYPE_TEXT_VARIATION_PASSWORD,
			InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
			InputType.TYPE_TEXT_FLAG_CAP_WORDS,
			InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
			InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS };
		// Out-of-range modes are clamped to the ends of the table: inputMode 9 picks plain text
		// (index 6), and -1 picks multi-line text (index 0).
		int inputType = modes[Math.max(0, Math.min(editBoxMessage.inputMode, modes.length - 1))];
		// A flag outside 0..4 adds nothing to the mode.
		if (editBoxMessage.inputFlag >= 0 && editBoxMessage.inputFlag < flags.length) {
			inputType |= flags[editBoxMessage.inputFlag];
		}
		editText.setInputType(inputType);
		// Zero or a negative value means no length limit.
		if (editBoxMessage.maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(editBoxMessage.maxLength) });
		}
		new AlertDialog.Builder(this)
			.setTitle(editBoxMessage.title)
			.setView(editText)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only OK hands the text to Cocos2dxHelper; Cancel returns nothing.
					Cocos2dxHelper.setEditTextDialogResult(editText.getText().toString());
				}
			})
			.setNegativeButton("Cancel", null)
			.show();
	}

	public void fnShowProgress()
	{
		// Only one dialog exists at a time: a second show while one is up is ignored, and
		// fnStopProgress clears the field so the next show builds a new one.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "Loading...");
		}
	}

	public void fnStopProgress()
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void setLodingState(boolean bLoading)
	{
		if (bLoading) {
			fnShowProgress();
		} else {
			fnStopProgress();
		}
	}

	//////////////////// pages ////////////////////

	public void loadBannerOp(String url)
	{
		// The url reaches NotifyActivity through its static fields, not intent extras, so they
		// must be set before the start.
		NotifyActivity.szUrl = url;
		NotifyActivity.isNoty = true;
		startActivity(new Intent(getBaseContext(), NotifyActivity.class));
	}

	public void showNotice()
	{
		startActivity(new Intent(getBaseContext(), PetCafeWebView.class));
	}

	public void goUpdatePage(String url)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void goReViewPage(String url)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	//////////////////// device ////////////////////

	public String pasteText()
	{
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns an empty string when there is no clip or the clip is empty; coerceToText turns a
		// non-text item such as a URI into text.
		if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
			return clipboard.getPrimaryClip().getItemAt(0).coerceToText(this).toString();
		}
		return "";
	}

	/** Total memory of the device in MB. */
	public double getTotalRAM()
	{
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		// totalMem is in bytes, so 2147483648 gives 2048.0.
		return memoryInfo.totalMem / (1024.0 * 1024.0);
	}

	/** Memory this process uses (its total PSS) in MB. */
	public int fnUsingMemorySize()
	{
		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memoryInfo);
		// getTotalPss is in kB and the int division drops the remainder: 153900 kB gives 150.
		return memoryInfo.getTotalPss() / 1024;
	}

	public String getContry()
	{
		return getResources().getConfiguration().locale.getCountry();
	}

	public String getLanguage()
	{
		return getResources().getConfiguration().locale.getLanguage();
	}

	public String fnUseCpuValue()
	{
		return Build.CPU_ABI;
	}

	public void ReconnectWifi()
	{
		((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).reconnect();
	}

	/** Native code calls this on the GL thread; the bars are hidden on the UI thread. */
	public void WindowUI_Hide()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide
				// again.
				getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		});
	}

	/**
	 * The first address of this device that is not loopback; with PetCafehelper.INET4ADDRESS (1)
	 * only IPv4 addresses count. Null when there is none.
	 */
	public static String getLocalIpAddress(int type)
	{
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
					InetAddress address = addresses.nextElement();
					// The first match in interface order wins; for any type other than
					// INET4ADDRESS, an address of either family counts.
					if (!address.isLoopbackAddress()
							&& (type != PetCafehelper.INET4ADDRESS || address instanceof Inet4Address)) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("PetCafe", ex.toString());
		}
		// Also returns null after logging when listing the interfaces fails.
		return null;
	}

	//////////////////// app control ////////////////////

	/** The Back key goes to the game, which decides what it does; other keys as usual. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Both the down and up events of Back are consumed here, so the system never finishes the
		// activity on Back.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			PetCafehelper.fnKeyEventCheck(event);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void fnKeyEventCheck(KeyEvent event)
	{
		// Only the down event reaches the game, so one press calls glthread_nativeBackKey once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			PetCafehelper.glthread_nativeBackKey();
		}
	}

	/** Closes the game; with 1, after the AdMob interstitial when one is loaded. */
	public void fnExitApp(int nAdmob)
	{
		// When no ad is loaded, the game closes at once even with 1.
		if (nAdmob == 1 && interstitialAd != null && interstitialAd.isLoaded()) {
			bExitAfterInterstitial = true;
			interstitialAd.show();
		} else {
			exitGame();
		}
	}

	private void exitGame()
	{
		finish();
		// finish only closes the activity; killing the process ends the whole app right after.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void RestartPetVillage()
	{
		// CLEAR_TOP with NEW_TASK brings up a fresh launch activity, and finish then drops this
		// one.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/** Closes the game, with a dialog, when the named cheat app is installed. */
	public void noCheat(final String packageName)
	{
		try {
			// Throws NameNotFoundException when the package is not installed, which ends the check
			// without any dialog.
			getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		// The dialog cannot be cancelled, so the only way out is OK, which exits.
		new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage("An unauthorized app is installed (" + packageName + "). The game will close.")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					exitGame();
				}
			})
			.show();
	}

	public void SendLog(String szLog)
	{
		Log.d("PetCafeLog", szLog);
		new LogcatSaveFile().startFileLogging();
	}

	public void getUUID()
	{
		// The ANDROID_ID secure setting goes to native code as the UUID.
		PetCafehelper.glthread_nativegetUUID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** Keeps the control type that native code sets. */
	public void C_Java_Control_Type(int nType)
	{
		Log.d("PetCafe", "C_Java_Control_Type " + nType);
		nControlType = nType;
	}

	public void PlayVideo()
	{
		PetCafehelper.bPlay = true;
	}

	public void StopVideo()
	{
		PetCafehelper.bPlay = false;
	}

	//////////////////// push ////////////////////

	public void registLocalPushAlarm(String strMessage)
	{
		setPushAlarm(strMessage);
	}

	public void registServerPushAlarm(String strMessage)
	{
		setPushAlarm(strMessage);
	}

	/** "<epoch seconds>:<type>:<text>" sets the alarm of that type; AlarmReceiver gets "<type>:<text>". */
	private void setPushAlarm(String strMessage)
	{
		// The limit of 3 keeps any colons inside the text: "T:3:a:b" gives seconds T, type 3 and
		// text "a:b". Fewer than three parts, or seconds or a type that is not numeric, make this
		// method throw.
		String[] parts = strMessage.split(":", 3);
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("msg", parts[1] + ":" + parts[2]);
		// The type is the request code and FLAG_UPDATE_CURRENT reuses the matching PendingIntent,
		// so a new alarm of a type replaces the earlier one; seconds become ms through *1000.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Integer.parseInt(parts[1]), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, Long.parseLong(parts[0]) * 1000L, pendingIntent);
	}

	/** "0" turns push off; anything else turns it on. */
	public void pushsettingPC(String strSetting)
	{
		if ("0".equals(strSetting)) {
			GCMReceiver.requestUnregistGCM(this);
		} else {
			GCMReceiver.requestRegistGCM(this, SENDER_ID);
		}
	}

	//////////////////// Google sign-in and games ////////////////////

	public void Start_GooglePlayLogin()
	{
		GooglesignInClicked();
	}

	public void GooglesignInClicked_Login()
	{
		GooglesignInClicked();
	}

	public void GooglesignInClicked()
	{
		mGoogleApiClient.connect();
	}

	public void GooglesignOutclicked()
	{
		// Clearing the default account makes the next connect ask for an account instead of
		// reusing the last one.
		Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		// When person is null nothing is sent; a profile without an image sends an empty url.
		Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		if (person != null) {
			PetCafehelper.glthread_nativeGetGoogleUserInfo(person.getId(), person.getDisplayName(),
				person.hasImage() ? person.getImage().getUrl() : "");
		}
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		// Every suspension leads straight to a reconnect.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		// A resolvable failure shows the sign-in UI, whose result arrives in onActivityResult as
		// RC_SIGN_IN; if that UI cannot be started, connecting again retries.
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(this, RC_SIGN_IN);
			} catch (android.content.IntentSender.SendIntentException e) {
				mGoogleApiClient.connect();
			}
		} else {
			Log.d("PetCafe", "Google sign-in failed: " + result);
		}
	}

	public void setShowGoogleAchive()
	{
		// Does nothing while the client is not connected.
		if (mGoogleApiClient.isConnected()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_GAMES);
		}
	}

	public void setShowGoogleLeaderboard()
	{
		if (mGoogleApiClient.isConnected()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_GAMES);
		}
	}

	public void setAddGoogleAchive(int nAchiveType)
	{
		// The index picks an id from R.array.google_achievements; an index past its end throws
		// ArrayIndexOutOfBoundsException.
		Games.Achievements.unlock(mGoogleApiClient, getResources().getStringArray(R.array.google_achievements)[nAchiveType]);
	}

	public void setAddGoogleLeaderboard(int nLeaderType, int nIncrease)
	{
		// nIncrease is submitted as the score itself.
		Games.Leaderboards.submitScore(mGoogleApiClient, getResources().getStringArray(R.array.google_leaderboards)[nLeaderType], nIncrease);
	}

	//////////////////// Facebook ////////////////////

	public void FaceBookLogin()
	{
		// The result reaches the FacebookCallback from onCreate through onActivityResult.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
	}

	public void FaceBookLogIn_First()
	{
		AccessToken token = AccessToken.getCurrentAccessToken();
		// A cached token signs in with no UI; without one, the game shows its login button.
		if (token != null) {
			sendFacebookInfo(token);
		} else {
			PetCafehelper.glthread_nativeShowLoginBtn();
		}
	}

	public void getFacebookUrl(String strFacebookId)
	{
		PetCafehelper.glthread_nativeInGameFacebookURL(strFacebookId, "", facebookPictureUrl(strFacebookId));
	}

	static String facebookPictureUrl(String id)
	{
		return "https://graph.facebook.com/" + id + "/picture?type=normal";
	}

	private void sendFacebookInfo(AccessToken token)
	{
		Profile profile = Profile.getCurrentProfile();
		// The profile can be null before it loads, and the name is then empty.
		PetCafehelper.glthread_nativeGetFacebookUserInfo(token.getUserId(), profile != null ? profile.getName() : "",
			facebookPictureUrl(token.getUserId()));
		PetCafehelper.glthread_nativeSetFacebookStateChange(true);
		// Friends arrive later on the request's callback, after the state change, with one native
		// call per friend.
		GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback() {
			@Override
			public void onCompleted(JSONArray friends, GraphResponse response) {
				for (int i = 0; i < friends.length(); i++) {
					JSONObject friend = friends.optJSONObject(i);
					String id = friend.optString("id");
					PetCafehelper.glthread_nativeGetFacebookFriendInfo(id, friend.optString("name"), facebookPictureUrl(id));
				}
			}
		}).executeAsync();
	}

	//////////////////// Kakao ////////////////////

	public void SendKakaoInfo()
	{
		kakao.localUser(new KakaoResponseHandler(this) {
			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject user) {
				// The user is sent first and the friends are fetched after it; every path ends in
				// exactly one glthread_nativeSendkakaoInfoEnd, so native code can wait for it.
				PetCafehelper.glthread_nativeGetKaKaoUserinfo(kakaoStatus, "", user.optString("user_id"),
					user.optString("nickname"), user.optString("profile_image_url"),
					user.optString("hashed_talk_user_id"), user.optInt("message_blocked"));
				kakao.friends(new KakaoResponseHandler(PetCafe.this) {
					@Override
					protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						JSONArray friends = result.optJSONArray("app_friends_info");
						// A missing list is skipped, and i is each friend's index within its own
						// list.
						for (int i = 0; friends != null && i < friends.length(); i++) {
							JSONObject friend = friends.optJSONObject(i);
							PetCafehelper.glthread_nativeGetKaKaoFriendInfo(i, friend.optString("user_id"),
								friend.optString("nickname"), friend.optString("profile_image_url"), friend.optInt("message_blocked"));
						}
						JSONArray nonFriends = result.optJSONArray("friends_info");
						for (int i = 0; nonFriends != null && i < nonFriends.length(); i++) {
							JSONObject friend = nonFriends.optJSONObject(i);
							PetCafehelper.glthread_nativeGetKaKaoNonFriendInfo(i, friend.optString("user_id"),
								friend.optString("nickname"), friend.optString("profile_image_url"), friend.optInt("message_blocked"));
						}
						PetCafehelper.glthread_nativeSendkakaoInfoEnd();
					}

					@Override
					protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						PetCafehelper.glthread_nativeSendkakaoInfoEnd();
					}
				});
			}

			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// On failure, native code gets the server's message and empty fields.
				PetCafehelper.glthread_nativeGetKaKaoUserinfo(kakaoStatus, result.optString("message"), "", "", "", "", 0);
				PetCafehelper.glthread_nativeSendkakaoInfoEnd();
			}
		});
	}

	public void kakaoLogOut()
	{
		kakao.logout(whenKakaoAnswers(new Runnable() {
			@Override
			public void run() {
				PetCafehelper.glthread_nativeLogOut();
			}
		}));
	}

	public void kakaoAcountOut(String szExit)
	{
		Log.d("PetCafe", "kakaoAcountOut " + szExit);
		kakao.unregister(whenKakaoAnswers(new Runnable() {
			@Override
			public void run() {
				PetCafehelper.glthread_nativeAcountOut();
			}
		}));
	}

	/** A Kakao answer that runs `then` whether the server took the request or not. */
	private KakaoResponseHandler whenKakaoAnswers(final Runnable then)
	{
		return new KakaoResponseHandler(this) {
			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				then.run();
			}

			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				then.run();
			}
		};
	}

	//////////////////// Naver cafe and PartyTrack ////////////////////

	/** 1 opens the cafe's notices, 2 its events, anything else its home. */
	public void ShowNaver(int nNaverType)
	{
		if (nNaverType == 1) {
			Glink.startNotice(this);
		} else if (nNaverType == 2) {
			Glink.startEvent(this);
		} else {
			Glink.startHome(this);
		}
	}

	/** Sends the named event, or the event with that id when no name is given. */
	public void sendPartyTrack(int nAFType, String strAFParam)
	{
		// A null or empty name falls back to the numeric id.
		if (strAFParam != null && !strAFParam.isEmpty()) {
			Track.event(strAFParam);
		} else {
			Track.event(nAFType);
		}
	}

	//////////////////// Unity Ads ////////////////////

	public void InitUnityAds(String gameId)
	{
		UnityAds.initialize(this, gameId, new IUnityAdsListener() {
			@Override
			public void onUnityAdsReady(String placementId) {
				Log.d("PetCafe", "Unity Ads ready: " + placementId);
			}

			@Override
			public void onUnityAdsStart(String placementId) {
				Log.d("PetCafe", "Unity Ads start: " + placementId);
			}

			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
				// Native code receives the ordinal of the finish state.
				PetCafehelper.glthread_nativeUnityAdsResult(result.ordinal());
			}

			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				// Any error reaches the same native call as the ERROR ordinal.
				PetCafehelper.glthread_nativeUnityAdsResult(UnityAds.FinishState.ERROR.ordinal());
			}
		});
	}

	public boolean isShowUnityAds()
	{
		return UnityAds.isReady();
	}

	public void ShowUnityAds()
	{
		UnityAds.show(this);
	}

	//////////////////// AdMob ////////////////////

	public void fnAdMobLoad()
	{
		// Each call builds a new ad and listener, replacing the previous ones.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				PetCafehelper.glthread_nativeAdMobState(ADMOB_STATE_LOADED);
			}

			@Override
			public void onAdClosed() {
				PetCafehelper.glthread_nativeAdMobState(ADMOB_STATE_CLOSED);
				if (bExitAfterInterstitial) {
					exitGame();
				}
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void displayInterstitial()
	{
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	public void AdmobBannerInit()
	{
		adView = new AdView(this);
		adView.setAdUnitId(ADMOB_BANNER_ID);
		float density = getResources().getDisplayMetrics().density;
		// The banner is 50 dp tall at the bottom, over the game; at density 2.0 that is 100 px.
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			(int) (50 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void AdMobBannerShow()
	{
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
		}
	}

	public void AdMobBannerHide()
	{
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	public boolean AdmobBannerHiddenCheck()
	{
		// Also true before AdmobBannerInit has run.
		return adView == null || adView.getVisibility() != View.VISIBLE;
	}

	public void AdmobRewardVideoInit(String adUnitId)
	{
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				Log.d("PetCafe", "AdMob reward video loaded");
			}

			@Override
			public void onRewarded(RewardItem reward) {
				// Only the reward reaches native code; loading and closing are just logged.
				PetCafehelper.glthread_nativeAdMobState(ADMOB_STATE_REWARDED);
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.d("PetCafe", "AdMob reward video closed");
			}
		});
		rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
	}

	public boolean isShowAdmobRewardVideo()
	{
		return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
	}

	public void AdmobRewardVideShow()
	{
		if (isShowAdmobRewardVideo()) {
			rewardedVideoAd.show();
		}
	}

	//////////////////// AppLovin ////////////////////

	public void ApplovinInit()
	{
		appLovinAd = AppLovinIncentivizedInterstitial.create(this);
		appLovinAd.preload();
	}

	public boolean ApplovinShowCheck()
	{
		return appLovinAd != null && appLovinAd.isAdReadyToDisplay();
	}

	public void ApplovinShow()
	{
		if (ApplovinShowCheck()) {
			appLovinAd.show(this, new AppLovinAdDisplayListener() {
				@Override
				public void adDisplayed(AppLovinAd ad) {
					Log.d("PetCafe", "AppLovin ad displayed");
				}

				@Override
				public void adHidden(AppLovinAd ad) {
					// Hiding the ad reports COMPLETED through the Unity Ads callback, whether or
					// not the ad was watched to the end, then preloads the next one.
					PetCafehelper.glthread_nativeUnityAdsResult(UnityAds.FinishState.COMPLETED.ordinal());
					appLovinAd.preload();
				}
			});
		}
	}

	//////////////////// billing ////////////////////

	/** Opens the purchase screen for the item that SendShopCode registered, with the TID and AID. */
	public void SendTIDinfo(Message msg)
	{
		// TID and AID travel as extras, and the item itself comes from InAppActivity.szItemID.
		PetCafehelper.SendTIDMessage tidMessage = (PetCafehelper.SendTIDMessage) msg.obj;
		Intent intent = new Intent(getBaseContext(), InAppActivity.class);
		intent.putExtra(InAppActivity.EXTRA_TID, tidMessage.TID);
		intent.putExtra(InAppActivity.EXTRA_AID, tidMessage.AID);
		startActivity(intent);
	}

	/** Consumes every purchase the store holds for the app. */
	public void deleteAlreadyPurchaseItems()
	{
		try {
			// Uses billing API version 3 with no continuation token.
			Bundle owned = billingService.getPurchases(3, getPackageName(), "inapp", null);
			ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			for (String data : purchases) {
				JSONObject purchase = new JSONObject(data);
				// Only purchases that the store confirms as consumed are reported, each with the
				// developer payload that InAppActivity set to the TID.
				if (billingService.consumePurchase(3, getPackageName(), purchase.getString("purchaseToken"))
						== IInAppBillingService.BILLING_RESPONSE_RESULT_OK) {
					PetCafehelper.glthread_nativeConsumeDataCall(InAppActivity.P_NUM, purchase.optString("developerPayload"));
				}
			}
			// Success is reported after the loop even when some consume calls did not return OK; a
			// RemoteException or bad JSON anywhere reports failure instead.
			PetCafehelper.glthread_nativeResponseBillingSuccess();
		} catch (RemoteException | JSONException e) {
			Log.e("PetCafe", "consume failed: " + e);
			PetCafehelper.glthread_nativeResponseBillingFailure();
		}
	}
}
