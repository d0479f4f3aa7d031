/*
 * Buys one in-app item through Google Play billing and reports the outcome to native code.
 * onCreate reads the TID and AID extras and binds the billing service. Once the service is bound,
 * onServiceConnected asks for a buy intent for szItemID with the TID as developer payload, sends
 * the outcome to native code and finishes, and onDestroy unbinds.
 */
package com.qualatro.petvillage.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.qualatro.petvillage.PetCafehelper;

/**
 * The purchase screen that PetCafe.SendTIDinfo opens: buys the item that SendShopCode registered
 * through Google Play billing, reports the outcome to native code and closes.
 */
public class InAppActivity extends Activity implements ServiceConnection
{
	public static final String EXTRA_TID = "TID";
	public static final String EXTRA_AID = "AID";
	/** The phone number sent with every billing call, as HANDLER_SEND_SHOP sends it. */
	public static final String P_NUM = "000";
	/** The item that HANDLER_SEND_SHOP registered. */
	public static String szItemID = "";

	private IInAppBillingService mService;
	private String TID;
	private String AID;

	public static Intent billingIntent()
	{
		// The service intent names its package, which Android requires when binding to a service
		// from Lollipop on.
		return new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered so that handler messages from native code can reach this screen.
		PetCafehelper.setInAppActivity(this);
		TID = getIntent().getStringExtra(EXTRA_TID);
		AID = getIntent().getStringExtra(EXTRA_AID);
		bindService(billingIntent(), this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		mService = IInAppBillingService.Stub.asInterface(service);
		int response;
		Bundle answer = null;
		try {
			// The TID is the developer payload, which deleteAlreadyPurchaseItems later hands back
			// to native code.
			answer = mService.getBuyIntent(3, getPackageName(), szItemID, "inapp", TID);
			response = answer.getInt("RESPONSE_CODE");
		} catch (RemoteException e) {
			// -1 sends a remote failure down the not-OK path.
			response = -1;
		}
		if (response == IInAppBillingService.BILLING_RESPONSE_RESULT_OK) {
			// answer is never null here, since an OK code can only come from it; its purchase data
			// and signature strings go to native code for verification.
			PetCafehelper.glthread_nativeVerifyCall("googleplay", AID, szItemID, P_NUM, TID,
				answer.getString("INAPP_PURCHASE_DATA"), answer.getString("INAPP_DATA_SIGNATURE"));
		} else {
			Log.d("InAppActivity", "purchase not made: " + response);
			// Any other code cancels the transaction by phone number and TID, then reports a
			// billing failure.
			PetCafehelper.glthread_nativeCancelTransactionCall(P_NUM, TID);
			PetCafehelper.glthread_nativeResponseBillingFailure();
		}
		// The screen closes right after either outcome.
		finish();
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		mService = null;
	}

	@Override
	protected void onDestroy()
	{
		unbindService(this);
		super.onDestroy();
	}
}
