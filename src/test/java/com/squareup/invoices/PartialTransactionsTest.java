/*
 * Checks the Kotlin helpers that total an invoice's payments and decide whether it is only partly
 * paid. Tenders and refunds are built from cents in USD, so each assertion can be traced by simple
 * subtraction.
 */
package com.squareup.invoices;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.protos.client.invoice.InvoiceRefund;
import com.squareup.protos.client.invoice.InvoiceTenderDetails;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import org.junit.Test;

/** What an invoice's payments add up to: tips left out, refunds taken off. */
public class PartialTransactionsTest {
  /**
   * Money is built here in cents through the constructor.
   */
  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  /**
   * A null tip leaves the tender with no tip amount at all.
   */
  private static InvoiceTenderDetails payment(long total, Long tip) {
    return new InvoiceTenderDetails.Builder().total_amount(usd(total))
        .tip_amount(tip == null ? null : usd(tip)).build();
  }

  private static InvoiceRefund refund(long cents) {
    return new InvoiceRefund.Builder().refunded_money(usd(cents)).build();
  }

  @Test public void paidLeavesOutTipsAndPartlyPaidTakesOffRefunds() {
    // Traced: (1000 − 200 tip) + 500 = 1300.
    assertEquals(usd(1300), PartialTransactionsKt.getPaidAmount(
        asList(payment(1000, 200L), payment(500, null)), CurrencyCode.USD));
    // No payments add up to zero in the requested currency.
    assertEquals(usd(0), PartialTransactionsKt.getPaidAmount(emptyList(), CurrencyCode.USD));

    // 3000 paid − 1000 refunded = 2000, which is above zero and below the 10000 total, so the
    // invoice is partly paid.
    assertTrue(PartialTransactionsKt.isPartiallyPaid(asList(payment(3000, null)),
        asList(refund(1000)), usd(10000), CurrencyCode.USD));
    // 3000 − 3000 = 0 net paid, so it is not partly paid.
    assertFalse(PartialTransactionsKt.isPartiallyPaid(asList(payment(3000, null)),
        asList(refund(3000)), usd(10000), CurrencyCode.USD));
    // 10000 of 10000 means fully paid, which does not count as partly paid.
    assertFalse(PartialTransactionsKt.isPartiallyPaid(asList(payment(10000, null)),
        emptyList(), usd(10000), CurrencyCode.USD));
  }
}
