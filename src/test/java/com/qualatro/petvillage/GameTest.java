/*
 * Base for the game tests. Before each test it resets static state that outlives a test in the
 * same JVM (recorded native calls, the registration id, signed-in accounts, the paid flag), builds
 * and resumes PetCafe, and takes the PetCafehelper listener. Tests then call that listener as
 * native code would and read results back with natives(), which runs main-looper work and the GL
 * queue before it drains the recorded calls. After each test the activity is paused, stopped and
 * destroyed, so the next test builds a fresh one.
 */
package com.qualatro.petvillage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.plus.Plus;
import com.kakao.api.Kakao;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Starts the game as the app does and plays the native game's part through the PetCafehelper listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeGame.class, ShadowTargetSdkContext.class})
public abstract class GameTest {
    protected ActivityController<PetCafe> controller;
    protected PetCafe game;
    /** The listener through which native code reaches Java. */
    protected PetCafehelper nativeCalls;

    @Before
    public void startGame() {
        // Static fields keep their values between tests, so each one is reset here, before the
        // activity is built.
        ShadowNativeGame.calls.clear();
        PetCafe.RID = "";
        Plus.AccountApi.setDefaultAccount(null);
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        Kakao.signIn(null, null);
        IInAppBillingService.Stub.setPaid(false);
        controller = Robolectric.buildActivity(PetCafe.class).setup();
        game = controller.get();
        nativeCalls = PetCafehelper.sharedDelegate();
        // Runs the work that setup posted to the main looper, such as the push REGISTER request
        // that PushTest reads without clearing first.
        idle();
    }

    @After
    public void stopGame() {
        controller.pause().stop().destroy();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what reached the GL thread and gives the native calls it made since the last look. */
    protected List<String> natives() {
        idle();
        // Events queued for the GL thread run only when they are drained here. The main looper
        // goes first because its work may queue more GL events.
        game.mGLSurfaceView.runQueuedEvents();
        // The list is copied before clearing, so later native calls never change a list a test
        // already holds.
        List<String> calls = new ArrayList<>(ShadowNativeGame.calls);
        ShadowNativeGame.calls.clear();
        return calls;
    }

    /** Runs r on a worker thread, as native code or a service would, and fails with what it throws. */
    protected static void onAnotherThread(Runnable r) {
        // A one-slot array lets the lambda hand its failure back, because locals captured by a
        // lambda must be effectively final.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        try {
            // join() makes the test thread wait until the worker ends, so failure[0] is read only
            // after run() has returned or thrown.
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        // Idling after the worker ends runs whatever the worker posted to the main thread before
        // the test looks at the result.
        idle();
    }

    protected static Intent nextStartedActivity() {
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }
}
