/*
 * Bridges the Cocos2d-x game engine's native code and the Android activity layer in both
 * directions. As the Cocos2dxHelperListener registered by setCocos2dxActivity, the interface
 * methods either answer a query right away from the PetCafe activity or wrap the request in a
 * Message with a HANDLER_ code and post it to the static handler. The handler's handleMessage
 * switch then calls the matching activity method. The reverse path goes through the static
 * glthread_ wrappers, which queue calls to the private native methods on the GL surface view, so
 * native code runs on the rendering thread. All state is static (activity references, handler,
 * singleton), so setActivity must run before any posting method, and setCocos2dxActivity must run
 * before a guarded glthread_ call delivers anything.
 */
package com.qualatro.petvillage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.qualatro.petvillage.billing.InAppActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The single instance holds no fields of its own, because every field is static. Instance-style
 * writes such as helper.mainActivity in the setters update the same static values that the static
 * glthread_ wrappers and the handler read.
 */
public class PetCafehelper implements Cocos2dxHelper.Cocos2dxHelperListener {
    /**
     * Created lazily by sharedDelegate and kept from then on; nothing in this class sets it back
     * to null.
     */
    private static PetCafehelper delegate = null;

    /**
     * Most listener methods dereference this field directly, with no null check. It is null until
     * setActivity runs, and it is also cleared by the constructor, so queries made before
     * setActivity throw NullPointerException.
     */
    public static PetCafe mainActivity = null;
    /**
     * Supplies mGLSurfaceView for runOnGLThread and every glthread_ wrapper. While this field or
     * its surface view is null, the guarded wrappers return without queueing anything.
     */
    public static Cocos2dxActivity cocos2dxActivity = null;
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Built by setHandler. Every posting method calls sendMessage on it without a null check, so
     * none of them may run before setActivity.
     */
    public static Handler handler = null;
    public static IntroSplash introsplash = null;
    public static SplashActivity splashActivity = null;
    public static InAppActivity inAppActivity = null;

    /**
     * Message codes switched on in setHandler. The values 1 through 53 each appear exactly once
     * among these constants. A new code must stay distinct, because dispatch looks at msg.what
     * alone and a duplicate would reach the wrong case.
     */
    public static final int HANDLER_SHOW_DIALOG = 1;
    public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;
    public static final int HANDLER_SHOW_DIALOG_QUIT = 41;
    public static final int HANDLER_APP_CLOSE = 42;
    public static final int HANDLER_LOAD_BANNER = 3;


    public static final int HANDLER_SEND_KAKAO_MSG = 4;
    public static final int HANDLER_REQUEST_KAKAO_INFO = 5;
    public static final int HANDLER_REQUEST_KAKAO_SPLASH = 6;
    public static final int HANDLER_SEND_KAKAO_WAKE_MSG = 24;
    public static final int HANDLER_REQUEST_LOG_OUT = 8;
    public static final int HANDLER_REQUEST_GO_URL = 7;
    public static final int HANDLER_REQUEST_GO_NOTICE = 23;

    public static final int HANDLER_SEND_SHOP = 9;
    public static final int HANDLER_SEND_REGIST = 10;
    public static final int HANDLER_SEND_VERIFY = 11;
    public static final int HANDLER_SEND_CONSUME = 12;
    public static final int HANDLER_SEND_CANCEL = 13;

    public static final int HANDLER_REQUEST_ACOUNTOUT = 14;
    public static final int HANDLER_COMPLETE_LOGOUT = 15;
    public static final int HANDLER_REQUEST_FRIEND = 16;
    public static final int HANDLER_SEND_CHEATAPP = 17;
    public static final int HANDLER_PUSH_SETTING = 18;
    public static final int HANDLER_REQUEST_GO_URL_UPDATE = 19;

    public static final int HANDLER_REQUEST_C_JAVA_CONTROL_TYPE = 20;
    public static final int HANDLER_REQUEST_GO_URL_REVIEW = 21;
    public static final int HANDLER_REQUEST_SEND_LOG = 22;

    public static final int HANDLER_REQUEST_START_LOADING = 25;
    public static final int HANDLER_REQUEST_END_LOADING = 26;
    public static final int HANDLER_PLAY_VIDEO = 27;
    public static final int HANDLER_STOP_VIDEO = 28;
    public static final int HANDLER_FACEBOOK_LOGIN = 29;
    public static final int HANDLER_REQUEST_FACEBOOK_INFO = 30;
    public static final int HANDLER_REQUEST_FACEBOOK_SPLASH = 31;
    public static final int HANDLER_REQUEST_LOCAL_PUSH = 32;
    public static final int HANDLER_REQUEST_SERVER_PUSH = 38;
    public static final int HANDLER_REQUEST_GET_UUID = 33;
    public static final int HANDLER_REQUEST_GETFACEBOOKURL = 34;
    public static final int HANDLER_REQUEST_SHOW_FACEBOOKACTIVITY = 35;
    public static final int HANDLER_FACEBOOK_LOGIN_FIRST = 36;
    public static final int HANDLER_GAME_INIT_JNI = 37;

    public static final int HANDLER_PROGRESS_START = 39;
    public static final int HANDLER_PROGRESS_STOP = 40;
    public static final int HANDLER_UNITYADS_INIT=43;
    public static final int HANDLER_UNITYADS_SHOW=44;
    public static final int HANDLER_ADMOB_FULL_SCREEN_INIT=45;
    public static final int HANDLER_ADMOB_FULL_SCREEN_SHOW=46;
    public static final int HANDLER_ADMOB_BANNER_INIT=47;
    public static final int HANDLER_ADMOB_BANNER_SHOW=48;
    public static final int HANDLER_ADMOB_BANNER_HIDE=49;
    public static final int HANDLER_ADMOB_REWARD_VIDEO_INIT=50;
    public static final int HANDLER_ADMOB_REWARD_VIDEO_SHOW=51;
    public static final int HANDLER_APPLOVIN_INIT=52;
    public static final int HANDLER_APPLOVIN_SHOW=53;
    /**
     * In this class it is only read, by the log line in GetPlayState; the value that method
     * returns comes from native code, not from this flag.
     */
    static public boolean bPlay = false;

    /**
     * Return values of getConnectivityStatus: 1 for Wi-Fi, 2 for mobile, 0 for everything else.
     * They are this class's own numbering and do not equal the ConnectivityManager constants they
     * are mapped from.
     */
    static public int TYPE_WIFI = 1;
    static public int TYPE_MOBILE = 2;
    static public int TYPE_NOT_CONNECTED = 0;


    public static final int INET4ADDRESS = 1;

