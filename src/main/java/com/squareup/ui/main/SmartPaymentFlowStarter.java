package com.squareup.ui.main;

import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.widgets.glass.GlassConfirmController;

import javax.inject.Inject;

import static com.squareup.analytics.ReaderEventName.PAYMENT_CARD_MUST_BE_REINSERTED;
import static com.squareup.cardreader.PaymentTimings.EMPTY;

/**
 * Starts a smart card (dip or tap) payment: it sets up the bill payment and the smart card tender
 * in edit for the reader the card came from, and says what to show next as a
 * {@link SmartPaymentResult}, which {@link #navigateForSmartPaymentResult} then shows through the
 * buyer flow.
 */
public class SmartPaymentFlowStarter {

  /** Whether a single tender EMV payment may start in the buyer flow now. */
  public enum TransitionResult {
    SUCCESS,
    /** A card dipped earlier must come out and go in again before it can be charged. */
    MUST_REINSERT_CARD,
  }

  /** The reader's chip payment starts: the buyer flow shows its preparing payment screen. */
  public static final class StartEmvPayment extends SmartPaymentResult {
    public final CardReaderId cardReaderId;

    StartEmvPayment(CardReaderId cardReaderId) {
      this.cardReaderId = cardReaderId;
    }
  }

  /** A tap's authorization arrived: the buyer flow shows the contactless authorizing screen. */
  public static final class AuthorizeContactless extends SmartPaymentResult {
    public final CardReaderId cardReaderId;

    AuthorizeContactless(CardReaderId cardReaderId) {
      this.cardReaderId = cardReaderId;
    }
  }

  /** A contactless tender waits for a tap: the buyer flow starts and asks for it. */
  public static final class WaitForTap extends SmartPaymentResult {
  }

  /** The payment can't start; the buyer is told why on a HUD. */
  public static final class NotStarted extends SmartPaymentResult {
    public final TransitionResult reason;
    public final CardReaderInfo cardReaderInfo;

    NotStarted(TransitionResult reason, CardReaderInfo cardReaderInfo) {
      this.reason = reason;
      this.cardReaderInfo = cardReaderInfo;
    }
  }

  private final ActiveCardReader activeCardReader;
  private final DippedCardTracker dippedCardTracker;
  private final Transaction transaction;
  private final GlassConfirmController glassConfirmController;
  private final HudToaster hudToaster;
  private final ReaderHudManager readerHudManager;
  private final ConnectivityMonitor connectivityMonitor;
  private final OfflineModeMonitor offlineModeMonitor;
  private final ReaderEventLogger readerEventLogger;
  private final TenderFactory tenderFactory;
  private final PaymentCounter paymentCounter;
  private final TenderInEdit tenderInEdit;
  private final BuyerFlowStarter buyerFlowStarter;

  @Inject public SmartPaymentFlowStarter(ActiveCardReader activeCardReader,
      DippedCardTracker dippedCardTracker, Transaction transaction,
      GlassConfirmController glassConfirmController, HudToaster hudToaster,
      ReaderHudManager readerHudManager, ConnectivityMonitor connectivityMonitor,
      OfflineModeMonitor offlineModeMonitor, ReaderEventLogger readerEventLogger,
      TenderFactory tenderFactory, PaymentCounter paymentCounter, TenderInEdit tenderInEdit,
      BuyerFlowStarter buyerFlowStarter) {
    this.activeCardReader = activeCardReader;
    this.dippedCardTracker = dippedCardTracker;
    this.transaction = transaction;
    this.glassConfirmController = glassConfirmController;
    this.hudToaster = hudToaster;
    this.readerHudManager = readerHudManager;
    this.connectivityMonitor = connectivityMonitor;
    this.offlineModeMonitor = offlineModeMonitor;
    this.readerEventLogger = readerEventLogger;
    this.tenderFactory = tenderFactory;
    this.paymentCounter = paymentCounter;
    this.tenderInEdit = tenderInEdit;
    this.buyerFlowStarter = buyerFlowStarter;
  }

  public TransitionResult checkCanStartSingleTenderEmvInBuyerFlow() {
    return dippedCardTracker.mustReinsertDippedCard() ? TransitionResult.MUST_REINSERT_CARD
        : TransitionResult.SUCCESS;
  }

