package com.squareup.ui.buyer.emv;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.EmvListener;
import com.squareup.cardreader.PaymentCompletionListener;
import com.squareup.cardreader.PaymentTimings;
import com.squareup.cardreader.PinRequestData;
import com.squareup.cardreader.PinRequestListener;
import com.squareup.cardreader.StandardMessageResources;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.BillPayment;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.register.widgets.HudToaster;
import com.squareup.securetouch.SecureTouchFeature;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.ui.cardreader.HudToasts;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.wavpool.swipe.SwipeEvents;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import java.util.List;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * One EMV (chip or contactless) payment on the reader of its {@code EmvScope}: while the scope
 * lives it is the readers' EMV, PIN and payment completion listener. It hands the card's
 * authorization request to the bill, the server's answer back to the card, and tells its
 * {@link Listener} (the scope's runner, which picks the screens) what the reader and the server
 * said. Written from its callers ({@code EmvScope.Runner}, its Dagger factory).
 */
public class EmvProcessor implements Scoped, EmvListener, PaymentCompletionListener,
    PinRequestListener {

  /** What the screens of the EMV scope follow. */
  public interface Listener {
    void onCardRemovedDuringPayment();

    void onCardError();

    void onUseChipCardDuringFallback();

    void onSwipeChipCardForFallback(CardTender.Card.ChipCardFallbackIndicator fallbackType);

    void onMagSwipeApproved();

    void onListApplications(EmvApplication[] emvApplications);

    void onListAccounts(CrPaymentAccountType[] accounts);

    void onHardwarePinRequested(SecureTouchPinRequestData pinRequestData);

    void onSoftwarePinRequested(PinRequestData pinRequestData);

    void onAuthorizing(boolean isCardPresenceRequired);

    void onPaymentApproved();

    void onPaymentDeclined(StandardMessageResources.MessageResources declineReason);

    void onPaymentCanceled(StandardMessageResources.MessageResources cancellationMessage);

    void retryableError();
  }

  /** Builds the processor of one EMV scope for that scope's runner. */
  public static class Factory {
    private final CardReader cardReader;
    private final ActiveCardReader activeCardReader;
    private final DippedCardTracker dippedCardTracker;
    private final Transaction transaction;
    private final HudToaster hudToaster;
    private final Scheduler mainScheduler;
    private final CardReaderListeners cardReaderListeners;
    private final TenderInEdit tenderInEdit;
    private final TenderStarter tenderStarter;

    public Factory(ReaderEventLogger readerEventLogger, CardReaderHub cardReaderHub,
        CardReader cardReader, ActiveCardReader activeCardReader,
        CardReaderPowerMonitor cardReaderPowerMonitor, DippedCardTracker dippedCardTracker,
        EmvSwipePassthroughEnabler emvSwipePassthroughEnabler, Transaction transaction,
        HudToaster hudToaster, Scheduler mainScheduler, CardReaderListeners cardReaderListeners,
        TenderInEdit tenderInEdit, TenderStarter tenderStarter,
        EmvPaymentStarter emvPaymentStarter, CardholderNameProcessor.NameFetchInfo nameFetchInfo,
        BuyerLocaleOverride buyerLocaleOverride, SecureTouchFeature secureTouchFeature) {
      this.cardReader = cardReader;
      this.activeCardReader = activeCardReader;
      this.dippedCardTracker = dippedCardTracker;
      this.transaction = transaction;
      this.hudToaster = hudToaster;
      this.mainScheduler = mainScheduler;
      this.cardReaderListeners = cardReaderListeners;
      this.tenderInEdit = tenderInEdit;
      this.tenderStarter = tenderStarter;
    }

    public EmvProcessor create(Listener listener) {
      return new EmvProcessor(this, listener);
    }
  }

  private final Factory deps;
  private final Listener listener;
  private Disposable authorization = Disposables.disposed();

  EmvProcessor(Factory deps, Listener listener) {
    this.deps = deps;
    this.listener = listener;
  }

  @Override public void onEnterScope(MortarScope scope) {
    deps.cardReaderListeners.setEmvListener(this);
    deps.cardReaderListeners.setPinRequestListener(this);
    deps.cardReaderListeners.setPaymentCompletionListener(this);
  }

  /** Lets go of the reader's listeners that are still this processor's. */
  @Override public void onExitScope() {
    authorization.dispose();
    if (deps.cardReaderListeners.getEmvListener() == this) {
      deps.cardReaderListeners.unsetEmvListener();
    }
    if (deps.cardReaderListeners.getPinRequestListener() == this) {
      deps.cardReaderListeners.unsetPinRequestListener();
    }
    if (deps.cardReaderListeners.getPaymentCompletionListener() == this) {
      deps.cardReaderListeners.unsetPaymentCompletionListener();
    }
  }

  /** Takes the payment's completion back from whoever listened in the meantime. */
  public void restoreAsPaymentCompletionListener() {
    deps.cardReaderListeners.setPaymentCompletionListener(this);
  }

  // The buyer's answers on the screens, passed to the card.

  public void selectApplication(EmvApplication application) {
    deps.cardReader.selectApplication(application);
  }

  public void selectAccountType(CrPaymentAccountType account) {
    deps.cardReader.selectAccountType(account);
  }

  public void onPinDigitEntered(int digit) {
    deps.cardReader.onPinDigitEntered(digit);
  }

  public void onPinPadReset() {
    deps.cardReader.onPinPadReset();
  }

  public void submitPinBlock() {
    deps.cardReader.submitPinBlock();
  }

  public void onPinBypass() {
    deps.cardReader.onPinBypass();
  }

  /** The reader stops the payment and answers with its termination. */
  public void cancelPayment() {
    deps.cardReader.cancelPayment();
  }

  /** A card swiped instead of dipped: the chip payment stops and the swipe starts the tender. */
  public void submitLegacySwipe(SwipeEvents.SuccessfulSwipe swipe) {
    deps.activeCardReader.cancelPayment();
    deps.tenderStarter.startTenderFlowWithSwipe(swipe);
  }

  /** The swipe the reader asked for after the chip failed goes with the smart card tender. */
  public void submitFallbackSwipe(SwipeEvents.SuccessfulSwipe swipe,
      CardTender.Card.ChipCardFallbackIndicator fallbackType) {
    SmartCardTenderBuilder tender = deps.tenderInEdit.requireSmartCardTender();
    tender.setFallbackType(fallbackType);
    tender.setFallbackSwipeData(swipe.card);
    tender.setCard(swipe.card);
    tender.setCardReaderInfo(deps.cardReader.getCardReaderInfo());
    listener.onMagSwipeApproved();
    authorize(deps.transaction.requireBillPayment(), true);
  }

  /** A tap's authorization request, already in the tender in edit, goes to the server. */
  public void processTenderInEdit() {
    if (deps.tenderInEdit.isSmartCardTender() && deps.tenderInEdit.requireSmartCardTender()
        .hasAuthData()) {
      authorize(deps.transaction.requireBillPayment(), true);
    }
  }

  /** Asks the server again for the tender already on the bill (after a retryable error). */
  public void reauthorizeSmartCardTender(BillPayment billPayment) {
    listener.onAuthorizing(billPayment.requireSmartCardTenderInFlight().isDip());
    authorize(billPayment, false);
  }

  private void authorize(BillPayment billPayment, boolean promote) {
    if (promote) billPayment.promoteSmartCardTender();
    authorization.dispose();
    authorization = billPayment.prepareToAuthorize()
        .observeOn(deps.mainScheduler)
        .subscribe(this::onAuthorizationResponse);
    billPayment.authorize();
  }

  /**
   * The server's answer, approval or decline, goes to the card, which has the last word and
   * reports it as the payment's completion. A lost connection can be retried; any other failure
   * stops the payment on the reader.
   */
  private void onAuthorizationResponse(SuccessOrFailure<AddTendersResponse> result) {
    AddTendersResponse response = null;
    if (result instanceof SuccessOrFailure.HandleSuccess) {
      response = ((SuccessOrFailure.HandleSuccess<AddTendersResponse>) result).getResponse();
    } else {
      ReceivedResponse<AddTendersResponse> received =
          ((SuccessOrFailure.ShowFailure<AddTendersResponse>) result).getReceived();
      if (received instanceof ReceivedResponse.Okay) {
        response = ((ReceivedResponse.Okay<AddTendersResponse>) received).getResponse();
      } else if (((SuccessOrFailure.ShowFailure<AddTendersResponse>) result).getRetryable()) {
        listener.retryableError();
        return;
      }
    }
    if (response == null) {
      deps.cardReader.cancelPayment();
      return;
    }
    deps.cardReader.processARPC(arpcOf(response));
  }

  private static byte[] arpcOf(AddTendersResponse response) {
    for (AddedTender added : response.tender) {
      if (added.tender != null && added.tender.method != null
          && added.tender.method.card_tender != null
          && added.tender.method.card_tender.emv != null
          && added.tender.method.card_tender.emv.encrypted_emv_data != null) {
        return added.tender.method.card_tender.emv.encrypted_emv_data.toByteArray();
      }
    }
    return new byte[0];
  }

  private boolean isOurs(CardReaderInfo cardReaderInfo) {
    return cardReaderInfo.getCardReaderId().equals(deps.cardReader.getId());
  }

  // EmvListener

  @Override public void onCardRemovedDuringPayment() {
    listener.onCardRemovedDuringPayment();
  }

  @Override public void onMagFallbackSwipeSuccess(
      CardTender.Card.ChipCardFallbackIndicator indicator, SwipeEvents.SuccessfulSwipe swipe) {
    submitFallbackSwipe(swipe, indicator);
  }

  @Override public void onMagFallbackSwipeFailed(SwipeEvents.FailedSwipe failedSwipe) {
    deps.hudToaster.toastShortHud(failedSwipe.swipeStraight
        ? HudToasts.SWIPE_FAILED_SWIPE_STRAIGHT : HudToasts.SWIPE_FAILED_TRY_AGAIN);
  }

  @Override public void onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator indicator) {
    listener.onSwipeChipCardForFallback(indicator);
  }

  @Override public void onUseChipCardDuringFallback() {
    listener.onUseChipCardDuringFallback();
  }

  /** The signature is asked for after approval, by the bill's own rules. */
  @Override public void onSigRequested() {
  }

  @Override public void onCardError() {
    listener.onCardError();
  }

  @Override public void onListApplications(EmvApplication[] applications) {
    listener.onListApplications(applications);
  }

  /** The name comes back with the authorization request too. */
  @Override public void onCardholderNameReceived(CardInfo cardInfo) {
  }

  /** The card's authorization request: it becomes the smart card tender the bill authorizes. */
  @Override public void sendAuthorization(byte[] authorizationData, boolean isCardInserted,
      CardInfo cardInfo) {
    SmartCardTenderBuilder tender = deps.tenderInEdit.requireSmartCardTender();
    tender.setSmartCardAuthRequestData(isCardInserted ? CardTender.Card.EntryMethod.EMV
        : CardTender.Card.EntryMethod.CONTACTLESS, authorizationData);
    tender.setCardReaderInfo(deps.cardReader.getCardReaderInfo());
    listener.onAuthorizing(isCardInserted);
    authorize(deps.transaction.requireBillPayment(), true);
  }

  @Override public void onAccountSelectionRequired(List<CrPaymentAccountType> paymentAccountTypes,
      List<String> accountNames, String defaultAccountName) {
    listener.onListAccounts(paymentAccountTypes.toArray(new CrPaymentAccountType[0]));
  }

  // PinRequestListener

  @Override public void onHardwarePinRequested(CardReaderInfo cardReaderInfo,
      SecureTouchPinRequestData pinRequestData) {
    listener.onHardwarePinRequested(pinRequestData);
  }

  @Override public void onSoftwarePinRequested(CardReaderInfo cardReaderInfo,
      PinRequestData pinRequestData) {
    listener.onSoftwarePinRequested(pinRequestData);
  }

  // PaymentCompletionListener

  /** The card approved: its cryptogram goes with the capture. */
  @Override public void onPaymentApproved(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, boolean signatureRequested,
      PaymentTimings paymentTimings) {
    if (!isOurs(cardReaderInfo)) return;
    deps.transaction.requireBillPayment().requireSmartCardTenderInFlight()
        .setSmartCardCaptureArgs(authCrypt);
    deps.dippedCardTracker.onEmvTransactionCompleted(cardReaderInfo.getCardReaderId());
    listener.onPaymentApproved();
  }

  /** Approved by the server but turned down by the card: a decline too. */
  @Override public void onPaymentReversed(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
    onPaymentDeclined(cardReaderInfo, authCrypt, cardReaderMessage, paymentTimings);
  }

  @Override public void onPaymentDeclined(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
    if (!isOurs(cardReaderInfo)) return;
    deps.dippedCardTracker.onEmvTransactionCompleted(cardReaderInfo.getCardReaderId());
    listener.onPaymentDeclined(StandardMessageResources.forMessage(cardReaderMessage));
  }

  /** The reader stopped the payment: it is no longer the active one. */
  @Override public void onPaymentTerminated(CardReaderInfo cardReaderInfo,
      CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
    if (!isOurs(cardReaderInfo)) return;
    authorization.dispose();
    deps.activeCardReader.unsetActiveCardReader(cardReaderInfo.getCardReaderId());
    deps.dippedCardTracker.onEmvTransactionCompleted(cardReaderInfo.getCardReaderId());
    listener.onPaymentCanceled(StandardMessageResources.forMessage(cardReaderMessage));
  }

  @Override public void onPaymentTerminatedDueToSwipe(CardReaderInfo cardReaderInfo,
      SwipeEvents.SuccessfulSwipe swipe) {
    if (!isOurs(cardReaderInfo)) return;
    deps.activeCardReader.unsetActiveCardReader(cardReaderInfo.getCardReaderId());
    deps.tenderStarter.startTenderFlowWithSwipe(swipe);
  }
}
