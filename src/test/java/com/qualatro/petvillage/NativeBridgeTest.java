/*
 * Calls the PetCafehelper listener the way native code does and checks each visible effect:
 * dialogs and their buttons, started activities and their intents, device queries, key handling,
 * exit and restart, system-bar flags, log files, and the strings recorded for native callbacks.
 * Calls that only post work to the main thread are followed by idle(), or by a helper that idles,
 * before any result is read. Robolectric shadows play the device: clipboard, memory info,
 * connectivity and installed packages are set on them before the query that reads them.
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

public class NativeBridgeTest extends GameTest {

    /**
     * Idles first, so any dialog posted to the main thread has been shown before the latest one is
     * read.
     */
    private static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void showDialogShowsTitleAndMessage() {
        nativeCalls.showDialog("Notice", "Your pet is hungry");
        ShadowAlertDialog dialog = shadowOf(latestDialog());
        assertEquals("Notice", dialog.getTitle().toString());
        assertEquals("Your pet is hungry", dialog.getMessage().toString());
    }

    @Test
    public void quitDialogClosesTheGameOnYesOnly() {
        nativeCalls.showDialog_Quit("Quit", "Leave the game?");
        AlertDialog dialog = latestDialog();
        assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog and leaves the game running. On a second
        // dialog, the positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());

        nativeCalls.showDialog_Quit("Quit", "Leave the game?");
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void editBoxDialogSendsItsTextToTheGame() {
        // With these arguments the edit box must combine the number, signed and password input
        // types and carry a length filter of 4, which the test reads as the first filter in the
        // array.
        nativeCalls.showEditTextDialog("Pet name", "Rex", 2, 0, 1, 4);
        AlertDialog dialog = latestDialog();
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("Rex", edit.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                edit.getInputType());
        assertEquals(4, ((InputFilter.LengthFilter) edit.getFilters()[0]).getMax());
        edit.setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result is read only after natives(), which runs the GL queue as well as the main
        // looper.
        natives();
        assertEquals("1234", Cocos2dxHelper.sEditTextDialogResult);
    }

    @Test
    public void pagesOpenNotifyActivityTheNoticeOrTheBrowser() {
        // The URL and the flag are read back from NotifyActivity's static fields. Passing false
        // here leaves isNoty false.
        nativeCalls.goUrlPage("https://example.com/event", false);
        assertEquals(NotifyActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("https://example.com/event", NotifyActivity.szUrl);
        assertFalse(NotifyActivity.isNoty);

        // loadBanner opens the same screen, but with isNoty true.
        nativeCalls.loadBanner("https://example.com/banner");
        assertEquals(NotifyActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("https://example.com/banner", NotifyActivity.szUrl);
        assertTrue(NotifyActivity.isNoty);

        nativeCalls.goNotice();
        assertEquals(PetCafeWebView.class.getName(), nextStartedActivity().getComponent().getClassName());

        // An update URL is opened as a plain ACTION_VIEW intent whose data string is that URL.
        nativeCalls.goUrlUpdatePage("market://details?id=com.qualatro.petvillage");
        Intent update = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.qualatro.petvillage", update.getDataString());

        // A null review URL starts nothing, so nextStartedActivity() returns null.
        nativeCalls.goUrlPageReview(null);
        assertNull(nextStartedActivity());
        nativeCalls.goUrlPageReview("https://example.com/review");
        assertEquals("https://example.com/review", nextStartedActivity().getDataString());
    }

    @Test
    public void progressAndLoadingShowAndDismissOneDialog() {
        // Progress and loading share one dialog. Starting both leaves exactly one shown dialog,
        // and endLoading dismisses it.
        nativeCalls.fnStartProgress();
        nativeCalls.startLoading();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        nativeCalls.endLoading();
        idle();
        assertFalse(progress.isShowing());

        // fnStopProgress also dismisses the dialog that startLoading showed.
        nativeCalls.startLoading();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        nativeCalls.fnStopProgress();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answersFromTheDevice() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard gives an empty string, not null.
        assertEquals("", nativeCalls.getPaste());
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "FRIEND-42"));
        assertEquals("FRIEND-42", nativeCalls.getPaste());

        assertEquals("1.0", PetCafehelper.getAppVersion());
        assertEquals(android.os.Build.CPU_ABI, nativeCalls.getNetworkInfo());
        assertEquals(game.getResources().getConfiguration().locale.getCountry(), nativeCalls.getContry());
        assertEquals(game.getResources().getConfiguration().locale.getLanguage(), nativeCalls.getLanguage());
        // getPhoneNumber gives "000" here, the same value the billing and registration calls
        // carry.
        assertEquals("000", nativeCalls.getPhoneNumber());
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // 3 × 1024³ bytes of total memory must come back as 3072.0, so the size is reported in
        // units of 1024² bytes: 3221225472 ÷ 1048576 = 3072.
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf((android.app.ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(3072.0, nativeCalls.getMemorySizeCheck(), 0.001);
        // Used memory depends on the running process, so only its sign is checked.
        assertTrue(nativeCalls.fnUsingMemorySize() >= 0);
    }

    @Test
    public void connectivityStatusTellsWifiMobileAndNone() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wi-Fi maps to 1 and mobile to 2. Any other type, ethernet included, maps to 0, and so
        // does having no active network.
        assertEquals(1, nativeCalls.getConnectivityStatus());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, nativeCalls.getConnectivityStatus());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, nativeCalls.getConnectivityStatus());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, nativeCalls.getConnectivityStatus());
    }

    @Test
    public void backKeyReachesTheGameAndLeavesItOpen() {
        // A menu key down is not consumed. Back is consumed on both up and down, but only the down
        // event reaches native code as BackKey, and the game stays open.
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(natives().isEmpty());
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("BackKey[]"), natives());
        assertFalse(game.isFinishing());
    }

    @Test
    public void exitWaitsForTheLoadedInterstitial() {
        // With an interstitial loaded, exit still finishes the activity. The recorded AdMob
        // entries are init's entry followed by a show's entry, the same pair that AdsTest sees.
        nativeCalls.AdMobFullScreenInitJNI();
        idle();
        nativeCalls.fnExitApp(1);
        idle();
        assertTrue(game.isFinishing());
        assertEquals(List.of("AdMobState[1]", "AdMobState[2]"), natives());
    }

    @Test
    public void exitWithoutAnInterstitialClosesAtOnce() {
        // Without a loaded interstitial, the same exit finishes the activity after one idle.
        nativeCalls.fnExitApp(1);
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void restartRelaunchesTheAppFromItsLauncher() {
        // Restart starts IntroSplash, the launcher activity checked in AppStartTest, and finishes
        // the running game.
        nativeCalls.RestartApp();
        Intent restart = nextStartedActivity();
        assertEquals(IntroSplash.class.getName(), restart.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void uiHideFromTheGlThreadHidesTheSystemBars() {
        // UIHide is called off the main thread. onAnotherThread idles afterwards, so the posted
        // work has updated the decor view before its flags are read.
        onAnotherThread(() -> nativeCalls.UIHide());
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        // Only these two bits are masked and compared, so other visibility flags may be set as
        // well.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Test
    public void cheatAppClosesTheGameOnlyWhenInstalled() {
        // The package is not installed yet, so no alert appears.
        nativeCalls.SendCheatAppName("com.cheat.speed");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.cheat.speed";
        // Installing the package in the shadow package manager makes the same call show a dialog
        // that names it. That dialog's positive button closes the game.
        shadowOf(app().getPackageManager()).installPackage(cheat);
        nativeCalls.SendCheatAppName("com.cheat.speed");
        AlertDialog dialog = latestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("com.cheat.speed"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void sendPetLogSavesALogFile() {
        nativeCalls.SendPetLog("crash at lobby");
        idle();
        // The log is written to MyDir under external storage, with a name of log_ followed by
        // digits. The directory must hold exactly one file, so a file left over from an earlier
        // run fails this test.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "MyDir").listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("log_\\d+\\.log"));
    }

    @Test
    public void uuidAndShopCodeReachTheGame() {
        // getUUID sends the device's ANDROID_ID to native code.
        nativeCalls.getUUID();
        String androidId = android.provider.Settings.Secure.getString(game.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        assertEquals(List.of("UUID[" + androidId + "]"), natives());

        nativeCalls.SendShopCode("gem_10");
        // SendShopCode's RegistCall carries, in this order: "000" (as getPhoneNumber gives), the
        // shop code, googleplay, the local IP, the locale country and the app version.
        String ip = PetCafe.getLocalIpAddress(1);
        assertEquals(List.of("RegistCall[000, gem_10, googleplay, " + ip + ", "
                + game.getResources().getConfiguration().locale.getCountry() + ", 1.0]"), natives());
    }

    @Test
    public void videoAndControlTypeKeepWhatTheGameSets() {
        // PlayVideo sets the static bPlay and StopVideo clears it. The control type is stored on
        // the activity's nControlType.
        nativeCalls.PlayVideo();
        idle();
        assertTrue(PetCafehelper.bPlay);
        nativeCalls.StopVideo();
        nativeCalls.C_JavaControlType(3);
        idle();
        assertFalse(PetCafehelper.bPlay);
        assertEquals(3, game.nControlType);
    }
}
