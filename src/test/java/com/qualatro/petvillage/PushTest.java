/*
 * Exercises push delivery end to end. A RECEIVE broadcast is sent to the app, and the
 * GCMIntentService it starts is built and run on a worker thread. While the game is resumed,
 * messages become native callbacks; after controller.pause() they become notifications whose id,
 * title and text are checked. Registration, push on and off, local and server alarms and the
 * picture notification are covered too, with answer() and fire() playing the system's part.
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.util.List;

public class PushTest extends GameTest {

    /** Sends a push as the push service does: an ordered RECEIVE broadcast to the app's package. */
    private static void push(String alert, String title) {
        // Clears earlier started services, so getNextStartedService() returns the one this
        // broadcast caused.
        shadowOf(app()).clearStartedServices();
        app().sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(app().getPackageName()).putExtra("alert", alert).putExtra("title", title), null);
        runHandedService();
    }

    /** Runs GCMIntentService on what the broadcast handed it, on a worker thread as on a device. */
    private static void runHandedService() {
        idle();
        Intent handed = shadowOf(app()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), handed.getComponent().getClassName());
        // buildService only creates the service. onHandleIntent is then called directly, on a
        // worker thread, with the intent the receiver handed over.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, handed).create().get();
        onAnotherThread(() -> service.onHandleIntent(handed));
    }

    /** The push service's registration side answers the request with a REGISTRATION broadcast. */
    private static void answer(Intent request) {
        shadowOf(app()).clearStartedServices();
        // RegistrationService answers by broadcasting REGISTRATION, and that broadcast is
        // delivered when the looper idles.
        Robolectric.buildService(GCMRegistrar.RegistrationService.class, request).create().get().onHandleIntent(request);
        idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into "null", so a failed comparison shows a
        // readable value instead of throwing.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void registrationAtStartSetsTheRidAndGameInitSendsUuidThenRid() {
        // The REGISTER request was started while GameTest set up the game, so it is read without
        // clearing first.
        Intent register = shadowOf(app()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        answer(register);
        // The REGISTRATION broadcast hands another intent to GCMIntentService, which stores the id
        // in PetCafe.RID and passes it to native code.
        runHandedService();
        assertEquals(registrationId(), PetCafe.RID);
        assertEquals(List.of("RID[" + PetCafe.RID + "]"), natives());

        // Game init sends UUID[No_Id] first and then repeats the stored RID.
        nativeCalls.SetGameInitJNI();
        assertEquals(List.of("UUID[No_Id]", "RID[" + PetCafe.RID + "]"), natives());
    }

    @Test
    public void messagesWhileTheGameRunsReachNativeCodeOnly() {
        // While the game runs, the 6 and 11 messages give PushDoGet and PushCreateFriend, the 3
        // message gives nothing, and no notification is posted.
        push("6-hello", "t");
        push("11-friend", "t");
        push("3-other", "t");
        assertEquals(List.of("PushDoGet[]", "PushCreateFriend[]"), natives());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void messagesWithTheGameClosedPostOneNotificationWithTheWholeText() {
        controller.pause();
        // The text is URL-decoded (%20 becomes a space) and stripped of its "4-" prefix. The title
        // is the app name whatever the push title is, and the notification id is 4.
        push("4-Daily%20bonus is ready", "anything");
        assertEquals(1, shadowOf(notifications()).size());
        Notification plain = shadowOf(notifications()).getNotification(4);
        assertEquals("Pet Village", text(plain, Notification.EXTRA_TITLE));
        assertEquals("Daily bonus is ready", text(plain, Notification.EXTRA_TEXT));

        // Only the first dash is split off, so the dash inside the name survives. A message with
        // prefix 11 is posted under id 5, not 11.
        push("11-Coco-chan wants to play", "t");
        assertEquals("Coco-chan wants to play", text(shadowOf(notifications()).getNotification(5), Notification.EXTRA_TEXT));

        // Text that starts without a number is posted whole, dash included, under id 0.
        push("Sale - today only", "t");
        assertEquals("Sale - today only", text(shadowOf(notifications()).getNotification(0), Notification.EXTRA_TEXT));
        // Nothing reaches native code while the game is paused.
        assertTrue(natives().isEmpty());
    }

    @Test
    public void type6PicksTheDeviceLanguagesSlot() {
        controller.pause();
        // The 6 text holds #-separated slots in the order en, in, tw, vi, zh, ko, ja, es. The
        // device language picks its slot, and the title is split the same way, so ko takes the
        // sixth slot of both: ko and T-ko.
        String slots = "6-en#in#tw#vi#zh#ko#ja#es";
        RuntimeEnvironment.setQualifiers("ko");
        push(slots, "T-en#T-in#T-tw#T-vi#T-zh#T-ko");
        Notification ko = shadowOf(notifications()).getNotification(6);
        assertEquals("ko", text(ko, Notification.EXTRA_TEXT));
        assertEquals("T-ko", text(ko, Notification.EXTRA_TITLE));

        RuntimeEnvironment.setQualifiers("zh");
        push(slots, "T");
        assertEquals("zh", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));
        // A ninth slot, present here, takes over for zh, so zh gives zh8 instead of the fifth
        // slot.
        push("6-en#in#tw#vi#zh4#ko#ja#es#zh8", "T");
        assertEquals("zh8", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));

        RuntimeEnvironment.setQualifiers("ko");
        // When the language has no slot, as ko with only two slots, the first slot, en, is used.
        push("6-en#in", "T");
        assertEquals("en", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));
    }

    @Test
    public void imageTitleLoadsThePictureAndPostsItUnderId2() throws Exception {
        controller.pause();
        // The image loader gets a downloader that returns the app icon's bytes for any URI, so no
        // network is touched.
        byte[] png = new FileInputStream("src/main/res/drawable/icon.png").readAllBytes();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app())
                .imageDownloader((uri, extra) -> new java.io.ByteArrayInputStream(png)).build());
        // A title starting with @@ gives a picture notification under id 2, with the marker
        // stripped from the shown title.
        push("6-See the event", "@@Event");
        Notification picture = null;
        // The picture loads asynchronously, so the loop polls up to 100 times, 50 ms apart (about
        // five seconds), and idles each time so main-thread posts run.
        for (int i = 0; i < 100 && picture == null; i++) {
            Thread.sleep(50);
            idle();
            picture = shadowOf(notifications()).getNotification(2);
        }
        assertNotNull(picture);
        assertEquals("Event", text(picture, Notification.EXTRA_TITLE));
        // The notification's contentView belongs to the app's own package.
        assertEquals(app().getPackageName(), picture.contentView.getPackage());
        // The loader singleton is destroyed so that its configuration does not carry into other
        // tests.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void pushSettingRegistersAndUnregistersThroughTheReceiver() {
        shadowOf(app()).clearStartedServices();
        // "1" starts a REGISTER request and "0" starts UNREGISTER. Each is answered through
        // answer(), and the result is checked in the registration log.
        nativeCalls.pushsetting("1");
        idle();
        Intent register = shadowOf(app()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        ShadowLog.clear();
        answer(register);
        assertTrue(logged("registration ID === " + registrationId()));
        runHandedService();

        nativeCalls.pushsetting("0");
        idle();
        Intent unregister = shadowOf(app()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", unregister.getAction());
        answer(unregister);
        assertTrue(logged("registration ID === unregistered"));
    }

    private static String registrationId() {
        // The id the registration side is expected to return: a name-based UUID of the package
        // name and the sender suffix, so it is the same on every run.
        return java.util.UUID.nameUUIDFromBytes((app().getPackageName() + ":YOUR_GCM_SENDER_ID").getBytes()).toString();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("registration").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void localAndServerPushesSetAnAlarmThatPostsTheNotification() {
        // Each string is seconds:type:text. The first field becomes the trigger time in
        // milliseconds (1900000000 becomes 1900000000000), and the rest travels as the msg extra
        // with the colons in the text kept.
        nativeCalls.SetLocalPush("1900000000:3:Lunch at 12:30");
        nativeCalls.SetServerPush("1900000600:4:Come back");
        idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm local = alarms.getScheduledAlarms().get(0);
        assertEquals(1900000000000L, local.triggerAtTime);
        assertEquals("3:Lunch at 12:30", shadowOf(local.operation).getSavedIntent().getStringExtra("msg"));

        shadowOf(app()).clearStartedServices();
        // While the game runs, the alarm fires but starts no NotificationService.
        fire(local);
        assertNull("no notification while the game runs", shadowOf(app()).getNextStartedService());

        controller.pause();
        fire(local);
        Intent service = shadowOf(app()).getNextStartedService();
        // startCommand runs the service on the handed intent. The 3 text is posted under id 3,
        // with the app name as title.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        Notification n = shadowOf(notifications()).getNotification(3);
        assertEquals("Lunch at 12:30", text(n, Notification.EXTRA_TEXT));
        assertEquals("Pet Village", text(n, Notification.EXTRA_TITLE));
    }

    @Test
    public void alarmsWithoutTextOrTypePostNothing() {
        controller.pause();
        shadowOf(app()).clearStartedServices();
        // An empty msg starts no service, and a msg without a type prefix posts no notification.
        new AlarmReceiver().onReceive(app(), new Intent().putExtra("msg", ""));
        assertNull(shadowOf(app()).getNextStartedService());

        Intent noType = new Intent(app(), NotificationService.class).putExtra("msg", "just text");
        Robolectric.buildService(NotificationService.class, noType).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications()).size());
    }

    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            // send() fires the alarm's PendingIntent, and a cancelled intent fails the test.
            alarm.operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
