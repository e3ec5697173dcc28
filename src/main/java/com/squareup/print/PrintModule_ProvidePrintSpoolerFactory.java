package com.squareup.print;

import com.squareup.analytics.Analytics;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies a PrintSpooler by resolving nine providers on each get and passing their values to
 * PrintModule.providePrintSpooler. The static create method builds the factory from the same
 * providers, and the static providePrintSpooler runs the module method and checks its result. It
 * stores no spooler, so each get builds a new one, with listeners drawn from whatever set the
 * listener provider returns at that moment.
 */
public final class PrintModule_ProvidePrintSpoolerFactory implements Factory<PrintSpooler>{
  private final Provider<PayloadRenderer> rendererProvider;
  private final Provider<PrintTargetRouter> printTargetRouterProvider;
  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;
  private final Provider<HardwarePrinterExecutor> hardwarePrinterExecutorProvider;
  private final Provider<PrintQueueExecutor> printQueueExecutorProvider;
  /**
   * Gives the set of listeners that the module attaches to each new spooler before returning it.
   */
  private final Provider<Set<PrintSpooler.PrintJobStatusListener>> initialListenersProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<BlockedPrinterLogRunner> blockedPrinterLogRunnerProvider;
  private final Provider<MainThread> mainThreadProvider;

  public PrintModule_ProvidePrintSpoolerFactory(Provider<PayloadRenderer> rendererProvider, Provider<PrintTargetRouter> printTargetRouterProvider, Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider, Provider<HardwarePrinterExecutor> hardwarePrinterExecutorProvider, Provider<PrintQueueExecutor> printQueueExecutorProvider, Provider<Set<PrintSpooler.PrintJobStatusListener>> initialListenersProvider, Provider<Analytics> analyticsProvider, Provider<BlockedPrinterLogRunner> blockedPrinterLogRunnerProvider, Provider<MainThread> mainThreadProvider) {
    this.rendererProvider = rendererProvider;
    this.printTargetRouterProvider = printTargetRouterProvider;
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
    this.hardwarePrinterExecutorProvider = hardwarePrinterExecutorProvider;
    this.printQueueExecutorProvider = printQueueExecutorProvider;
    this.initialListenersProvider = initialListenersProvider;
    this.analyticsProvider = analyticsProvider;
    this.blockedPrinterLogRunnerProvider = blockedPrinterLogRunnerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public PrintSpooler get() {
    // Arguments follow the module method's parameter order, with the hardware executor ahead of
    // the queue executor. The module swaps these two itself when it builds the spooler.
    return providePrintSpooler(rendererProvider.get(), printTargetRouterProvider.get(), hardwarePrinterTrackerProvider.get(), hardwarePrinterExecutorProvider.get(), printQueueExecutorProvider.get(), initialListenersProvider.get(),
        analyticsProvider.get(), blockedPrinterLogRunnerProvider.get(), mainThreadProvider.get());
  }

  /**
   * Takes the same providers in the same order as the constructor and wraps them in a new factory.
   */
  public static PrintModule_ProvidePrintSpoolerFactory create(Provider<PayloadRenderer> rendererProvider, Provider<PrintTargetRouter> printTargetRouterProvider, Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider, Provider<HardwarePrinterExecutor> hardwarePrinterExecutorProvider, Provider<PrintQueueExecutor> printQueueExecutorProvider, Provider<Set<PrintSpooler.PrintJobStatusListener>> initialListenersProvider, Provider<Analytics> analyticsProvider, Provider<BlockedPrinterLogRunner> blockedPrinterLogRunnerProvider, Provider<MainThread> mainThreadProvider) {
    return new PrintModule_ProvidePrintSpoolerFactory(rendererProvider, printTargetRouterProvider, hardwarePrinterTrackerProvider, hardwarePrinterExecutorProvider, printQueueExecutorProvider, initialListenersProvider,
        analyticsProvider, blockedPrinterLogRunnerProvider, mainThreadProvider);
  }

  /**
   * Proxies {@link PrintModule#providePrintSpooler(PayloadRenderer, PrintTargetRouter, HardwarePrinterTracker, HardwarePrinterExecutor, PrintQueueExecutor, Set, Analytics, BlockedPrinterLogRunner, MainThread)}.
   */
  public static PrintSpooler providePrintSpooler(PayloadRenderer payloadRenderer, PrintTargetRouter printTargetRouter, HardwarePrinterTracker hardwarePrinterTracker, HardwarePrinterExecutor hardwarePrinterExecutor, Object printQueueExecutor, Set<PrintSpooler.PrintJobStatusListener> initialListeners,
      Analytics analytics, BlockedPrinterLogRunner blockedPrinterLogRunner, MainThread mainThread) {

    // The queue executor comes in typed as Object and is cast back to PrintQueueExecutor before
    // the module call. The spooler the module returns is then checked with Dagger's checkNotNull.
    return Preconditions.checkNotNull(PrintModule.providePrintSpooler(payloadRenderer, printTargetRouter, hardwarePrinterTracker, hardwarePrinterExecutor, (PrintQueueExecutor) printQueueExecutor, initialListeners,
        analytics, blockedPrinterLogRunner, mainThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
