/*
 * Drives DefaultTenderCompleter on a 1000 split bill made by TransactionTest, sharing its tender
 * factory and tender in edit. The cash test puts a tender in edit for each part before paying it.
 * The card test passes the card, amount and tip straight to payCardTender().
 */
package com.squareup.tenderpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.payment.BillPayment;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.Card;

/** Cash or a card taken for a part of a split bill, as the split tender hands it on. */
@RunWith(RobolectricTestRunner.class)
public class DefaultTenderCompleterTest {
  private final TransactionTest bills = new TransactionTest();

  private static Money money(long amount) {
    return new Money(amount, CurrencyCode.USD);
  }

  @Test public void cashForPartOfASplitBillAsksForTheNextPart() throws Exception {
    Transaction transaction = bills.newTransaction(1000);
    BillPayment payment = transaction.startSplitTenderBillPayment();
    DefaultTenderCompleter completer =
        new DefaultTenderCompleter(bills.tenderFactory, bills.tenderInEdit, transaction,
            SelectMethodCheckoutTest.noApiRequest());
    // The select-method list puts the part's cash tender in edit before completing it.
    bills.tenderInEdit.editTender(bills.tenderFactory.createCash(money(400), money(400)));

    // Paying 500 for a 400 part leaves the bill open with 1000 - 400 = 600 due.
    assertEquals(CompleteTenderResult.START_SPLIT_TENDER, completer.payCashTender(money(500)));
    assertFalse(payment.isComplete());
    assertEquals(money(600), transaction.getTenderAmountDue());

    // The part that covers the bill is left to the buyer flow to capture.
    bills.tenderInEdit.editTender(bills.tenderFactory.createCash(money(600), money(600)));
    // The 600 part covers the rest, and the completer asks for the buyer flow without capturing
    // it. Only the first part's tender is therefore captured.
    assertEquals(CompleteTenderResult.START_BUYER_FLOW, completer.payCashTender(money(600)));
    assertEquals(1, payment.getCapturedTenders().size());
  }

  @Test public void aCardForPartOfASplitBillCarriesTheBuyersTip() throws Exception {
    Transaction transaction = bills.newTransaction(1000);
    BillPayment payment = transaction.startSplitTenderBillPayment();
    DefaultTenderCompleter completer =
        new DefaultTenderCompleter(bills.tenderFactory, bills.tenderInEdit, transaction,
            SelectMethodCheckoutTest.noApiRequest());
    Card card = new Card.Builder().inputType(Card.InputType.X2_ENCRYPTED_TRACK)
        .trackData("AQID").pan("4111111111111111").brand(Card.Brand.VISA).build();

    // The 400 amount and the 60 tip stay separate on the last tender added.
    assertEquals(CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE,
        completer.payCardTender(card, money(400), money(60)));
    assertEquals(money(400), payment.requireLastAddedTender().getAmount());
    assertEquals(money(60), payment.requireLastAddedTender().getTip());
  }
}
