/*
 * Drives the screens that save a card on file for a CRM customer, holding the contact and card
 * state they share and reporting the outcome through result and cancel streams. The Mortar scope
 * must be entered first: onEnterScope sets crmPath, seeds the card from the bill payment and
 * subscribes to swipes, and to dips when enabled. Screen transitions go through Flow, and swipe
 * and dip events pass only while the matching screen is the next screen in the container. Whenever
 * the x2 runner reports isBranReady, contact, card and shared state are delegated to it instead of
 * the local fields.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.CountryCode;
import com.squareup.analytics.CollectPostalAnalytics;
import com.squareup.container.Histories;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.BillPayment;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.Features.Feature;
import com.squareup.ui.crm.cards.AddCardHelpers;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor.DipResult;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopes;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.wavpool.swipe.SwipeEvents.FailedSwipe;
import com.squareup.wavpool.swipe.SwipeEvents.SuccessfulSwipe;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.Card;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

import static com.squareup.container.Flows.goBackFrom;
import static com.squareup.container.Flows.goBackPast;
import static com.squareup.util.MortarScopes.unsubscribeOnExit;
import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.RxJavaInteropExtensionsKt.toV1Observable;
import static com.squareup.util.RxTuples.expandPairForFunc;
import static com.squareup.util.RxTuples.toPair;
import static io.reactivex.BackpressureStrategy.LATEST;
import static shadow.com.squareup.Card.Brand.SQUARE_GIFT_CARD_V2;

/**
 * Runs the "add card on file" screens and dispatches the result of the operation.
 */
