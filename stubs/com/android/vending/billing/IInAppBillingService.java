// Stand-in for Google Play's in-app billing service (billing, not rebuilt). The store answers
// unpaid: a purchase is cancelled unless a test's own call to Stub.setPaid(true) lets it through.
// A paid purchase is answered at once with its data and signature (there is no store screen
// here) and stays owned until it is consumed.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public interface IInAppBillingService {
    int BILLING_RESPONSE_RESULT_OK = 0;
    int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub {
        private static final Store store = new Store();

        public static IInAppBillingService asInterface(IBinder binder) {
            // Ignores the binder and returns one static store, so owned purchases and the paid
            // flag carry over between callers and tests. Play's asInterface wraps the binder it is
            // given.
            return store;
        }

        /** Test hook: whether the user pays for the next purchases. */
        public static void setPaid(boolean paid) {
            store.paid = paid;
        }
    }

    final class Store implements IInAppBillingService {
        private final Map<String, String> owned = new LinkedHashMap<String, String>();
        private KeyPair keys;
        boolean paid;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            if (!paid) {
                answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
                return answer;
            }
            try {
                String token = UUID.randomUUID().toString();
                String data = new JSONObject().put("orderId", "GPA." + token).put("packageName", packageName)
                        .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0).put("developerPayload", developerPayload)
                        .put("purchaseToken", token).toString();
                String signature = sign(data);
                owned.put(token, data);
                answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                answer.putString("INAPP_PURCHASE_DATA", data);
                answer.putString("INAPP_DATA_SIGNATURE", signature);
            } catch (JSONException | GeneralSecurityException e) {
                answer.putInt("RESPONSE_CODE", 6);
            }
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Lists every owned purchase whatever the type or continuation token. Play also
            // returns item and signature lists with these.
            ArrayList<String> data = new ArrayList<String>(owned.values());
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return owned.remove(purchaseToken) != null ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
        }

        private String sign(String data) throws GeneralSecurityException {
            if (keys == null) {
                // The key pair is made inside the test run, so no app key can verify these
                // signatures. Play signs with the developer account's key.
                keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            }
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(data.getBytes());
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        }
    }
}
