/*
 * Creates RootScreenHandler.LibraryLoadingErrorHandler instances for dependency injection from
 * sixteen providers. Besides the twelve dependency types the generic failed-screen factory takes,
 * it inserts four more right after settingsProvider: MainThread, PendingTransactionsStore, Res and
 * QueueService.Starter. The constructor or create stores the providers. get() resolves all sixteen
 * in declaration order and hands them to newInstance, which builds a new handler on every call
 * with nothing cached.
 */
package com.squareup.ui.main.errors;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.payment.Transaction;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.queue.QueueService;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Being a Dagger Factory, and thus a javax.inject.Provider, it can stand in wherever a provider of
 * this handler is injected.
 */
public final class RootScreenHandler_LibraryLoadingErrorHandler_Factory implements Factory<RootScreenHandler.LibraryLoadingErrorHandler> {
  /**
   * The fields hold providers, not values, so every dependency is resolved inside get() and
   * resolved again on each call.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<GoBackAfterWarning> goBackAfterWarningProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * MainThread comes from the com.squareup.thread.executor package; the factory only passes it
   * through and does not run anything on it.
   */
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<PendingTransactionsStore> pendingTransactionsStoreProvider;

  private final Provider<Res> resProvider;

  /**
   * The dependency is the nested QueueService.Starter type, not QueueService itself, so the
   * provider has to be bound for that nested type.
   */
  private final Provider<QueueService.Starter> queueServiceStarterProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<ReaderStatusMonitor> readerStatusMonitorProvider;

  private final Provider<AndroidNfcState> nfcStateProvider;

  /**
   * Parameter order is application, accessibility, reader hub, toaster, go-back and settings, then
   * the four extra dependencies, then the remaining six; create and newInstance use the same
   * order. No null checks are made, so a null provider fails only when get() calls it.
   */
  public RootScreenHandler_LibraryLoadingErrorHandler_Factory(Provider<Application> applicationProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<GoBackAfterWarning> goBackAfterWarningProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<Res> resProvider,
      Provider<QueueService.Starter> queueServiceStarterProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ReaderStatusMonitor> readerStatusMonitorProvider,
      Provider<AndroidNfcState> nfcStateProvider) {
    this.applicationProvider = applicationProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.goBackAfterWarningProvider = goBackAfterWarningProvider;
    this.settingsProvider = settingsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.pendingTransactionsStoreProvider = pendingTransactionsStoreProvider;
    this.resProvider = resProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.transactionProvider = transactionProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.readerStatusMonitorProvider = readerStatusMonitorProvider;
    this.nfcStateProvider = nfcStateProvider;
  }

  /**
   * Each call returns a different handler object and queries all sixteen providers again.
   */
  @Override
  public RootScreenHandler.LibraryLoadingErrorHandler get() {
    // Left-to-right evaluation means mainThreadProvider is asked before
    // pendingTransactionsStoreProvider, resProvider and queueServiceStarterProvider, and all four
    // are asked before apiTransactionStateProvider; a provider that throws stops the rest, and no
    // handler is made.
    return newInstance(applicationProvider.get(), accessibilityManagerProvider.get(), cardReaderHubProvider.get(), hudToasterProvider.get(), goBackAfterWarningProvider.get(), settingsProvider.get(), mainThreadProvider.get(), pendingTransactionsStoreProvider.get(), resProvider.get(), queueServiceStarterProvider.get(), apiTransactionStateProvider.get(), transactionProvider.get(), tenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), readerStatusMonitorProvider.get(), nfcStateProvider.get());
  }

  /**
   * Static form of the constructor with the identical sixteen-provider signature.
   */
  public static RootScreenHandler_LibraryLoadingErrorHandler_Factory create(Provider<Application> applicationProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<GoBackAfterWarning> goBackAfterWarningProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<Res> resProvider,
      Provider<QueueService.Starter> queueServiceStarterProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ReaderStatusMonitor> readerStatusMonitorProvider,
      Provider<AndroidNfcState> nfcStateProvider) {
    return new RootScreenHandler_LibraryLoadingErrorHandler_Factory(applicationProvider, accessibilityManagerProvider, cardReaderHubProvider, hudToasterProvider, goBackAfterWarningProvider, settingsProvider, mainThreadProvider, pendingTransactionsStoreProvider, resProvider, queueServiceStarterProvider, apiTransactionStateProvider, transactionProvider, tenderStarterProvider, apiReaderSettingsControllerProvider, readerStatusMonitorProvider, nfcStateProvider);
  }

  /**
   * Accepts already resolved values, letting a handler be built without providers; every argument
   * goes to the constructor unchanged.
   */
  public static RootScreenHandler.LibraryLoadingErrorHandler newInstance(Application application,
      AccessibilityManager accessibilityManager,
      CardReaderHub cardReaderHub,
      HudToaster hudToaster,
      GoBackAfterWarning goBackAfterWarning,
      AccountStatusSettings settings,
      MainThread mainThread,
      PendingTransactionsStore pendingTransactionsStore,
      Res res,
      QueueService.Starter queueServiceStarter,
      ApiTransactionState apiTransactionState,
      Transaction transaction,
      TenderStarter tenderStarter,
      ApiReaderSettingsController apiReaderSettingsController,
      ReaderStatusMonitor readerStatusMonitor,
      AndroidNfcState nfcState) {
    // These sixteen positional arguments follow the handler constructor exactly; inserting or
    // moving a dependency there means updating this call, the parameter list above, get(), create,
    // the constructor and the fields.
    return new RootScreenHandler.LibraryLoadingErrorHandler(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning, settings, mainThread, pendingTransactionsStore, res, queueServiceStarter, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController, readerStatusMonitor, nfcState);
  }
}