  /**
   * A dip: a split tender goes on with its tender in edit; otherwise a single tender bill payment
   * is started (or kept, after an error) for the whole amount.
   */
  public SmartPaymentResult getOrContinueEmvTenderMaybeAfterErrorResult(
      CardReaderInfo cardReaderInfo) {
    if (!transaction.hasSplitTenderBillPayment()) {
      TransitionResult check = checkCanStartSingleTenderEmvInBuyerFlow();
      if (check != TransitionResult.SUCCESS) {
        return new NotStarted(check, cardReaderInfo);
      }
    }
    SmartCardTenderBuilder tender = editSmartCardTender();
    tender.setCardReaderInfo(cardReaderInfo);
    tender.setSmartCardEntryMethod(CardTender.Card.EntryMethod.EMV);
    activeCardReader.setActiveCardReader(cardReaderInfo.getCardReaderId());
    return new StartEmvPayment(cardReaderInfo.getCardReaderId());
  }

  /** A tap whose authorization data arrived while no buyer flow was showing. */
  public SmartPaymentResult getContinueContactlessTenderMaybeAfterErrorResult(
      CardReaderInfo cardReaderInfo, byte[] authorizationData) {
    return getContactlessTenderInBuyerFlowResult(cardReaderInfo, authorizationData);
  }

  /** A tap's authorization data: the tender in edit becomes a contactless one that carries it. */
  public SmartPaymentResult getContactlessTenderInBuyerFlowResult(CardReaderInfo cardReaderInfo,
      byte[] authorizationData) {
    SmartCardTenderBuilder tender = editSmartCardTender();
    tender.setCardReaderInfo(cardReaderInfo);
    tender.setSmartCardAuthRequestData(CardTender.Card.EntryMethod.CONTACTLESS, authorizationData);
    activeCardReader.setActiveCardReader(cardReaderInfo.getCardReaderId());
    paymentCounter.onPaymentStarted(cardReaderInfo.getCardReaderId());
    return new AuthorizeContactless(cardReaderInfo.getCardReaderId());
  }

  /** The contactless tender button: a single tender contactless payment that waits for a tap. */
  public SmartPaymentResult getPreAuthContactlessSingleTenderInBuyerFlowResult() {
    editSmartCardTender().setSmartCardEntryMethod(CardTender.Card.EntryMethod.CONTACTLESS);
    return new WaitForTap();
  }

  public void navigateForSmartPaymentResult(SmartPaymentResult result) {
    // A card taken in ends any confirm glass still waiting on a charge button.
    glassConfirmController.maybeCancelAndRemoveGlass();
    if (result instanceof StartEmvPayment) {
      offlineModeMonitor.pingImmediatelyIfOffline();
      buyerFlowStarter.goToPreparingPaymentScreen(((StartEmvPayment) result).cardReaderId);
    } else if (result instanceof AuthorizeContactless) {
      offlineModeMonitor.pingImmediatelyIfOffline();
      buyerFlowStarter.goToEmvAuthorizingScreen(((AuthorizeContactless) result).cardReaderId);
    } else if (result instanceof WaitForTap) {
      buyerFlowStarter.startBuyerFlow();
    } else if (result instanceof NotStarted) {
      NotStarted notStarted = (NotStarted) result;
      readerEventLogger.logPaymentEvent(notStarted.cardReaderInfo, PAYMENT_CARD_MUST_BE_REINSERTED,
          EMPTY, transaction.getTenderIdPair());
      readerHudManager.toastReinsertChipCardToCharge();
    }
  }

  /**
   * Makes sure a bill payment exists and a smart card tender is in edit; a new tender takes the
   * tender amount of a split tender, or else the bill's remaining amount.
   */
  private SmartCardTenderBuilder editSmartCardTender() {
    if (!transaction.hasBillPayment()) {
      transaction.startSingleTenderBillPayment();
    }
    // A split tender's amount is read before its tender in edit, of another kind, is cleared.
    Money amount = transaction.hasSplitTenderBillPayment() ? transaction.getTenderAmountDue()
        : transaction.requireBillPayment().getRemainingAmountDue();
    if (tenderInEdit.isEditingTender() && !tenderInEdit.isSmartCardTender()) {
      tenderInEdit.clearBaseTender();
    }
    if (!tenderInEdit.isEditingTender()) {
      SmartCardTenderBuilder tender = tenderFactory.createSmartCard();
      tender.setAmount(amount);
      tenderInEdit.editTender(tender);
    }
    return tenderInEdit.requireSmartCardTender();
  }
}
