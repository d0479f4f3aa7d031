/*
 * Drives the game's Java bridge through nativeCalls, as the engine would, and checks the natives
 * recorded by ShadowNativeGame and the activities the game started. Each test first sets up the
 * sign-in stubs its next call depends on, such as the Plus account, the Facebook token and
 * profile, the Graph friends or the Kakao user. It then calls idle() so that callbacks posted to
 * the main looper run before the assertions. natives() returns only the calls made since its last
 * use: the list checked after the second Facebook login lacks the ShowLogIn and FacebookLoginGuest
 * already read.
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.kakao.api.Kakao;

import it.partytrack.sdk.Track;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class SignInTest extends GameTest {

    @Test
    public void googleSignInGoesThroughTheSignInScreenThenSendsTheUser() {
        nativeCalls.GooglesignIn();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // Starting sign-in must not send any native by itself. User info goes out only once a
        // result arrives.
        assertTrue(natives().isEmpty());

        // The account must be set before the result is delivered, because the RESULT_OK handling
        // reads it to build GoogleUserInfo.
        Plus.AccountApi.setDefaultAccount(new Person("g-7", "Mina", "https://img.example/mina.png"));
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("GoogleUserInfo[g-7, Mina, https://img.example/mina.png]"), natives());

        nativeCalls.setShowGoogleAchive();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", nextStartedActivity().getAction());
        nativeCalls.setShowGoogleLeaderboard();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", nextStartedActivity().getAction());
        // Index 1 is expected to become achievement_1, and leaderboard 0 with score 120 to be
        // stored as leaderboard_0 → 120.
        nativeCalls.setAddGoogleAchive(1);
        nativeCalls.setAddGoogleLeaderboard(0, 120);
        assertTrue(Games.Achievements.unlocked.contains("achievement_1"));
        assertEquals(Long.valueOf(120), Games.Leaderboards.scores.get("leaderboard_0"));

        nativeCalls.GooglesignOut();
        nativeCalls.GooglesignIn_Login();
        idle();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        nativeCalls.setShowGoogleAchive();
        // Drains every activity started since the sign-in intent was taken and requires each to be
        // a sign-in. Any achievements screen opened after sign-out and before a new result fails
        // the test.
        for (Intent started = nextStartedActivity(); started != null; started = nextStartedActivity()) {
            assertEquals(GoogleApiClient.ACTION_SIGN_IN, started.getAction());
        }
    }

    @Test
    public void facebookLoginSendsUserStateAndFriends() throws Exception {
        nativeCalls.FaceBookLogin();
        nativeCalls.FaceBookLoginFirst();
        idle();
        // With no access token, the two calls produce just these two natives, in this order, and
        // no user info or friends.
        assertEquals(List.of("ShowLogIn[]", "FacebookLoginGuest[]"), natives());

        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "fb-1"));
        Profile.setCurrentProfile(new Profile("Jun"));
        GraphRequest.friends = new JSONArray().put(new JSONObject().put("id", "fb-2").put("name", "Ari"));
        nativeCalls.FaceBookLogin();
        idle();
        assertEquals(List.of(
                "FacebookUserInfo[fb-1, Jun, https://graph.facebook.com/fb-1/picture?type=normal]",
                "FacebookStateChange[true]",
                "FacebookFriendInfo[fb-2, Ari, https://graph.facebook.com/fb-2/picture?type=normal]"), natives());

        nativeCalls.FaceBookLoginFirst();
        idle();
        // Because natives() dropped the three calls read above, this count means
        // FaceBookLoginFirst sent the user, state and friend calls again while a token was still
        // set.
        assertEquals(3, natives().size());

        nativeCalls.getFaceBookUrl("fb-9");
        // Only an id is given, so the name slot is empty and the list holds a single entry.
        assertEquals(List.of("InGameFacebookURL[fb-9, , https://graph.facebook.com/fb-9/picture?type=normal]"), natives());
    }

    @Test
    public void kakaoInfoLogOutAndAccountOut() throws Exception {
        nativeCalls.RequestKakaoInfo();
        idle();
        // Before any Kakao sign-in, the user call carries the NOT_AUTHORIZED status with blank
        // fields and blocked 0, and KakaoInfoEnd still follows.
        assertEquals(List.of("KakaoUser[" + Kakao.NOT_AUTHORIZED + ", , , , , , 0]", "KakaoInfoEnd[]"), natives());

        JSONObject friend = new JSONObject().put("user_id", "k-2").put("nickname", "Bo").put("profile_image_url", "u2");
        JSONObject other = new JSONObject().put("user_id", "k-3").put("nickname", "Cy").put("message_blocked", 1);
        Kakao.signIn(new JSONObject().put("user_id", "k-1").put("nickname", "Al").put("hashed_talk_user_id", "h1"),
                new JSONObject().put("app_friends_info", new JSONArray().put(friend))
                        .put("friends_info", new JSONArray().put(other)));
        nativeCalls.RequestKakaoInfo();
        idle();
        // The entry from app_friends_info goes out as KakaoFriend and the one from friends_info as
        // KakaoNonFriend. A field the JSON lacks comes out blank, and message_blocked 1 is passed
        // as 1. KakaoInfoEnd closes the list.
        assertEquals(List.of("KakaoUser[0, , k-1, Al, , h1, 0]", "KakaoFriend[0, k-2, Bo, u2, 0]",
                "KakaoNonFriend[0, k-3, Cy, , 1]", "KakaoInfoEnd[]"), natives());

        nativeCalls.LogOut();
        nativeCalls.AcountOut("bye");
        idle();
        assertTrue(game.bKakaoLogOutandAcountOut);
        assertEquals(List.of("LogOut[]", "AcountOut[]"), natives());
    }

    @Test
    public void naverCafeAndPartyTrack() {
        nativeCalls.ShowNaver(1);
        Intent cafe = nextStartedActivity();
        assertEquals("notice", cafe.getStringExtra("screen"));
        nativeCalls.ShowNaver(0);
        assertEquals("home", nextStartedActivity().getStringExtra("screen"));

        // Track.sent is static and outlives a test, so it is cleared before counting.
        Track.sent.clear();
        nativeCalls.sendPartyTrack(5, "tutorial_end");
        nativeCalls.sendPartyTrack(7, "");
        // A non-empty name is sent as it is, while an empty one is replaced by the number as text:
        // (7, "") sends "7".
        assertEquals(List.of("tutorial_end", "7"), Track.sent);
    }
}
