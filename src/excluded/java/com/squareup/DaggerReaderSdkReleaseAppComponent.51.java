package com.squareup;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.payment.Transaction;
import com.squareup.payment.pending.RealPendingTransactionsStore;
import com.squareup.queue.QueueService;
import com.squareup.register.widgets.HudToaster;
import com.squareup.tenderpayment.RealSelectMethodWorkflow;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.ui.main.errors.RootScreenHandler;
import com.squareup.ui.main.errors.RootScreenHandler_FirmwareUpdateErrorScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_GenericFailedScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_GenericReaderWarningScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_LibraryLoadingErrorHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_PaymentDeclinedScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_PostFwupDisconnectScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_R12LowBatteryScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_R6LowBatteryScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_TalkBackEnabledScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_TamperErrorScreenHandler_Factory;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.Res;

import javax.inject.Provider;

/*
 * Generated dependency wiring class for the reader SDK release app component.
 * Builds the root screen handlers for the reader warning screens, pulling their
 * collaborators from the app, logged-in and main activity scopes.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  /**
   * Passed straight to AppBootstrapModule_ProvideApplicationFactory.provideApplication on each
   * handler creation instead of being wrapped in a Provider.
   */
  private final AppBootstrapModule appBootstrapModule;

  /**
   * Read from the innermost component as DaggerReaderSdkReleaseAppComponent.this.starterProvider,
   * because the activity component declares its own starterProvider of a different type that would
   * otherwise shadow this one.
   */
  private Provider<QueueService.Starter> starterProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<Res> provideResProvider;

  /**
   * The inner class reaches the app component's providers through the enclosing instance, so it
   * can exist only inside a DaggerReaderSdkReleaseAppComponent.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    /**
     * Shared by every activity component nested in this logged-in component. The handlers read the
     * transaction from here rather than from the activity scope.
     */
    private Provider<Transaction> transactionProvider;

    private Provider<RealPendingTransactionsStore> realPendingTransactionsStoreProvider;

    /**
     * Nested inside the logged-in component so its handlers can combine app, logged-in and
     * activity-scoped collaborators in one argument list.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<HudToaster> hudToasterProvider;

      /**
       * Shadows the app component's starterProvider. An unqualified starterProvider inside this
       * class and RRWS_ComponentImpl resolves to this workflow starter, not the queue service
       * starter.
       */
      private Provider<RealSelectMethodWorkflow.Starter> starterProvider;

      private Provider<AndroidNfcState> androidNfcStateProvider;

      /**
       * Each method builds a new handler on every call and pulls every collaborator from its
       * provider at that moment, so handlers never share an instance unless the provider itself
       * returns the same object each time.
       */
      private final class RRWS_ComponentImpl implements RootReaderWarningScreen.Component {
        @Override
        public RootScreenHandler.GenericFailedScreenHandler genericFailed() {
          // The first ten arguments have the same order in every handler below. Keep them aligned
          // when a handler gains a parameter so each factory receives the collaborator it expects.
          return RootScreenHandler_GenericFailedScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.GenericReaderWarningScreenHandler genericReaderWarning() {
          return RootScreenHandler_GenericReaderWarningScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.R12BlockingUpdateScreenHandler r12BlockingUpdate() {
          // Built with the constructor directly rather than a factory's newInstance, so this
          // argument list must follow the constructor's parameter order by hand; a reordered or
          // added parameter will not be caught unless the types differ.
          return new RootScreenHandler.R12BlockingUpdateScreenHandler(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.R12LowBatteryScreenHandler r12LowBattery() {
          return RootScreenHandler_R12LowBatteryScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.R6LowBatteryScreenHandler r6LowBattery() {
          return RootScreenHandler_R6LowBatteryScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        /**
         * This handler takes four extra collaborators: the main thread, the pending transactions
         * store, resources and the queue service starter. They sit between the account status
         * settings and the transaction state, and the order must match the factory's parameters.
         */
        @Override
        public RootScreenHandler.LibraryLoadingErrorHandler libraryLoadingError() {
          // The queue service starter lives on the app component; the activity component's starterProvider is a different binding.
          return RootScreenHandler_LibraryLoadingErrorHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), provideAndroidMainThreadProvider.get(), realPendingTransactionsStoreProvider.get(), provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.starterProvider.get(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.PaymentDeclinedScreenHandler paymentDeclined() {
          // Resources are passed just before the NFC state, unlike the shared list the other
          // handlers use, so copying another handler's argument list here would misplace them.
          return RootScreenHandler_PaymentDeclinedScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), provideResProvider.get(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.FirmwareUpdateErrorScreenHandler firmwareUpdateError() {
          return RootScreenHandler_FirmwareUpdateErrorScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.SecureSessionFailedHandler secureSessionFailed() {
          // Like r12BlockingUpdate, this calls the constructor directly, so its arguments must be
          // kept in step with the constructor's parameter order.
          return new RootScreenHandler.SecureSessionFailedHandler(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.TalkBackEnabledScreenHandler talkbackEnabled() {
          return RootScreenHandler_TalkBackEnabledScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.PostFwupDisconnectScreenHandler postFwupDisconnect() {
          return RootScreenHandler_PostFwupDisconnectScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        @Override
        public RootScreenHandler.TamperErrorScreenHandler tamperError() {
          return RootScreenHandler_TamperErrorScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), getReaderSdkGoBackAfterWarning(), getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), androidNfcStateProvider.get());
        }
      }
    }
  }
}
