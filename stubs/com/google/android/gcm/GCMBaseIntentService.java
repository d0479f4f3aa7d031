// Replacement for the GCM client library's GCMBaseIntentService (the library is not served):
// dispatches the c2dm REGISTRATION and RECEIVE intents to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /** Public, so that a test can run it on a worker thread, as the service does. */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");
            if (error != null) {
                onError(context, error);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else {
                onRegistered(context, intent.getStringExtra("registration_id"));
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            // Every RECEIVE goes to onMessage with no check of its message type. The library sends
            // deleted-messages notices to onDeletedMessages instead.
            onMessage(context, intent);
        }
    }
}
