/*
 * Charges a customer's saved card, an instrument on file, as a tender in the seller flow. Through
 * the SellerWorkflow hooks it builds an instrument tender tied to the transaction's customer,
 * rejects expired cards, and uses its own auth-range rule for one gift-card brand.
 * onConfirmChargeCardOnFile is the entry point once the buyer agrees: it checks the feature,
 * instrument and customer, then takes either the split-tender path or the single-tender path. On
 * either path the X2 screen runner may claim the charge first, and then nothing is completed here;
 * otherwise the tender is added to the bill or authorized directly.
 */
package com.squareup.ui.seller;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.analytics.event.v1.CardOnFileActionEvent;
import com.squareup.card.ExpirationHelper;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;

public class InstrumentOnFileSellerWorkflow
    extends SellerWorkflow<Cart.FeatureDetails.InstrumentDetails> {

  private final ExpirationHelper expirationHelper;
  private final CustomerManagementSettings customerSettings;
  private final PaperSignatureSettings paperSignatureSettings;
  private final Analytics analytics;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;

  @Inject InstrumentOnFileSellerWorkflow(TenderFactory tenderFactory, Transaction transaction,
      PaymentHudToaster toaster, StoreAndForwardAnalytics storeAndForwardAnalytics,
      AccountStatusSettings accountStatusSettings, OfflineModeMonitor offlineModeMonitor,
      TenderInEdit tenderInEdit, TipDeterminerFactory tipDeterminerFactory,
      ExpirationHelper expirationHelper, CustomerManagementSettings customerSettings,
      PaperSignatureSettings paperSignatureSettings, Analytics analytics,
      MaybeX2SellerScreenRunner x2ScreenRunner) {
    super(tenderFactory, transaction, toaster, storeAndForwardAnalytics, accountStatusSettings,
        offlineModeMonitor, tenderInEdit, tipDeterminerFactory);
    this.expirationHelper = expirationHelper;
    this.customerSettings = customerSettings;
    this.paperSignatureSettings = paperSignatureSettings;
    this.analytics = analytics;
    this.x2ScreenRunner = x2ScreenRunner;
  }

  /**
   * Builds the tender from the chosen instrument and uses the transaction's customer id as its
   * contact token. If that id is blank by Strings.isBlank, no tender is built and
   * IllegalStateException is thrown.
   */
  @Override protected BaseTender.Builder createTender(Cart.FeatureDetails.InstrumentDetails value) {
    InstrumentTender.Builder builder = tenderFactory.createInstrument();
    builder.setInstrument(value);
    String contactToken = transaction.getCustomerId();
    if (Strings.isBlank(contactToken)) {
      throw new IllegalStateException("cannot create InstrumentTender without contact token.");
    }
    builder.setContactToken(contactToken);
    return builder;
  }

  @Override protected void validateInstrument(Cart.FeatureDetails.InstrumentDetails value) {
    // Expiry is judged by ExpirationHelper from the card's display brand and expiry, and an
    // expired card stops authorization with IllegalStateException.
    if (expirationHelper.isExpired(value.display_details.brand, value.display_details.expiry)) {
      throw new IllegalStateException("Attempted to authorize an expired card.");
    }
  }

  @Override
  protected boolean isInAuthRange(Transaction transaction,
      Cart.FeatureDetails.InstrumentDetails value) {
    // For this gift-card brand the card is in range only while something is still owed and the
    // payment is not over the maximum. For example, an amount due of 0 gives false even below the
    // maximum. Every other brand uses the parent's rule.
    if (value.display_details.brand == CardTender.Card.Brand.SQUARE_GIFT_CARD_V2) {
      return transaction.getAmountDue().amount > 0 && !transaction.paymentIsAboveMaximum();
    } else {
      return super.isInAuthRange(transaction, value);
    }
  }

  /**
   * The user has given permission to charge the card on file.
   * When X2 takes over the tender, we don't complete it on this instance of the workflow
   * and instead let X2 do it.
   */
  public TenderCompleter.CompleteTenderResult onConfirmChargeCardOnFile(
      Cart.FeatureDetails.InstrumentDetails selectedInstrument,
      TenderCompleter completer) {
    // All three checks run before any analytics or tender work. A disabled feature, a missing
    // instrument or a missing customer fails here with nothing logged or changed.
    Preconditions.checkState(customerSettings.isCardOnFileEnabled(),
        "Trying to charge card on file with feature disabled.");

    Cart.FeatureDetails.BuyerInfo buyerInfo = transaction.getCustomerSummary();

    Preconditions.checkState(selectedInstrument != null,
        "Trying to charge card on file without a selected instrument.");
    Preconditions.checkState(buyerInfo != null,
        "Trying to charge card on file without a contact.");

    String contactToken = buyerInfo.customer_id;

    // If the bill already holds split tenders, this card is added as one more tender; otherwise
    // the card pays the amount due by itself.
    if (transaction.hasSplitTenderBillPayment()) {
      return processSplitTender(selectedInstrument, contactToken, completer);
    } else {
      return processSingleTender(selectedInstrument, contactToken);
    }
  }

  private TenderCompleter.CompleteTenderResult processSplitTender(
      Cart.FeatureDetails.InstrumentDetails selectedInstrument,
      String contactToken, TenderCompleter completer) {

    // The boolean marks the split path: true here and false in processSingleTender. The last
    // argument records whether signing on the printed receipt is enabled.
    analytics.logEvent(new CardOnFileActionEvent(RegisterActionName.CARD_ON_FILE_CHARGE_ATTEMPT,
        contactToken, selectedInstrument.instrument_token, true, paperSignatureSettings
        .isSignOnPrintedReceiptEnabled()));

    // Takes the cleared instrument tender builder from tenderInEdit and fills in the instrument
    // and the contact token before the X2 runner or the bill sees it.
    InstrumentTender.Builder instrumentTender = tenderInEdit.clearInstrumentTender();
    instrumentTender.setInstrument(selectedInstrument);
    instrumentTender.setContactToken(contactToken);

    // If the X2 runner accepts the builder, the tender is never added to the bill here.
    if (x2ScreenRunner.splitTenderInstrumentOnFile(
        instrumentTender,
        transaction.getCustomerSummary().customer_id)) {
      return TenderCompleter.CompleteTenderResult.DO_NOTHING;
    }

    // The tender must be added to the bill payment first, because shouldCallAuthOnTender is asked
    // about the added tender. The completer then finishes the tender and authorizes only when told
    // to.
    BaseTender tender = transaction.requireBillPayment().addTender(instrumentTender);

    boolean shouldCallAuthOnTender =
        transaction.requireBillPayment().shouldCallAuthOnTender(tender);
    return completer.completeTenderAndAuthorize(shouldCallAuthOnTender);
  }

  private TenderCompleter.CompleteTenderResult processSingleTender(
      Cart.FeatureDetails.InstrumentDetails selectedInstrument, String contactToken) {
    analytics.logEvent(new CardOnFileActionEvent(RegisterActionName.CARD_ON_FILE_CHARGE_ATTEMPT,
        contactToken, selectedInstrument.instrument_token, false, paperSignatureSettings
        .isSignOnPrintedReceiptEnabled()));

    // The X2 runner is offered the full amount due; if it takes the charge, this instance does no
    // authorization.
    if (x2ScreenRunner.tenderInstrumentOnFile(transaction.getAmountDue(), selectedInstrument,
        contactToken)) {
      return TenderCompleter.CompleteTenderResult.DO_NOTHING;
    }

    // readyToAuthorize comes from the parent workflow. A card that is not ready at this point
    // throws instead of returning a result.
    if (!readyToAuthorize(selectedInstrument)) {
      throw new IllegalStateException("Selected instrument must be ready to authorize.");
    }

    return authorize(selectedInstrument);
  }
}
