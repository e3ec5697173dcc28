/*
 * Checks that when a card is dipped during a split-tender bill, the smart card tender takes the
 * amount of the tender being edited, not the whole bill. A 12.00 transaction is switched to split
 * tender, a 5.00 cash tender is put in edit, and the dip goes through
 * getOrContinueEmvTenderMaybeAfterErrorResult. The test then asserts the smart card tender carries
 * 5.00.
 */
package com.squareup.ui.main;

import static org.junit.Assert.assertEquals;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.widgets.glass.GlassConfirmController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card dipped for a part of a split bill charges that part. */
@RunWith(RobolectricTestRunner.class)
public class SmartPaymentFlowStarterTest {
  @Test public void aDipForAPartOfASplitBillKeepsThePartsAmount() {
    // The fixture supplies the transaction, tender factory and tender-in-edit that the starter
    // must share.
    TransactionTest sale = new TransactionTest();
    Transaction transaction = sale.newTransaction(1200);
    transaction.startSplitTenderBillPayment();
    CardReaderHub hub = new CardReaderHub();
    // Collaborators this path does not use are null. The tender factory and tender-in-edit are the
    // fixture's own, so the result can be read back from it.
    SmartPaymentFlowStarter starter = new SmartPaymentFlowStarter(new ActiveCardReader(hub),
        new DippedCardTracker(hub, null), transaction, GlassConfirmController.instance(), null,
        null, null, null, null, sale.tenderFactory, new PaymentCounter(hub), sale.tenderInEdit,
        null);
    // The seller chose 5.00 of the bill in cash, then the buyer dips a card for it instead.
    Money part = new Money(500L, CurrencyCode.USD);
    // Cash of 500 cents, tendered and owed alike, becomes the tender in edit.
    sale.tenderInEdit.editTender(sale.tenderFactory.createCash(part, part));

    starter.getOrContinueEmvTenderMaybeAfterErrorResult(
        new CardReaderInfo(new CardReaderId(3), CardReaderInfo.ConnectionType.BLE, "a3", "R"));

    // 500 cents, not the bill's 1200, proves the part's amount was carried over.
    assertEquals(part, sale.tenderInEdit.requireSmartCardTender().getAmount());
  }
}
