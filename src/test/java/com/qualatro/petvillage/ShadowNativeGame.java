/*
 * Replaces the game engine's static callbacks on PetCafehelper under Robolectric, so Java code
 * that would hand results to the engine appends a text line to one shared list instead. Tests
 * compare that list to expected strings to check which callbacks fired, in what order and with
 * what arguments. Some labels differ from the method names: nativegetUUID is recorded as UUID,
 * nativeResponseBillingSuccess as BillingSuccess and nativeGetKaKaoUserinfo as KakaoUser. An
 * expected string must use the label given here.
 */
package com.qualatro.petvillage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the native game's part: records each native* call that reaches it, as "name[args]". */
@Implements(PetCafehelper.class)
public class ShadowNativeGame {
    /**
     * Static, so every test in the JVM shares it. Nothing in this class ever clears it, so
     * anything reading it must reset it or take only its new entries, or a test also sees calls
     * made by earlier ones.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Arrays.toString joins the arguments with ", " inside brackets. So ("KakaoFriend", 0, "k-2",
     * "Bo", "u2", 0) becomes KakaoFriend[0, k-2, Bo, u2, 0]. An empty string leaves nothing
     * between two commas, a null prints as null, and a call with no arguments gives name[].
     */
    private static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    @Implementation protected static void nativeGetGoogleUserInfo(String id, String name, String url) { record("GoogleUserInfo", id, name, url); }
    @Implementation protected static void nativeOneDayNotyViewClose() { record("OneDayNotyViewClose"); }
    /**
     * The label is InGameFacebookURL, with a different case from the method name. Expected strings
     * must match it exactly.
     */
    @Implementation protected static void nativeINGameFacebookURL(String id, String name, String url) { record("InGameFacebookURL", id, name, url); }
    @Implementation protected static void nativeFacebookLoginGuest() { record("FacebookLoginGuest"); }
    /**
     * A boolean prints as true or false, so a login gives FacebookStateChange[true].
     */
    @Implementation protected static void nativeSetFacebookStateChange(boolean login) { record("FacebookStateChange", login); }
    @Implementation protected static void nativeGetFacebookUserInfo(String id, String name, String url) { record("FacebookUserInfo", id, name, url); }
    @Implementation protected static void nativeGetFacebookFriendInfo(String id, String name, String url) { record("FacebookFriendInfo", id, name, url); }
    @Implementation protected static void nativeUnityAdsResult(int result) { record("UnityAdsResult", result); }
    @Implementation protected static void nativeAdMobState(int state) { record("AdMobState", state); }
    @Implementation protected static void nativeBackKey() { record("BackKey"); }
    @Implementation protected static void nativegetUUID(String uuid) { record("UUID", uuid); }
    @Implementation protected static void nativeSetRID(String rid) { record("RID", rid); }
    @Implementation protected static void nativeShowLogIn() { record("ShowLogIn"); }
    @Implementation protected static void nativeGetKaKaoUserinfo(int status, String message, String id, String nickname,
            String url, String hashedTalkId, int blocked) { record("KakaoUser", status, message, id, nickname, url, hashedTalkId, blocked); }
    @Implementation protected static void nativeGetKaKaoFriendInfo(int count, String id, String nickname, String url, int blocked) { record("KakaoFriend", count, id, nickname, url, blocked); }
    @Implementation protected static void nativeGetKaKaoNonFriendInfo(int count, String id, String nickname, String url, int blocked) { record("KakaoNonFriend", count, id, nickname, url, blocked); }
    @Implementation protected static void nativeSendkakaoInfoEnd() { record("KakaoInfoEnd"); }
    @Implementation protected static void nativeLogOut() { record("LogOut"); }
    @Implementation protected static void nativeAcountOut() { record("AcountOut"); }
    @Implementation protected static void nativeResponseBillingSuccess() { record("BillingSuccess"); }
    @Implementation protected static void nativeResponseBillingFailure() { record("BillingFailure"); }
    @Implementation protected static void nativeRegistCall(String pNum, String item, String store, String ip, String country, String version) { record("RegistCall", pNum, item, store, ip, country, version); }
    /**
     * Data and signature are recorded only as whether they were non-null. The billing store puts a
     * random token, the current time and a signature from a freshly made key into them, so the
     * exact strings would differ on every run.
     */
    @Implementation protected static void nativeVerifyCall(String store, String aid, String item, String pNum, String tid, String data, String signature) { record("VerifyCall", store, aid, item, pNum, tid, data != null, signature != null); }
    @Implementation protected static void nativeConsumeDataCall(String pNum, String tid) { record("ConsumeDataCall", pNum, tid); }
    @Implementation protected static void nativeCancelTransactionCall(String pNum, String tid) { record("CancelTransactionCall", pNum, tid); }
    @Implementation protected static void nativePushDoGet() { record("PushDoGet"); }
    @Implementation protected static void nativePushCreateFriend() { record("PushCreateFriend"); }
}
