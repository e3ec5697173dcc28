/*
 * Routes magnetic swipe events to payment handling. onSuccessfulSwipe and onFailedSwipe first
 * record user interaction, then pass several checks before acting: the app is running, swipe is
 * enabled, and either no tender is in flight (good swipes) or the payment is not below the minimum
 * (failed swipes). A good swipe ends in processSwipedCard, which validates the card, cancels
 * contactless payments and passes the card to the current SwipedCardHandler. That handler is
 * DefaultSwipeHandler unless a screen installs its own through setSwipeHandler for the life of a
 * Mortar scope.
 */
package com.squareup.ui.payment;

import android.app.Application;

import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.gen2.Gen2DenialDialog;
import com.squareup.giftcard.GiftCards;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.onboarding.OnboardingStarter;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.payment.BillPayment;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.swipe.SwipeValidator;
import com.squareup.tenderpayment.CardSellerWorkflow;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.tickets.OpenTicketsSettings;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.BadKeyboardHider;
import com.squareup.ui.seller.SwipedCardHandler;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Device;
import com.squareup.util.Preconditions;
import com.squareup.util.Views;
import com.squareup.wavpool.swipe.SwipeEvents;
import com.squareup.widgets.glass.GlassConfirmController;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class SwipeHandler {
  private final Application application;
  private final OnboardingDiverter onboardingDiverter;
  private final Flow flow;
  private final PaymentCounter paymentCounter;
  private final Transaction transaction;
  private final PaymentHudToaster paymentHudToaster;
  private final PauseAndResumeRegistrar pauseAndResumeRegistrar;
  private final AccountStatusSettings settings;
  private final BadKeyboardHider badKeyboardHiderIsBad;
  private final OrderEntryScreenState orderEntryScreenState;
  private final ApiTransactionState apiTransactionState;
  private final boolean isTablet;
  private final GiftCards giftCards;
  private final GlassConfirmController glassConfirmController;
  private final OpenTicketsSettings openTicketsSettings;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  private final NfcProcessor nfcProcessor;
  private final CardSellerWorkflow workflow;
  private final TenderCompleter tenderCompleter;
  private final TenderInEdit tenderInEdit;
  private final SwipeValidator swipeValidator;
  private final TenderStarter tenderStarter;

  /**
   * Fallback handler, kept in a field so that a scope exit in setSwipeHandler can restore it.
   */
  private final DefaultSwipeHandler defaultSwipeHandler = new DefaultSwipeHandler();

  /**
   * Current handler; setSwipeHandler replaces it and resets it to the default when that scope
   * exits.
   */
  private SwipedCardHandler swipeHandler = defaultSwipeHandler;

  @Inject SwipeHandler(Application application,
      OnboardingDiverter onboardingDiverter,
      Flow flow,
      PaymentCounter paymentCounter,
      Transaction transaction,
      PauseAndResumeRegistrar pauseAndResumeRegistrar,
      PaymentHudToaster paymentHudToaster,
      AccountStatusSettings settings,
      BadKeyboardHider badKeyboardHiderIsBad,
      OrderEntryScreenState orderEntryScreenState,
      Device device,
      GiftCards giftCards,
      GlassConfirmController glassConfirmController,
      OpenTicketsSettings openTicketsSettings,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      NfcProcessor nfcProcessor,
      CardSellerWorkflow workflow,
      ApiTransactionState apiTransactionState,
      TenderCompleter tenderCompleter,
      TenderInEdit tenderInEdit,
      SwipeValidator swipeValidator,
      TenderStarter tenderStarter) {
    this.application = application;
    this.onboardingDiverter = onboardingDiverter;
    this.flow = flow;
    this.paymentCounter = paymentCounter;
    this.transaction = transaction;
    this.paymentHudToaster = paymentHudToaster;
    this.pauseAndResumeRegistrar = pauseAndResumeRegistrar;
    this.settings = settings;
    this.badKeyboardHiderIsBad = badKeyboardHiderIsBad;
    this.orderEntryScreenState = orderEntryScreenState;
    this.apiTransactionState = apiTransactionState;
    this.isTablet = device.isTablet();
    this.giftCards = giftCards;
    this.glassConfirmController = glassConfirmController;
    this.openTicketsSettings = openTicketsSettings;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.nfcProcessor = nfcProcessor;
    this.workflow = workflow;
    this.tenderCompleter = tenderCompleter;
    this.tenderInEdit = tenderInEdit;
    this.swipeValidator = swipeValidator;
    this.tenderStarter = tenderStarter;
  }

  public void setSwipeHandler(MortarScope scope, final SwipedCardHandler swipeHandler) {
    this.swipeHandler = Preconditions.nonNull(swipeHandler, "swipeHandler");
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
        // The default is restored only if this scope's handler is still installed, so a handler
        // set later by another scope is not overwritten when this earlier scope exits.
        if (SwipeHandler.this.swipeHandler == swipeHandler) {
          SwipeHandler.this.swipeHandler = defaultSwipeHandler;
        }
      }
    });
  }

  public void onSuccessfulSwipe(SwipeEvents.SuccessfulSwipe swipe) {
    // Interaction is recorded before any check, so even ignored swipes count as user activity.
    passcodeEmployeeManagement.onUserInteraction();

    if (!pauseAndResumeRegistrar.isRunning()) return;

    if (!canSwipe()) {
      return;
    }

    // Cards with input type GEN2_TRACK2 are refused with a dialog before any glass is cancelled or
    // any onboarding check is made.
    if (swipe.card.getInputType() == Card.InputType.GEN2_TRACK2) {
      flow.set(Gen2DenialDialog.INSTANCE);
      return;
    }

    abortGlassIfPresent();

    // Possible gift cards skip the onboarding diversion and go on to processing even when
    // onboarding would otherwise be required.
    if (!giftCards.isPossiblyGiftCard(swipe.card)
        && onboardingDiverter.shouldDivertToOnboarding()) {
      onboardingDiverter.divertToOnboarding(OnboardingStarter.ActivationLaunchMode.PROMPT);
      return;
    }

    // A swipe without enough data gets the same swipe-straight toast as a failed straight swipe,
    // not the invalid-card toast.
    if (swipeValidator.swipeHasEnoughData(swipe)) {
      processSwipedCard(swipe.cardReaderId, swipe.card);
    } else {
      paymentHudToaster.toastSwipeStraight();
    }
  }

  public void onFailedSwipe(SwipeEvents.FailedSwipe swipe) {
    passcodeEmployeeManagement.onUserInteraction();

    if (!pauseAndResumeRegistrar.isRunning()) return;

    // Unlike onSuccessfulSwipe, this does not check for a tender in flight; instead the swipe is
    // ignored when the payment is below the minimum.
    if (!swipeEnabled()
        || transaction.paymentIsBelowMinimum()) {
      return;
    }

    abortGlassIfPresent();

    if (swipe.swipeStraight) {
      paymentHudToaster.toastSwipeStraight();
    } else {
      paymentHudToaster.toastTryAgain();
    }
  }

  private boolean swipeEnabled() {
    // All three conditions must hold: eligibility for card processing, SALE interaction mode, and
    // card support in the API transaction state.
    if (!settings.getPaymentSettings().eligibleForSquareCardProcessing()) return false;
    if (orderEntryScreenState.getInteractionMode() != OrderEntryScreenState.InteractionMode.SALE) {
      return false;
    }
    if (!apiTransactionState.cardSupported()) return false;
    return true;
  }

  public boolean readyToAuthorize() {
    return workflow.readyToAuthorize(transaction.getCard());
  }

  public void authorize() {
    // With a split-tender bill, the base tender being edited is cleared and its amount is charged
    // to the transaction's card through the tender completer. Otherwise the card workflow
    // authorizes with that card. In both cases the resulting flow goes to the tender starter.
    if (transaction.hasSplitTenderBillPayment()) {
      BaseTender.Builder builder = tenderInEdit.clearBaseTender();
      tenderStarter.advanceToNextFlow(
          tenderCompleter.payCardTender(transaction.getCard(), builder.getAmount()));
    } else {
      tenderStarter.advanceToNextFlow(workflow.authorize(transaction.getCard()));
    }
  }

  private class DefaultSwipeHandler implements SwipedCardHandler {
    @Override
    public void processSwipedCard(CardReaderId cardReaderId, Card card) {
      transaction.attributeChargeIfPossible();

      if (transaction.hasItems()) {
        // The card is authorized only when the tender amount due is in the validator's range for
        // that card; otherwise the stored card is cleared and a range toast is shown.
        if (swipeValidator.isInAuthRange(card, transaction.getTenderAmountDue())) {
          paymentCounter.onPaymentStarted(cardReaderId);
          transaction.setCard(card);
          badKeyboardHiderIsBad.hideSoftKeyboard();
          authorize();
        } else {
          transaction.setCard(null);
          toastPaymentOutOfRange(card);
        }
      } else if (swipeEnabled() && !isTablet && !openTicketsSettings.isOpenTicketsEnabled()) {
        // Without items, the card is only kept on phones without open tickets.
        transaction.setCard(card);
      } else {
        // With no items on a tablet, with open tickets on or with swipe disabled, any stored card
        // is cleared and the out-of-range toast is shown.
        transaction.setCard(null);
        toastPaymentOutOfRange(card);
      }
    }

    @Override
    public boolean ignoreSwipeFor(Card card) {
      // The default handler never skips a card, so processSwipedCard always goes on to validation
      // when it is installed.
      return false;
    }
  }

  /**
   * Package-visible entry to processSwipedCard that skips the running, canSwipe, onboarding and
   * data checks in onSuccessfulSwipe.
   */
  void testProcessCard(CardReaderId cardReaderId, Card card) {
    processSwipedCard(cardReaderId, card);
  }

  private void processSwipedCard(CardReaderId cardReaderId, Card card) {
    // The installed handler can reject the card before validation, vibration or cancelling
    // contactless readers.
    if (swipeHandler.ignoreSwipeFor(card)) return;

    if (!card.isValid()) {
      paymentHudToaster.toastInvalidCard();
      return;
    }

    // Pending contactless payments are cancelled on all readers before the swiped card is passed
    // on.
    nfcProcessor.cancelPaymentOnAllContactlessReaders();
    Views.vibrate(application);

    swipeHandler.processSwipedCard(cardReaderId, card);
  }

  private boolean canSwipe() {
    if (!swipeEnabled()) return false;

    return canAuthorize();
  }

  private boolean canAuthorize() {
    BillPayment payment = transaction.asBillPayment();
    // Having no bill payment yet counts as ready to authorize; an existing payment blocks swipes
    // while a tender is in flight.
    return payment == null || !payment.hasTenderInFlight();
  }

  private void abortGlassIfPresent() {
    glassConfirmController.maybeCancelAndRemoveGlass();
  }

  private void toastPaymentOutOfRange(Card card) {
    // Possible gift cards get a toast with the gift card transaction minimum; other cards get a
    // toast built from the transaction.
    if (giftCards.isPossiblyGiftCard(card)) {
      paymentHudToaster.toastOutOfRangeGiftCard(
          settings.getGiftCardSettings().getGiftCardTransactionMinimum());
    } else {
      paymentHudToaster.toastPaymentOutOfRange(transaction);
    }
  }
}
