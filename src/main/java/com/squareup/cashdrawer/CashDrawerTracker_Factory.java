/*
 * Builds CashDrawerTracker instances for Dagger from seven providers, one per constructor
 * parameter. create(...) stores the providers, and each get() call pulls one value from every
 * provider and hands them to newInstance, which calls the tracker constructor directly;
 * newInstance can also be called on its own with ready-made values. Because get() runs the
 * constructor every time, each call yields a new tracker, and each new tracker registers its own
 * listener on the drawer it receives.
 */
package com.squareup.cashdrawer;

import com.squareup.print.HardwarePrinterTracker;
import com.squareup.print.PrintSpooler;
import com.squareup.print.PrinterStations;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Holds nothing but the providers and caches no values, so whether dependencies are shared between
 * trackers depends only on what each provider returns.
 */
public final class CashDrawerTracker_Factory implements Factory<CashDrawerTracker> {
  private final Provider<ApgVasarioCashDrawer> apgVasarioCashDrawerProvider;

  private final Provider<PrintSpooler> cashDrawerSpoolerProvider;

  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  /**
   * Supplies the Executor for the constructor parameter marked with the cash drawer executor
   * qualifier, on which openAllCashDrawers later runs the drawer opening.
   */
  private final Provider<Executor> backgroundThreadExecutorProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  private final Provider<MainThread> mainThreadProvider;

  public CashDrawerTracker_Factory(
      Provider<ApgVasarioCashDrawer> apgVasarioCashDrawerProvider,
      Provider<PrintSpooler> cashDrawerSpoolerProvider,
      Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<Executor> backgroundThreadExecutorProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<MainThread> mainThreadProvider) {
    this.apgVasarioCashDrawerProvider = apgVasarioCashDrawerProvider;
    this.cashDrawerSpoolerProvider = cashDrawerSpoolerProvider;
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.backgroundThreadExecutorProvider = backgroundThreadExecutorProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public CashDrawerTracker get() {
    // The argument order must match the constructor's parameter order exactly; the spooler and the
    // printer tracker come second and third here, as in the constructor signature, even though the
    // constructor assigns its fields in another order.
    return newInstance(
        apgVasarioCashDrawerProvider.get(),
        cashDrawerSpoolerProvider.get(),
        hardwarePrinterTrackerProvider.get(),
        printerStationsProvider.get(),
        backgroundThreadExecutorProvider.get(),
        mainThreadEnforcerProvider.get(),
        mainThreadProvider.get());
  }

  public static CashDrawerTracker_Factory create(
      Provider<ApgVasarioCashDrawer> apgVasarioCashDrawerProvider,
      Provider<PrintSpooler> cashDrawerSpoolerProvider,
      Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<Executor> backgroundThreadExecutorProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<MainThread> mainThreadProvider) {
    return new CashDrawerTracker_Factory(
        apgVasarioCashDrawerProvider,
        cashDrawerSpoolerProvider,
        hardwarePrinterTrackerProvider,
        printerStationsProvider,
        backgroundThreadExecutorProvider,
        mainThreadEnforcerProvider,
        mainThreadProvider);
  }

  public static CashDrawerTracker newInstance(
      ApgVasarioCashDrawer apgVasarioCashDrawer,
      PrintSpooler cashDrawerSpooler,
      HardwarePrinterTracker hardwarePrinterTracker,
      PrinterStations printerStations,
      Executor backgroundThreadExecutor,
      ThreadEnforcer mainThreadEnforcer,
      MainThread mainThread) {
    return new CashDrawerTracker(
        apgVasarioCashDrawer,
        cashDrawerSpooler,
        hardwarePrinterTracker,
        printerStations,
        backgroundThreadExecutor,
        mainThreadEnforcer,
        mainThread);
  }
}
