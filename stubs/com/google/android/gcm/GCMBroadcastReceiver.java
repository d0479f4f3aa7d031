// Replacement for the GCM client library's GCMBroadcastReceiver (the library is not served):
// hands each c2dm RECEIVE / REGISTRATION broadcast to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts the service without the wake lock that the library's receiver takes.
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
