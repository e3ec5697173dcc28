/*
 * Drives the screens for saving a card on file to a customer inside a CRM scope, and reports the
 * outcome as a result or a cancel event. The card taken from the scope's bill payment, swipes from
 * the bus and card dips from the dip processor all feed one shared card state. Each input is acted
 * on only while a matching screen is next in the container. The contact and card state live
 * locally unless the X2 runner reports BRAN ready, in which case reads and writes go to that
 * runner. onEnterScope must run before showFirstScreen or any screen change, because those read
 * crmPath, which is only set there.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Flows;
import com.squareup.container.Histories;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.BillPayment;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.cards.AddCardHelpers;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Preconditions;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.util.RxJavaInteropExtensionsKt;
import com.squareup.util.RxTuples;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.wavpool.swipe.SwipeEvents;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import io.reactivex.BackpressureStrategy;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.Card;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/**
 * Manages the flow for saving a card on file for a customer, starting with the
 * {@link com.squareup.ui.crm.cards.CustomerSaveCardScreen} in the given {@link CrmScope}.
 */
public class AddCardOnFileFlow implements Bundler, CustomerSaveCardScreen.Runner,
        SaveCardCustomerEmailScreen.Runner, SaveCardVerifyPostalCodeScreen.Runner,
        SaveCardSpinnerScreen.Runner, DippedCardSpinnerScreen.Runner {
  private final Flow flow;
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;
  private final PosContainer mainContainer;
  private final SwipeBusWhenVisible bus;
  private final GiftCards giftCards;
  private final CofDippedCardInfoProcessor cofDippedCardInfoProcessor;

  // Emits a single result at the end of the flow.
  private final PublishRelay<AddCardOnFileFlowResult> onResult = PublishRelay.create();
  /**
   * Fires from cancelSaveCardToCustomerScreen, after the contact and card state have been reset.
   */
  private final PublishRelay<Unit> onCancel = PublishRelay.create();

  // Set when onEnterScope() is called.
  private CrmScope crmPath;
  /**
   * Taken from the scope on entry; getContact falls back to its customer when no contact has been
   * set.
   */
  private HoldsCustomer holdsCustomer;

  /**
   * Bus swipes are pushed here so that onSuccessfulSwipe and onFailedSwipe can pass them on only
   * while CustomerSaveCardScreen is next.
   */
  private final PublishRelay<SwipeEvents.SuccessfulSwipe> onSwipeSuccess = PublishRelay.create();
  private final PublishRelay<SwipeEvents.FailedSwipe> onSwipeFailure = PublishRelay.create();

  /**
   * Used only when BRAN is not ready. Set by setContact and cleared when the flow finishes or is
   * cancelled.
   */
  private Contact contact = null;

  /**
   * Replaced with a fresh instance after finishing or cancelling, so one customer's card never
   * carries into the next run.
   */
  private SaveCardSharedState saveCardState = new SaveCardSharedState();

  // Feature flags.
  private final boolean crmDipSupported;
  private final boolean x2CrmDipSupported;
  /**
   * Inverted flag: true when COLLECT_COF_POSTAL_CODE is disabled, which sends the flow straight to
   * the spinner instead of the postal code screen.
   */
  private final boolean skipPostal;

  @Inject
  AddCardOnFileFlow(
      Flow flow,
      MaybeX2SellerScreenRunner x2SellerScreenRunner,
      PosContainer mainContainer,
      SwipeBusWhenVisible bus,
      GiftCards giftCards,
      CofDippedCardInfoProcessor cofDippedCardInfoProcessor,
      Features features) {
    this.flow = flow;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
    this.mainContainer = mainContainer;
    this.bus = bus;
    this.giftCards = giftCards;
    this.cofDippedCardInfoProcessor = cofDippedCardInfoProcessor;

    // Flags are read once here, so a flag change only takes effect for a later instance.
    crmDipSupported = features.isEnabled(Features.Feature.CARD_ON_FILE_DIP_CRM);
    x2CrmDipSupported = features.isEnabled(Features.Feature.CARD_ON_FILE_DIP_CRM_X2);
    skipPostal = !features.isEnabled(Features.Feature.COLLECT_COF_POSTAL_CODE);

    // Built once here, so every call to onSuccessfulDip returns the same chain. Success and
    // failure are both held back until the dipped card spinner is no longer the next screen.
    onDipSuccess = cofDippedCardInfoProcessor.onDipResult()
        .filter(dipResult -> dipResult.isSuccess())
        .compose(this::waitForDippedCardSpinnerScreenToNotBeTop);

    onDipFailure = cofDippedCardInfoProcessor.onDipResult()
        .filter(dipResult -> dipResult.isFailure())
        .compose(this::waitForDippedCardSpinnerScreenToNotBeTop)
        .map(dipResult -> Unit.INSTANCE);
  }

  /**
   * Emits a single {@link AddCardOnFileFlowResult} once a card and/or contact info are saved.
   */
  public Observable<AddCardOnFileFlowResult> onResult() {
    // Results come either from finishSaveCardFlow through the local relay or from the X2 runner.
    // The ERROR strategy makes the converted stream fail if it cannot keep up with the runner.
    return Observable.merge(
        onResult,
        RxJavaInteropExtensionsKt.toV1Observable(x2SellerScreenRunner.onCardOnFileResult(),
            BackpressureStrategy.ERROR));
  }

  public Observable<Unit> onCancel() {
    return onCancel;
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onEnterScope(MortarScope scope) {
    // The scope's key must be a CrmScope, otherwise this cast throws.
    crmPath = (CrmScope) RegisterTreeKey.get(scope);
    holdsCustomer = crmPath.holdsCustomer;

    // set initial card state from tender (might be null meaning no incoming card)
    initializeCard(crmPath.billPayment);

    // subscribers automatically unsubscribed at scope exit
    MortarScopes.disposeOnExit(scope, bus.successfulSwipes().subscribe(this::onSwipe));
    // The overloaded onSwipe is chosen by event type, so successes and failures land in separate
    // relays.
    MortarScopes.disposeOnExit(scope, bus.failedSwipes().subscribe(this::onSwipe));

    // Connect to dip if it's enabled.
    if (isCrmDipSupported()) {
      // A card insertion starts a dip only while CustomerSaveCardScreen is next, so inserts on
      // other screens are ignored.
      MortarScopesRx1.unsubscribeOnExit(scope,
          cofDippedCardInfoProcessor.onCardInserted()
              .compose(this::filterForCustomerSaveCardScreen)
              .subscribe(cardInserted -> processDip()));

      // Only a cancelled dip closes the spinner here, and only while the spinner is next. Success
      // and failure go through onDipSuccess and onDipFailure instead.
      MortarScopesRx1.unsubscribeOnExit(scope,
          cofDippedCardInfoProcessor.onDipResult()
              .filter(dipResult -> dipResult.isCancel())
              .compose(this::filterForDippedCardSpinnerScreen)
              .subscribe(dipResult -> closeDippedCardSpinnerScreen()));

      // Register the dip processor for the lifetime of this scope.
      cofDippedCardInfoProcessor.register(scope);
    }
  }

  /**
   * A null tender gives a null card, which clears the card state. A card that may be a gift card
   * is rebranded to SQUARE_GIFT_CARD_V2, which later makes the flow skip postal code entry.
   */
  private void initializeCard(BillPayment tender) {
    Card card = tender == null ? null : tender.getCard();
    card = (card != null && giftCards.isPossiblyGiftCard(card))
        ? card.toBuilder().brand(Card.Brand.SQUARE_GIFT_CARD_V2).build()
        : card;

    setCard(card, tender);
  }

  /**
   * combineLatest re-emits whenever either the dip data or the next screen changes. The filter
   * holds dip data back while the spinner is next. distinctUntilChanged stops the same data from
   * being emitted again when the screen changes later.
   */
  private <T> Observable<T> waitForDippedCardSpinnerScreenToNotBeTop(Observable<T> chain) {
    Observable<ContainerTreeKey> nextContainerTreeKeyOnce =
        RxJavaInteropExtensionsKt.toV1Observable(PosContainers.nextScreen(mainContainer),
            BackpressureStrategy.LATEST);

    // Combine the facade data with its corresponding next container screen, so we can make
    // sure the top of history is not the Dipped Card Spinner.
    return Observable.combineLatest(chain, nextContainerTreeKeyOnce, RxTuples.toPair())
        .filter(RxTuples.expandPairForFunc((facadeData, nextTopOfHistory) -> {
          // Ensure this dip data is not associated with the dipped card spinner.
          return !(nextTopOfHistory instanceof DippedCardSpinnerScreen);
        }))
        .map(RxTuples.expandPairForFunc((facadeData, nextTopOfHistory) -> {
          return facadeData;
        }))
        .distinctUntilChanged();
  }

  private Observable<CofDippedCardInfoProcessor.DipResult> onDipSuccess;
  private Observable<Unit> onDipFailure;

  @Override public Observable<CofDippedCardInfoProcessor.DipResult> onSuccessfulDip() {
    // Throws IllegalStateException when neither the POS nor the X2 dip flag applies.
    Preconditions.checkState(isCrmDipSupported(), "dip is not supported");
    return onDipSuccess;
  }

  @Override public Observable<Unit> onFailedDip() {
    Preconditions.checkState(isCrmDipSupported(), "dip is not supported");
    return onDipFailure;
  }

  void onSwipe(SwipeEvents.SuccessfulSwipe event) {
    onSwipeSuccess.call(event);
  }

  void onSwipe(SwipeEvents.FailedSwipe event) {
    onSwipeFailure.call(event);
  }

  @Override public Observable<SwipeEvents.SuccessfulSwipe> onSuccessfulSwipe() {
    // Each call builds a new filtered chain. share lets all subscribers of that one chain use a
    // single upstream subscription.
    return onSwipeSuccess.compose(this::filterForCustomerSaveCardScreen).share();
  }

  @Override public Observable<SwipeEvents.FailedSwipe> onFailedSwipe() {
    return onSwipeFailure.compose(this::filterForCustomerSaveCardScreen).share();
  }

  private <T> Observable<T> filterForCustomerSaveCardScreen(Observable<T> chain) {
    return filterForScreen(chain, CustomerSaveCardScreen.class);
  }

  private <T> Observable<T> filterForDippedCardSpinnerScreen(Observable<T> chain) {
    return filterForScreen(chain, DippedCardSpinnerScreen.class);
  }

  // Passes only the items that arrive while the next screen is an instance of screenClass.
  <T> Observable<T> filterForScreen(Observable<T> chain, Class screenClass) {
    // withLatestFrom drops any item that arrives before the container has reported a next screen.
    return chain.withLatestFrom(
        RxJavaInteropExtensionsKt.toV1Observable(PosContainers.nextScreen(mainContainer),
            BackpressureStrategy.LATEST), RxTuples.toPair())
        .filter(RxTuples.expandPairForFunc((item, nextScreen) -> screenClass.isInstance(nextScreen)))
        .map(RxTuples.expandPairForFunc((item, nextScreen) -> item));
  }

  /**
   * Executes the flow.
   *
   * @param contact the customer for the created card
   */
  void showFirstScreen(Contact contact) {
    setContact(contact);
    // Replaces the current screen rather than pushing onto the existing history. The other
    // overload lets the caller build the history instead.
    flow.set(new CustomerSaveCardScreen(crmPath));
    x2SellerScreenRunner.enteringSaveCardOnFile();
  }

  void showFirstScreen(History.Builder historyBuilder, Contact contact) {
    setContact(contact);

    // Once we get here, we are clear to push screens onto the function-supplied history builder.
    historyBuilder.push(new CustomerSaveCardScreen(crmPath));
    // The caller's builder becomes the whole history, ending with CustomerSaveCardScreen on top.
    flow.setHistory(historyBuilder.build(), Direction.FORWARD);
    x2SellerScreenRunner.enteringSaveCardOnFile();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    // A null bundle means there is no saved state, so the contact is left as it is.
    if (savedInstanceState == null) return;

    setContact(Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contact"));
  }

  @Override public void onSave(Bundle outState) {
    // Saves whatever getContact resolves, which may come from the X2 runner or holdsCustomer. When
    // it is null, encodeOrNull stores null.
    outState.putByteArray("contact", ProtosPure.encodeOrNull(getContact()));
  }

  @Override public void onExitScope() {
    // noop
  }

  @Override public CrmScopeType getPathType() {
    return crmPath.type;
  }

  @Override public void showVerifyZipCodeOrSaveCardSpinnerScreen() {
    // Gift cards go straight to the spinner, matching the pops in finishSaveCardFlow, which skip
    // the postal code screen for gift cards.
    if (skipPostal || saveCardState.getCard().getBrand() == Card.Brand.SQUARE_GIFT_CARD_V2) {
      flow.set(new SaveCardSpinnerScreen(crmPath));
    } else {
      flow.set(new SaveCardVerifyPostalCodeScreen(crmPath));
    }
  }

  @Override public void closeCustomerEmailScreen() {
    Flows.goBackFrom(flow, SaveCardCustomerEmailScreen.class);
  }

  @Override public Contact getContactForVerifyPostalCodeScreen() {
    return getContact();
  }

  @Override public void finishSaveCardFlow(Contact updatedContact) {
    // Read before the state is reset below, because the history function runs later, after
    // saveCardState has been replaced.
    final boolean isGiftCard =
        saveCardState.getCard().getBrand() == Card.Brand.SQUARE_GIFT_CARD_V2;
    // The result carries a function that removes this flow's screens from a history stack.
    // Example: for a gift card the stack holds no postal code screen, so only the spinner, email
    // and save card screens are popped.
    onResult.call(new AddCardOnFileFlowResult(updatedContact, saveCardState,
        stack -> {
          Histories.popLastScreen(stack, SaveCardSpinnerScreen.class);
          if (!isGiftCard) Histories.popLastScreen(stack, SaveCardVerifyPostalCodeScreen.class);
          Histories.popLastScreen(stack, SaveCardCustomerEmailScreen.class);
          Histories.popLastScreen(stack, CustomerSaveCardScreen.class);
          return stack;
        }));
    // Resets the local contact and card state so that a later run starts empty.
    contact = null;
    saveCardState = new SaveCardSharedState();
  }

  @Override public void showSaveCardSpinnerScreen() {
    flow.set(new SaveCardSpinnerScreen(crmPath));
  }

  @Override public void closeSaveCardSpinner() {
    Flows.goBackFrom(flow, SaveCardSpinnerScreen.class);
  }

  /**
   * This only requests the cancel. The cancel result, filtered in onEnterScope, later calls
   * closeDippedCardSpinnerScreen.
   */
  @Override public void cancelDippedCardSpinnerScreen() {
    Preconditions.checkState(isCrmDipSupported(), "dip is not supported");

    // The callback for this will take care of closing the dip screen when ready.
    cofDippedCardInfoProcessor.cancel();
  }

  private void processDip() {
    Preconditions.checkState(isCrmDipSupported(), "dip is not supported");

    // Don't assume we'll overwrite everything, keyed in values may linger.
    saveCardState.clearCard();

    // Pushed after the card is cleared, so the spinner's dip results fill an empty state.
    flow.set(new DippedCardSpinnerScreen(crmPath));
  }

  private void closeDippedCardSpinnerScreen() {
    Preconditions.checkState(isCrmDipSupported(), "dip is not supported");

    // goBackPast removes the spinner itself, while the goBackFrom calls elsewhere leave from the
    // named screen.
    Flows.goBackPast(flow, DippedCardSpinnerScreen.class);
  }

  @Override public void closeVerifyPostalCodeScreen() {
    Flows.goBackFrom(flow, SaveCardVerifyPostalCodeScreen.class);
  }

  private boolean isPosCrmDipSupported() {
    // POS and X2 dip support are mutually exclusive per device, depending on isHodor.
    return !x2SellerScreenRunner.isHodor() && crmDipSupported;
  }

  private boolean isX2CrmDipSupported() {
    return x2SellerScreenRunner.isHodor() && x2CrmDipSupported;
  }

  @Override public boolean isCrmDipSupported() {
    return isPosCrmDipSupported() || isX2CrmDipSupported();
  }

  @Override public Contact getContactForSaveCardScreen() {
    return getContact();
  }

  @Override public SaveCardSharedState getStateForSaveCardScreens() {
    // When BRAN is ready, the X2 runner's state is used instead of the local one.
    if (x2SellerScreenRunner.isBranReady()) {
      return x2SellerScreenRunner.getStateForSaveCard();
    } else {
      return saveCardState;
    }
  }

  @Override public void cancelSaveCardToCustomerScreen() {
    // When BRAN is ready, this clears the contact on the X2 runner, while the local card state is
    // still replaced below.
    setContact(null);
    saveCardState = new SaveCardSharedState();
    onCancel.call(Unit.INSTANCE);
  }

  @Override public void showCustomerEmailScreen() {
    // With BRAN ready, the X2 runner shows the authorization instead of this flow's email screen.
    if (x2SellerScreenRunner.isBranReady()) {
      x2SellerScreenRunner.displayCardOnFileAuth(crmPath);
    } else {
      flow.set(new SaveCardCustomerEmailScreen(crmPath));
    }
  }

  void setContact(Contact contact) {
    if (x2SellerScreenRunner.isBranReady()) {
      x2SellerScreenRunner.saveCustomerContact(contact);
    } else {
      this.contact = contact;
    }
  }

  void setCard(Card card, BillPayment tender) {
    // Card and tender must both be null or both non-null. Example: a null tender always gives a
    // null card in initializeCard, which passes this check and clears the state.
    Preconditions.checkState((card == null) == (tender == null),
        "card and billPayment must have matching nullity");
    // When BRAN is ready, the card is stored by the X2 runner instead of the local state.
    if (x2SellerScreenRunner.isBranReady()) {
      x2SellerScreenRunner.saveCustomerCardOnFile(card, tender);
    } else if (card == null) {
      saveCardState.clearCard();
    } else {
      // The card data and entry method come from the tender, so the tender must be the payment the
      // card came from.
      saveCardState.setCard(card, tender.getCardData(), AddCardHelpers.getEntryMethod(card, tender));
    }
  }

  /**
   * Lookup order: the X2 runner when BRAN is ready, then the locally set contact, then the scope's
   * held customer, else null.
   */
  private Contact getContact() {
    if (x2SellerScreenRunner.isBranReady()) {
      return x2SellerScreenRunner.getCustomerContact();
    }
    if (contact != null) {
      return contact;
    }
    if (holdsCustomer != null) {
      return holdsCustomer.getCustomerContact();
    }
    return null;
  }

  @Scope
  public @interface SharedScope {
  }

}
