/*
 * Runs in-app purchases the way the game requests them. The shop code and the transaction id are
 * sent first, which starts InAppActivity. That screen registers itself as
 * PetCafehelper.inAppActivity, finishes after idle(), and reports the outcome to native code.
 * IInAppBillingService.Stub.setPaid decides whether the purchase counts as paid, and GameTest
 * resets it to false before each test.
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.qualatro.petvillage.billing.InAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class BillingTest extends GameTest {

    /** Registers the item and its transaction as the game does, and runs the purchase screen. */
    private InAppActivity buy(String item, String tid) {
        nativeCalls.SendShopCode(item);
        nativeCalls.SendTID(tid, "A1");
        Intent purchase = nextStartedActivity();
        assertEquals(InAppActivity.class.getName(), purchase.getComponent().getClassName());
        InAppActivity screen = Robolectric.buildActivity(InAppActivity.class, purchase).setup().get();
        idle();
        assertSame(screen, PetCafehelper.inAppActivity);
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        buy("gem_10", "T1");
        List<String> calls = natives();
        // subList(1, ...) drops the first entry, the RegistCall that SendShopCode makes. An unpaid
        // purchase then cancels transaction T1 and reports failure.
        assertEquals(List.of("CancelTransactionCall[000, T1]", "BillingFailure[]"), calls.subList(1, calls.size()));
    }

    @Test
    public void paidPurchaseIsVerifiedThenConsumed() {
        // A consume request before any purchase reports success alone, with no ConsumeDataCall.
        nativeCalls.SendConsume("start");
        assertEquals(List.of("BillingSuccess[]"), natives());

        IInAppBillingService.Stub.setPaid(true);
        buy("gem_10", "T2");
        List<String> calls = natives();
        assertEquals(List.of("VerifyCall[googleplay, A1, gem_10, 000, T2, true, true]"), calls.subList(1, calls.size()));

        nativeCalls.SendConsume("ok");
        assertEquals(List.of("ConsumeDataCall[000, T2]", "BillingSuccess[]"), natives());
        // Once T2 has been consumed, a repeated consume reports success alone, with no second
        // ConsumeDataCall.
        nativeCalls.SendConsume("ok");
        assertEquals(List.of("BillingSuccess[]"), natives());
    }
}
