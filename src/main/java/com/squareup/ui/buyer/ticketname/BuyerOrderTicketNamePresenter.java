/*
 * Drives the buyer screen where an order ticket name is entered before payment continues. The
 * field is filled from the transaction's existing name, the customer contact, a swiped card, or a
 * cardholder name fetched by starting an EMV payment early. onEnterScope attaches listeners and
 * may start that fetch, and onLoad reads NameFetchInfo's result to show a status line.
 * CardholderNameListener delivers results, which either fill an empty field or appear as a
 * clickable suggestion. Card or reader removal and payment termination reset NameFetchInfo and
 * request a warning screen. Committing stores the trimmed name on the transaction and the display
 * name provider, then navigates on.
 */
package com.squareup.ui.buyer.ticketname;

import android.os.Bundle;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest.ShowWarningScreen;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningParameters.Builder;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.text.Cards;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.DisplayNameProvider;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.CardholderNameProcessor.NameFetchInfo;
import com.squareup.ui.buyer.emv.CardholderNameProcessor.Result;
import com.squareup.ui.buyer.emv.EmvPaymentStarter;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.x2.MaybeSquareDevice;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

import static com.squareup.cardreader.StandardMessageResources.forMessage;
import static com.squareup.cardreader.ui.api.ReaderWarningType.GENERIC_ERROR;
import static com.squareup.cardreader.ui.api.ReaderWarningType.PAYMENT_CANCELED;
import static com.squareup.protos.client.bills.CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED;
import static com.squareup.protos.client.bills.CancelBillRequest.CancelBillType.CANCEL_BILL_READER_INITIATED;
import static com.squareup.sdk.reader.api.R.string.contactless_reader_disconnected_title;
import static com.squareup.sdk.reader.api.R.string.emv_card_removed_msg;
import static com.squareup.sdk.reader.api.R.string.emv_card_removed_title;
import static com.squareup.sdk.reader.api.R.string.emv_reader_disconnected_msg;
import static com.squareup.sdk.reader.api.R.string.emv_reader_disconnected_title;
import static com.squareup.sdk.reader.api.R.string.kitchen_printing_cardholder_name_name_order;
import static com.squareup.sdk.reader.api.R.string.kitchen_printing_cardholder_name_retrieving;
import static com.squareup.sdk.reader.api.R.string.kitchen_printing_cardholder_name_unavailable;
import static com.squareup.ui.buyer.emv.CardholderNameProcessor.Result.ABORTED_PRE_AUTH;
import static com.squareup.ui.buyer.emv.CardholderNameProcessor.Result.DIP_FETCHING;

