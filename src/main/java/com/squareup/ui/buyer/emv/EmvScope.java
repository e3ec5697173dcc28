/*
 * Defines the navigation key and Dagger scope for a chip or contactless card payment inside the
 * buyer flow, together with the Runner that drives that payment's screens. The key is parcelled
 * with its parent buyer path, a card reader id and a contactless flag. Its module supplies the key
 * itself, the reader looked up by that id, that reader's info and the Runner's PIN listener. The
 * Runner is registered in the scope and turns EmvProcessor callbacks into Flow navigation. It
 * forwards PIN pad input to the processor, routes swipes to legacy or fallback submission, and
 * reacts to reader removal and secure-touch results. Runner state shared between these paths is
 * the fallback type (written by the fallback callback, read by the swipe handler), the last screen
 * shown by the container, and whether a PIN was submitted.
 */
package com.squareup.ui.buyer.emv;

import android.os.Parcel;
import android.os.Parcelable;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialViewPager;
import com.squareup.analytics.RegisterViewName;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.PinRequestData;
import com.squareup.cardreader.StandardMessageResources;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Flows;
import com.squareup.container.RegistersInScope;
import com.squareup.container.WorkflowTreeKey;
import com.squareup.dagger.Components;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.FinishedSecureTouchAccessibilityResult;
import com.squareup.securetouch.FinishedSecureTouchResult;
import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.securetouch.SecureTouchResult;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.securetouch.SecureTouchWorkflowResultRelay;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen;
import com.squareup.ui.buyer.emv.authorizing.PinAuthorizingScreen;
import com.squareup.ui.buyer.emv.chooseapplication.ChooseEmvOptionCoordinator;
import com.squareup.ui.buyer.emv.chooseapplication.ChooseEmvOptionScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen;
import com.squareup.ui.buyer.emv.retry.RetryEmvTenderScreen;
import com.squareup.ui.buyer.error.EmvConcreteWarningScreens;
import com.squareup.ui.buyer.error.SwipeDipTapEmvWarningScreen;
import com.squareup.ui.cardreader.HudToasts;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.main.InBuyerScope;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.RxJavaInteropExtensionsKt;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.wavpool.swipe.SwipeEvents;

import dagger.Provides;
import dagger.Subcomponent;

import io.reactivex.BackpressureStrategy;

import javax.inject.Inject;

import rx.Observable;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

@WithComponent.FromFactory(EmvScope.ComponentFactory.class)
public final class EmvScope extends InBuyerScope implements RegistersInScope {

