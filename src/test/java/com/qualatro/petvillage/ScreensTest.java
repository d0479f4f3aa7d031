/*
 * Covers the screens the game opens besides itself: the agreement screen, the SNS login screen,
 * the notice and web pages, the gallery picker and the toast. Most are reached the way the app
 * reaches them: a listener call, then the started activity built from its intent. Locale-dependent
 * screens set Robolectric qualifiers first. Clicks, back presses and activity results are played
 * through shadows, and outcomes are read as finishing state, started intents, dialog messages and
 * native callbacks.
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

public class ScreensTest extends GameTest {

    /** Starts the screen the game's login request opens, as the app starts it. */
    private Activity loginScreen(Class<? extends Activity> expected) {
        // In these tests the login request opens AgreeSplash under a Korean locale and
        // SNSLoginBtnActivity under an American English locale, so each caller passes the class it
        // expects.
        nativeCalls.FaceBookLoginButtonShow();
        Intent intent = nextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String dialogMessage() {
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** True when the game has asked for Google sign-in (the stand-in answers with its sign-in screen). */
    private boolean googleLoginStarted() {
        idle();
        // Takes the next activity the game started for a result, and recognizes a sign-in request
        // by its action alone.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        return started != null && GoogleApiClient.ACTION_SIGN_IN.equals(started.intent.getAction());
    }

    @Test
    public void agreeSplashNeedsBothBoxesForKorea() {
        // The ko-rKR qualifiers give the Korean title and the Korean policy and terms pages.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        Activity agree = loginScreen(AgreeSplash.class);
        assertEquals("이용약관", ((TextView) agree.findViewById(R.id.textView1)).getText().toString());
        assertEquals("file:///android_asset/Data/Privacy_Agreement.files/PrivacyPolicy.html",
                shadowOf((WebView) agree.findViewById(R.id.WebView11)).getLastLoadedUrl());
        assertEquals("file:///android_asset/Data/Terms_of_Service.files/TermsOfService.html",
                shadowOf((WebView) agree.findViewById(R.id.WebView12)).getLastLoadedUrl());
        CheckBox privacy = agree.findViewById(R.id.checkBox1);
        CheckBox terms = agree.findViewById(R.id.checkBox2);
        Button confirm = agree.findViewById(R.id.button1);

        // Back is ignored on this screen, so agreement cannot be skipped.
        agree.onBackPressed();
        assertFalse(agree.isFinishing());
        // Confirm succeeds only after each box has been clicked twice, which shows the boxes begin
        // checked. The first two clicks clear both, and confirm then refuses twice: once with both
        // cleared, and once with only terms cleared.
        privacy.performClick();
        terms.performClick();
        confirm.performClick();
        assertEquals("개인 정보 수집 동의가 필요합니다.", dialogMessage());
        privacy.performClick();
        confirm.performClick();
        assertEquals("이용 약관 동의가 필요합니다.", dialogMessage());
        assertFalse(agree.isFinishing());

        terms.performClick();
        confirm.performClick();
        // Confirming with both boxes ticked closes the screen and leaves the game asking for
        // Google sign-in.
        assertTrue(agree.isFinishing());
        assertTrue(googleLoginStarted());
    }

    @Test
    public void agreeSplashIsInEnglishElsewhere() {
        // Built without locale qualifiers, the screen shows its English title and the English
        // terms page.
        Activity agree = Robolectric.buildActivity(AgreeSplash.class).setup().get();
        assertEquals("Terms of Service & Privacy Policy", ((TextView) agree.findViewById(R.id.textView1)).getText().toString());
        assertEquals("file:///android_asset/Data/Terms_of_Service-En.files/TermsOfService-En.html",
                shadowOf((WebView) agree.findViewById(R.id.WebView12)).getLastLoadedUrl());
    }

    @Test
    public void snsLoginButtonStartsGoogleLogin() {
        // The login screen's own API client asks for sign-in as soon as the screen starts, before
        // any button is pressed.
        RuntimeEnvironment.setQualifiers("en-rUS");
        Activity login = loginScreen(SNSLoginBtnActivity.class);
        idle();
        assertEquals("its own client asks for sign-in", GoogleApiClient.ACTION_SIGN_IN,
                shadowOf(login).getNextStartedActivityForResult().intent.getAction());
        // The Google button closes the screen, and the game then makes its own sign-in request.
        login.findViewById(R.id.Google_login_button).performClick();
        assertTrue(login.isFinishing());
        assertTrue(googleLoginStarted());
    }

    @Test
    public void snsLoginBackAsksToQuit() {
        Activity login = Robolectric.buildActivity(SNSLoginBtnActivity.class).setup().get();
        // Back raises a quit dialog titled with the app name, and its positive button finishes the
        // screen.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(login.getString(R.string.Exit_text), dialogMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void notifyPageLoadsTheUrlAndClosesForTheDay() {
        // With the flag true the close button is visible. Clicking it closes the page and sends
        // OneDayNotyViewClose to native code.
        nativeCalls.goUrlPage("https://example.com/news", true);
        NotifyActivity page = Robolectric.buildActivity(NotifyActivity.class, nextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
        Button close = page.findViewById(R.id.button12);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.isFinishing());
        assertEquals(List.of("OneDayNotyViewClose[]"), natives());
    }

    @Test
    public void notifyPageWithoutNotyHidesTheButtonAndBackWalksTheHistory() {
        nativeCalls.goUrlPage("https://example.com/help", false);
        NotifyActivity page = Robolectric.buildActivity(NotifyActivity.class, nextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.button12).getVisibility());
        WebView web = page.findViewById(R.id.webview);
        // Back steps through the web history while it can go back, and finishes the page only when
        // it cannot.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noticePageOpensItsLinksAndClosesAfterFiveSeconds() {
        nativeCalls.goNotice();
        Activity notice = Robolectric.buildActivity(PetCafeWebView.class, nextStartedActivity()).setup().get();
        WebView web = notice.findViewById(R.id.webview);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        // Links in the HamelinPetCafe scheme are taken out of the WebView and sent as a VIEW
        // intent that resolves to PetCafe. https links stay in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "HamelinPetCafe:shop"));
        Intent link = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("HamelinPetCafe:shop", link.getDataString());
        assertEquals(PetCafe.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com"));

        // Five seconds of looper time are enough for the page to close itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void galleryPicksCropsAndHandsBackTheImage() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(gallery);
        // The gallery asks for a pick as soon as it starts, and it has no image until the crop
        // returns.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertNull(gallery.getSelectedImageFile());

        // A picked image goes to a square crop of 250 by 250 pixels.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        assertEquals(250, crop.getIntExtra("outputX", 0));
        assertEquals(250, crop.getIntExtra("outputY", 0));

        // After the crop, the file it was told to write, in the external cache dir, is returned as
        // the result's data, and the screen finishes.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        File selected = gallery.getSelectedImageFile();
        assertEquals(crop.getParcelableExtra("output"), Uri.fromFile(selected));
        assertEquals(gallery.getExternalCacheDir(), selected.getParentFile());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(selected), shadow.getResultIntent().getData());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryCancelledGivesNoImage() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(gallery);
        // A cancelled pick ends the screen with RESULT_CANCELED and no file.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(gallery.getSelectedImageFile());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void toastShowsTheIconAndTheText() {
        // The toast's layout holds two children, the icon and then the text, so the text is read
        // at index 1.
        new CommomToast(game).showToast("Saved!", Toast.LENGTH_SHORT);
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals(2, view.getChildCount());
        assertEquals("Saved!", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
