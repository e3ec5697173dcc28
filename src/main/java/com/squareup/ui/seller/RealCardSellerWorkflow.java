/*
 * Card payments on the seller's side. createTender turns a Card into a credit card tender builder,
 * and validateInstrument refuses a null card. The two start methods each return a Result naming
 * the next step. Both ask the onboarding diverter first, and when it says yes, onboarding has
 * already been started.
 */
package com.squareup.ui.seller;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.onboarding.OnboardingStarter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.CardSellerWorkflow;
import javax.inject.Inject;
import shadow.com.squareup.Card;

/**
 * Seller workflow for a card swiped or keyed on the seller's side, and the choice of card entry
 * screen: an unfinished activation goes to onboarding first; keyed entry is refused when the API
 * request forbids it, and only swiping is offered offline.
 */
public class RealCardSellerWorkflow extends SellerWorkflow<Card> implements CardSellerWorkflow {
  /**
   * Asked at the start of both startCardNotPresent and startGiftCard.
   */
  private final OnboardingDiverter onboardingDiverter;
  /**
   * Read only by startCardNotPresent, to learn whether the API request allows keyed entry.
   */
  private final ApiTransactionState apiTransactionState;

  @Inject public RealCardSellerWorkflow(TenderFactory tenderFactory, Transaction transaction,
      PaymentHudToaster toaster, StoreAndForwardAnalytics storeAndForwardAnalytics,
      AccountStatusSettings accountStatusSettings, OfflineModeMonitor offlineModeMonitor,
      TenderInEdit tenderInEdit, TipDeterminerFactory tipDeterminerFactory,
      OnboardingDiverter onboardingDiverter, ApiTransactionState apiTransactionState) {
    // The eight shared dependencies go to the superclass, which supplies the tenderFactory and
    // offlineModeMonitor used below.
    super(tenderFactory, transaction, toaster, storeAndForwardAnalytics, accountStatusSettings,
        offlineModeMonitor, tenderInEdit, tipDeterminerFactory);
    this.onboardingDiverter = onboardingDiverter;
    this.apiTransactionState = apiTransactionState;
  }

  @Override protected BaseTender.Builder createTender(Card card) {
    // Always a credit card tender, whatever card is passed in.
    return tenderFactory.createCreditCard().setCard(card);
  }

  @Override protected void validateInstrument(Card card) {
    // Throws instead of building a tender that has no card.
    if (card == null) throw new IllegalStateException("Attempted to authorize without a card.");
  }

  @Override public Result startCardNotPresent() {
    // The order of checks sets precedence: offline with keyed entry disallowed gives
    // PayCardCnpDisabled, because the API check runs first, and onboarding outranks both.
    if (divertedToOnboarding()) return Result.DivertedToOnboarding;
    if (!apiTransactionState.cardNotPresentSupported()) return Result.PayCardCnpDisabled;
    if (offlineModeMonitor.isInOfflineMode()) return Result.PayCardSwipeOnly;
    return Result.PayCreditCard;
  }

  /**
   * Gift cards skip the API and offline checks, so onboarding is the only thing that diverts them.
   */
  @Override public Result startGiftCard() {
    if (divertedToOnboarding()) return Result.DivertedToOnboarding;
    return Result.PayGiftCard;
  }

  /**
   * When this returns true it has already started onboarding in PROMPT mode, so each start method
   * calls it exactly once.
   */
  private boolean divertedToOnboarding() {
    if (!onboardingDiverter.shouldDivertToOnboarding()) return false;
    onboardingDiverter.divertToOnboarding(OnboardingStarter.ActivationLaunchMode.PROMPT);
    return true;
  }
}
