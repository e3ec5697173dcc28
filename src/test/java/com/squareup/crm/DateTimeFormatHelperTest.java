/*
 * Checks the coupon detail line and the invoice date wording against strings from the
 * application's resources. Coupons need an expiry date to produce any text, and invoice dates are
 * worded relative to the current clock.
 */
package com.squareup.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.util.Res;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dates shown on a customer's coupons and invoices. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeFormatHelperTest {
  /**
   * Real resources of the Robolectric application, so the expected strings are the app's own
   * English text.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  @Test public void couponDetailsNeedCodeAndBothDates() {
    ISO8601Date awarded = new ISO8601Date.Builder().date_string("2024-01-15T12:00:00Z").build();
    ISO8601Date expires = new ISO8601Date.Builder().date_string("2024-06-15T12:00:00Z").build();
    Coupon full = new Coupon.Builder().code("ABC123").created_at(awarded).expires_at(expires).build();
    // Code, award month and expiry month are joined with " · "; without a code only the expiry
    // part remains, and without an expiry date the result is null.
    assertEquals("Code ABC123 · Awarded January 2024 · Expires June 2024",
        DateTimeFormatHelper.formatCouponDetails(res, full, Locale.US));
    assertEquals("Expires June 2024", DateTimeFormatHelper.formatCouponDetails(res,
        full.newBuilder().code(null).build(), Locale.US));
    assertNull(DateTimeFormatHelper.formatCouponDetails(res,
        full.newBuilder().expires_at(null).build(), Locale.US));
  }

  @Test public void invoiceDatesAreRelativeToToday() {
    // Timestamps are written with a numeric zone offset, a form the helper accepts.
    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    SimpleDateFormat shown = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
    long day = 24L * 60 * 60 * 1000;
    assertEquals("Today", DateTimeFormatHelper.formatDateForInvoice(
        new ISO8601Date.Builder().date_string(iso.format(new Date())).build(), res, shown));
    assertEquals("Yesterday", DateTimeFormatHelper.formatDateForInvoice(new ISO8601Date.Builder()
        .date_string(iso.format(new Date(System.currentTimeMillis() - day))).build(), res, shown));
    // Dates older than yesterday fall back to the `shown` pattern, so 2021-03-03 becomes "Mar 3,
    // 2021".
    assertEquals("Mar 3, 2021", DateTimeFormatHelper.formatDateForInvoice(
        new ISO8601Date.Builder().date_string("2021-03-03T12:00:00Z").build(), res, shown));
  }
}
