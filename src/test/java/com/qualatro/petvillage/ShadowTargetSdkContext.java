/*
 * Puts the decision to check service intents on the target SDK version that the running
 * application declares.
 */
package com.qualatro.petvillage;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every implicit service intent; a device refuses them only for apps that
 * target Lollipop or later. This app targets 19, so its implicit GCM intents go through, as they
 * would on a device.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowTargetSdkContext extends ShadowContextImpl {
    @Override
    protected void validateServiceIntent(Intent service) {
        // The version is read from the application info at call time. Raising targetSdkVersion to
        // 21 or more brings back the parent's check, and implicit service intents are rejected
        // again.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }
}