  /**
   * Reads fields in exactly the order doWriteToParcel writes them (buyer path, reader id int,
   * contactless int), so a change to one side must be mirrored on the other.
   */
  public static final Parcelable.Creator<EmvScope> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inBuyer -> {
        BuyerScope parentScope = inBuyer.readParcelable(BuyerScope.class.getClassLoader());
        CardReaderId cardReaderId = new CardReaderId(inBuyer.readInt());
        // Only the value 1 restores true; any other int, including 0 written for false, restores
        // false.
        boolean isContactless = inBuyer.readInt() == 1;
        return new EmvScope(parentScope, cardReaderId, isContactless);
      });
  public final CardReaderId cardReaderId;
  public final boolean isContactless;

  /**
   * The parent is handed to the superclass, which holds the inherited buyerPath that
   * doWriteToParcel writes first.
   */
  public EmvScope(BuyerScope parent, CardReaderId cardReaderId, boolean isContactless) {
    super(parent);
    this.cardReaderId = cardReaderId;
    this.isContactless = isContactless;
  }

  /**
   * Registering the Runner ties its onEnterScope and onExitScope to this Mortar scope's lifetime.
   */
  @Override
  public void register(MortarScope scope) {
    Component component = Components.component(scope, Component.class);
    scope.register(component.scopeRunner());
  }

  @Override
  public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_EMV_BEGIN;
  }

  /**
   * The write order here must stay in step with CREATOR, which reads the parent path, then the
   * reader id, then 1 or 0 for isContactless.
   */
  @Override protected void doWriteToParcel(Parcel outBuyerPath, int flags) {
    outBuyerPath.writeParcelable(buyerPath, flags);
    outBuyerPath.writeInt(cardReaderId.id);
    outBuyerPath.writeInt(isContactless ? 1 : 0);
  }

  /**
   * Builds this key's subcomponent from the parent BuyerScopeComponent. The cast assumes the path
   * handed in is always an EmvScope.
   */
  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey path) {
      BuyerScopeComponent parentComponent =
          Components.component(parentScope, BuyerScopeComponent.class);
      return parentComponent.emvPath(((EmvScope) path).new Module());
    }
  }

  /**
   * Non-static so its providers can read the enclosing key's cardReaderId and return
   * EmvScope.this.
   */
  @dagger.Module(includes = EmvSecureTouchModule.class) public class Module {
    @Provides EmvScope provideEmvPath() {
      return EmvScope.this;
    }

    /**
     * Routes PIN presenter callbacks to the listener built inside this scope's Runner, so PIN
     * digits reach that Runner's EmvProcessor.
     */
    @Provides PinPresenter.PinListener providePinListener(Runner mainScreenScopeRunner) {
      return mainScreenScopeRunner.pinListener;
    }

    /**
     * Resolves the reader for this key's id through the hub each time it is provided.
     */
    @Provides CardReader provideCardReader(CardReaderHub cardReaderHub) {
      return cardReaderHub.getCardReader(cardReaderId);
    }

    @Provides CardReaderInfo provideCardReaderInfo(CardReader cardReader) {
      return cardReader.getCardReaderInfo();
    }
  }

  /**
   * Subcomponent for one EMV payment; it exposes the Runner and the subcomponents of the screens
   * shown during the payment.
   */
  @Subcomponent(modules = Module.class)
  public interface Component
      extends RealSecureTouchWorkflowRunner.SecureTouchWorkflowScope.ParentComponent,
      AccessiblePinTutorialViewPager.Component {
    Runner scopeRunner();

    BuyerLocaleOverride buyerLocaleOverride();

    PinPadDialogScreen.Component pinPadDialog();

    PreparingPaymentScreen.Component preparingPayment();

    SwipeDipTapEmvWarningScreen.Component emvFallbackWarning(
        SwipeDipTapEmvWarningScreen.Module module);

    RetryEmvTenderScreen.Component retryEmvTender();

    EmvAuthorizingScreen.Component emvAuthorizing();

    ReaderInPaymentWarningScreen.Component readerInPaymentComponent();

    ChooseEmvOptionCoordinator chooseEmvOptionCoordinator();

    PinAuthorizingScreen.Component pinAuthorizing();

    PermissionGatekeeper permissionPasscodeGatekeeper();
  }

  /**
   * Lives as long as the scope, listens for reader attach and removal, and receives secure-touch
   * workflow results through finishWithResult.
   */
  public static class Runner implements CardReaderHub.CardReaderAttachListener, Scoped,
      SecureTouchWorkflowResultRelay {

    /**
     * Starts as true and is overwritten by each onAuthorizing call. Being a BehaviorRelay, it
     * replays the latest value to new subscribers of cardPresenceRequired().
     */
    private final BehaviorRelay<Boolean> cardPresenceRequired = BehaviorRelay.create(true);
    private final BuyerScopeRunner buyerScopeRunner;
    private final EmvPaymentStarter emvPaymentStarter;
    private final EmvProcessor emvProcessor;
    private final CardReaderHubScoper cardReaderHubScoper;
    private final PinPresenter.PinListener pinListener;
    private final ActiveCardReader activeCardReader;
    private final CardReaderInfo cardReaderInfo;
    private final Flow flow;
    private final PosContainer mainContainer;
    private final SwipeBusWhenVisible badBus;
    private final Transaction transaction;
    private final ReaderIssueScreenRequestSink readerIssueScreenRequestSink;
    private final EmvScope emvPath;
    private final HudToaster hudToaster;
    private final CurrentSecureTouchMode currentSecureTouchMode;
    private final SecureTouchWorkflowLauncher secureTouchWorkflowLauncher;
    /**
     * Holds the latest secure-touch result and hands it to onSecureTouchResult through the
     * subscription made in onEnterScope.
     */
    private final BehaviorRelay<SecureTouchResult> secureTouchResultRelay =
        BehaviorRelay.create();
    /**
     * Set to true on the first PIN submit and never cleared here. Later PIN pad screens in the
     * same scope receive it.
     */
    private boolean isPinSubmitted;
    /**
     * NONE until onSwipeChipCardForFallback or setFallbackType changes it. While it is NONE,
     * swipes go through the legacy path; otherwise they are submitted as fallback swipes.
     */
    private CardTender.Card.ChipCardFallbackIndicator fallbackType =
        CardTender.Card.ChipCardFallbackIndicator.NONE;
    /**
     * The screen most recently reported by the main container, updated in onEnterScope.
     * onAuthorizing reads it to avoid re-showing an authorizing screen.
     */
    private ContainerTreeKey nextScreen;

    @Inject Runner(EmvProcessor.Factory emvProcessorFactory, BuyerScopeRunner buyerScopeRunner,
        EmvSwipePassthroughEnabler emvSwipePassthroughEnabler, ActiveCardReader activeCardReader,
        CardReaderInfo cardReaderInfo, Flow flow, PosContainer mainContainer,
        ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
        SwipeBusWhenVisible badBus, CardReaderHubScoper cardReaderHubScoper,
        HudToaster hudToaster, Transaction transaction, TenderInEdit tenderInEdit,
        EmvScope emvPath, EmvPaymentStarter emvPaymentStarter,
        CurrentSecureTouchMode currentSecureTouchMode,
        SecureTouchWorkflowLauncher secureTouchWorkflowLauncher) {
      this.buyerScopeRunner = buyerScopeRunner;
      this.activeCardReader = activeCardReader;
      this.cardReaderInfo = cardReaderInfo;
      this.flow = flow;
      this.mainContainer = mainContainer;
      this.badBus = badBus;
      this.cardReaderHubScoper = cardReaderHubScoper;
      this.hudToaster = hudToaster;
      this.transaction = transaction;
      this.readerIssueScreenRequestSink = readerIssueScreenRequestSink;
      this.emvPath = emvPath;
      this.emvPaymentStarter = emvPaymentStarter;
      this.currentSecureTouchMode = currentSecureTouchMode;
      this.secureTouchWorkflowLauncher = secureTouchWorkflowLauncher;
      // Every processor event is mapped to navigation or to a warning request through this
      // listener, so its screens replace or extend the Flow history.
      this.emvProcessor = emvProcessorFactory.create(new EmvProcessor.Listener() {
        @Override public void onCardRemovedDuringPayment() {
          // With no tender being edited, the payment is cancelled. If the tender in edit has a
          // fallback, nothing happens; otherwise the history is replaced by the card-removed
          // warning.
          if (!tenderInEdit.isEditingTender()) {
            cancelPayment();
          } else if (!tenderInEdit.requireSmartCardTender().hasFallback()) {
            replaceTo(new EmvConcreteWarningScreens.CardRemovedDuringPayment(emvPath),
                Direction.REPLACE);
          }
        }

        @Override public void onCardError() {
          replaceTo(new EmvConcreteWarningScreens.ReinsertCard(emvPath), Direction.REPLACE);
        }

        @Override public void onUseChipCardDuringFallback() {
          showEmvErrorScreen(ReaderWarningType.DIP_REQUIRED_DURING_FALLBACK_SCREEN);
        }

        @Override public void onSwipeChipCardForFallback(
            CardTender.Card.ChipCardFallbackIndicator fallbackType) {
          Runner.this.fallbackType = fallbackType;

          emvSwipePassthroughEnabler.enableSwipePassthroughOnOtherReaders(
              cardReaderInfo.getCardReaderId());

          // A TECHNICAL fallback gets its own warning screen; every other indicator shows the
          // generic FALLBACK_SCHEME reader warning.
          if (fallbackType == CardTender.Card.ChipCardFallbackIndicator.TECHNICAL) {
            replaceTo(new EmvConcreteWarningScreens.EmvTechnicalFallback(emvPath),
                Direction.REPLACE);
          } else {
            showEmvErrorScreen(ReaderWarningType.FALLBACK_SCHEME);
          }
        }

        @Override public void onMagSwipeApproved() {
          goTo(new EmvAuthorizingScreen(emvPath));
        }

        @Override public void onListApplications(EmvApplication[] emvApplications) {
          // Strips "eftpos" from each label and trims it, so "eftpos Savings" is shown as
          // "Savings". The chosen index maps back to the same position in emvApplications, so both
          // arrays must keep the same order.
          String[] applicationNames = new String[emvApplications.length];
          for (int i = 0; i < applicationNames.length; i++) {
            applicationNames[i] = emvApplications[i].getLabel().replace("eftpos", "").trim();
          }

          goTo(new ChooseEmvOptionScreen(emvPath, applicationNames,
              index -> selectApplication(emvApplications[index])));
        }

        @Override public void onListAccounts(CrPaymentAccountType[] accounts) {
          int[] stringIds = new int[accounts.length];
          for (int i = 0; i < stringIds.length; i++) {
            // Each account type must have an entry in EMV_ACCOUNT_STRINGS; a missing one returns
            // null, and unboxing it into the int array throws NullPointerException.
            stringIds[i] = ChooseEmvOptionScreen.EMV_ACCOUNT_STRINGS.get(accounts[i]);
          }
          goTo(new ChooseEmvOptionScreen(emvPath, stringIds,
              index -> selectAccountType(accounts[index])));
        }

        // Hardware PIN entry runs in the secure-touch workflow, whose outcome comes back through
        // finishWithResult and then onSecureTouchResult.
        @Override public void onHardwarePinRequested(SecureTouchPinRequestData pinRequestData) {
          secureTouchWorkflowLauncher.launch(emvPath, pinRequestData);
        }

        @Override public void onSoftwarePinRequested(PinRequestData pinRequestData) {
          // Passes the isPinSubmitted flag so the pad knows whether a PIN was already submitted in
          // this scope.
          goTo(new PinPadDialogScreen(emvPath, pinRequestData.getCanSkip(),
              pinRequestData.getCardInfo(), pinRequestData.getFinalPinAttempt(), isPinSubmitted));
        }

        // The latest card-presence requirement is published before any navigation, so screens
        // observing cardPresenceRequired() see it first.
        @Override public void onAuthorizing(boolean isCardPresenceRequired) {
          cardPresenceRequired.call(isCardPresenceRequired);
          // Stay on an authorizing screen that is already being shown.
          if (!(nextScreen instanceof PinAuthorizingScreen)
              && !(nextScreen instanceof EmvAuthorizingScreen)) {
            // Only here is the authorizing screen built with the two-argument constructor and
            // false, and only when the current screen is not already an authorizing one.
            goTo(new EmvAuthorizingScreen(emvPath, false));
          }
        }

        @Override public void onPaymentApproved() {
          // The approved screen is keyed on the buyer path rather than this EMV key.
          goTo(new EmvApprovedScreen(emvPath.buyerPath));
        }

        @Override public void onPaymentDeclined(
            StandardMessageResources.MessageResources declineReason) {
          ReaderWarningParameters readerWarningParameters =
              new ReaderWarningParameters.Builder()
                  .warningType(ReaderWarningType.PAYMENT_DECLINED)
                  .messageId(declineReason.messageId)
                  .localizedMessage(declineReason.localizedMessage)
                  .titleId(declineReason.titleId)
                  .localizedTitle(declineReason.localizedTitle)
                  .glyph(declineReason.glyph)
                  .build();
          // Declines are not pushed onto Flow directly; the warning parameters go to the
          // reader-issue sink, which decides how to show them.
          readerIssueScreenRequestSink
              .requestReaderIssueScreen(
                  new ReaderIssueScreenRequest.ShowWarningScreen(readerWarningParameters));
        }

        @Override public void onPaymentCanceled(
            StandardMessageResources.MessageResources cancellationMessage) {
          // Precondition: the processor must already have cleared the active reader before
          // reporting a cancel; otherwise this throws.
          if (activeCardReader.hasActiveCardReader()) {
            throw new IllegalStateException(
                "EmvProcessor should already have unset the active card reader!");
          }

          ReaderWarningParameters readerWarningParameters =
              new ReaderWarningParameters.Builder()
                  .warningType(ReaderWarningType.PAYMENT_CANCELED)
                  .messageId(cancellationMessage.messageId)
                  .localizedMessage(cancellationMessage.localizedMessage)
                  .titleId(cancellationMessage.titleId)
                  .localizedTitle(cancellationMessage.localizedTitle)
                  .glyph(cancellationMessage.glyph)
                  .build();
          readerIssueScreenRequestSink
              .requestReaderIssueScreen(
                  new ReaderIssueScreenRequest.ShowWarningScreen(readerWarningParameters));
        }

        // Replaces the whole history, so Back cannot return to the failed step.
        @Override public void retryableError() {
          replaceTo(new RetryEmvTenderScreen(emvPath), Direction.REPLACE);
        }
      });
      // Bridges PIN pad events to the processor; these are the listener instances the module hands
      // to PinPresenter.
      this.pinListener = new PinPresenter.PinListener() {
        @Override public void onPinEntered(int digit) {
          emvProcessor.onPinDigitEntered(digit);
        }

        @Override public void onClear() {
          emvProcessor.onPinPadReset();
        }

        // The flag is set before the PIN block is submitted, and the authorizing screen is keyed
        // on this scope's contactless flag.
        @Override public void onSubmit() {
          isPinSubmitted = true;
          emvProcessor.submitPinBlock();
          goTo(new PinAuthorizingScreen(emvPath, emvPath.isContactless));
        }

        @Override public void onCancel() {
          exit();
        }

        // The PIN pad is popped from the history before the processor is told about the bypass.
        @Override public void onSkip() {
          Flows.goBackPast(flow, PinPadDialogScreen.class);
          emvProcessor.onPinBypass();
        }

        // Calls the processor directly rather than cancelPayment(), so it skips the isInPayment
        // check made there.
        @Override public void onFocusLost() {
          emvProcessor.cancelPayment();
        }
      };
    }

    /**
     * The processor and secure-touch mode are registered on this scope so they share its lifetime.
     * Every subscription made here is released when the scope exits.
     */
    @Override public void onEnterScope(MortarScope scope) {
      scope.register(emvProcessor);
      scope.register(currentSecureTouchMode);
      cardReaderHubScoper.scopeAttachListener(scope, this);

      MortarScopes.disposeOnExit(scope, badBus.successfulSwipes().subscribe(this::onSwipeSuccess));
      MortarScopes.disposeOnExit(scope, badBus.failedSwipes().subscribe(this::onSwipeFailed));
      MortarScopesRx1.unsubscribeOnExit(scope,
          secureTouchResultRelay.subscribe(this::onSecureTouchResult));
      EmvScope emvPath = (EmvScope) RegisterTreeKey.get(scope);
      // Reads the contactless flag from the key stored in the entering scope, then starts payment
      // setup.
      emvPaymentStarter.setUpEmvPayment(emvPath.isContactless);
      // Bridges the container's RxJava 2 stream to RxJava 1 with LATEST backpressure, so only the
      // newest screen is kept if delivery falls behind.
      MortarScopesRx1.unsubscribeOnExit(scope,
          RxJavaInteropExtensionsKt.toV1Observable(PosContainers.nextScreen(mainContainer),
              BackpressureStrategy.LATEST)
          .subscribe(screen -> nextScreen = screen));
    }

    /** Sets the EMV processor as the payment completion listener again. */
    @Deprecated
    public void restoreEmvProcessorAsPaymentCompletionListener() {
      emvProcessor.restoreAsPaymentCompletionListener();
    }

    /**
     * Added readers are ignored; only removal affects the payment.
     */
    @Override public void onCardReaderAdded(CardReader cardReader) {
    }

    public Observable<Boolean> cardPresenceRequired() {
      return cardPresenceRequired;
    }

    /**
     * Dialog screens are pushed with flow.set on top of the existing history. Any other screen
     * replaces the history with a single entry moving forward, so Back does not reach earlier EMV
     * screens.
     */
    private void goTo(RegisterTreeKey screen) {
      if (ContainerTreeKey.isDialogScreen(screen)) {
        flow.set(screen);
      } else {
        replaceTo(screen, Direction.FORWARD);
      }
    }

    private void replaceTo(RegisterTreeKey screen, Direction direction) {
      flow.setHistory(History.single(screen), direction);
    }

    /**
     * Leaves by showing the cancel screen; the payment itself is not cancelled here.
     */
    public void exit() {
      goTo(new CancelEmvPaymentScreen(emvPath));
    }

    /**
     * A null card throws NullPointerException and an invalid card throws IllegalStateException
     * before any submission. The stored fallbackType then picks legacy or fallback submission.
     */
    void onSwipeSuccess(SwipeEvents.SuccessfulSwipe swipe) {
      Timber.d("Successful swipe in EMV Flow. Fallback type is %s.", fallbackType);
      if (swipe.card == null) {
        throw new NullPointerException("Swiped card is null!");
      }

      if (!swipe.card.isValid()) {
        throw new IllegalStateException("Swiped card is not valid.");
      }

      if (fallbackType == CardTender.Card.ChipCardFallbackIndicator.NONE) {
        emvProcessor.submitLegacySwipe(swipe);
      } else {
        emvProcessor.submitFallbackSwipe(swipe, fallbackType);
      }
    }

    /**
     * Acts when there is no active reader, or when unsetting the active reader for this reader's
     * id returns true.
     */
    @Override public void onCardReaderRemoved(final CardReader cardReader) {
      // Only react when there is no active reader or the removed reader was the active one.
      if (!activeCardReader.hasActiveCardReader()
          || activeCardReader.unsetActiveCardReader(cardReader.getId())) {
        // The payment or tender is dropped only when a bill payment exists and it has no
        // smart-card tender with capture arguments.
        if (transaction.hasBillPayment() && !transaction.requireBillPayment()
            .hasSmartCardTenderWithCaptureArgs()) {
          transaction.dropPaymentOrTender(false,
              CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);

          ReaderWarningParameters readerWarningParameters =
              new ReaderWarningParameters.Builder()
                  .warningType(ReaderWarningType.GENERIC_ERROR)
                  .titleId(cardReader.getCardReaderInfo().isWireless()
                           ? R.string.contactless_reader_disconnected_title
                           : R.string.emv_reader_disconnected_title)
                  .messageId(R.string.emv_reader_disconnected_msg)
                  .build();
          readerIssueScreenRequestSink
              .requestReaderIssueScreen(
                  new ReaderIssueScreenRequest.ShowWarningScreen(readerWarningParameters));
        }
      }
    }

    /**
     * Failed swipes only show a toast; the payment state is unchanged. swipeStraight selects the
     * "swipe straight" hint over the generic retry toast.
     */
    void onSwipeFailed(SwipeEvents.FailedSwipe swipe) {
      Timber.d("Failed swipe in EMV Flow. Fallback type is %s.", fallbackType);
      hudToaster.toastShortHud(swipe.swipeStraight ? HudToasts.SWIPE_FAILED_SWIPE_STRAIGHT
          : HudToasts.SWIPE_FAILED_TRY_AGAIN);
    }

    public void goToPreparingPaymentScreen() {
      goTo(new PreparingPaymentScreen(emvPath));
    }

    /**
     * Re-runs authorization for the current bill payment's smart-card tender through the
     * processor.
     */
    public void reauthorize() {
      emvProcessor.reauthorizeSmartCardTender(transaction.requireBillPayment());
    }

    /**
     * Replaces the history with the in-payment warning for the given type.
     */
    private void showEmvErrorScreen(ReaderWarningType readerWarningType) {
      replaceTo(new ReaderInPaymentWarningScreen(emvPath,
          readerWarningType), Direction.REPLACE);
    }

    /**
     * Lets other code set the indicator that onSwipeSuccess uses to choose between legacy and
     * fallback submission.
     */
    void setFallbackType(CardTender.Card.ChipCardFallbackIndicator fallbackType) {
      this.fallbackType = fallbackType;
    }

    PinPresenter.PinListener getPinListener() {
      return pinListener;
    }

    Flow getFlow() {
      return flow;
    }

    /**
     * Hands the tender currently in edit to the processor.
     */
    public void authorizeContactlessPayment() {
      emvProcessor.processTenderInEdit();
    }

    /**
     * Tells the processor the choice first, then shows the authorizing screen; selectAccountType
     * follows the same order.
     */
    public void selectApplication(EmvApplication application) {
      emvProcessor.selectApplication(application);
      goTo(new EmvAuthorizingScreen(emvPath));
    }

    public void selectAccountType(CrPaymentAccountType account) {
      emvProcessor.selectAccountType(account);
      goTo(new EmvAuthorizingScreen(emvPath));
    }

    /**
     * While the reader reports a payment in progress, the processor cancels it. Otherwise the
     * buyer runner drops the payment or tender, passing false.
     */
    public void cancelPayment() {
      if (cardReaderInfo.isInPayment()) {
        emvProcessor.cancelPayment();
      } else {
        buyerScopeRunner.dropPaymentOrTender(false);
      }
    }

    /**
     * Completed or CompletedAccessibility pops back past the workflow screen; any other result
     * cancels the payment.
     */
    void onSecureTouchResult(SecureTouchResult secureTouchResult) {
      if (secureTouchResult instanceof FinishedSecureTouchResult.Completed
          || secureTouchResult instanceof FinishedSecureTouchAccessibilityResult.CompletedAccessibility) {
        Flows.goBackPast(flow, WorkflowTreeKey.class);
      } else {
        cancelPayment();
      }
    }

    /**
     * Only publishes the result. Handling waits for the subscription that onEnterScope registers
     * on the relay.
     */
    @Override public void finishWithResult(SecureTouchResult result) {
      secureTouchResultRelay.call(result);
    }

    /**
     * Nothing to release here; the helper calls in onEnterScope tie each subscription to scope
     * exit.
     */
    @Override public void onExitScope() {
    }
  }
}
