package com.qualatro.petvillage;

import android.app.Activity;

/**
 * A splash screen type that PetCafehelper.setSplashActivity takes; nothing in the app starts it.
 */
public class SplashActivity extends Activity {
}
