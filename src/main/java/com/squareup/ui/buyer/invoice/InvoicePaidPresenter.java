/*
 * Drives the screen shown after an invoice payment, filling its title, subtitle and action bar
 * from the receipt of the transaction's last payment. onEnterScope reads the reader id and key
 * from the screen and listens for reader attach events and EMV card insert and remove events;
 * onLoad then builds the action bar and writes the messages. Card insertion, card removal and
 * reader removal for the screen's own reader switch the title between a paid message and a
 * remove-card prompt. The secondary button calls exit, which records the transaction end once and
 * then hands the payment to the buyer scope runner to close the flow.
 */
package com.squareup.ui.buyer.invoice;

import android.os.Bundle;

import com.squareup.card.CardBrands;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.BillPayment;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Objects;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

public class InvoicePaidPresenter extends ViewPresenter<InvoicePaidView>
    implements EmvCardInsertRemoveProcessor, CardReaderHub.CardReaderAttachListener {
  protected final CustomerManagementSettings customerManagementSettings;
  protected final OfflineModeMonitor offlineMode;
  protected final CheckoutInformationEventLogger checkoutInformationEventLogger;
  protected final CardReaderHub cardReaderHub;
  protected final EmvDipScreenHandler emvDipScreenHandler;

  private final Res res;
  private final TransactionMetrics transactionMetrics;
  private final BuyerScopeRunner buyerScopeRunner;
  private final Formatter<Money> moneyFormatter;
  private final Transaction transaction;

  /**
   * Set the first time endTransaction runs, so metrics record the end at most once per presenter
   * even if exit is pressed again.
   */
  private boolean transactionEnded;

  /**
   * Copied from the screen on entering scope and passed to transaction metrics as the key of the
   * transaction to end; null when the screen was built without one.
   */
  protected String uniqueKey;
  /**
   * Reader the card was dipped on; null means no reader is tracked, so the title never asks for
   * card removal.
   */
  private CardReaderId smartCardReaderId;

  private InvoicePaidScreen screen;

  @Inject
  InvoicePaidPresenter(
      Res res,
      TransactionMetrics transactionMetrics,
      BuyerScopeRunner buyerScopeRunner,
      Formatter<Money> moneyFormatter,
      Transaction transaction,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings,
      OfflineModeMonitor offlineModeMonitor,
      CardReaderHub cardReaderHub,
      EmvDipScreenHandler emvDipScreenHandler) {
    this.res = res;
    this.transactionMetrics = transactionMetrics;
    this.buyerScopeRunner = buyerScopeRunner;
    this.moneyFormatter = moneyFormatter;
    this.transaction = transaction;
    this.checkoutInformationEventLogger = checkoutInformationEventLogger;
    this.customerManagementSettings = customerManagementSettings;
    this.offlineMode = offlineModeMonitor;
    this.cardReaderHub = cardReaderHub;
    this.emvDipScreenHandler = emvDipScreenHandler;
  }

  /**
   * Runs before onLoad, so the fields read here are ready for shouldRemoveCard and endTransaction.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    screen = RegisterTreeKey.get(scope);
    uniqueKey = screen.uniqueKey;
    smartCardReaderId = screen.smartCardReaderId;
    cardReaderHub.addCardReaderAttachListener(this);
    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);
  }

  @Override
  protected void onExitScope() {
    super.onExitScope();
    // Undoes the addCardReaderAttachListener call from onEnterScope so the hub stops calling this
    // presenter after the scope ends.
    cardReaderHub.removeCardReaderAttachListener(this);
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    PaymentReceipt receipt = getReceipt();
    Payment payment = receipt.getPayment();
    // The up and primary buttons start hidden; the secondary "view invoices" button leads to exit.
    MarinActionBar.Config.Builder configBuilder = new MarinActionBar.Config.Builder()
        .hideUpButton()
        .hidePrimaryButton()
        .setSecondaryButtonTextNoGlyph(res.getString(R.string.view_invoices))
        .showSecondaryButton(this::exit);
    InvoicePaidView view = getView();
    updateMessages();
    // With save-card enabled and a card tender, the action bar is set again on each customer
    // change so the add-card button can appear or vanish, and the subscription ends when the view
    // detaches; otherwise the plain config is set once.
    if (customerManagementSettings.isSaveCardPostTransactionEnabled()
        && receipt.isCard()) {
      RxViews.unsubscribeOnDetach(
          view, () -> payment.onCustomerChanged()
              .subscribe(ignored -> determineCustomerActionBar(configBuilder, res)));
    } else {
      view.getActionBar().setConfig(configBuilder.build());
    }
  }

  private void updateMessages() {
    setTitle();
    setSubtitle();
  }

  /**
   * The title switches to the remove-card prompt while the tracked reader still reports a card
   * present.
   */
  private void setTitle() {
    InvoicePaidView view = getView();
    if (!shouldRemoveCard()) {
      view.setTitle(res.getString(R.string.invoice_paid));
    } else {
      view.setTitle(res.getString(R.string.please_remove_card_title));
    }
  }

  /**
   * Takes the first matching case: a tender that returns change, a positive amount still due, a
   * non-blank remaining-balance text, or else the all-done string.
   */
  private void setSubtitle() {
    InvoicePaidView view = getView();
    Money remaining = getReceipt().getRemainingAmountDue();
    BaseTender.ReturnsChange returnsChange = getReceipt().asReturnsChange();
    String balanceText = getReceipt().getRemainingBalanceText(res);

    if (returnsChange != null) {
      // For example change 500 with tendered 2000 (minor units) fills the cash-change phrase with
      // both formatted amounts; change 0 with tendered 2000 uses the no-change phrase with only
      // the total; both 0 give the plain no-change string.
      if (returnsChange.getChange().amount != 0) {
        view.setSubtitle(res.phrase(R.string.buyer_send_receipt_title_cash_change)
            .put("amount", moneyFormatter.format(returnsChange.getChange()))
            .put("total", moneyFormatter.format(returnsChange.getTendered()))
            .format());
      } else if (returnsChange.getTendered().amount != 0) {
        view.setSubtitle(res.phrase(R.string.buyer_send_receipt_title_cash_no_change)
            .put("total", moneyFormatter.format(returnsChange.getTendered()))
            .format());
      } else {
        view.setSubtitle(res.getString(R.string.buyer_send_receipt_title_no_change));
      }
    } else if (remaining != null && remaining.amount > 0) {
      // With money still due, the subtitle shows the amount of this tender rather than the
      // balance.
      view.setSubtitle(moneyFormatter.format(getReceipt().getTenderAmount()));
    } else if (!Strings.isBlank(balanceText)) {
      view.setSubtitle(balanceText);
    } else {
      view.setSubtitle(res.getString(R.string.buyer_send_receipt_all_done));
    }
  }

  @Override
  public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
    updateMessagesForSmartCard(cardReaderInfo.getCardReaderId());
  }

  @Override
  public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
    updateMessagesForSmartCard(cardReaderInfo.getCardReaderId());
  }

  @Override
  public void onCardReaderRemoved(CardReader cardReader) {
    updateMessagesForSmartCard(cardReader.getId());
  }

  /**
   * Adding a reader leaves the messages as they are; only card insertion, card removal and reader
   * removal refresh them.
   */
  @Override
  public void onCardReaderAdded(CardReader cardReader) {

  }

  /**
   * Events from any other reader are ignored, and nothing is written without an attached view
   * because setTitle and setSubtitle call getView.
   */
  private void updateMessagesForSmartCard(CardReaderId updatedCardReaderId) {
    if (Objects.equal(smartCardReaderId, updatedCardReaderId) && hasView()) {
      updateMessages();
    }
  }

  /**
   * Edits the builder shared with onLoad, so only the up button changes on each customer event and
   * the secondary button set earlier stays in place.
   */
  private void determineCustomerActionBar(MarinActionBar.Config.Builder configBuilder, Res res) {
    PaymentReceipt receipt = getReceipt();
    Payment payment = receipt.getPayment();
    InvoicePaidView view = getView();
    if (shouldShowAddCardButton(payment)) {
      configBuilder.setUpButtonGlyphNoText(GlyphTypeface.Glyph.SAVE_CARD,
          res.getString(R.string.crm_cardonfile_header))
          .showUpButton(this::onCustomerAddCardClicked);
    } else {
      configBuilder.hideUpButton();
    }
    view.getActionBar().setConfig(configBuilder.build());
  }

  /**
   * Determines if the card of the given payment can be saved for a customer.
   * <ul>
   *   <li> The device is online
   *   <li> {@code payment} is a {@link BillPayment}
   *   <li> The merchant has a setting enabled that allows saving cards after transactions for the
   *   given tender type {@link CustomerManagementSettings#showCardButtonEnabledForTenderType}
   *   <li> If the {@link BillPayment} has a customer, that customer does not already have a card
   *   on file with the same last four digits and brand
   * </ul>
   */
  private boolean shouldShowAddCardButton(Payment payment) {
    if (offlineMode.isInOfflineMode() || !(payment instanceof BillPayment)) {
      return false;
    }
    BillPayment billPayment = (BillPayment) payment;
    // Which tender kind is in flight selects the setting checked next.
    boolean magTenderInFlight = billPayment.hasMagStripeTenderInFlight();
    boolean emvTenderInFlight = billPayment.hasEmvTenderInFlight();
    if (!customerManagementSettings
        .showCardButtonEnabledForTenderType(magTenderInFlight, emvTenderInFlight)) {
      return false;
    }
    // With no customer attached there are no saved cards to compare, so the button shows.
    if (!billPayment.hasCustomer()) {
      return true;
    }
    Card card = billPayment.getCard();
    // Matching uses the PAN's last four digits plus brand; a PAN ending 1234 hides the button only
    // if a saved instrument has last_four "1234" and a brand that maps to the same card brand.
    String billCardLastFour = card.getPan().substring(card.getPan().length() - 4);
    for (Cart.FeatureDetails.InstrumentDetails instrumentDetail
        : payment.getCustomerInstrumentDetails()) {
      Cart.FeatureDetails.InstrumentDetails.DisplayDetails displayDetails =
          instrumentDetail.display_details;
      // Instruments without display details are skipped.
      if (displayDetails != null && displayDetails.last_four.equals(billCardLastFour)
          && CardBrands.toCardBrand(displayDetails.brand) == card.getBrand()) {
        return false;
      }
    }
    return true;
  }

  /**
   * False when no reader is tracked or the hub no longer has that reader, so removing the reader
   * turns the title back to the paid message.
   */
  private boolean shouldRemoveCard() {
    if (smartCardReaderId == null) {
      return false;
    }
    CardReader openSmartCardReader = cardReaderHub.getCardReader(smartCardReaderId);
    if (openSmartCardReader == null) {
      return false;
    }
    return openSmartCardReader.getCardReaderInfo().isCardPresent();
  }

  private void endTransaction() {
    // Metrics are ended only when the buyer scope runner reports the payment complete, but the
    // flag is set either way, so a later call never records it.
    if (!transactionEnded) {
      if (buyerScopeRunner.isPaymentComplete()) {
        transactionMetrics.endTransaction(uniqueKey);
      }
      transactionEnded = true;
    }
  }

  private void finish() {
    // Only a complete payment is logged, with its tender type and the bill's server id.
    if (getReceipt().getPayment().isComplete()) {
      Payment payment = getReceipt().getPayment();
      CheckoutInformationEvent.TenderType tenderType = payment.getTenderTypeForLogging();
      String billServerId = payment.getBillId().server_id;

      checkoutInformationEventLogger.finishCheckout(tenderType, billServerId, false);
    }
    if (customerManagementSettings.isAddCustomerToSaleEnabled()) {
      getReceipt().getPayment().enqueueAttachContactTask();
    }

    // Runs after logging and after the contact task is queued, so both see the payment before the
    // buyer flow is completed.
    buyerScopeRunner.completeBuyerFlow(getReceipt().getPayment());
  }

  private void onCustomerAddCardClicked() {
    buyerScopeRunner.goToFirstAddCardScreen(getReceipt());
  }

  private void exit() {
    // endTransaction checks isPaymentComplete before completeBuyerFlow runs in finish.
    endTransaction();
    finish();
  }

  private PaymentReceipt getReceipt() {
    // Nothing is cached: each call asks the transaction again for the receipt of its last payment.
    return transaction.requireReceiptForLastPayment();
  }

  /**
   * Always reports back as handled; InvoicePaidView returns this from its HandlesBack method, so
   * back does not leave this screen.
   */
  boolean onBackPressed() {
    return true;
  }
}
