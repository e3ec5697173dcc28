package com.squareup.tenderpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.payment.BillPayment;
import com.squareup.payment.CompletedPayment;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cash taken for the cart, as the cash screen and the select-method list hand it on. */
@RunWith(RobolectricTestRunner.class)
public class DefaultTenderCompleterTest {
  private final TransactionTest bills = new TransactionTest();

  private static Money money(long amount) {
    return new Money(amount, CurrencyCode.USD);
  }

  @Test public void aCartPaidInCashIsCompletedAndGivesChange() {
    Transaction transaction = bills.newTransaction(700, 300);
    DefaultTenderCompleter completer =
        new DefaultTenderCompleter(bills.tenderFactory, bills.tenderInEdit, transaction);
    List<CompletedPayment> changeHuds = new ArrayList<>();
    completer.onPrepareChangeHud().subscribe(changeHuds::add);

    assertEquals(CompleteTenderResult.START_BUYER_FLOW, completer.payCashTender(money(2000)));

    BillPayment payment = transaction.requireBillPayment();
    assertTrue(payment.isComplete());
    assertEquals(1, changeHuds.size());
    BaseTender.ReturnsChange cash =
        (BaseTender.ReturnsChange) changeHuds.get(0).requireLastAddedTender();
    assertEquals(money(2000), cash.getTendered());
    assertEquals(money(1000), cash.getChange());
  }

  @Test public void cashForPartOfASplitBillAsksForTheNextPart() {
    Transaction transaction = bills.newTransaction(1000);
    BillPayment payment = transaction.startSplitTenderBillPayment();
    DefaultTenderCompleter completer =
        new DefaultTenderCompleter(bills.tenderFactory, bills.tenderInEdit, transaction);
    // The select-method list puts the part's cash tender in edit before completing it.
    bills.tenderInEdit.editTender(bills.tenderFactory.createCash(money(400), money(400)));

    assertEquals(CompleteTenderResult.START_SPLIT_TENDER, completer.payCashTender(money(500)));
    assertFalse(payment.isComplete());
    assertEquals(money(600), transaction.getTenderAmountDue());
  }
}
