/*
 * Checks how a bill history totals its refunds, replaces or copies a tender with a tip, computes
 * its first order's subtotal and matches related bills by creation time. Every bill shares one
 * server id and one order: a single 10.00 item taxed at 10%. Card tenders are built directly,
 * while the other and cash tenders come from their builders. Related bills are built from refund
 * records or from a bill proto carrying an ISO 8601 creation date.
 */
package com.squareup.billhistory.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Tax;
import com.squareup.payment.Order;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.RefundHistoryState;
import com.squareup.server.payment.RelatedBillHistory;
import com.squareup.util.Percentage;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;

/** A bill in the history: its refunds, a tender's tip changed or copied, its subtotal. */
public class BillHistoryTest {
  /**
   * Every tender and every related bill points at this one id, which ties refunds and timestamps
   * to the bill under test.
   */
  private static final IdPair BILL = new IdPair.Builder().server_id("bill").build();

  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  /**
   * Builds a card tender on the shared bill, dated at the epoch, with the given amount in cents,
   * optional tip and state.
   */
  private static TenderHistory card(String id, long amount, Money tip, Tender.State state) {
    return new TenderHistory(id, BILL, tip, TenderHistory.Type.CARD, usd(amount), state,
        new Date(0));
  }

  /**
   * One 1000-cent item with a 10% tax gives 1100 before any tip. The tip test adds its 150 to that
   * figure.
   */
  private static Order order() {
    Tax tax = new Tax.Builder().id("tax").percentage(Percentage.fromString("10")).build();
    CartItem item = new CartItem.Builder().variablePrice(usd(1000)).addAppliedTax(tax).build();
    return Order.Builder.forPayment("user", CurrencyCode.USD, RoundingType.BANKERS)
        .items(Collections.singletonList(item)).build();
  }

  /**
   * The bill is created 5001 ms after the epoch; the timestamp test measures against that instant.
   */
  private static BillHistory.Builder bill(TenderHistory... tenders) {
    return new BillHistory.Builder(BillHistoryId.forBill(BILL), asList(tenders), order(), null,
        new Date(5_001), BillHistory.ItemizationsNote.EMPTY, null, false);
  }

  @Test public void refundsLeaveWhatEachTenderHasNotGivenBack() {
    TenderHistory first = card("t1", 1000, null, Tender.State.SETTLED);
    TenderHistory second = card("t2", 500, null, Tender.State.SETTLED);
    BillHistory history = bill(first, second)
        .addRelatedBill(RelatedBillHistory.of("t1", usd(300)))
        .addRelatedBill(RelatedBillHistory.of("t1", usd(800)))
        .addRelatedBill(RelatedBillHistory.of("t2", usd(500), RefundHistoryState.FAILED))
        .build();

    // The failed refund counts for nothing; the first tender's refunds stop at zero.
    assertEquals(usd(1100), history.refundTotal);
    // t1's refunds add up to 300 + 800 = 1100, more than its 1000, so what is left is clamped to 0
    // rather than going to -100.
    assertEquals(usd(0), history.refundableAmount(first));
    // t2's only refund failed, so all 500 can still be refunded.
    assertEquals(usd(500), history.refundableAmount(second));
    assertTrue(history.hasSuccessfulOrPendingRefund());
    // 1100 has been refunded out of 1500 tendered, so the bill is not fully refunded.
    assertFalse(history.isFullyRefunded());
    // A tender the bill does not hold, in LOST state, has nothing refundable.
    assertEquals(usd(0), history.refundableAmount(card("t3", 900, null, Tender.State.LOST)));
  }

  @Test public void replacingATenderTakesItsTipIntoTheBill() {
    BillHistory history = bill(card("t1", 1000, null, Tender.State.AWAITING_MERCHANT_TIP),
        card("t2", 500, null, Tender.State.SETTLED)).build();

    // Replacing returns a new history in which tender t1, found by id, now carries a 150 tip. The
    // bill's tip, its total of 1100 + 150 and its payment state all follow that tender.
    BillHistory tipped = history.replaceTender(card("t1", 1000, usd(150), Tender.State.SETTLED));

    assertEquals(usd(150), tipped.tip);
    assertEquals(usd(1100 + 150), tipped.total);
    assertEquals(Tender.State.SETTLED, tipped.paymentState);
    try {
      // No tender in the bill has id t9, so the replacement is refused with
      // IllegalArgumentException.
      history.replaceTender(card("t9", 1, null, Tender.State.SETTLED));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test public void aCopiedOtherOrCashTenderKeepsItsOwnFields() {
    TenderHistory other = new OtherTenderHistory.Builder().id("t1").amount(usd(1000))
        .name("Voucher").note("fare 12").tenderType(3).build();
    // Adding a tip to an other tender keeps its subclass, so the cast holds, along with its name,
    // note and tender type.
    OtherTenderHistory tipped = (OtherTenderHistory) other.withTip(usd(150), null);
    assertEquals(usd(150), tipped.tip());
    assertEquals("Voucher", tipped.name);
    assertEquals("fare 12", tipped.note);
    assertEquals(3, tipped.tenderType);

    TenderHistory cash = new CashTenderHistory.Builder().id("t2").amount(usd(750))
        .tenderedAmount(usd(2000)).changeAmount(usd(1250)).build();
    // buildUpon starts from every cash field and overrides only the amount. Tendered and change
    // amounts survive unchanged.
    CashTenderHistory copy = (CashTenderHistory) cash.buildUpon().amount(usd(700)).build();
    assertEquals(usd(700), copy.amount);
    assertEquals(usd(2000), copy.tenderedAmount);
    assertEquals(usd(1250), copy.changeAmount);
  }

  @Test public void firstOrderSubtotalLeavesOutTipAndTax() {
    Cart cart = new Cart.Builder().amounts(new Cart.Amounts.Builder()
        .total_money(usd(1200)).tip_money(usd(100)).build()).build();
    BillHistory history =
        bill(card("t1", 1200, usd(100), Tender.State.SETTLED)).setCart(cart).build();

    // The expected 1000 is the cart's 1200 total, less its 100 tip, less the order's 100 tax.
    assertEquals(usd(1000), history.getFirstOrderSubtotal());
  }

  @Test public void relatedBillMatchesWhenMadeWithinASecond() {
    BillHistory history = bill(card("t1", 1000, null, Tender.State.SETTLED)).build();

    // The bill was made at 5.001 s. A related bill made at 6 s is 0.999 s later and matches; one
    // made at 4 s is 1.001 s earlier and does not.
    assertTrue(BillHistory.timestampsMatch(history, madeAt("1970-01-01T00:00:06Z")));
    assertFalse(BillHistory.timestampsMatch(history, madeAt("1970-01-01T00:00:04Z")));
  }

  /**
   * Builds a related bill for the shared id whose only date is the given ISO 8601 creation time.
   */
  private static RelatedBillHistory madeAt(String iso) {
    return RelatedBillHistory.fromBill(new Bill.Builder().bill_id_pair(BILL)
        .dates(new Bill.Dates.Builder()
            .created_at(new ISO8601Date.Builder().date_string(iso).build()).build())
        .build());
  }
}
