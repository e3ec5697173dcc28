/*
 * Presents the screen that records a third-party card charge. It adds the in-edit other tender to
 * the bill payment with an optional tip, then has the tender scope runner finish the tender and
 * advance.
 */
package com.squareup.ui.tender;

import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.BillPayment;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.OtherTender;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import javax.inject.Inject;

public class ThirdPartyCardChargedPresenter extends AbstractThirdPartyCardPresenter {
  private final Transaction transaction;
  private final TenderScopeRunner tenderScopeRunner;
  private final TenderInEdit tenderInEdit;

  @Inject ThirdPartyCardChargedPresenter(MoneyLocaleHelper moneyLocaleHelper,
      Formatter<Money> amountDueFormatter,
      Res res,
      Transaction transaction,
      TenderInEdit tenderInEdit,
      TenderScopeRunner tenderScopeRunner) {
    super(moneyLocaleHelper, amountDueFormatter, res);
    this.transaction = transaction;
    this.tenderScopeRunner = tenderScopeRunner;
    this.tenderInEdit = tenderInEdit;
  }

  /**
   * Clearing the in-edit tender before returning false lets default back navigation proceed
   * without a leftover pending tender.
   */
  @Override public boolean onBackPressed() {
    tenderInEdit.clearOtherTender();

    return false;
  }

  @Override void record(Money amount) {
    BillPayment billPayment = transaction.requireBillPayment();
    OtherTender.Builder builder = tenderInEdit.requireOtherTender();
    // A null amount means no tip is set; any other amount becomes the bill payment's tip.
    if (amount != null) {
      billPayment.setTip(amount, null);
    }
    // The tender is added first, and whether it needs authorization is judged from the result of
    // that add.
    boolean shouldCallAuthOnTender = billPayment.shouldCallAuthOnTender(billPayment.addTender(builder));
    // The pending tender is cleared before advancing, so the next screen does not see it still in
    // edit.
    tenderInEdit.clearOtherTender();
    tenderScopeRunner.completeTenderAndAdvance(shouldCallAuthOnTender);
  }

  /**
   * The amount due shown here is the pending tender's amount, not the transaction's remaining
   * balance.
   */
  @Override Money getAmountDue() {
    return tenderInEdit.requireOtherTender().getAmount();
  }
}
