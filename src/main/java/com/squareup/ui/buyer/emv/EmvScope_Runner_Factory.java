/*
 * Builds EmvScope.Runner instances for dependency injection from seventeen Provider objects, one
 * per runner constructor argument. Callers obtain a factory through create or the public
 * constructor, both of which only store the providers. Each call to get asks every provider for a
 * value, left to right in the field order, and hands the values to newInstance, which calls the
 * runner's constructor directly. The factory keeps no runner of its own, so whether repeated get
 * calls share objects depends entirely on how each provider is scoped. The argument order across
 * get, newInstance and the runner constructor must stay identical, because every parameter is
 * positional.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.register.widgets.HudToaster;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.main.PosContainer;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Implements Dagger's Factory, so get is the single entry point the injection graph uses to obtain
 * a runner.
 */
public final class EmvScope_Runner_Factory implements Factory<EmvScope.Runner> {
  /**
   * Supplies the EmvProcessor.Factory, the first runner argument; the fields below follow the
   * constructor parameter order one for one.
   */
  private final Provider<EmvProcessor.Factory> emvProcessorFactoryProvider;

  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

  /**
   * Supplies the SwipeBusWhenVisible passed to the runner as its badBus argument.
   */
  private final Provider<SwipeBusWhenVisible> badBusProvider;

  private final Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  /**
   * Supplies the EmvScope instance itself, passed to the runner under the name emvPath.
   */
  private final Provider<EmvScope> emvPathProvider;

  private final Provider<EmvPaymentStarter> emvPaymentStarterProvider;

  private final Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

  /**
   * Supplies the last runner argument; adding a dependency means adding a field here and extending
   * every parameter list below in the same position.
   */
  private final Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

  /**
   * Only stores the providers and calls none of them, so constructing the factory has no side
   * effects and cannot fail on a missing dependency; problems surface only at get.
   */
  public EmvScope_Runner_Factory(
      Provider<EmvProcessor.Factory> emvProcessorFactoryProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<Flow> flowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<CardReaderHubScoper> cardReaderHubScoperProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<EmvScope> emvPathProvider,
      Provider<EmvPaymentStarter> emvPaymentStarterProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider,
      Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider) {
    // No null checks are made, so a null provider is only noticed as a NullPointerException when
    // get first calls it.
    this.emvProcessorFactoryProvider = emvProcessorFactoryProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.emvSwipePassthroughEnablerProvider = emvSwipePassthroughEnablerProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.flowProvider = flowProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
    this.badBusProvider = badBusProvider;
    this.cardReaderHubScoperProvider = cardReaderHubScoperProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.transactionProvider = transactionProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.emvPathProvider = emvPathProvider;
    this.emvPaymentStarterProvider = emvPaymentStarterProvider;
    this.currentSecureTouchModeProvider = currentSecureTouchModeProvider;
    this.secureTouchWorkflowLauncherProvider = secureTouchWorkflowLauncherProvider;
  }

  /**
   * Resolves all seventeen dependencies on every call and builds a fresh runner from them.
   */
  @Override
  public EmvScope.Runner get() {
    // Java evaluates these get calls left to right, so an exception from any provider stops the
    // ones after it from running and no runner is built.
    return newInstance(emvProcessorFactoryProvider.get(), buyerScopeRunnerProvider.get(), emvSwipePassthroughEnablerProvider.get(), activeCardReaderProvider.get(), cardReaderInfoProvider.get(), flowProvider.get(), mainContainerProvider.get(), readerIssueScreenRequestSinkProvider.get(), badBusProvider.get(), cardReaderHubScoperProvider.get(), hudToasterProvider.get(), transactionProvider.get(), tenderInEditProvider.get(), emvPathProvider.get(), emvPaymentStarterProvider.get(), currentSecureTouchModeProvider.get(), secureTouchWorkflowLauncherProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning a new factory around the same
   * providers.
   */
  public static EmvScope_Runner_Factory create(
      Provider<EmvProcessor.Factory> emvProcessorFactoryProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<Flow> flowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<CardReaderHubScoper> cardReaderHubScoperProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<EmvScope> emvPathProvider,
      Provider<EmvPaymentStarter> emvPaymentStarterProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider,
      Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider) {
    // Passes the providers through in the same order the constructor declares them.
    return new EmvScope_Runner_Factory(emvProcessorFactoryProvider, buyerScopeRunnerProvider, emvSwipePassthroughEnablerProvider, activeCardReaderProvider, cardReaderInfoProvider, flowProvider, mainContainerProvider, readerIssueScreenRequestSinkProvider, badBusProvider, cardReaderHubScoperProvider, hudToasterProvider, transactionProvider, tenderInEditProvider, emvPathProvider, emvPaymentStarterProvider, currentSecureTouchModeProvider, secureTouchWorkflowLauncherProvider);
  }

  /**
   * Builds a runner from already resolved values, letting code that holds the dependencies skip
   * providers entirely; get also ends here.
   */
  public static EmvScope.Runner newInstance(EmvProcessor.Factory emvProcessorFactory,
      BuyerScopeRunner buyerScopeRunner, EmvSwipePassthroughEnabler emvSwipePassthroughEnabler,
      ActiveCardReader activeCardReader, CardReaderInfo cardReaderInfo, Flow flow,
      PosContainer mainContainer, ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      SwipeBusWhenVisible badBus, CardReaderHubScoper cardReaderHubScoper,
      HudToaster hudToaster, Transaction transaction, TenderInEdit tenderInEdit,
      EmvScope emvPath, EmvPaymentStarter emvPaymentStarter,
      CurrentSecureTouchMode currentSecureTouchMode,
      SecureTouchWorkflowLauncher secureTouchWorkflowLauncher) {
    // Forwards every argument unchanged and in order to the runner constructor, so this list must
    // match that constructor's signature.
    return new EmvScope.Runner(emvProcessorFactory, buyerScopeRunner, emvSwipePassthroughEnabler, activeCardReader, cardReaderInfo, flow, mainContainer, readerIssueScreenRequestSink, badBus, cardReaderHubScoper, hudToaster, transaction, tenderInEdit, emvPath, emvPaymentStarter, currentSecureTouchMode, secureTouchWorkflowLauncher);
  }
}
