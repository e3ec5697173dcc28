/*
 * Tests PaymentConfig, whose arguments here are a bill id pair, the amount to collect, the amount
 * already paid and the bill total. The checks cover its whole-bill and last-payment flags, the
 * messages it rejects bad amounts with, and its Parcel round trip. The last test drives
 * MiryoDanglingAuth over an in-memory AtomicSyncedValue and shows that it keeps only a flag, not
 * the bill.
 */
package com.squareup.checkoutflow.datamodels.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import com.squareup.PaymentType;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amounts a payment may collect on a bill, and the record of an auth left dangling. */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfigTest {
  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  @Test public void collectsWhatTheBillStillOwes() {
    // Collecting 1000 of 1000 with nothing paid is both the whole bill and the last payment.
    PaymentConfig whole = new PaymentConfig(null, usd(1000), usd(0), usd(1000));
    assertTrue(whole.collectingTotalAmountOfBill());
    assertTrue(whole.isLastPaymentOnBill());

    // Collecting 600 of 1000 leaves 400 owed, so neither flag holds.
    PaymentConfig split = new PaymentConfig(null, usd(600), usd(0), usd(1000));
    assertFalse(split.collectingTotalAmountOfBill());
    assertFalse(split.isLastPaymentOnBill());

    // 400 after 600 already paid clears the 1000 exactly, so this is the last payment.
    PaymentConfig rest = new PaymentConfig(null, usd(400), usd(600), usd(1000));
    assertTrue(rest.isLastPaymentOnBill());
  }

  @Test public void refusesAmountsTheBillCannotTake() {
    // Each message must match exactly. In the third case, 1000 − 300 − 800 = −100 would remain
    // owed.
    assertRefused(usd(-1), usd(0), usd(1000), "Cannot collect a negative amount");
    assertRefused(usd(1001), usd(0), usd(1000), "Cannot collect more than bill amount");
    assertRefused(usd(800), usd(300), usd(1000), "Amount Remaining cannot be less than zero");
  }

  /**
   * Any RuntimeException counts as a refusal. The AssertionError thrown by fail is an Error, so it
   * is not caught here and still fails the test.
   */
  private static void assertRefused(Money collect, Money paid, Money total, String why) {
    try {
      new PaymentConfig(null, collect, paid, total);
      fail("accepted " + collect.amount + " with " + paid.amount + " paid of " + total.amount);
    } catch (RuntimeException e) {
      assertEquals(why, e.getMessage());
    }
  }

  @Test public void survivesAParcel() {
    IdPair bill = new IdPair.Builder().client_id("bill-1").build();
    PaymentConfig config = new PaymentConfig(bill, usd(250), usd(500), usd(1000));
    Parcel parcel = Parcel.obtain();
    config.writeToParcel(parcel, 0);
    // The position has to be rewound to 0 after writing, or createFromParcel would start reading
    // at the end of the data.
    parcel.setDataPosition(0);
    assertEquals(config, PaymentConfig.CREATOR.createFromParcel(parcel));
    parcel.recycle();
  }

  @Test public void miryoKeepsOnlyWhetherAnAuthIsDangling() {
    AtomicSyncedValue<Boolean> flag = new AtomicSyncedValue<Boolean>() {
      Boolean value;

      @Override public void set(Boolean newValue) {
        value = newValue;
      }

      @Override public Boolean get() {
        return value;
      }
    };
    MiryoDanglingAuth auth = new MiryoDanglingAuth(flag);
    assertFalse(auth.hasDanglingAuth());

    IdPair bill = new IdPair.Builder().client_id("bill-2").build();
    // Only the flag is recorded, so the bill id still reads null afterwards.
    auth.writeLastAuth(700, bill, PaymentType.CARD, Collections.singletonList(bill), false);
    assertTrue(auth.hasDanglingAuth());
    assertNull(auth.getDanglingAuthBillId());
    // A failed auth leaves the flag set.
    auth.onFailedAuth(bill);
    assertTrue(auth.hasDanglingAuth());

    // Voiding returns null here and clears the flag.
    assertNull(auth.voidLastAuth(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED, "abandoned"));
    assertFalse(auth.hasDanglingAuth());
  }
}
