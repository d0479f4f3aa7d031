// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: init keeps the activity and the listener
// through which the (absent) native game reaches Java. No native library is loaded.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Cocos2dxHelperListener sCocos2dxHelperListener;

    /** The text of the last edit box dialog, as the native game receives it on its GL thread. */
    public static String sEditTextDialogResult;

    /**
     * Keeps only the listener; the engine's init also sets up its native context, file paths and
     * audio from the activity.
     */
    public static void init(Activity activity, Cocos2dxHelperListener listener) {
        sCocos2dxHelperListener = listener;
    }

    /** Hands the edit box dialog's text to the game on its GL thread. */
    public static void setEditTextDialogResult(final String result) {
        // Stores the text in a field when the GL event runs, where the engine hands it to native
        // code as UTF-8 bytes; without init this throws NullPointerException.
        sCocos2dxHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                sEditTextDialogResult = result;
            }
        });
    }

    /** The methods the game's native code calls on the Java side. */
    public interface Cocos2dxHelperListener {
        String getPhoneNumber();
        String getPhoneName();
        String getPaste();
        double getMemorySizeCheck();
        int fnUsingMemorySize();
        void AdMobFullScreenShowJNI();
        void AdmobBannerInitJNI();
        void AdmobBannerShowJNI();
        void AdmobBannerHideJNI();
        void AdMobFullScreenInitJNI();
        void showDialog(String pTitle, String pMessage);
        void showDialog_Quit(String pTitle, String pMessage);
        void AppLovinInitJNI();
        void AdmobRewardVideoInitJNI(String czID);
        void AdmobRewardVideoShowJNI();
        void UnityAdsInitJNI(String czID);
        void UnityAdsShowJNI();
        void AppLovinShowJNI();
        boolean isAppLovinWatchCheckJNI();
        boolean isUnityAdsJNI();
        boolean isAdmobRewardVideoJNI();
        boolean AdmobBannerHiddenCheckJNI();
        void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength);
        void kakaosendmsg(String pId, String pMessage);
        void kakaowakesendmsg(String pId, String pMessage);
        void SetLocalPush(String strMessage);
        void SetServerPush(String strMessage);
        void pushsetting(String pSetting);
        void loadBanner(String url);
        void RequestKakaoInfo();
        void StartKakaoSplash();
        void LogOut();
        void ReqFrienfInfo();
        void AcountOut(String pExit);
        void goUrlPage(String pUrl, boolean isNoty);
        void goNotice();
        void getUUID();
        void startLoading();
        void endLoading();
        void goUrlPageReview(String pUrl);
        void C_JavaControlType(int nType);
        void goUrlUpdatePage(String pUrl);
        void SendCheatAppName(String pAppName);
        void runOnGLThread(Runnable pRunnable);
        void SendShopCode(String itemID);
        void SendPetLog(String pLog);
        void SendTID(String TID, String AID);
        void SendVerify(String verifyCode);
        void SendConsume(String resultCode);
        void SendCnacel(String resultCode);
        void PlayVideo();
        void StopVideo();
        void FaceBookLogin();
        void getFaceBookUrl(String strFaceBookId);
        void FaceBookLoginButtonShow();
        void FaceBookLoginFirst();
        void SetGameInitJNI();
        void fnStartProgress();
        void fnStopProgress();
        void fnExitApp(int nAdmob);
        void RestartApp();
        int getConnectivityStatus();
        void GooglesignIn_Login();
        void GooglesignIn();
        void GooglesignOut();
        void UIHide();
        void setShowGoogleAchive();
        void setShowGoogleLeaderboard();
        void setAddGoogleAchive(int nAchiveType);
        void setAddGoogleLeaderboard(int nLeaderType, int nIncrease);
        void ReconnectWifi();
        String getContry();
        String getLanguage();
        void sendPartyTrack(int nAFType, String strAFParam);
        void ShowNaver(int nNaverType);
        String getNetworkInfo();
    }
}