@AddCardOnFileWorkflow.SharedScope
public class AddCardOnFileWorkflow
    implements Bundler, CustomerSaveCardScreen.Runner, SaveCardCustomerEmailScreen.Runner,
    SaveCardVerifyPostalCodeScreen.Runner, SaveCardSpinnerScreen.Runner,
    DippedCardSpinnerScreen.Runner {

  /**
   * Local results only; onResult() merges these with the x2 runner's card-on-file results.
   */
  private final PublishRelay<AddCardOnFileWorkflowResult> onResult = PublishRelay.create();
  private final PublishRelay<Unit> onCancel = PublishRelay.create();
  /**
   * Fed by the bus subscriptions made in onEnterScope and screen-filtered in onSuccessfulSwipe and
   * onFailedSwipe.
   */
  private final PublishRelay<SuccessfulSwipe> onSwipeSuccess = PublishRelay.create();
  private final PublishRelay<FailedSwipe> onSwipeFailure = PublishRelay.create();
  private final Flow flow;
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;
  private final PosContainer mainContainer;
  private final SwipeBusWhenVisible bus;
  private final GiftCards giftCards;
  private final CofDippedCardInfoProcessor cofDippedCardInfoProcessor;
  /**
   * These flags are read once in the constructor, so a later flag change does not reach an
   * existing instance.
   */
  private final boolean crmDipSupported;
  private final boolean x2CrmDipSupported;
  private final boolean skipPostal;
  private final CollectPostalAnalytics postalAnalytics;
  private final CountryCode country;

  @Inject AddCardOnFileWorkflow(
      Flow flow,
      MaybeX2SellerScreenRunner x2SellerScreenRunner,
      PosContainer mainContainer,
      SwipeBusWhenVisible bus,
      GiftCards giftCards,
      CofDippedCardInfoProcessor cofDippedCardInfoProcessor,
      Features features,
      CollectPostalAnalytics postalAnalytics,
      CountryCode country) {
    this.flow = flow;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
    this.mainContainer = mainContainer;
    this.bus = bus;
    this.giftCards = giftCards;
    this.cofDippedCardInfoProcessor = cofDippedCardInfoProcessor;
    this.crmDipSupported = features.isEnabled(Feature.CARD_ON_FILE_DIP_CRM);
    this.x2CrmDipSupported = features.isEnabled(Feature.CARD_ON_FILE_DIP_CRM_X2);
    // Inverted flag: true when postal code collection is turned off.
    this.skipPostal = !features.isEnabled(Feature.COLLECT_COF_POSTAL_CODE);
    this.postalAnalytics = postalAnalytics;
    this.country = country;

    // Each stream subscribes to onDipResult separately and holds a result back until the
    // dipped-card spinner is no longer the next screen.
    onDipSuccess =
        cofDippedCardInfoProcessor.onDipResult()
            .filter(CofDippedCardInfoProcessor.DipResult::isSuccess)
            .compose(this::waitForDippedCardSpinnerScreenToNotBeTop);

    onDipFailure =
        cofDippedCardInfoProcessor.onDipResult()
            .filter(CofDippedCardInfoProcessor.DipResult::isFailure)
            .map(result -> Unit.INSTANCE)
            .compose(this::waitForDippedCardSpinnerScreenToNotBeTop);
  }

  private <T> Observable<T> waitForDippedCardSpinnerScreenToNotBeTop(Observable<T> observable) {
    // combineLatest re-emits the last value on every screen change, so distinctUntilChanged stops
    // the same result from being passed on again, for example when the stack moves from one
    // non-spinner screen to another.
    return Observable.combineLatest(
            observable,
            toV1Observable(PosContainers.nextScreen(mainContainer), LATEST), toPair())
        .filter(expandPairForFunc((o, key) -> !(key instanceof DippedCardSpinnerScreen)))
        .map(expandPairForFunc((o, key) -> o))
        .distinctUntilChanged();
  }

  /**
   * Scope annotation placed on this class, so a component carrying the same scope shares one
   * workflow instance.
   */
  @Scope
  public @interface SharedScope {
  }

  /**
   * Set in onEnterScope; every method that builds a screen passes it along, so those methods need
   * the scope entered first.
   */
  private CrmScope crmPath;
  @Nullable
  private HoldsCustomer loader;
  /**
   * Used only while the x2 runner is not bran-ready; getContact falls back to the loader when it
   * is null.
   */
  private Contact contact = null;
  /**
   * Replaced with a new instance, rather than cleared, after a finish or cancel.
   */
  private SaveCardSharedState saveCardState = new SaveCardSharedState();

  private Observable<DipResult> onDipSuccess;
  private Observable<Unit> onDipFailure;

  /**
   * Replaces the current screen with CustomerSaveCardScreen, so it is the single-screen
   * counterpart of the history-based overload below.
   */
  void showFirstScreen(Contact contact) {
    setContact(contact);
    flow.set(new CustomerSaveCardScreen(crmPath));
    x2SellerScreenRunner.enteringSaveCardOnFile();
  }

  // Replaces the whole history, so only pass full histories.
  void showFirstScreen(History.Builder historyBuilder, Contact contact) {
    setContact(contact);
    // The save card screen goes on top of the caller's stack, and the built history then replaces
    // the current one.
    historyBuilder.push(new CustomerSaveCardScreen(crmPath));
    flow.setHistory(historyBuilder.build(), Direction.FORWARD);
    x2SellerScreenRunner.enteringSaveCardOnFile();
  }

  public Observable<AddCardOnFileWorkflowResult> onResult() {
    return Observable.merge(onResult, x2SellerScreenRunner.onCardOnFileResult());
  }

  public Observable<Unit> onCancel() {
    return onCancel;
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Assumes the scope's key is a CrmScope; any other key type throws a ClassCastException here.
    crmPath = (CrmScope) RegisterTreeKey.get(scope);

    loader = crmPath.holdsCustomer;

    // Seeds the card from the scope's bill payment before any swipe or dip can replace it.
    initializeCard(crmPath.billPayment);

    // Subscriptions are disposed when the scope exits, which is why onExitScope has nothing to
    // release.
    MortarScopes.disposeOnExit(scope,
        bus.successfulSwipes().subscribe(this::onSwipe));
    MortarScopes.disposeOnExit(scope,
        bus.failedSwipes().subscribe(this::onSwipe));

    // Dip listeners are attached only when the device and feature flags allow dipping; otherwise
    // the dip getters fail their checkState.
    if (isCrmDipSupported()) {
      unsubscribeOnExit(scope,
          cofDippedCardInfoProcessor.onCardInserted()
              .compose(this::filterForCustomerSaveCardScreen)
              .subscribe(unit -> processDip()));

      unsubscribeOnExit(scope,
          cofDippedCardInfoProcessor.onDipResult()
              .filter(DipResult::isCancel)
              .compose(this::filterForDippedCardSpinnerScreen)
              .subscribe(result -> closeDippedCardSpinnerScreen()));

      // Registered with this scope only after both subscriptions exist.
      cofDippedCardInfoProcessor.register(scope);
    }
  }

  @Override public void onExitScope() {
  }

  private void initializeCard(final BillPayment billPayment) {
    // A null payment gives a null card, which passes setCard's matching-nullity check; a payment
    // that returns no card fails that check.
    Card card = billPayment == null ? null : billPayment.getCard();
    // Possible gift cards are rebranded to SQUARE_GIFT_CARD_V2, and that brand later decides
    // whether the postal code screen is skipped.
    card = card != null && giftCards.isPossiblyGiftCard(card)
        ? card.toBuilder().brand(SQUARE_GIFT_CARD_V2).build()
        : card;

    setCard(card, billPayment);
  }

  @Override public Observable<DipResult> onSuccessfulDip() {
    checkState(isCrmDipSupported(), "dip is not supported");
    return onDipSuccess;
  }

  @Override public Observable<Unit> onFailedDip() {
    checkState(isCrmDipSupported(), "dip is not supported");
    return onDipFailure;
  }

  void onSwipe(SuccessfulSwipe swipe) {
    onSwipeSuccess.call(swipe);
  }

  void onSwipe(FailedSwipe swipe) {
    onSwipeFailure.call(swipe);
  }

  @Override public Observable<SuccessfulSwipe> onSuccessfulSwipe() {
    // share() lets several subscribers of one returned stream reuse a single screen-filtered
    // subscription; each call still builds a new stream.
    return onSwipeSuccess.compose(this::filterForCustomerSaveCardScreen).share();
  }

  @Override public Observable<FailedSwipe> onFailedSwipe() {
    return onSwipeFailure.compose(this::filterForCustomerSaveCardScreen).share();
  }

  private <T> Observable<T> filterForCustomerSaveCardScreen(Observable<T> obs) {
    return filterForScreen(obs, CustomerSaveCardScreen.class);
  }

  private <T> Observable<T> filterForDippedCardSpinnerScreen(Observable<T> obs) {
    return filterForScreen(obs, DippedCardSpinnerScreen.class);
  }

  @VisibleForTesting <T> Observable<T> filterForScreen(Observable<T> obs, Class clazz) {
    // withLatestFrom emits only when the source emits, pairing the item with the most recent
    // next-screen key; items arriving before any key has been seen are dropped, and so are items
    // whose key is not an instance of clazz.
    return obs.withLatestFrom(
        toV1Observable(PosContainers.nextScreen(mainContainer), LATEST),
        toPair())
        .filter(expandPairForFunc((o, key) -> clazz.isInstance(key)))
        .map(expandPairForFunc((o, key) -> o));
  }

  @Override public void onLoad(@Nullable Bundle savedInstanceState) {
    // A null bundle means there is nothing to restore, so the contact is left as it is.
    if (savedInstanceState == null) return;

    setContact(Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contact"));
  }

  @Override public void onSave(Bundle outState) {
    // Stored under the same "contact" key that onLoad reads back.
    outState.putByteArray("contact", ProtosPure.encodeOrNull(getContact()));
  }

  @Override public CrmScopeType getPathType() {
    return crmPath.type;
  }

  // Gift cards, or a configuration that skips postal codes, go straight to the
  // save card spinner; everything else first verifies the postal code.
  @Override public void showVerifyZipCodeOrSaveCardSpinnerScreen() {

    boolean isSupportedGiftCardCustomerFlow =
        skipPostal || saveCardState.getCard().getBrand() == SQUARE_GIFT_CARD_V2;

    // The second argument tells analytics whether the postal code screen will be shown; for
    // example, skipPostal false and a non-gift brand give true.
    postalAnalytics.onShownCardOnFileEntry(country, !isSupportedGiftCardCustomerFlow);

    if (isSupportedGiftCardCustomerFlow) {
      flow.set(new SaveCardSpinnerScreen(crmPath));
    } else {
      flow.set(new SaveCardVerifyPostalCodeScreen(crmPath));
    }
  }

  @Override
  public void closeCustomerEmailScreen() {
    goBackFrom(flow, SaveCardCustomerEmailScreen.class);
  }

  @Override public Contact getContactForVerifyPostalCodeScreen() {
    return getContact();
  }

  // Emits the result and resets the workflow state.
  @Override
  public void finishSaveCardFlow(final Contact contact) {

    // Captured before the state reset below, so the history callback still knows whether the
    // postal code screen was pushed.
    final boolean isVerified = saveCardState.getCard().getBrand() == SQUARE_GIFT_CARD_V2;

    onResult.call(new AddCardOnFileWorkflowResult(contact, saveCardState,
      // Pops the save card screens from the history.
        h -> {
          // Pops screens in the reverse of the order they were pushed: spinner, postal code screen
          // when present, email screen, then the save card screen.
          Histories.popLastScreen(h, SaveCardSpinnerScreen.class);
          if (!isVerified) Histories.popLastScreen(h, SaveCardVerifyPostalCodeScreen.class);
          Histories.popLastScreen(h, SaveCardCustomerEmailScreen.class);
          Histories.popLastScreen(h, CustomerSaveCardScreen.class);
          return h;
        }));

    // The result already holds the old state object, so assigning a fresh one leaves the emitted
    // state untouched.
    this.contact = null;
    saveCardState = new SaveCardSharedState();
  }

  @Override public void showSaveCardSpinnerScreen() {
    flow.set(new SaveCardSpinnerScreen(crmPath));
  }

  @Override public void closeSaveCardSpinner() {
    goBackFrom(flow, SaveCardSpinnerScreen.class);
  }

  @Override public void cancelDippedCardSpinnerScreen() {
    checkState(isCrmDipSupported(), "dip is not supported");
    cofDippedCardInfoProcessor.cancel();
  }

  private void processDip() {
    checkState(isCrmDipSupported(), "dip is not supported");
    // Clears any earlier swiped card before the dip spinner shows, so only the dip's data is used.
    saveCardState.clearCard();
    flow.set(new DippedCardSpinnerScreen(crmPath));
  }

  private void closeDippedCardSpinnerScreen() {
    checkState(isCrmDipSupported(), "dip is not supported");
    goBackPast(flow, DippedCardSpinnerScreen.class);
  }

  @Override
  public void closeVerifyPostalCodeScreen() {
    goBackFrom(flow, SaveCardVerifyPostalCodeScreen.class);
  }

  private boolean isPosCrmDipSupported() {
    // Dipping on the POS device needs the CRM dip flag and a runner that is not isHodor.
    return !x2SellerScreenRunner.isHodor() && crmDipSupported;
  }

  private boolean isX2CrmDipSupported() {
    // The isHodor case instead needs the separate X2 dip flag.
    return x2SellerScreenRunner.isHodor() && x2CrmDipSupported;
  }

  @Override public boolean isCrmDipSupported() {
    return isPosCrmDipSupported() || isX2CrmDipSupported();
  }

  @Nullable
  @Override public Contact getContactForSaveCardScreen() {
    return getContact();
  }

  @Override public SaveCardSharedState getStateForSaveCardScreens() {
    // When bran-ready, the x2 runner owns the shared state and the local saveCardState is not
    // used.
    if (x2SellerScreenRunner.isBranReady()) {
      return x2SellerScreenRunner.getStateForSaveCard();
    } else {
      return saveCardState;
    }
  }

  @Override public void cancelSaveCardToCustomerScreen() {
    setContact(null);
    // Resets state before signalling cancel, so subscribers reacting to onCancel see no contact or
    // card.
    saveCardState = new SaveCardSharedState();
    onCancel.call(Unit.INSTANCE);
  }

  @Override public void showCustomerEmailScreen() {
    // When bran-ready, the x2 runner shows card-on-file auth instead of the local email screen.
    if (x2SellerScreenRunner.isBranReady()) {
      x2SellerScreenRunner.displayCardOnFileAuth(crmPath);
    } else {
      flow.set(new SaveCardCustomerEmailScreen(crmPath));
    }
  }

  private void setContact(Contact contact) {
    if (x2SellerScreenRunner.isBranReady()) {
      x2SellerScreenRunner.saveCustomerContact(contact);
    } else {
      this.contact = contact;
    }
  }

  @VisibleForTesting
  void setCard(Card card, BillPayment billPayment) {
    // We should either get both the card and its data from the payment, or neither.
    checkState((card == null) == (billPayment == null),
        "card and billPayment must have matching nullity");

    // Both the card and its payment data go to the x2 runner when bran-ready; otherwise they are
    // written to local state.
    if (x2SellerScreenRunner.isBranReady()) {
      x2SellerScreenRunner.saveCustomerCardOnFile(card, billPayment);
    } else {

      if (card == null) {
        // Explicitly clear the card data
        saveCardState.clearCard();
      } else {
        // The card data and the entry method are both derived from the payment, which the check
        // above guarantees is non-null here.
        saveCardState.setCard(card, billPayment.getCardData(),
            AddCardHelpers.getEntryMethod(card, billPayment));
      }
    }
  }

  @Nullable
  private Contact getContact() {
    // Lookup order: the x2 runner when bran-ready; otherwise the local contact, then the loader's
    // customer, then null.
    Contact result = null;
    if (x2SellerScreenRunner.isBranReady()) {
      result = x2SellerScreenRunner.getCustomerContact();
    } else {
      if (contact != null) {
        result = contact;
      } else if (loader != null) {
        result = loader.getCustomerContact();
      }
    }
    return result;
  }
}
