package com.squareup.tenderpayment;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.api.ApiTransactionController;
import com.squareup.payment.BillPayment;
import com.squareup.payment.CompletedPayment;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.payment.tender.BaseLocalTender;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.CashTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.OtherTenderType;
import io.reactivex.Observable;
import java.security.InvalidKeyException;
import javax.inject.Inject;
import shadow.com.squareup.Card;

/**
 * Completes the tenders of the current transaction: each tender goes onto the bill payment (a
 * single-tender bill is started when there is none), a cash or other tender is taken at once; the
 * buyer flow then captures the payment once the tenders cover the amount due. Cash returns its
 * change through {@link #onPrepareChangeHud()}.
 */
public class DefaultTenderCompleter implements TenderCompleter {
  private final TenderFactory tenderFactory;
  private final TenderInEdit tenderInEdit;
  private final Transaction transaction;
  private final ApiTransactionController apiTransactionController;
  private final PublishRelay<CompletedPayment> changeHud = PublishRelay.create();

  @Inject public DefaultTenderCompleter(TenderFactory tenderFactory, TenderInEdit tenderInEdit,
      Transaction transaction, ApiTransactionController apiTransactionController) {
    this.tenderFactory = tenderFactory;
    this.tenderInEdit = tenderInEdit;
    this.transaction = transaction;
    this.apiTransactionController = apiTransactionController;
  }

  @Override public Observable<CompletedPayment> onPrepareChangeHud() {
    return changeHud;
  }

  @Override public CompleteTenderResult payCashTender(Money cashTendered) {
    // A split tender has its cash tender in edit already, for the part being paid.
    CashTender.Builder cash = tenderInEdit.isEditingTender()
        && tenderInEdit.requireBaseTender() instanceof CashTender.Builder
        ? (CashTender.Builder) tenderInEdit.clearBaseTender()
        : tenderFactory.createCash(transaction.getRoundedRemainingAmountDue(), cashTendered);
    cash.setTendered(cashTendered);
    CompleteTenderResult result = completeLocalTender(cash);
    changeHud.accept(transaction.requireBillPayment());
    return result;
  }

  @Override public CompleteTenderResult payCardTender(Card card, Money cardAmount) {
    return payCardTender(card, cardAmount, null);
  }

  @Override public CompleteTenderResult payCardTender(Card card, Money cardAmount,
      Money clientTipAmount) {
    BaseCardTender.Builder tender = tenderInEdit.isEditingTender()
        && tenderInEdit.requireBaseTender() instanceof BaseCardTender.Builder
        ? (BaseCardTender.Builder) tenderInEdit.clearBaseTender()
        : tenderFactory.createCreditCard();
    tender.setCard(card);
    tender.setAmount(cardAmount);
    if (clientTipAmount != null) tender.setTip(clientTipAmount, null);
    return addAuthorizedTender(tender);
  }

  @Override public CompleteTenderResult chargeCardOnFile(
      Cart.FeatureDetails.InstrumentDetails instrument) {
    InstrumentTender.Builder tender = tenderInEdit.isInstrumentTender()
        ? tenderInEdit.clearInstrumentTender()
        : tenderFactory.createInstrument();
    tender.setInstrument(instrument);
    if (tender.getAmount() == null) tender.setAmount(transaction.getTenderAmountDue());
    return addAuthorizedTender(tender);
  }

  @Override public CompleteTenderResult payOtherTender(String employeeName,
      OtherTenderType otherTenderType, Money otherTenderAmount) {
    return payOtherTender(employeeName, otherTenderType, otherTenderAmount, null);
  }

  @Override public CompleteTenderResult payOtherTender(String employeeName,
      OtherTenderType otherTenderType, Money otherTenderAmount, Money clientTipAmount) {
    return completeLocalTender(
        tenderFactory.createOther(otherTenderType, employeeName, otherTenderAmount));
  }

  @Override public CompleteTenderResult completeTenderAndAuthorize(boolean authorize) {
    return addAuthorizedTender(tenderInEdit.clearBaseTender());
  }

  @Override public CancelPaymentResult cancelPaymentFlow(
      CancelBillRequest.CancelBillType cancelBillType) {
    boolean invoice = transaction.isTakingPaymentFromInvoice();
    tenderInEdit.clearBaseTender();
    transaction.dropPayment(cancelBillType);
    // An outside app's charge ends here: its caller hears that the tender flow was canceled.
    if (apiTransactionController.handleTenderFlowCanceled()) {
      return CancelPaymentResult.ENDED_API_TRANSACTION;
    }
    return invoice ? CancelPaymentResult.ENDED_INVOICE_PAYMENT : CancelPaymentResult.ENDED;
  }

  /** A card tender goes onto the bill and waits for its authorization in the buyer flow. */
  private CompleteTenderResult addAuthorizedTender(BaseTender.Builder tender) {
    billPayment().addTender(tender);
    return CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE;
  }

  /**
   * A cash or other tender is taken at once: alone on its bill it goes through the local
   * strategy; in a split tender a part short of the amount due is captured here and the next part
   * asked for. The tender that covers the bill is captured by the buyer flow that follows.
   */
  private CompleteTenderResult completeLocalTender(BaseLocalTender.Builder tender) {
    BillPayment payment = billPayment();
    if (payment.isSingleTender()) {
      payment.addLocalTender(tender);
      return CompleteTenderResult.START_BUYER_FLOW;
    }
    payment.addTender(tender);
    payment.prepareToAuthorize();
    payment.authorize();
    if (payment.canAutoCapture()) return CompleteTenderResult.START_BUYER_FLOW;
    try {
      payment.capture(false);
    } catch (InvalidKeyException e) {
      throw new IllegalStateException(e);
    }
    return CompleteTenderResult.START_SPLIT_TENDER;
  }

  private BillPayment billPayment() {
    return transaction.hasBillPayment() ? transaction.requireBillPayment()
        : transaction.startSingleTenderBillPayment();
  }
}
