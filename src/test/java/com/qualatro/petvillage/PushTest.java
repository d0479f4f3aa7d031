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

    private static Intent push(String alert, String title) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", alert);
        return title == null ? intent : intent.putExtra("title", title);
    }

    /** Delivers an intent to GCMIntentService as the push service would. */
    private static void deliver(Intent intent) {
        Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void registrationAtStartSetsTheRidAndGameInitSendsUuidThenRid() {
        Intent registration = shadowOf(app()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        deliver(registration);
        assertTrue(PetCafe.RID.length() > 0);
        assertEquals(List.of("RID[" + PetCafe.RID + "]"), natives());

        nativeCalls.SetGameInitJNI();
        assertEquals(List.of("UUID[No_Id]", "RID[" + PetCafe.RID + "]"), natives());
    }

    @Test
    public void messagesWhileTheGameRunsReachNativeCodeOnly() {
        deliver(push("6-hello", "t"));
        deliver(push("11-friend", "t"));
        deliver(push("3-other", "t"));
        assertEquals(List.of("PushDoGet[]", "PushCreateFriend[]"), natives());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void messagesWithTheGameClosedPostNotifications() {
        controller.pause();
        deliver(push("3-Feed%20me", "anything"));
        Notification plain = shadowOf(notifications()).getNotification(3);
        assertEquals("Pet Village", text(plain, Notification.EXTRA_TITLE));
        assertEquals("Feed me", text(plain, Notification.EXTRA_TEXT));

        deliver(push("11-New friend", "t"));
        assertEquals("New friend", text(shadowOf(notifications()).getNotification(5), Notification.EXTRA_TEXT));
        assertTrue(natives().isEmpty());
    }

    @Test
    public void type6PicksTheDeviceLanguagesSlot() {
        controller.pause();
        String slots = "6-en#in#tw#vi#zh#ko#ja#es";
        RuntimeEnvironment.setQualifiers("ko");
        deliver(push(slots, "T-en#T-in#T-tw#T-vi#T-zh#T-ko"));
        Notification ko = shadowOf(notifications()).getNotification(6);
        assertEquals("ko", text(ko, Notification.EXTRA_TEXT));
        assertEquals("T-ko", text(ko, Notification.EXTRA_TITLE));

        RuntimeEnvironment.setQualifiers("zh");
        deliver(push(slots, "T"));
        assertEquals("zh", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));
        deliver(push(slots + "#zh-hant", "T"));
        assertEquals("zh", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));
        deliver(push("6-en#in#tw#vi#zh4#ko#ja#es#zh8", "T"));
        assertEquals("zh8", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));

        RuntimeEnvironment.setQualifiers("ko");
        deliver(push("6-en#in", "T"));
        assertEquals("en", text(shadowOf(notifications()).getNotification(6), Notification.EXTRA_TEXT));
    }

    @Test
    public void imageTitleLoadsThePictureAndPostsItUnderId2() throws Exception {
        controller.pause();
        byte[] png = new FileInputStream("src/main/res/drawable/icon.png").readAllBytes();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app())
                .imageDownloader((uri, extra) -> new java.io.ByteArrayInputStream(png)).build());
        deliver(push("6-See the event", "@@Event"));
        Notification picture = null;
        for (int i = 0; i < 100 && picture == null; i++) {
            Thread.sleep(50);
            idle();
            picture = shadowOf(notifications()).getNotification(2);
        }
        assertNotNull(picture);
        assertEquals("Event", text(picture, Notification.EXTRA_TITLE));
        assertEquals(app().getPackageName(), picture.contentView.getPackage());
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void gcmReceiverPostsPushesOnlyWithTheGameClosed() {
        GCMReceiver receiver = new GCMReceiver();
        receiver.onReceive(app(), push("hello", "t"));
        assertEquals(0, shadowOf(notifications()).size());

        controller.pause();
        receiver.onReceive(app(), push("hello%21", "t"));
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals("hello!", text(n, Notification.EXTRA_TEXT));
        assertEquals("Pet Village", text(n, Notification.EXTRA_TITLE));
    }

    @Test
    public void pushSettingRegistersAndUnregistersThroughTheReceiver() {
        shadowOf(app()).clearStartedServices();
        nativeCalls.pushsetting("1");
        idle();
        Intent register = shadowOf(app()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        ShadowLog.clear();
        Robolectric.buildService(GCMRegistrar.RegistrationService.class, register).create().get().onHandleIntent(register);
        idle();
        assertTrue(logged("registration ID === " + java.util.UUID.nameUUIDFromBytes(
                (app().getPackageName() + ":YOUR_GCM_SENDER_ID").getBytes())));

        nativeCalls.pushsetting("0");
        idle();
        Intent unregister = shadowOf(app()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", unregister.getAction());
        Robolectric.buildService(GCMRegistrar.RegistrationService.class, unregister).create().get().onHandleIntent(unregister);
        idle();
        assertTrue(logged("registration ID === unregistered"));
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("registration").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void localAndServerPushesSetAnAlarmThatPostsTheNotification() {
        nativeCalls.SetLocalPush("1900000000:3:Your pet is hungry");
        nativeCalls.SetServerPush("1900000600:4:Come back");
        idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm local = alarms.getScheduledAlarms().get(0);
        assertEquals(1900000000000L, local.triggerAtTime);
        assertEquals("3:Your pet is hungry", shadowOf(local.operation).getSavedIntent().getStringExtra("msg"));

        shadowOf(app()).clearStartedServices();
        fire(local);
        assertNull("no notification while the game runs", shadowOf(app()).getNextStartedService());

        controller.pause();
        fire(local);
        Intent service = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        Notification n = shadowOf(notifications()).getNotification(3);
        assertEquals("Your pet is hungry", text(n, Notification.EXTRA_TEXT));
        assertEquals("Pet Village", text(n, Notification.EXTRA_TITLE));
    }

    @Test
    public void alarmsWithoutTextOrTypePostNothing() {
        controller.pause();
        shadowOf(app()).clearStartedServices();
        new AlarmReceiver().onReceive(app(), new Intent().putExtra("msg", ""));
        assertNull(shadowOf(app()).getNextStartedService());

        Intent noType = new Intent(app(), NotificationService.class).putExtra("msg", "just text");
        Robolectric.buildService(NotificationService.class, noType).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications()).size());
    }

    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            alarm.operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
