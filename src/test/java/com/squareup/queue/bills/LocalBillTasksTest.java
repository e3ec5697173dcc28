/*
 * Builds a cash bill task with a one-line cart and a single itemization named Coffee, turns it
 * into a BillHistory with real Android resources, and checks the one tender it produces and the
 * bill's note. Every amount comes from the usd helper, so the equality checks compare both amount
 * and currency.
 */
package com.squareup.queue.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.CashTenderHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.Itemization;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.util.Res;
import java.math.BigDecimal;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A cash bill queued here shows in the history with what was handed over and the change. */
@RunWith(RobolectricTestRunner.class)
public class LocalBillTasksTest {
  /**
   * Money in US dollars; the amount is in cents, as the parameter name says, so 700 is seven
   * dollars.
   */
  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  @Test public void cashBillShowsTenderedAndChangeAndItsItems() {
    Cart cart = new Cart.Builder()
        .amounts(new Cart.Amounts.Builder().total_money(usd(700)).build())
        .line_items(new Cart.LineItems.Builder().itemization(Collections.singletonList(
            new com.squareup.protos.client.bills.Itemization.Builder()
                .amounts(new com.squareup.protos.client.bills.Itemization.Amounts.Builder()
                    .total_money(usd(700)).build())
                .build()))
            .build())
        .build();
    // The 350 and 700 amounts sit beside a quantity of 2. The 700 matches the cart total and the
    // tender amount below.
    Itemization coffee = Itemization.forRequest("item-1", "Coffee", null, null, null, null,
        new BigDecimal(2), 0, null, null, usd(350), usd(700), null, null, null);
    // Total 700, tendered 1000 and change 300 (1000 - 700 = 300). The assertions read these three
    // values back from the cash tender.
    CashBillTask task = CashBillTask.createForTesting("bill-1", "tender-1", 1_000L, usd(700),
        usd(1000), usd(300), Collections.<AdjustmentMessage>emptyList(),
        Collections.singletonList(new ItemizationMessage(coffee)), "", cart, null, "merchant",
        null);

    // asBill needs resources to build its text, and Robolectric's application supplies real ones.
    BillHistory bill = task.asBill(
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()));

    assertEquals(1, bill.tenders.size());
    TenderHistory tender = bill.tenders.get(0);
    assertTrue(tender instanceof CashTenderHistory);
    assertEquals(TenderHistory.Type.CASH, tender.type);
    assertEquals(usd(700), tender.amount);
    assertEquals(usd(1000), ((CashTenderHistory) tender).tenderedAmount);
    assertEquals(usd(300), ((CashTenderHistory) tender).changeAmount);
    // The itemization name is expected in the note. The note itself is the failure message, so a
    // failing run shows what was built.
    assertTrue(bill.note.getNote(), bill.note.getNote().contains("Coffee"));
  }
}
