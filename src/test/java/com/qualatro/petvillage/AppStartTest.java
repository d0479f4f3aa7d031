/*
 * Follows the launcher's start path without the GameTest base. The package's launch intent must
 * point at IntroSplash, which finishes within a second of looper time and starts PetCafe. The game
 * screen is then built from that started intent and must set PetCafehelper's two static activity
 * references to itself and place its GL surface view as the first child of the content view. The
 * static bProcessCheck flag is set once setup finishes and is cleared by onPause().
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start, as the launcher makes it; prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensIntroSplashThenTheGame() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualatro.petvillage");
        Activity intro = Robolectric.buildActivity(IntroSplash.class, launch).setup().get();
        System.out.println("screen: " + intro.getClass().getSimpleName());
        assertEquals(IntroSplash.class.getName(), launch.getComponent().getClassName());

        // idleFor advances the main looper's clock by one second and runs every task due within
        // it, which the splash needs before it finishes and starts the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(PetCafe.class.getName(), next.getComponent().getClassName());

        PetCafe game = Robolectric.buildActivity(PetCafe.class, next).setup().get();
        System.out.println("screen: " + game.getClass().getSimpleName() + " (PetCafehelper.mainActivity set: "
                + (PetCafehelper.mainActivity == game) + ", cocos2dxActivity set: " + (PetCafehelper.cocos2dxActivity == game) + ")");
        assertSame(game, PetCafehelper.mainActivity);
        assertSame(game, PetCafehelper.cocos2dxActivity);
        // The GL view must sit directly in android.R.id.content as its first child, with no
        // wrapper layout between them.
        assertSame(game.mGLSurfaceView, ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(PetCafe.bProcessCheck);
        game.onPause();
        assertFalse(PetCafe.bProcessCheck);
    }
}
