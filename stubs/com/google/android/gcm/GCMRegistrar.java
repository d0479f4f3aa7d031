// Replacement for the GCM client library's GCMRegistrar, and for the registration side of the push
// service it talks to: a registration is answered on this machine with a registration id made
// from the request (package and sender). The push server itself is not rebuilt.
package com.google.android.gcm;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    static final String ACTION_UNREGISTER = "com.google.android.c2dm.intent.UNREGISTER";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private GCMRegistrar() {
    }

    /**
     * Sends the REGISTER request to the registration side, which here is in the app's own package;
     * the answer comes back as a REGISTRATION broadcast.
     */
    public static void register(Context context, String... senderIds) {
        // Targets the app's own package; the real register targets the Google services framework
        // package.
        Intent request = new Intent(ACTION_REGISTER).setPackage(context.getPackageName());
        request.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        // Sends only the first sender id; the real register joins all ids with commas.
        request.putExtra("sender", senderIds[0]);
        context.startService(request);
    }

    static Intent answer(String packageName, String request, String sender) {
        Intent answer = new Intent(ACTION_REGISTRATION);
        if (ACTION_UNREGISTER.equals(request)) {
            answer.putExtra("unregistered", packageName);
        } else if (sender == null || sender.isEmpty()) {
            answer.putExtra("error", "MISSING_SENDER");
        } else {
            // A fixed local id from package and sender, not one issued by the push server.
            answer.putExtra("registration_id",
                    UUID.nameUUIDFromBytes((packageName + ":" + sender).getBytes()).toString());
        }
        return answer;
    }

    /**
     * The push service's side on this machine: takes the REGISTER / UNREGISTER service intents that
     * an app starts and answers with a REGISTRATION broadcast to the app that sent them.
     */
    public static class RegistrationService extends IntentService {
        public RegistrationService() {
            super("GCMRegistrationService");
        }

        @Override
        public void onHandleIntent(Intent intent) {
            PendingIntent app = intent.getParcelableExtra("app");
            String packageName = app != null ? app.getCreatorPackage() : getPackageName();
            Intent answer = answer(packageName, intent.getAction(), intent.getStringExtra("sender"));
            answer.setPackage(packageName);
            sendBroadcast(answer);
        }
    }
}
