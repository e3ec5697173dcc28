/*
 * Drives the manual credit card entry screen and the reader inputs that can stand in for typing.
 * On load it reads screen data from the current path, applies its transaction-limit flag,
 * configures the action bar, and picks a card-number hint from the readers that have connected and
 * whether manual entry is allowed. On entering its Mortar scope it subscribes to offline-mode
 * events. When NFC is permitted, it either asks for a previously dipped chip card to be reinserted
 * or turns on NFC polling and routes dip and tap events to payment navigation. Exiting the scope
 * removes the reinsert listener and destroys the input handler, while the scope disposes the
 * subscriptions.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.api.ApiTransactionState;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData;
import com.squareup.cnp.LinkSpanDataHelper;
import com.squareup.comms.protos.common.TenderType;
import com.squareup.giftcard.GiftCards;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.RequiresAuthorization;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.register.widgets.card.CardPanValidationStrategy;
import com.squareup.register.widgets.card.PanValidationStrategy;
import com.squareup.register.widgets.card.PartialCard;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.SmartPaymentResult;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.main.errors.TakeDipPayment;
import com.squareup.ui.main.errors.TakeTapPayment;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.util.Res;
import com.squareup.util.Views;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.workflow.SoftInputMode;
import shadow.flow.path.Path;
import shadow.mortar.MortarScope;

/**
 * All the logic needed to enter credit card information.
 */