    /**
     * Walks every network interface, and each address on it, in the order the system enumerates
     * them. It returns the text form of the first address that is not loopback, which can be an
     * IPv6 address if one is listed first. Returns null when every address is loopback or when
     * listing the interfaces throws SocketException.
     */
    static public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()){
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("PetCafehelper", ex.toString());
        }
        return null;
    }
    /**
     * Answers the listener with the fixed string "000" and reads nothing from the device; the
     * HANDLER_SEND_SHOP case uses the same literal.
     */
    @Override
    public String getPhoneNumber(){

        return "000";
    }

    /**
     * Build.DEVICE is the platform's device code name, set by the build, not a name the user
     * chose.
     */
    @Override
    public  String getPhoneName(){
        return Build.DEVICE;
    }

    /**
     * Answered synchronously on the calling thread, not through the handler, so mainActivity must
     * already be set.
     */
    @Override
    public String getPaste(){
        Log.d("qualatro", "### petcafehelper getPaste in ###");
        return mainActivity.pasteText();
    }

    /**
     * Reads versionName from the package manager's entry for this app's own package name. If the
     * lookup throws NameNotFoundException, it prints the stack trace and returns the initial empty
     * string. If the manifest sets no version name, versionName itself can be null.
     */
    static public String getAppVersion(){
        Activity cxt = mainActivity;
        String versionName = "";

        try {
            PackageManager pm = cxt.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(cxt.getPackageName(), 0);

            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    static public String getCurrentLanguage(){
        // Takes the first two characters of the locale's string form, whatever they are. For
        // example, "ko_KR" gives "ko" and "en_US" gives "en". A locale string shorter than two
        // characters makes substring throw.
        return mainActivity.getResources().getConfiguration().locale.toString().substring(0,2);
    }

    /**
     * The MAC address that the Wi-Fi connection info reports, or null when it reports none.
     */
    static public String getMacAddress(){
        // The connection info is fetched fresh on each call, so the result follows the current
        // Wi-Fi connection rather than a cached value.
        WifiManager wimanager = (WifiManager) mainActivity.getBaseContext().getSystemService(Context.WIFI_SERVICE);
        return wimanager.getConnectionInfo().getMacAddress();
    }

    /**
     * Both memory queries pass straight through to mainActivity, which computes the numbers; they
     * run on the calling thread.
     */
    @Override
    public double getMemorySizeCheck() {
        return mainActivity.getTotalRAM();
    }

    @Override
    public int fnUsingMemorySize() {
        return mainActivity.fnUsingMemorySize();
    }

    /**
     * Forwards the key event to mainActivity, then returns false whatever that call did. A caller
     * that treats true as "consumed" therefore never sees the event consumed by this method.
     */
    public static boolean fnKeyEventCheck(KeyEvent event)
    {
        mainActivity.fnKeyEventCheck(event);

        return false;
    }

    // dispatches the requests posted by the JNI callbacks on the UI thread
    public static void setHandler(final PetCafe mainActivity) {
        // The parameter shadows the static mainActivity, so the anonymous handler keeps calling
        // the activity passed here even if the static field is reassigned later; setActivity
        // passes the same object it stores. Each call replaces the static handler, and messages
        // already queued on a previous handler are still delivered to that old instance.
        handler = new Cocos2dxHandler(mainActivity) {

            @Override
            public void handleMessage(Message msg) {
                // Dispatch uses msg.what only. msg.obj is cast to the type the matching posting
                // method stored, so posting a code with a different payload type throws
                // ClassCastException here. Codes that have no case fall through to default and are
                // dropped without a log line.
                switch (msg.what) {
                    case HANDLER_SHOW_DIALOG:
                        mainActivity.showDialog(msg);
                        break;
                    case HANDLER_SHOW_EDITBOX_DIALOG:
                        mainActivity.showEditBoxDialog(msg);
                        break;
                    // msg.obj is the URL string that loadBanner received, passed on unchanged.
                    case HANDLER_LOAD_BANNER: {
                        String url = (String) msg.obj;
                        mainActivity.loadBannerOp(url);
                        break;
                    }
                    case HANDLER_REQUEST_KAKAO_INFO:
                        mainActivity.SendKakaoInfo();
                        break;
                    // The URL and the notice flag reach NotifyActivity through its static fields,
                    // not Intent extras. They are written before startActivity, so they already
                    // hold this request's values when the activity is launched. Every request
                    // through this case also sets NotifyActivity.bReview to true.
                    case HANDLER_REQUEST_GO_URL: {
                        NotifyActivity.bReview = true;
                        Log.d("noty", "### goUrlPage 1 ###");
                        SendWebPageMessage webPageMessage = (SendWebPageMessage) msg.obj;
                        Log.d("noty", "### goUrlPage 2 ###");
                        NotifyActivity.szUrl = webPageMessage.url;
                        NotifyActivity.isNoty = webPageMessage.isNoty;
                        Log.d("adfsdfasdfasdf ", "HANDLER_REQUEST_GO_URL IN To !!!!!!!!!!");
                        mainActivity.startActivity(new Intent(mainActivity.getBaseContext(), NotifyActivity.class));
                        break;
                    }
                    case HANDLER_REQUEST_LOG_OUT:
                        mainActivity.kakaoLogOut();
                        break;
                    // Builds a purchase registration for the item ID from SendShopCode. It stores
                    // the ID on InAppActivity, gathers the app version, device IP and country,
                    // then queues nativeRegistCall on the GL thread. The whole case runs on the
                    // handler's thread.
                    case HANDLER_SEND_SHOP: {
                        String item_ID = (String) msg.obj;
                        Log.d("item_ID", item_ID);
                        // Stored before the package lookup, so InAppActivity keeps this item ID
                        // even when the lookup fails and no registration is sent.
                        InAppActivity.szItemID = item_ID;
                        if (mainActivity != null) {
                            PackageManager manager = mainActivity.getPackageManager();
                            PackageInfo info;
                            try {
                                info = manager.getPackageInfo(mainActivity.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                // This break leaves the whole switch, so a failed package lookup
                                // ends the request after printing the stack trace.
                                break;
                            }
                            // The phone number sent to native code is the fixed "000", the same
                            // value getPhoneNumber returns.
                            String phoneNum = "000";
                            Log.d("item_ID", "phoneNum   " + phoneNum);
                            if (phoneNum == null) {
                                phoneNum = "0";
                            }
                            // This calls the method on PetCafe, not this class's
                            // getLocalIpAddress; the literal argument 1 equals INET4ADDRESS.
                            String strP_IP = PetCafe.getLocalIpAddress(1);
                            Locale locale = mainActivity.getResources().getConfiguration().locale;
                            // getCountry returns only the region part of the locale, for example
                            // "KR" for ko_KR, and an empty string for a language-only locale such
                            // as "ko".
                            String country = locale.getCountry();
                            String store = "googleplay";
                            String packageName = info.packageName;
                            String packageversion = info.versionName;
                            // Queued rather than run here: the native registration runs later on
                            // the GL thread. It is skipped without notice if cocos2dxActivity or
                            // its surface view is null at this moment.
                            PetCafehelper.glthread_nativeRegistCall(phoneNum, item_ID, store, strP_IP, country, packageversion);
                            Log.d("item_ID", "item_ID" + item_ID + " " + strP_IP + " " + phoneNum);
                            break;
                        }
                        // Reached only when the captured activity is null. The item ID has already
                        // been stored on InAppActivity, but no registration is queued.
                        Log.d("inAppActivity is null", "...");
                        break;
                    }
                    case HANDLER_SEND_REGIST:
                        // SendTIDinfo receives the whole Message, whose obj is the SendTIDMessage
                        // built by SendTID.
                        mainActivity.SendTIDinfo(msg);
                        break;
                    case HANDLER_SEND_VERIFY: {
                        String obj = (String) msg.obj;
                        break;
                    }
                    case HANDLER_SEND_CONSUME: {
                        String obj = (String) msg.obj;
                        // deleteAlreadyPurchaseItems takes no argument, so only the arrival of
                        // this code matters here, not the result code in msg.obj.
                        mainActivity.deleteAlreadyPurchaseItems();
                        break;
                    }
                    case HANDLER_SEND_CANCEL: {
                        String obj = (String) msg.obj;
                        break;
                    }
                    case HANDLER_REQUEST_ACOUNTOUT: {
                        String szexit = (String) msg.obj;
                        // The exit string from AcountOut is passed on unchanged.
                        mainActivity.kakaoAcountOut(szexit);
                        Log.d("HANDLER_REQUEST_ACOUNTOUT", "OK...");
                        break;
                    }
                    case HANDLER_REQUEST_FRIEND:
                        Log.d("HANDLER_REQUEST_FRIEND", "HANDLER_REQUEST_FRIEND");
                        break;
                    case HANDLER_SEND_CHEATAPP: {
                        Log.d("HANDLER_SEND_CHEATAPP", "HANDLER_SEND_CHEATAPP");
                        String szApp = (String) msg.obj;
                        mainActivity.noCheat(szApp);
                        break;
                    }
                    case HANDLER_PUSH_SETTING: {
                        String szSetting = (String) msg.obj;
                        mainActivity.pushsettingPC(szSetting);
                        break;
                    }
                    case HANDLER_REQUEST_GO_URL_UPDATE: {
                        String szUpdateurl = (String) msg.obj;
                        mainActivity.goUpdatePage(szUpdateurl);
                        break;
                    }
                    case HANDLER_REQUEST_C_JAVA_CONTROL_TYPE: {
                        // This request travels in msg.arg1, set by C_JavaControlType, not in
                        // msg.obj.
                        int nType = msg.arg1;
                        mainActivity.C_Java_Control_Type(nType);
                        break;
                    }
                    case HANDLER_REQUEST_GO_URL_REVIEW: {
                        String szRurl = (String) msg.obj;
                        mainActivity.goReViewPage(szRurl);
                        break;
                    }
                    case HANDLER_REQUEST_SEND_LOG: {
                        String szLog = (String) msg.obj;
                        mainActivity.SendLog(szLog);
                        break;
                    }
                    case HANDLER_REQUEST_GO_NOTICE:
                        mainActivity.showNotice();
                        break;
                    // Start and end of loading share one activity setter, called with true on
                    // start and false on end. Two starts in a row leave it true until one end
                    // arrives.
                    case HANDLER_REQUEST_START_LOADING:
                        mainActivity.setLodingState(true);
                        break;
                    case HANDLER_REQUEST_END_LOADING:
                        mainActivity.setLodingState(false);
                        break;
                    case HANDLER_PLAY_VIDEO:
                        mainActivity.PlayVideo();
                        break;
                    case HANDLER_STOP_VIDEO:
                        Log.d("HANDLER_STOP_VIDEO", "StopVideo++++++++++++HANDLER_STOP_VIDEO");
                        mainActivity.StopVideo();
                        break;
                    case HANDLER_FACEBOOK_LOGIN:
                        Log.d("HANDLER_STOP_VIDEO", "FaceBookLogin ++++++++++++HANDLER_FACEBOOK_LOGIN");
                        mainActivity.FaceBookLogin();
                        break;
                    // msg.obj is the string SetLocalPush received. The log appends it after a
                    // literal "%s" because Log.d does no formatting.
                    case HANDLER_REQUEST_LOCAL_PUSH: {
                        String strTimeStamp = (String) msg.obj;
                        Log.d("localpush", "### local push petcafehelper ###  %s" + strTimeStamp);
                        mainActivity.registLocalPushAlarm(strTimeStamp);
                        break;
                    }
                    case HANDLER_REQUEST_GET_UUID:
                        mainActivity.getUUID();
                        break;
                    case HANDLER_REQUEST_GETFACEBOOKURL: {
                        String strFacebookId = (String) msg.obj;
                        mainActivity.getFacebookUrl(strFacebookId);
                        break;
                    }
                    case HANDLER_REQUEST_SHOW_FACEBOOKACTIVITY: {
                        // Picks the login screen by device country. A locale such as ko_KR
                        // (country "KR") opens AgreeSplash. Any other country, including an empty
                        // one, opens SNSLoginBtnActivity. compareTo returning 0 means the strings
                        // are equal.
                        Locale locale = mainActivity.getResources().getConfiguration().locale;
                        String strContry = "KR";
                        if (strContry.compareTo(locale.getCountry()) == 0) {
                            mainActivity.startActivity(new Intent(mainActivity.getBaseContext(), AgreeSplash.class));
                            break;
                        }
                        mainActivity.startActivity(new Intent(mainActivity.getBaseContext(), SNSLoginBtnActivity.class));
                        break;
                    }
                    case HANDLER_FACEBOOK_LOGIN_FIRST:
                        mainActivity.FaceBookLogIn_First();
                        break;
                    // Sends the device id and then the registration id to native code, each queued
                    // on the GL thread in that order. CreateDeviceUUID always returns "No_Id".
                    // PetCafe.RID must be non-null, because glthread_nativeSetRID calls isEmpty on
                    // it; an empty RID is not sent.
                    case HANDLER_GAME_INIT_JNI:
                        PetCafehelper.glthread_nativegetUUID(PetCafehelper.CreateDeviceUUID());
                        PetCafehelper.glthread_nativeSetRID(PetCafe.RID);
                        break;
                    // Same shape as the local push case, but the timestamp string from
                    // SetServerPush goes to registServerPushAlarm.
                    case HANDLER_REQUEST_SERVER_PUSH: {
                        String strTimeStamp1 = (String) msg.obj;
                        Log.d("serverpush", "### server push petcafehelper ###  %s" + strTimeStamp1);
                        mainActivity.registServerPushAlarm(strTimeStamp1);
                        break;
                    }
                    case HANDLER_PROGRESS_START:
                        mainActivity.fnShowProgress();
                        break;
                    case HANDLER_PROGRESS_STOP:
                        mainActivity.fnStopProgress();
                        break;
                    case HANDLER_SHOW_DIALOG_QUIT:
                        mainActivity.showDialog_Quit(msg);
                        break;
                    // The value fnExitApp posted arrives in msg.arg1 and goes unchanged to the
                    // activity's fnExitApp.
                    case HANDLER_APP_CLOSE: {
                        int nAdmob = msg.arg1;
                        mainActivity.fnExitApp(nAdmob);
                        break;
                    }
                    // msg.obj is the id string from UnityAdsInitJNI.
                    case HANDLER_UNITYADS_INIT: {
                        String id = (String) msg.obj;
                        mainActivity.InitUnityAds(id);
                        break;
                    }
                    case HANDLER_UNITYADS_SHOW:
                        mainActivity.ShowUnityAds();
                        break;
                    case HANDLER_ADMOB_FULL_SCREEN_INIT:
                        mainActivity.fnAdMobLoad();
                        break;
                    case HANDLER_ADMOB_FULL_SCREEN_SHOW:
                        mainActivity.displayInterstitial();
                        break;
                    case HANDLER_ADMOB_BANNER_INIT:
                        mainActivity.AdmobBannerInit();
                        break;
                    case HANDLER_ADMOB_BANNER_SHOW:
                        mainActivity.AdMobBannerShow();
                        break;
                    case HANDLER_ADMOB_BANNER_HIDE:
                        mainActivity.AdMobBannerHide();
                        break;
                    // msg.obj is the id string from AdmobRewardVideoInitJNI, passed to the
                    // activity's init call.
                    case HANDLER_ADMOB_REWARD_VIDEO_INIT: {
                        String AdmobRewardid = (String) msg.obj;
                        mainActivity.AdmobRewardVideoInit(AdmobRewardid);
                        break;
                    }
                    case HANDLER_ADMOB_REWARD_VIDEO_SHOW:
                        mainActivity.AdmobRewardVideShow();
                        break;
                    case HANDLER_APPLOVIN_INIT:
                        mainActivity.ApplovinInit();
                        break;
                    case HANDLER_APPLOVIN_SHOW:
                        mainActivity.ApplovinShow();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * sharedDelegate must run before the assignment. On first use it constructs the instance, and
     * the constructor clears mainActivity, which would wipe out an earlier assignment. Afterwards
     * the handler is rebuilt around this activity, replacing any earlier one.
     */
    public static void setActivity(PetCafe activity) {
        PetCafehelper helper = sharedDelegate();

        helper.mainActivity = activity;

        helper.setHandler(activity);
    }

    /**
     * This setter and the next two only store a reference in the matching static field. Unlike
     * setActivity and setCocos2dxActivity, they build no handler and register nothing.
     */
    public static void setInAppActivity(InAppActivity activity) {
        PetCafehelper helper = sharedDelegate();

        helper.inAppActivity = activity;
    }
    public static void setSplashActivity(SplashActivity activity) {
        PetCafehelper helper = sharedDelegate();

        helper.splashActivity = activity;
    }

    public static void setIntroActivity(IntroSplash activity) {
        PetCafehelper helper = sharedDelegate();

        helper.introsplash = activity;
    }

    /**
     * Besides storing the activity, it passes this helper to Cocos2dxHelper.init as the
     * Cocos2dxHelperListener, which is how the listener methods in this class are reached. Until
     * this has run and the activity has a surface view, the guarded glthread_ wrappers deliver
     * nothing.
     */
    public static void setCocos2dxActivity(Cocos2dxActivity activity) {
        PetCafehelper helper = sharedDelegate();

        helper.cocos2dxActivity = activity;
        Cocos2dxHelper.init(activity, helper);
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so it
     * never returns null.
     */
    public static PetCafehelper sharedDelegate() {
        if (delegate == null) {
            delegate = new PetCafehelper();
        }

        return delegate;
    }

    /**
     * Clears the static mainActivity. Creating the instance after setActivity would lose the
     * activity; sharedDelegate creates it only once, and setActivity calls sharedDelegate before
     * assigning.
     */
    private PetCafehelper() {
        mainActivity = null;
    }

    // native function
    private static native void nativeGetGoogleUserInfo(String user_id, String name, String url);

    /**
     * These methods are implemented in the game's native library. In this class they are called
     * from Runnables queued on the GL thread, except nativeGetPlayState, which GetPlayState calls
     * directly.
     */
    private static native void nativeOneDayNotyViewClose();

    private static native void nativeINGameFacebookURL(String user_id, String name, String url);

    private static native void nativeFacebookLoginGuest();

    private static native void nativeSetFacebookStateChange(boolean bislogin);

    private static native void nativeGetFacebookUserInfo(String user_id, String name, String url);

    private static native void nativeUnityAdsResult(int nResult);
    private static native void nativeAdMobState(int nResult);

    private static native void nativeGetFacebookFriendInfo(String user_id, String name, String url);

    private static native void nativeGetVerSion(String strVer);

    private static native void nativeBackKey();

    private static native void nativegetUUID(String strUUID);

    private static native void nativeSetRID(String RID);

    private static native void nativeSetLocale(String country, String language);

    /**
     * The non-friend variant below takes the same parameters in the same order, so a caller can
     * tell the two lists apart only by which one it calls.
     */
    private static native void nativeGetKaKaoFriendInfo(int count, String user_id, String nickname,
                                                        String profile_image_url, int message_blocked);

    private static native void nativeRefreshFriendInfo(int nSame);

    private static native void nativeGetKaKaoNonFriendInfo(int count, String user_id, String nickname,
                                                           String profile_image_url, int message_blocked);

    private static native void nativeShowLogIn();

    private static native void nativeGetKaKaoUserinfo(int nStattus, String message, String user_id,
                                                      String nickname, String profile_image_url, String hashed_tack_id, int message_blocked);

    private static native void nativeSendkakaoInfoEnd();

    private static native void nativeLogOut();

    private static native void nativeAcountOut();

    private static native void nativeResponseBillingSuccess();

    private static native void nativeResponseBillingFailure();

    /**
     * The only native method here that returns a value to Java.
     */
    private static native int nativeGetPlayState();

    private static native void nativeResponseBilling(int count);

    /**
     * The argument order must match the native implementation. The HANDLER_SEND_SHOP case passes
     * phone number, item ID, store name, IP, country and app version in exactly this order.
     */
    private static native void nativeRegistCall(String P_NUM,
                                                String itemID,
                                                String storeType,
                                                String P_IP,
                                                String ContryCode,
                                                String APP_VER);

    private static native void nativeVerifyCall(String storeType,
                                                String AID,
                                                String itemID,
                                                String P_NUM,
                                                String TID,
                                                String Purchases,
                                                String Signature);

    private static native void nativeConsumeDataCall(String P_NUM,
                                                     String TID);

    private static native void nativeCancelTransactionCall(String P_NUM,
                                                           String TID);

    private static native void nativeMacAddress(String macAddress);

    private static native void nativeScreenShot();

    private static native void nativeRestartCheckConfig();

    private static native void nativePushDoGet();

    private static native void nativePushCreateFriend();

    private static native void nativeSetProductInfo(String ItemID,String PriceInfo);
    // native function End

    //////////////////// for admob start ////////////////////
    @Override
    public void AdMobFullScreenShowJNI() {
        // Each posting method follows one pattern. It builds a Message with a HANDLER_ code and an
        // optional payload, hands it to the static handler, and returns at once. The matching case
        // in setHandler runs later on the handler's thread, so none of its effects are visible
        // when this method returns.
        Message msg = new Message();

        msg.what = HANDLER_ADMOB_FULL_SCREEN_SHOW;
        handler.sendMessage(msg);
    }
    @Override
    public void AdmobBannerInitJNI() {
        Message msg = new Message();

        msg.what = HANDLER_ADMOB_BANNER_INIT;
        handler.sendMessage(msg);
    }
    @Override
    public void AdmobBannerShowJNI() {
        Message msg = new Message();

        msg.what = HANDLER_ADMOB_BANNER_SHOW;
        handler.sendMessage(msg);
    }
    @Override
    public void AdmobBannerHideJNI() {
        Message msg = new Message();

        msg.what = HANDLER_ADMOB_BANNER_HIDE;
        handler.sendMessage(msg);
    }
    //////////////////// for admob end ////////////////////



    // norimal function
    private static String CreateDeviceUUID() {
        // Always returns the fixed "No_Id"; the HANDLER_GAME_INIT_JNI case sends this value to
        // native code as the device UUID.
        return "No_Id";
    }
    @Override
    public void AdMobFullScreenInitJNI() {
        Message msg = new Message();

        msg.what = HANDLER_ADMOB_FULL_SCREEN_INIT;
        handler.sendMessage(msg);
    }
    //////////////////// for DIalog start ////////////////////
    @Override
    public void showDialog(String pTitle, String pMessage) {
        // Title and message travel together in a DialogMessage in msg.obj. showDialog_Quit builds
        // the same payload under a different code, and the handler sends each to a different
        // activity method.
        Message msg = new Message();

        msg.what = HANDLER_SHOW_DIALOG;
        msg.obj = new DialogMessage(pTitle, pMessage);
        handler.sendMessage(msg);
    }

    @Override
    public void showDialog_Quit(String pTitle, String pMessage) {
        Message msg = new Message();

        msg.what = HANDLER_SHOW_DIALOG_QUIT;
        msg.obj = new DialogMessage(pTitle, pMessage);
        handler.sendMessage(msg);
    }
    //////////////////// for DIalog end ////////////////////

    //////////////////// for ApplovinStart////////////
    @Override
    public void AppLovinInitJNI() { Message msg = new Message();
        // No payload. The HANDLER_APPLOVIN_INIT case calls ApplovinInit with no arguments.
        msg.what = HANDLER_APPLOVIN_INIT;
        handler.sendMessage(msg);
    }

    ///////////////// for AdMObRewardVideo Start /////////////

    @Override
    public void AdmobRewardVideoInitJNI(String czID) { Message msg = new Message();
        // The id string travels in msg.obj, unchanged, to AdmobRewardVideoInit on the activity.
        msg.what = HANDLER_ADMOB_REWARD_VIDEO_INIT;
        msg.obj = czID;
        handler.sendMessage(msg);
    }
    @Override
    public void AdmobRewardVideoShowJNI() { Message msg = new Message();
        msg.what = HANDLER_ADMOB_REWARD_VIDEO_SHOW;
        handler.sendMessage(msg);
    }


    /////////////// for Unity Ads Start
    @Override
    public void UnityAdsInitJNI(String czID) {

        Message msg = new Message();
        msg.what = HANDLER_UNITYADS_INIT;
        msg.obj = czID;
        handler.sendMessage(msg);
    }
    @Override
    public void UnityAdsShowJNI() { Message msg = new Message();
        msg.what = HANDLER_UNITYADS_SHOW;
        handler.sendMessage(msg);
    }
    @Override
    public void AppLovinShowJNI() {  Message msg = new Message();
        msg.what = HANDLER_APPLOVIN_SHOW;
        handler.sendMessage(msg);
    }

    //////////////////// for ApplovinCheck ////////////////////
    @Override
    public boolean isAppLovinWatchCheckJNI() {
        // This check and the three below are answered synchronously from mainActivity on the
        // calling thread instead of through the handler, so they need the activity set and return
        // its answer at once.
        return mainActivity.ApplovinShowCheck();
    }

    @Override
    public boolean isUnityAdsJNI() { Log.d("unisty ads", "### isUnityAdsJni in ###");
        return mainActivity.isShowUnityAds();
    }

    @Override
    public boolean isAdmobRewardVideoJNI() {
        return mainActivity.isShowAdmobRewardVideo();
    }

    @Override
    public boolean AdmobBannerHiddenCheckJNI() {
        return mainActivity.AdmobBannerHiddenCheck();
    }

    // for EditBox Dialog start////////////////////////////////////////////////////////////////////

    @Override
    public void showEditTextDialog(String pTitle,
                                   String pContent,
                                   int pInputMode,
                                   int pInputFlag,
                                   int pReturnType,
                                   int pMaxLength) {

        // All six arguments ride in one EditBoxMessage, which handleMessage hands to
        // mainActivity.showEditBoxDialog without unpacking.
        Message msg = new Message();
        msg.what = HANDLER_SHOW_EDITBOX_DIALOG;
        msg.obj = new EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
        handler.sendMessage(msg);
    }
    // for EditBoxEnd

    // for KAKAO start////////////////////////////////////////////////////////////////////
    @Override
    public void kakaosendmsg(String pId, String pMessage) {
        // friends send message //

        Message msg = new Message();
        // The recipient id and the text travel together in a SendKaKaoMessage; only msg.what
        // distinguishes this from the wake variant below.
        msg.what = HANDLER_SEND_KAKAO_MSG;
        msg.obj = new SendKaKaoMessage(pId, pMessage);
        handler.sendMessage(msg);
    }
    @Override
    public void kakaowakesendmsg(String pId, String pMessage) {

        Message msg = new Message();
        msg.what = HANDLER_SEND_KAKAO_WAKE_MSG;
        msg.obj = new SendKaKaoMessage(pId, pMessage);
        handler.sendMessage(msg);
    }

    //Local Push
    @Override
    public void SetLocalPush(String strMessage) {

        // The string reaches registLocalPushAlarm unchanged. SetServerPush below differs only in
        // its code and the activity method it ends in.
        Message msg = new Message();
        msg.what = HANDLER_REQUEST_LOCAL_PUSH;
        msg.obj = strMessage;
        handler.sendMessage(msg);
    }

    //ServerPush
    @Override
    public void SetServerPush(String strMessage) {

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_SERVER_PUSH;
        msg.obj = strMessage;
        handler.sendMessage(msg);
    }



    @Override
    public void pushsetting(String pSetting) {

        Log.d("pushsetting", "Call Sucese pushsetting !!!!!!!!!!!!");
        Message msg = new Message();
        msg.what = HANDLER_PUSH_SETTING;
        msg.obj = pSetting;

        handler.sendMessage(msg);
    }

    @Override
    public void loadBanner(String url) {
        Log.d("loadBanner", "Call Sucese Banner Load !!!!!!!!!!!!");
        Message msg = new Message();
        msg.what = HANDLER_LOAD_BANNER;
        msg.obj = url;

        handler.sendMessage(msg);
    }

    @Override
    public void RequestKakaoInfo() {
        Log.d("RequestKakaoInfo", "call_complate!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_KAKAO_INFO;
        handler.sendMessage(msg);
    }
    @Override
    public void StartKakaoSplash() {
        Log.d("StartKakaoSplash", "StartKakaoSplash!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_KAKAO_SPLASH;
        handler.sendMessage(msg);
    }
    @Override
    public void LogOut() {
        Log.d("StartKakaoSplash", "LogOut!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_LOG_OUT;
        handler.sendMessage(msg);
        // The flag is set on the caller's thread right after posting, so it is already true before
        // the handler has run kakaoLogOut. AcountOut sets the same flag in the same way.
        mainActivity.bKakaoLogOutandAcountOut = true;

    }
    @Override
    public void ReqFrienfInfo() {
        Log.d("LogOut", "LogOut!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Message msg = new Message();
        // No payload. The matching case in the handler only writes a log line.
        msg.what = HANDLER_REQUEST_FRIEND;
        handler.sendMessage(msg);
    }

    @Override
    public void AcountOut(String pExit) {
        Log.d("AcountOut", "AcountOut!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_ACOUNTOUT;
        msg.obj = pExit;
        handler.sendMessage(msg);
        mainActivity.bKakaoLogOutandAcountOut = true;
    }
    // for KAKAO end////////////////////////////////////////////////////////////////////////////////
    @Override
    public void goUrlPage(String pUrl, boolean isNoty) {
        Log.d("goUrlPage petcafeHelper In", "goUrlPage petcafeHelper In");

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_GO_URL;
        // URL and flag are bundled into a SendWebPageMessage for the HANDLER_REQUEST_GO_URL case,
        // which copies them into NotifyActivity's static fields.
        msg.obj = new SendWebPageMessage(pUrl, isNoty);
        handler.sendMessage(msg);
    }

    @Override
    public void goNotice() {

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_GO_NOTICE;
        handler.sendMessage(msg);
    }

    @Override
    public void getUUID() {

        Message msg = new Message();
        // Returns nothing itself. The activity's getUUID runs later on the handler's thread, after
        // this method has returned.
        msg.what = HANDLER_REQUEST_GET_UUID;
        handler.sendMessage(msg);
    }


    @Override
    public void startLoading() {

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_START_LOADING;
        handler.sendMessage(msg);
    }

    @Override
    public void endLoading() {

        Message msg = new Message();
        msg.what = HANDLER_REQUEST_END_LOADING;
        handler.sendMessage(msg);
    }
	
	@Override
    public void goUrlPageReview(String pUrl) {
		// A null URL posts nothing, so that review-page request is dropped without notice.
		if(pUrl != null) {
		    Message msg = new Message();
		    msg.what = HANDLER_REQUEST_GO_URL_REVIEW;
		    msg.obj = pUrl;
		    handler.sendMessage(msg);
		}
    }

    @Override
    public void C_JavaControlType(int nType) {
        Message msg = new Message();
        // The type is an int, so it rides in arg1 and needs no object payload; the handler reads
        // it from arg1.
        msg.arg1 = nType;
        msg.what = HANDLER_REQUEST_C_JAVA_CONTROL_TYPE;
        handler.sendMessage(msg);
    }



    @Override
    public void goUrlUpdatePage(String pUrl) {

            // No null check here, unlike goUrlPageReview, so a null URL is posted and reaches
            // goUpdatePage as null.
            Message msg = new Message();
            msg.what = HANDLER_REQUEST_GO_URL_UPDATE;
            msg.obj = pUrl;
            handler.sendMessage(msg);
    }

    @Override
    public void SendCheatAppName(String pAppName) {


        Message msg = new Message();
        msg.what = HANDLER_SEND_CHEATAPP;
        msg.obj = pAppName;
        handler.sendMessage(msg);
    }


    @Override
    // queue on GLThread JNI callback
    public void runOnGLThread(final Runnable pRunnable) {
        // GLSurfaceView.queueEvent runs the Runnable later on the GL rendering thread. There is no
        // null guard, so cocos2dxActivity and its surface view must already be set.
        cocos2dxActivity.mGLSurfaceView.queueEvent(pRunnable);
    }


    @Override
    public void SendShopCode(String itemID) {
        Log.d("GCM","SendShopCode");
        // Starts the purchase registration path traced in the HANDLER_SEND_SHOP case: handler
        // thread first, then the GL thread for the native call.
        Message msg = new Message();
        msg.what = HANDLER_SEND_SHOP;
        msg.obj = itemID;
        handler.sendMessage(msg);
    }

    @Override
    public void SendPetLog(String pLog)
    {
        Message msg = new Message();
        msg.what = HANDLER_REQUEST_SEND_LOG;
        msg.obj = pLog;
        handler.sendMessage(msg);
    }
    @Override
    public void SendTID(String TID,String AID) {
        Log.d("GCM","SendTID start ");
        Message msg = new Message();
        msg.what = HANDLER_SEND_REGIST;
        // TID and AID travel together in one SendTIDMessage.
        msg.obj = new SendTIDMessage(TID,AID);
        handler.sendMessage(msg);
        Log.d("GCM","SendTID end ");

    }


    @Override
    public void SendVerify(String verifyCode) {
        Log.d("GCM","SendVerify");
        Message msg = new Message();
        msg.what = HANDLER_SEND_VERIFY;
        msg.obj = verifyCode;
        handler.sendMessage(msg);
    }
    @Override
    public void SendConsume(String resultCode) {
        Log.d("GCM","SendConsume");
        Message msg = new Message();
        msg.what = HANDLER_SEND_CONSUME;
        msg.obj = resultCode;
        handler.sendMessage(msg);
    }

    @Override
    public void SendCnacel(String resultCode) {
        Log.d("GCM","SendCnacel");
        Message msg = new Message();
        msg.what = HANDLER_SEND_CANCEL;
        msg.obj = resultCode;
        handler.sendMessage(msg);

    }

    @Override
    public void PlayVideo() {
        Message msg = new Message();
        msg.what = HANDLER_PLAY_VIDEO;
        handler.sendMessage(msg);
    }

    @Override
    public void StopVideo() {
        Log.d("HANDLER_STOP_VIDEO", "StopVideo++++++++++++HANDLER_STOP_VIDEO2");

        Message msg = new Message();
        msg.what = HANDLER_STOP_VIDEO;
        handler.sendMessage(msg);
    }
    @Override
    public void FaceBookLogin() {
        Message msg = new Message();
        msg.what = HANDLER_FACEBOOK_LOGIN;
        handler.sendMessage(msg);
    }

    @Override
    public void getFaceBookUrl(String strFaceBookId)
    {
        Message msg = new Message();
        msg.what = HANDLER_REQUEST_GETFACEBOOKURL;
        msg.obj = strFaceBookId;
        handler.sendMessage(msg);

    }

    @Override
    public void FaceBookLoginButtonShow() {
        Message msg = new Message();
        msg.what = HANDLER_REQUEST_SHOW_FACEBOOKACTIVITY;
        handler.sendMessage(msg);
    }
    @Override
    public void FaceBookLoginFirst() {
        Message msg = new Message();
        msg.what = HANDLER_FACEBOOK_LOGIN_FIRST;
        handler.sendMessage(msg);
    }


    @Override
    public void SetGameInitJNI() {
        // Triggers the HANDLER_GAME_INIT_JNI case, which queues the UUID and RID on the GL thread.
        // Those values reach native code after two hops, handler thread and then GL thread.
        Message msg = new Message();
        msg.what = HANDLER_GAME_INIT_JNI;
        handler.sendMessage(msg);
    }

    @Override
    public void fnStartProgress() {
        Message msg = new Message();
        msg.what = HANDLER_PROGRESS_START;
        handler.sendMessage(msg);
    }

    @Override
    public void fnStopProgress() {
        Message msg = new Message();
        msg.what = HANDLER_PROGRESS_STOP;
        handler.sendMessage(msg);
    }

    @Override
    public void fnExitApp(int nAdmob) {
        // nAdmob rides in arg1 to the HANDLER_APP_CLOSE case.
        Message msg = new Message();
        msg.what = HANDLER_APP_CLOSE;
        msg.arg1 = nAdmob;
        handler.sendMessage(msg);
    }


    @Override
    public void RestartApp() {
        // Called synchronously rather than posted, so the restart runs on the thread that made the
        // listener call.
        mainActivity.RestartPetVillage();
    }

    @Override
    public int getConnectivityStatus(){
        ConnectivityManager cm = (ConnectivityManager)mainActivity.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Maps the active network to this class's codes: Wi-Fi gives TYPE_WIFI (1) and mobile
        // gives TYPE_MOBILE (2). No active network, or an active one of another type such as
        // Ethernet, gives TYPE_NOT_CONNECTED (0).
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    @Override
    public void GooglesignIn_Login() {
        // These sign-in, achievement, leaderboard, UI, Wi-Fi and locale calls go straight to
        // mainActivity on the calling thread, not through the handler.
        mainActivity.GooglesignInClicked_Login();
    }

    @Override
    public void GooglesignIn() {
        mainActivity.GooglesignInClicked();
    }

    @Override
    public void GooglesignOut() {
        mainActivity.GooglesignOutclicked();
    }

    @Override
    public void UIHide() {
        mainActivity.WindowUI_Hide();
    }

    @Override
    public void setShowGoogleAchive() {
        mainActivity.setShowGoogleAchive();
    }

    @Override
    public void setShowGoogleLeaderboard() {
        mainActivity.setShowGoogleLeaderboard();
    }



    @Override
    public void setAddGoogleAchive(int nAchiveType) {
        mainActivity.setAddGoogleAchive(nAchiveType);
    }

    @Override
    public void setAddGoogleLeaderboard(int nLeaderType,int nIncrease) {
        mainActivity.setAddGoogleLeaderboard(nLeaderType, nIncrease);
    }

    @Override
    public void ReconnectWifi() {
        mainActivity.ReconnectWifi();
    }

    @Override
    public String getContry(){
        return mainActivity.getContry();
    }

    @Override
    public String getLanguage(){
        return mainActivity.getLanguage();
    }

    @Override
    public void sendPartyTrack(int nAFType, String strAFParam) {
        Log.d("Tag", "sendPartyTrack "+nAFType + strAFParam);
        mainActivity.sendPartyTrack(nAFType, strAFParam);
    }


    @Override
    public void ShowNaver(int nNaverType){
        mainActivity.ShowNaver(nNaverType);
    }


    @Override
    public String getNetworkInfo(){
        // Returns whatever mainActivity.fnUseCpuValue returns, unchanged.
        return mainActivity.fnUseCpuValue();
    }


    public static void glthread_nativeScreenShot() {
        // The wrappers from here on share one guard. If cocos2dxActivity or its surface view is
        // null, the call is dropped without a log line or an error. Otherwise the Runnable is
        // queued with queueEvent and runs later on the GL rendering thread, in order with the
        // other events queued there.
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("Push", "glthread_nativePushDoGet = ");
                PetCafehelper.nativeScreenShot();
            }
        });
    }






    /**
     * Item ID and price text are captured as final values at queue time and delivered together in
     * one native call.
     */
    public static void glthread_nativeSetProductInfo(final String ItemID, final String PriceInfo) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeSetProductInfo(ItemID,PriceInfo);
            }

        });
    }





    public static void glthread_nativeRestartCheckConfig() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeRestartCheckConfig();
            }
        });
    }
    public static void glthread_nativePushDoGet() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("Push", "glthread_nativePushDoGet = ");
                PetCafehelper.nativePushDoGet();
            }
        });
    }
    public static void glthread_nativePushCreateFriend() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("Push", "glthread_nativePushCreateFriend = ");
                PetCafehelper.nativePushCreateFriend();
            }

        });
    }
    /**
     * user_id, name and url are captured when queued, so the native side receives those values
     * even if the caller's variables change afterwards.
     */
    public static void glthread_nativeGetGoogleUserInfo(final String user_id, final String name, final String url) {

        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("GoogleUserInfo:", "GoogleUserInfo: glthread_nativeGetGoogleUserInfo");
                PetCafehelper.nativeGetGoogleUserInfo(user_id, name, url);

            }
        });

    }
    public static void glthread_nativeOneDayNotyViewClose() {

        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("FaceBook:" ,"nativeOneDayNotyViewClose = ");
                PetCafehelper.nativeOneDayNotyViewClose();
            }
        });

    }
    public static void glthread_nativeInGameFacebookURL(final String user_id, final String name, final String url) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                Log.d("updateView InPut" , "updateView InPut = nativeGetFacebookFriendInfo In Name = "+name);
                PetCafehelper.nativeINGameFacebookURL(user_id, name, url);
            }
        });

    }
    public static void glthread_nativeFacebookLoginGuest() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("Login Test ", "Login Test :: glthread_nativeIsFacebookLoginFailed _ helper");
                PetCafehelper.nativeFacebookLoginGuest();
                Log.d("Login Test ", "Login Test :: glthread_nativeIsFacebookLoginFailed _ helper End");
            }

        });
    }

    public static void glthread_nativeShowLoginBtn() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeShowLogIn();
            }
        });
    }

    /**
     * The boolean is passed to native code as is; the GL thread sees the value captured when this
     * was called.
     */
    public static void glthread_nativeSetFacebookStateChange(final boolean bislogin) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                Log.d("FaceBook:", "FaceBook: glthread_nativeSetFacebookStateChange");
                PetCafehelper.nativeSetFacebookStateChange(bislogin);
            }
        });
    }
    public static void glthread_nativeGetFacebookUserInfo(final String user_id, final String name, final String url
    ) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("FaceBook:", "FaceBook: glthread_nativeGetFacebookUserInfo");
                PetCafehelper.nativeGetFacebookUserInfo(user_id, name, url);

            }
        });
    }
    /**
     * This wrapper has no null guard, so it requires cocos2dxActivity and its surface view to be
     * set. With either missing, it throws NullPointerException on the calling thread instead of
     * dropping the call. glthread_nativeAdMobState below behaves the same.
     */
    public static void glthread_nativeUnityAdsResult(final  int nResult) {

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("FaceBook:", "glthread_nativeUnityAdsResult = " + nResult);
                PetCafehelper.nativeUnityAdsResult(nResult);

            }
        });
    }

    public static void glthread_nativeAdMobState(final  int nResult) {

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                Log.d("FaceBook:", "glthread_nativeAdMobState = " + nResult);
                PetCafehelper.nativeAdMobState(nResult);

            }
        });
    }
    public static void glthread_nativeGetFacebookFriendInfo(final String user_id, final String name, final String url) {

        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                Log.d("updateView InPut" , "updateView InPut = nativeGetFacebookFriendInfo In");
                PetCafehelper.nativeGetFacebookFriendInfo(user_id, name, url);
            }
        });
    }
    public static void glthread_nativeGetVerSion(final String strVer) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeGetVerSion(strVer);
            }
        });
    }
    public static void glthread_nativeBackKey() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeBackKey();
            }
        });
    }
    public static void glthread_nativegetUUID(final String strUUID) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativegetUUID(strUUID);
            }
        });
    }
    public static void glthread_nativeSetRID(final String RID) {
        // An empty RID is skipped before the guard is checked. A null RID throws at isEmpty, so
        // callers must pass a string.
        if(!RID.isEmpty()){
            if (null == PetCafehelper.sharedDelegate()
                    || null == cocos2dxActivity
                    || null == cocos2dxActivity.mGLSurfaceView) {
                return;
            }

            PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

                @Override
                public void run() {
                    Log.d("RID:","RID: glthread_nativeSetRegistrationID="+RID);
                    PetCafehelper.nativeSetRID(RID);
                }
            });
        }
    }
    public static void glthread_nativeSetLocale(final String country, final String language) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeSetLocale(country, language);
            }
        });
    }
    public static void glthread_nativeGetKaKaoFriendInfo(
            final int count, final String user_id, final String nickname, final String profile_image_url, final int message_blocked
    ) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeGetKaKaoFriendInfo(count, user_id, nickname, profile_image_url, message_blocked);
            }
        });
    }
    public static void glthread_nativeRefreshFriendInfo(final boolean bSame) {

        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                // The boolean becomes 1 for true and 0 for false inside the Runnable, because the
                // native side takes an int.
                int nSame = 0;
                if(bSame)
                {
                    nSame = 1;
                }
                PetCafehelper.nativeRefreshFriendInfo(nSame);
            }
        });
    }
    public static void glthread_nativeGetKaKaoNonFriendInfo(
            final int count, final String user_id, final String nickname, final String profile_image_url, final int message_blocked
    ) {

        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }
        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeGetKaKaoNonFriendInfo(count, user_id, nickname, profile_image_url, message_blocked);
            }
        });
    }
    /**
     * Seven values go in one queued call; their order must match nativeGetKaKaoUserinfo's
     * parameter list.
     */
    public static void glthread_nativeGetKaKaoUserinfo(
            final int nStattus, final String message, final String user_id, final String nickname, final String profile_image_url, final String hashed_tack_id, final int message_blocked
    ) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeGetKaKaoUserinfo(nStattus, message, user_id, nickname, profile_image_url, hashed_tack_id, message_blocked);
            }
        });
    }
    public static void glthread_nativeSendkakaoInfoEnd() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeSendkakaoInfoEnd();
            }
        });
    }
    public static void glthread_nativeLogOut() {

        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeLogOut();
            }
        });
    }
    public static void glthread_nativeAcountOut() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeAcountOut();
            }
        });
    }
    //////////////////////////////////// google play billing start ////////////////////////////////////
    public static void glthread_nativeResponseBillingSuccess() {
        // Success and failure are two separate native calls with no arguments; the wrapper that
        // follows them passes a count instead.
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeResponseBillingSuccess();
            }
        });
    }
    public static void glthread_nativeResponseBillingFailure() {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeResponseBillingFailure();
            }
        });
    }
    /**
     * Calls nativeGetPlayState directly on the caller's thread, without queueing, because the
     * caller needs the return value. The log shows the static bPlay flag, not the state that is
     * returned.
     */
    public static int GetPlayState(){
        Log.d("glthread_nativeGetPlayState", "glthread_nativeGetPlayState+"+ bPlay);

        return nativeGetPlayState();
    }
    public static void glthread_nativeResponseBilling(final int count) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeResponseBilling(count);
            }
        });
    }
    /**
     * Called from the HANDLER_SEND_SHOP case on the handler's thread; the native registration
     * itself is moved onto the GL thread.
     */
    public static void glthread_nativeRegistCall(final String P_NUM,
                                                 final String itemID,
                                                 final String storeType,
                                                 final String P_IP,
                                                 final String ContryCode,
                                                 final String APP_VER) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeRegistCall(P_NUM, itemID, storeType, P_IP, ContryCode, APP_VER);
            }
        });
    }

    /**
     * All seven strings are captured and passed in the same order that nativeVerifyCall declares.
     */
    public static void glthread_nativeVerifyCall(final String storeType,
                                                 final String AID,
                                                 final String itemID,
                                                 final String P_NUM,
                                                 final String TID,
                                                 final String Purchases,
                                                 final String Signature) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeVerifyCall(storeType, AID, itemID, P_NUM, TID, Purchases, Signature);
            }
        });
    }

    /**
     * Consume and cancel both carry only the phone number and transaction id, each captured at
     * queue time.
     */
    public static void glthread_nativeConsumeDataCall(final String P_NUM,
                                                      final String TID) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeConsumeDataCall(P_NUM, TID);
            }
        });
    }

    public static void glthread_nativeCancelTransactionCall(final String P_NUM,
                                                            final String TID) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                PetCafehelper.nativeCancelTransactionCall(P_NUM, TID);
            }
        });
    }

    /**
     * The address string is passed through unchanged; a null value is handed to native code as
     * null.
     */
    public static void glthread_nativeMacAddress(final String macAddress) {
        if (null == PetCafehelper.sharedDelegate()
                || null == cocos2dxActivity
                || null == cocos2dxActivity.mGLSurfaceView) {
            return;
        }

        PetCafehelper.sharedDelegate().cocos2dxActivity.mGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {

                PetCafehelper.nativeMacAddress(macAddress);
            }
        });
    }

    //////////////////////////////////// google play billing end ////////////////////////////////////

    public static class DialogMessage {
        /**
         * Payload for HANDLER_SHOW_DIALOG and HANDLER_SHOW_DIALOG_QUIT, built by showDialog and
         * showDialog_Quit.
         */
        public String title;
        public String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Carries the six showEditTextDialog arguments as public fields; the int fields are copied
     * unchanged from the listener call.
     */
    public static class EditBoxMessage {
        public String title;
        public String content;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        public int maxLength;

        public EditBoxMessage(String title,
                              String content,
                              int inputMode,
                              int inputFlag,
                              int returnType,
                              int maxLength) {

            this.content = content;
            this.title = title;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }

    /**
     * Built by both kakaosendmsg and kakaowakesendmsg, so only msg.what tells the two requests
     * apart.
     */
    public static class SendKaKaoMessage {
        public String id;
        public String msg;

        public SendKaKaoMessage(String id, String msg) {
            this.id = id;
            this.msg = msg;
        }
    }
    /**
     * Built by goUrlPage and unpacked in the HANDLER_REQUEST_GO_URL case into NotifyActivity's
     * static fields.
     */
    public static class SendWebPageMessage {
        public String url;
        public boolean isNoty;
        public SendWebPageMessage(String _url, boolean noty) {
            this.url = _url;
            this.isNoty = noty;
        }
    }
    /**
     * Built by SendTID for HANDLER_SEND_REGIST. The whole Message carrying it goes to
     * mainActivity.SendTIDinfo.
     */
    public static class SendTIDMessage {
        public String TID;
        public String AID;

        public SendTIDMessage(String TID,String AID ) {
            this.TID = TID;
            this.AID = AID;
        }
    }

}
