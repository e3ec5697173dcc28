/*
 * Builds BillPayments that void a whole ticket. The constructor hands the BillPayment.Factory
 * superclass only the dependencies this factory receives, with nulls in the other slots, a receipt
 * factory that yields no receipts and an online strategy factory built from nulls. create() checks
 * that the payment is single-tender and the order fully voided, builds a zero-tip PaymentConfig
 * from the amount due, and delegates to the superclass.
 */
package com.squareup.payment;

import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig;
import com.squareup.log.advancedmodifiers.AdvancedModifierLogger;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.TipSettings;
import com.squareup.util.Preconditions;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;

/**
 * Creates {@link BillPayment}s that void an entire ticket.
 */
public class VoidTicketPaymentFactory extends BillPayment.Factory {

  private final PaymentFlowTaskProvider.Factory paymentFlowTaskProviderFactory;

  /**
   * Returns null for both receipt kinds, so payments built by this factory get neither a tender
   * receipt nor a void receipt.
   */
  private static final PaymentReceipt.Factory NO_RECEIPT_FACTORY = new PaymentReceipt.Factory() {
    @Override
    public PaymentReceipt createTenderReceipt(Obfuscated cardNonces, Obfuscated authorizationCode) {
      return null;
    }

    @Override
    public PaymentReceipt createVoidReceipt() {
      return null;
    }
  };

  /**
   * Built once from two nulls and shared by every instance of this factory.
   */
  private static final BillPaymentOnlineStrategy.Factory NO_ONLINE_STRATEGY_FACTORY =
      new BillPaymentOnlineStrategy.Factory(null, null);

  @Inject public VoidTicketPaymentFactory(TransactionLedgerManager ledger, CurrencyCode currencyCode,
      AccountStatusSettings accountStatusSettings, ServerClock serverClock,
      Gson gson, AdvancedModifierLogger advancedModifierLogger,
      BillPaymentLocalStrategy.Factory billPaymentLocalStrategyFactory, TenderInEdit tenderInEdit,
      Analytics analytics, BillPaymentEvents billPaymentEvents, VoidMonitor voidMonitor,
      PaymentFlowTaskProvider.Factory paymentFlowTaskProviderFactory, Features features) {
    // Nulls fill every superclass slot this factory does not pass, and their positions must match
    // the BillPayment.Factory constructor.
    super(ledger, null, currencyCode, null, null, NO_RECEIPT_FACTORY, null,
        accountStatusSettings,
        serverClock, gson, null, null,
        null, advancedModifierLogger,
        NO_ONLINE_STRATEGY_FACTORY, null,
        billPaymentLocalStrategyFactory, tenderInEdit, analytics, null, billPaymentEvents, voidMonitor, features);
    this.paymentFlowTaskProviderFactory = paymentFlowTaskProviderFactory;
  }

  /**
   * @param singleTender    Must be true; only single-tender voids are supported.
   */
  public BillPayment create(boolean singleTender, Order order, TipSettings tipSettings) {
    // Fails with the given message unless singleTender is true, before any order state is read.
    Preconditions.checkState(singleTender, "Must be single tender.");

    // Only full voids are supported
    Preconditions.checkState(order.getNotVoidedItems().isEmpty(), "Entire cart must be voided.");

    // For an amount due of 1500, the config holds 1500, a tip of 0 in the same currency, and 1500.
    Money amountDue = order.getAmountDue();
    // The PaymentConfig uses the amount due as both amounts, with a zero tip.
    PaymentConfig paymentConfig = new PaymentConfig(null,
        amountDue,
        new Money(0L, amountDue.currency_code),
        amountDue);
    // The flow task provider is created from the same PaymentConfig that is passed alongside it,
    // so both describe identical amounts.
    return super.create(singleTender, order, tipSettings,
            paymentFlowTaskProviderFactory.create(paymentConfig),
            paymentConfig);
  }
}