public class PayCreditCardPresenter extends
    PayCardPresenter<PayCreditCardScreenView> implements NfcProcessor.NfcStatusDisplay {

  private final PaymentInputHandler paymentInputHandler;

  /**
   * Assigned in onLoad from the view, so it is null before the first load.
   */
  private MarinActionBar actionBar;
  private final BadBus bus;
  private final SmartPaymentFlowStarter smartPaymentFlowStarter;
  private final SoftInputPresenter softInputPresenter;
  private final LocalSetting<Boolean> r6HasConnectedSetting;
  private final LocalSetting<Boolean> nfcReaderHasConnectedSetting;

  private final EmvDipScreenHandler emvDipScreenHandler;
  private final ApiTransactionState apiTransactionState;
  private final DippedCardTracker dippedCardTracker;
  private final ReaderHudManager readerHudManager;
  private final Features features;
  private final TutorialCore tutorialCore;
  private final LinkSpanDataHelper linkSpanDataHelper;
  /**
   * Set in onLoad from the PayCreditCardScreen on the view's path; it supplies the title, link
   * text and the transaction-limit flag.
   */
  private ManualCardEntryScreenData screenData;
  private AccountStatusSettings settings;

  /**
   * One-shot listener added in onEnterScope when a dipped card must be reinserted. On the first
   * card removal it unregisters itself and switches NFC polling back on; insertions are ignored.
   */
  private final EmvCardInsertRemoveProcessor restartNfcMonitoringWhenCardRemoved =
      new EmvCardInsertRemoveProcessor() {
        @Override
        public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
          // Removing itself first keeps a later removal event from initializing NFC polling a
          // second time.
          emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(this);
          paymentInputHandler.initializeWithNfcFieldOn(PayCreditCardPresenter.this);
        }

        @Override
        public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
          // No-op
        }
      };

  /**
   * Dependencies shared with the card-entry base go to super; the rest are stored here for the
   * NFC, dip, tutorial and hint logic.
   */
  @Inject PayCreditCardPresenter(
      ActiveCardReader activeCardReader, Transaction transaction, Res res,
      SwipeHandler swipeHandler, AccountStatusSettings settings, GiftCards giftCards, BadBus bus,
      SoftInputPresenter softInputPresenter,
      LocalSetting<Boolean> r6HasConnectedSetting,
      LocalSetting<Boolean> nfcReaderHasConnectedSetting,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      EmvDipScreenHandler emvDipScreenHandler,
      ApiTransactionState apiTransactionState,
      DippedCardTracker dippedCardTracker,
      ReaderHudManager readerHudManager,
      Features features,
      TenderInEdit tenderInEdit,
      TutorialCore tutorialCore,
      TenderScopeRunner scopeRunner,
      PaymentInputHandler paymentInputHandler,
      SmartPaymentFlowStarter smartPaymentFlowStarter,
      LinkSpanDataHelper linkSpanDataHelper,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardPanValidationStrategy) {
    super(activeCardReader, transaction, res, swipeHandler, settings, giftCards, x2ScreenRunner,
        features, scopeRunner, tenderInEdit, thirdPartyGiftCardPanValidationStrategy);
    this.settings = settings;
    this.bus = bus;
    this.softInputPresenter = softInputPresenter;
    this.r6HasConnectedSetting = r6HasConnectedSetting;
    this.nfcReaderHasConnectedSetting = nfcReaderHasConnectedSetting;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.apiTransactionState = apiTransactionState;
    this.dippedCardTracker = dippedCardTracker;
    this.readerHudManager = readerHudManager;
    this.features = features;
    this.tutorialCore = tutorialCore;
    this.paymentInputHandler = paymentInputHandler;
    this.smartPaymentFlowStarter = smartPaymentFlowStarter;
    this.linkSpanDataHelper = linkSpanDataHelper;
  }

  @Override
  protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    tutorialCore.post("Shown PayCardCreditScreen");

    actionBar = getView().getActionBar();

    // The cast requires the view's context path to be a PayCreditCardScreen; any other screen type
    // throws here.
    screenData = ((PayCreditCardScreen) Path.get(getView().getContext())).screenData;
    transaction.setIgnoreTransactionLimits(screenData.getIgnoreTransactionLimits());

    PayCreditCardScreenView view = getView();

    // Initial focus is requested only on a fresh load, not when state is being restored.
    if (savedInstanceState == null) {
      view.requestInitialFocus();
    }

    // The primary button is hidden, so charging goes through the view's own charge button or the
    // tender-button handler.
    actionBar.setConfig(tenderScopeRunner.buildTenderActionBarConfig(screenData.getTitle(), false)
        .buildUpon()
        .hidePrimaryButton()
        .setBackground(R.drawable.marin_white_border_bottom_light_gray_1px)
        .build());

    // Enables charging right away if the view already holds a card, for example after a state
    // restore.
    getView().updateChargeButton(view.hasCard());

    boolean nfcReaderHasConnected = nfcReaderHasConnectedSetting.get();
    boolean r6HasConnected = r6HasConnectedSetting.get();
    boolean isCnp = apiTransactionState.cardNotPresentSupported();
    // If cards are not supported at all, the number-only hint is used. Otherwise, for example,
    // manual entry allowed, chip reader seen and no contactless reader gives
    // ce_card_number_hint_with_dip.
    String creditCardHint = apiTransactionState.cardSupported()
        ? res.getString(getCreditCardHintResIdForReader(isCnp, r6HasConnected, nfcReaderHasConnected))
        : res.getString(R.string.ce_card_number_only_hint);

    view.setHint(creditCardHint);
    view.hideGlyphBasedOnHint(false);
    view.setHelperText(linkSpanDataHelper.formatLinkSpanData(screenData.getLinkSpanData(), view.getContext()));

    x2ClearTender();
  }

  @Override protected void onEnterScope(MortarScope scope) {
    // Offline transitions are watched for as long as the scope lives; the subscription is disposed
    // when it exits.
    MortarScopes.disposeOnExit(scope, bus.events(OfflineModeMonitor.OfflineModeChangeEvent.class)
            .subscribe(this::onAvailabilityChanged));

    emvDipScreenHandler.registerDefaultEmvCardInsertRemoveProcessor(scope);

    // enableNfcField may turn the reader paths off; then only manual entry and swipe remain here.
    if (enableNfcField()) {
      // A card dipped earlier that must be dipped again blocks NFC until it is removed, at which
      // point restartNfcMonitoringWhenCardRemoved restarts polling.
      if (dippedCardTracker.mustReinsertDippedCard()) {
        // Ask the user to reinsert the previously dipped chip card.
        readerHudManager.toastReinsertChipCardToCharge();
        // Once the card is removed, re-enable NFC polling.
        emvDipScreenHandler.addEmvCardInsertRemoveProcessor(restartNfcMonitoringWhenCardRemoved);
      } else {
        // Poll for contactless payments and card insertions.
        paymentInputHandler.initializeWithNfcFieldOn(PayCreditCardPresenter.this);

        // Listen for card dips and contactless taps.
        MortarScopes.disposeOnExit(scope,
            paymentInputHandler.getEvents()
                .ofType(TakeDipPayment.class)
                .map(TakeDipPayment::getCardReaderInfo)
                .subscribe(PayCreditCardPresenter.this::processEmvDip));

        MortarScopes.disposeOnExit(scope,
            paymentInputHandler.getEvents()
                .ofType(TakeTapPayment.class)
                .map(TakeTapPayment::getSmartPaymentResult)
                .subscribe(PayCreditCardPresenter.this::processTap));
      }
    }
  }

  @Override protected void onExitScope() {
    // Removes the one-shot listener in case the card was never pulled out, so it cannot fire after
    // this presenter is gone.
    emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(restartNfcMonitoringWhenCardRemoved);
    paymentInputHandler.destroy();
    super.onExitScope();
  }

  @Override PanValidationStrategy getStrategy() {
    return new CardPanValidationStrategy();
  }

  @Override boolean isGiftCardPayment() {
    return false;
  }

  /**
   * Only entering offline mode acts: the keyboard is hidden and the scope runner is told;
   * returning online is ignored here.
   */
  void onAvailabilityChanged(OfflineModeMonitor.OfflineModeChangeEvent offlineModeEvent) {
    if (offlineModeEvent.isInOfflineMode) {
      Views.hideSoftKeyboard(getView());
      tenderScopeRunner.availabilityOffline();
    }
  }

  @Override public void contactlessReaderAdded(CardReaderId cardReaderId) {
    // No actions necessary, we're not currently displaying the contactless hud
  }

  @Override public void contactlessReaderRemoved(CardReaderId cardReaderId) {
    // No actions necessary, we're not currently displaying the contactless hud.
  }

  @Override public void contactlessReaderReadyForPayment(CardReaderId cardReaderId) {
    // No actions necessary, we're not currently displaying the contactless hud.
  }

  @Override public void contactlessReaderTimedOut(CardReaderId cardReaderId) {
    // No actions necessary.
  }

  /**
   * Clearing the field goes back to prompting for payment; any partial input tells the
   * seller-screen runner that a card-not-present tender is being set up.
   */
  @Override public void onCardChanged(PartialCard partialCard) {
    if (partialCard.isBlank()) {
      promptForPayment();
    } else {
      x2ScreenRunner.configuringTender(TenderType.CARD_NOT_PRESENT);
    }
  }

  /**
   * Focus loss is ignored. On each regain of focus, if the payment has already requested
   * authorization, the soft input is forced hidden so the keyboard cannot reappear.
   */
  void onWindowFocusChanged(boolean hasFocus) {
    if (!hasFocus) return;

    RequiresAuthorization authPayment = transaction.asAuthPayment();
    if (authPayment != null && authPayment.hasRequestedAuthorization()) {
      // Force hide the soft input once authorization has been requested.
      softInputPresenter.setSoftInputMode(SoftInputMode.HIDDEN);
    }
  }

  /**
   * Hides the keyboard before charging with whatever card the view currently holds.
   */
  void onTenderButtonClicked() {
    PayCreditCardScreenView view = getView();
    Views.hideSoftKeyboard(view);
    this.onChargeCard(view.getCard());
  }

  /**
   * With the compulsory-tip feature on, NFC is allowed only while tip settings report disabled;
   * for example feature on and tips enabled gives false. With the feature off it is always true.
   */
  private boolean enableNfcField() {
    boolean isCompulsoryTippingEnabled =
        features.isEnabled(Features.Feature.COLLECT_TIP_BEFORE_AUTH_REQUIRED);
    boolean hasTipped = transaction.getTipSettings().isEnabled();

    if (isCompulsoryTippingEnabled) {
      return !hasTipped;
    }

    return true;
  }

  private void processTap(SmartPaymentResult smartPaymentResult) {
    smartPaymentFlowStarter.navigateForSmartPaymentResult(smartPaymentResult);
  }

  private void processEmvDip(CardReaderInfo readerInfo) {
    // For a split-tender bill the reader info is attached to the smart card tender being edited
    // before taking the split path; otherwise the reader info goes straight to the EMV navigation.
    if (transaction.hasSplitTenderBillPayment()) {
      tenderInEdit.requireSmartCardTender().setCardReaderInfo(readerInfo);
      paymentInputHandler.navigateForSplitTenderEmvPayment();
    } else {
      paymentInputHandler.navigateForEmvPayment(readerInfo);
    }
  }

  // cardNotPresentSupported - whether manual entry is supported
  // r6HasConnected - whether a chip reader has connected
  // nfcReaderHasConnected - whether a contactless reader has connected
  static int getCreditCardHintResIdForReader(boolean cardNotPresentSupported,
      boolean r6HasConnected, boolean nfcReaderHasConnected) {

    // Contactless outranks chip, which outranks neither. For example, manual entry off with both
    // readers seen gives ce_card_number_hint_with_only_dip_and_tap; manual entry on with no
    // readers gives ce_card_number_hint.
    if (nfcReaderHasConnected) {
      return cardNotPresentSupported ? R.string.ce_card_number_hint_with_dip_and_tap
          : R.string.ce_card_number_hint_with_only_dip_and_tap;
    }

    if (r6HasConnected) {
      return cardNotPresentSupported ? R.string.ce_card_number_hint_with_dip
          : R.string.ce_card_number_hint_with_only_swipe_and_dip;
    }

    return cardNotPresentSupported ? R.string.ce_card_number_hint : R.string.swipe_only_hint;
  }

}