public class BuyerOrderTicketNamePresenter extends
    ViewPresenter<BuyerOrderTicketNameView>
    implements CardReaderHub.CardReaderAttachListener {

  /**
   * Bundle key that carries the formatted cardholder name across onSave/onLoad, so the suggestion
   * value survives the view being recreated.
   */
  private static final String CARDHOLDER_NAME_KEY = "cardholder_name_key";

  private final Transaction transaction;
  private final BuyerScopeRunner buyerScopeRunner;
  private final Res res;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final ReaderIssueScreenRequestSink readerIssueScreenRequestSink;
  private final CardReaderHubScoper readerHubScoper;
  private final ActiveCardReader activeCardReader;
  private final SmartPaymentFlowStarter smartPaymentFlowStarter;
  private final EmvPaymentStarter emvPaymentStarter;
  private final CardholderNameProcessor cardholderNameProcessor;
  private final NameFetchInfo nameFetchInfo;
  private final MaybeSquareDevice x2ScreenRunner;
  private final TipDeterminerFactory tipDeterminerFactory;
  private final BuyerAmountTextProvider buyerAmountTextProvider;
  private final DisplayNameProvider displayNameProvider;

  /**
   * Formatted cardholder name from the last fetch, or restored from the bundle; null until a name
   * arrives, and onCardholderStatusClicked requires it to be non-null.
   */
  private String cardholderName;

  /**
   * Only stores dependencies; no listener is attached and no fetch starts until onEnterScope runs.
   */
  @Inject public BuyerOrderTicketNamePresenter(BuyerScopeRunner buyerScopeRunner,
      Transaction transaction, Res res, EmvDipScreenHandler emvDipScreenHandler,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      CardholderNameProcessor cardholderNameProcessor,
      SmartPaymentFlowStarter smartPaymentFlowStarter, EmvPaymentStarter emvPaymentStarter,
      NameFetchInfo nameFetchInfo, CardReaderHubScoper readerHubScoper,
      ActiveCardReader activeCardReader, MaybeSquareDevice x2ScreenRunner,
      TipDeterminerFactory tipDeterminerFactory, BuyerAmountTextProvider buyerAmountTextProvider,
      DisplayNameProvider displayNameProvider) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.transaction = transaction;
    this.res = res;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.readerIssueScreenRequestSink = readerIssueScreenRequestSink;
    this.readerHubScoper = readerHubScoper;
    this.activeCardReader = activeCardReader;
    this.smartPaymentFlowStarter = smartPaymentFlowStarter;
    this.emvPaymentStarter = emvPaymentStarter;
    this.cardholderNameProcessor = cardholderNameProcessor;
    this.nameFetchInfo = nameFetchInfo;
    this.x2ScreenRunner = x2ScreenRunner;
    this.tipDeterminerFactory = tipDeterminerFactory;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.displayNameProvider = displayNameProvider;
  }

  /**
   * Listeners and the name processor are set up before startCardholderNameFetchIfNeeded, so a card
   * pull, reader removal or name result that arrives during the fetch already reaches this
   * presenter; the processor is registered with the scope so it follows the scope's lifecycle.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope,
        new WarningOnRemoveEmvInsertRemoveProcessor());
    readerHubScoper.scopeAttachListener(scope, this);
    scope.register(cardholderNameProcessor);
    cardholderNameProcessor.setListener(new CardholderNameListener());
    startCardholderNameFetchIfNeeded();
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      cardholderName = savedInstanceState.getString(CARDHOLDER_NAME_KEY);
    }

    // An open ticket is treated as a broken precondition, because this screen is only valid for
    // carts without one.
    if (transaction.hasTicket()) {
      throw new IllegalStateException(
          "Should never see an order ticket name screen with an open ticket "
              + "active for a cart!");
    }

    BuyerOrderTicketNameView view = getView();
    view.setTotal(buyerAmountTextProvider.getFormattedTotalAmount());
    view.setSubtitle(buyerAmountTextProvider.getFormattedAmountDueAutoGratuityAndTip());
    view.setCardholderClickable(false);
    view.setProgressVisible(false);

    // Names are tried in priority order: an existing order ticket name, then the contact's full
    // name, then the swiped card's owner name. With none of these, ABORTED_PRE_AUTH shows the
    // unavailable status, DIP_FETCHING shows the retrieving status plus the spinner, and any other
    // result leaves the status empty.
    String nameToShow = null;
    final String contactFullName = RolodexContactHelper.getFullNameOrNull(
        transaction.getCustomerContact(), res);
    if (transaction.hasOrderTicketName()) {
      nameToShow = transaction.getOrderTicketName();
    } else if (contactFullName != null) {
      nameToShow = contactFullName;
    } else if (transaction.hasCard()) {
      nameToShow = Cards.formattedCardOwnerName(res, transaction.getCard().getName());
    } else if (nameFetchInfo.getResult().equals(Result.ABORTED_PRE_AUTH)) {
      view.setCardholderNameStatus(res.getString(kitchen_printing_cardholder_name_unavailable));
    } else if (nameFetchInfo.getResult().equals(Result.DIP_FETCHING)) {
      view.setCardholderNameStatus(res.getString(kitchen_printing_cardholder_name_retrieving));
      view.setProgressVisible(true);
    }

    if (nameToShow != null) {
      view.setOrderTicketName(nameToShow);

      if (contactFullName != null) {
        // If we loaded the name from a contact, pre-select it so the buyer can clear it if they want
        view.selectAllText();
      }
    }

    // Initial focus is only requested on first creation, not when restoring from saved state.
    if (savedInstanceState == null) {
      view.requestInitialFocus();
    }
  }

  /**
   * The typed field text is not saved here; only the fetched cardholder name is.
   */
  @Override protected void onSave(Bundle outState) {
    super.onSave(outState);

    outState.putString(CARDHOLDER_NAME_KEY, cardholderName);
  }

  /**
   * A result that arrives after the view is gone is dropped, and cardholderName is not updated.
   * Example: if the field is blank, the formatted name fills it; if it holds "Table 4", that text
   * is kept and the status shows the name-order phrase, made clickable so
   * onCardholderStatusClicked can swap the name in.
   */
  protected void processNameReceived(String name) {
    if (!hasView()) {
      return;
    }

    BuyerOrderTicketNameView view = getView();

    view.setProgressVisible(false);
    cardholderName = Cards.formattedCardOwnerName(res, name);

    // If the name field is still blank, prepopulate it with the fetched cardholder name;
    // otherwise offer the name as a clickable suggestion.
    if (Strings.isBlank(view.getOrderTicketName())) {
      setNameOnTextField(cardholderName);
    } else {
      view.setCardholderNameStatus(
          res.phrase(kitchen_printing_cardholder_name_name_order)
              .put("name", cardholderName)
              .format()
              .toString());
      view.setCardholderClickable(true);
    }
  }

  /**
   * Uses the same no-view guard, then hides the spinner, shows unavailable and disables the click,
   * so a suggestion shown earlier can no longer be applied.
   */
  protected void handleCardholderError() {
    if (!hasView()) {
      return;
    }

    getView().setProgressVisible(false);
    getView().setCardholderNameStatus(res.getString(kitchen_printing_cardholder_name_unavailable));
    getView().setCardholderClickable(false);
  }

  /**
   * Called when the reader ends the payment. The fetch state is reset so a later onLoad will not
   * show retrieving again, and a PAYMENT_CANCELED warning is built from the standard message's
   * ids, localized texts and glyph.
   */
  private void handlePaymentTerminated(CrPaymentStandardMessage message) {
    nameFetchInfo.reset();
    ReaderWarningParameters warningParams = new Builder()
        .warningType(PAYMENT_CANCELED)
        .messageId(forMessage(message).messageId)
        .localizedMessage(forMessage(message).localizedMessage)
        .titleId(forMessage(message).titleId)
        .localizedTitle(forMessage(message).localizedTitle)
        .glyph(forMessage(message).glyph)
        .build();
    readerIssueScreenRequestSink.requestReaderIssueScreen(new ShowWarningScreen(warningParams));
  }

  /**
   * The name is trimmed so surrounding spaces are not stored. Cart renaming is locked before the
   * name is written to both the transaction and the display provider, and the display name is then
   * switched on before navigation.
   */
  void onCommitOrderName() {
    BuyerOrderTicketNameView view = getView();
    String name = Strings.trim(view.getOrderTicketName());

    view.hideKeyboard();
    transaction.setCanRenameCart(false);
    transaction.setOrderTicketName(name);
    displayNameProvider.setName(name);
    displayNameProvider.setShouldShowDisplayName(true);
    buyerScopeRunner.goToFirstScreenAfterTicketName();
  }

  /**
   * Back does not leave the screen directly: it asks the scope runner to confirm cancelling the
   * payment and always reports the event as handled.
   */
  boolean onBackPressed() {
    getView().hideKeyboard();
    buyerScopeRunner.confirmCancelPayment(false);
    return true;
  }

  /**
   * {@link CardReaderHub.CardReaderAttachListener} implementation that warns the buyer that
   * their payment has been canceled.
   */
  @Override public void onCardReaderRemoved(final CardReader reader) {
    // clear the active reader, if any
    final CardReaderId removedReaderId = activeCardReader.getActiveCardReaderId();
    // The active reader id is cleared on any removal, whether or not a card was inserted.
    if (removedReaderId != null) {
      activeCardReader.unsetActiveCardReader(removedReaderId);
    }

    final CardReaderInfo readerInfo = reader.getCardReaderInfo();
    // Only a removed reader that still reports a card present causes the payment to be dropped as
    // reader-initiated, the fetch to be reset and a warning to be shown; the title differs for
    // wireless and wired readers.
    if (readerInfo.isCardPresent()) {
      transaction.dropPaymentOrTender(false, CANCEL_BILL_READER_INITIATED);
      nameFetchInfo.reset(); // kill the cardholder fetch request
      int titleResId = readerInfo.isWireless() ? contactless_reader_disconnected_title
          : emv_reader_disconnected_title;
      ReaderWarningParameters params = new Builder().warningType(GENERIC_ERROR)
          .titleId(titleResId)
          .messageId(emv_reader_disconnected_msg)
          .build();
      readerIssueScreenRequestSink.requestReaderIssueScreen(new ShowWarningScreen(params));
    }
  }

  @Override public void onCardReaderAdded(CardReader cardReader) {
    //No-op.
  }

  /**
   * Fails fast if no name has been received. The status only becomes clickable after
   * processNameReceived has set cardholderName.
   */
  void onCardholderStatusClicked() {
    Preconditions.nonNull(cardholderName, "cardholderName");
    setNameOnTextField(cardholderName);
  }

  /**
   * Begins preemptively retrieving the cardholder's name, so that it can be loaded in
   * advance and pre-filled into the text for convenience. Only applies to EMV transactions that
   * don't have a card already swiped (where we would have obtained the name from that card).
   */
  private void startCardholderNameFetchIfNeeded() {
    // The fetch works by setting up an EMV payment. If the current tender would show a pre-auth
    // tip screen, the payment is set up but not started and the result is ABORTED_PRE_AUTH;
    // otherwise it starts on the active reader and is marked DIP_FETCHING, which onLoad turns into
    // the retrieving status.
    if (shouldStartPaymentForCardholderName()) {
      emvPaymentStarter.setUpEmvPayment(false);
      if (tipDeterminerFactory.createForCurrentTender().showPreAuthTipScreen()) {
        nameFetchInfo.setResult(ABORTED_PRE_AUTH);
      } else {
        emvPaymentStarter.startPaymentOnActiveReader();
        nameFetchInfo.setResult(DIP_FETCHING);
      }
    }
  }

  /**
   * Filling the field also selects its text, disables the suggestion click and clears the status
   * line, because the suggestion has now been used.
   */
  private void setNameOnTextField(String name) {
    getView().setOrderTicketName(name);
    getView().selectAllText();
    getView().setCardholderClickable(false);
    getView().setCardholderNameStatus(null);
  }

  /**
   * The fetch is only worthwhile when neither a ticket name nor a swiped card already supplies a
   * name. It also needs isHodor() to be false and the smart payment flow to report SUCCESS for a
   * single-tender EMV start in the buyer flow.
   */
  private boolean shouldStartPaymentForCardholderName() {
    return !transaction.hasOrderTicketName()
        && !transaction.hasCard()
        && !x2ScreenRunner.isHodor()
        && smartPaymentFlowStarter.checkCanStartSingleTenderEmvInBuyerFlow()
        == SmartPaymentFlowStarter.TransitionResult.SUCCESS;
  }

  /**
   * Forwards each callback from the name processor to the matching presenter method, so the
   * no-view guards there apply.
   */
  private class CardholderNameListener implements CardholderNameProcessor.Listener {

    @Override public void onNameReceived(String cardholderName) {
      processNameReceived(cardholderName);
    }

    @Override public void onFailure() {
      handleCardholderError();
    }

    @Override
    public void onTerminated(CrPaymentStandardMessage message) {
      handlePaymentTerminated(message);
    }
  }

  /**
   * Reacts only to card removal; insertion needs no handling on this screen.
   */
  private class WarningOnRemoveEmvInsertRemoveProcessor implements EmvCardInsertRemoveProcessor {

    @Override public void processEmvCardInserted(CardReaderInfo readerInfo) {
    }

    /**
     * Nothing happens for readers that don't require card presence. Otherwise an in-progress
     * payment on the active reader is cancelled, the bill payment may be dropped, the fetch is
     * reset, and a card-removed warning is requested.
     */
    @Override public void processEmvCardRemoved(CardReaderInfo cardPresentReaderInfo) {
      boolean vibrate = cardPresentReaderInfo.isCardPresenceRequired();

      if (!vibrate) {
        // Card presence isn't required, so don't show a warning.
        return;
      }

      if (activeCardReader.hasActiveCardReader()) {
        CardReader cardReader = activeCardReader.getActiveCardReader();

        CardReaderInfo readerInfo = cardReader.getCardReaderInfo();
        if (readerInfo.isInPayment()) {
          cardReader.cancelPayment();
        }
      }

      // A bill payment whose smart card tender already has capture args is kept; any other bill
      // payment is dropped as human-initiated.
      if (transaction.hasBillPayment()
          && !transaction.requireBillPayment().hasSmartCardTenderWithCaptureArgs()) {
        transaction.dropPaymentOrTender(false, CANCEL_BILL_HUMAN_INITIATED);
      }

      nameFetchInfo.reset();

      ReaderWarningParameters warningParams =
          new Builder().warningType(GENERIC_ERROR)
              .titleId(emv_card_removed_title)
              .messageId(emv_card_removed_msg)
              .build();
      readerIssueScreenRequestSink.requestReaderIssueScreen(new ShowWarningScreen(warningParams));
    }
  }
}
