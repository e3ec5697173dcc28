/*
 * Declares the bindings that exist while a user is logged in. The module merges cart, payment,
 * printing, queue, settings, employee and other logged-in modules, and adds executors, bundle
 * keys, Gson-backed settings, a server clock and interface bindings. Most @Provides methods are
 * unscoped, so they build a new object on each request. provideServerClock reads the latest
 * server-time offset at the moment it is called, and provideLoggedInTaskInjector fetches the
 * logged-in component from AppDelegate each time it is called.
 */
package com.squareup;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Process;

import com.squareup.account.LoggedInAccountModule;
import com.squareup.account.ServerClock;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.autocapture.AutoCaptureControlAlarm;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.connectedperipherals.ConnectedPeripheralsModule;
import com.squareup.crm.RolodexModule;
import com.squareup.gson.WireGson;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.logging.RemoteLogger;
import com.squareup.merchantimages.MerchantImagesModule;
import com.squareup.money.CurrencyMoneyModule;
import com.squareup.orderentry.SwitchEmployeesSettingsModule;
import com.squareup.payment.NonForwardedPendingTransactionsCounter;
import com.squareup.payment.PaymentModule;
import com.squareup.payment.ledger.TransactionLedgerModule;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.permissions.EmployeeManagementModule;
import com.squareup.permissions.PasscodesSettingsModule;
import com.squareup.shared.catalog.utils.DiscountRulesLibraryCursor;
import com.squareup.print.PrintModule;
import com.squareup.print.RegisterPrintModule;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.cashdrawers.CashDrawerShift;
import com.squareup.queue.QueueModule;
import com.squareup.queue.RetrofitTaskInjector;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.receipt.ReceiptPrinterModule;
import com.squareup.requestingbusinessaddress.RequestingBusinessAddressModule;
import com.squareup.safetynet.SafetyNetModule;
import com.squareup.salesreport.print.SalesReportPrintModule;
import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.LoggedInSettingsModule;
import com.squareup.settings.UserDirectoryModule;
import com.squareup.shared.catalog.utils.DiscountBundle;
import com.squareup.thread.executor.Executors;
import com.squareup.thread.executor.StoppableSerialExecutor;
import com.squareup.tickets.OpenTicketsSettings;
import com.squareup.tickets.RealOpenTicketsSettings;
import com.squareup.ui.cart.CartEntryModule;
import com.squareup.ui.main.Es1TransactionMetrics;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Clock;

import dagger.Binds;
import dagger.Provides;

import java.util.Locale;
import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.com.squareup.tape.TaskInjector;

/**
 * Dependencies that are available while a user is logged in.
 */
@dagger.Module(includes = {
    CartEntryModule.class,
    ConnectedPeripheralsModule.class,
    CurrencyMoneyModule.class,
    EmployeeManagementModule.class,
    LoggedInAccountModule.class,
    LoggedInSettingsModule.class,
    PaymentModule.class,
    PrintModule.class,
    QueueModule.class,
    RegisterPrintModule.class,
    SafetyNetModule.class,
    SalesReportPrintModule.class,
    SwitchEmployeesSettingsModule.class,
    TransactionLedgerModule.LoggedIn.class,
    PasscodesSettingsModule.class,
    ReceiptPrinterModule.class,
    RequestingBusinessAddressModule.class,
    MerchantImagesModule.class,
    RolodexModule.class,
    UserDirectoryModule.class
})
public abstract class CommonLoggedInModule {
  // Creates a stoppable executor named "AutoCapture" whose thread runs at Android's background
  // priority, so its work yields to the UI thread.
  @Provides static StoppableSerialExecutor provideAutoCaptureExecutor() {
    return Executors.stoppableNamedThreadExecutor("AutoCapture", Process.THREAD_PRIORITY_BACKGROUND, true);
  }

  // Returns the same shared constant on every call instead of building a new alarm.
  @Provides static AutoCaptureControlAlarm provideAutoCaptureControlAlarm() {
    return AutoCaptureControlAlarm.REAL_AUTO_CAPTURE_CONTROL_ALARM;
  }

  // Bundle entries for a BillHistoryId are stored under the key "bill", using the unqualified Gson
  // for JSON.
  @Provides static BundleKey<BillHistoryId> provideBillIdKey(Gson gson) {
    return BundleKey.json(gson, "bill", BillHistoryId.class);
  }

  // Persists a map of IdPair to Money in preferences under "paper_signature_tender_status.json".
  // The anonymous TypeToken subclass records the full generic type, which erasure would otherwise
  // lose, so Gson can rebuild IdPair keys and Money values instead of generic maps.
  @Provides
  public static LocalSetting<Map<IdPair, com.squareup.protos.common.Money>> providePaperSignatureCacheSettings(
      SharedPreferences preferences, Gson gson) {
    return GsonLocalSetting.forType(preferences, "paper_signature_tender_status.json", gson,
        new TypeToken<Map<IdPair, com.squareup.protos.common.Money>>() {
        }.getType());
  }

  @Provides public static DiscountRulesLibraryCursor.Factory provideDiscountRulesLibraryFactory() {
    return new DiscountRulesLibraryCursor.Factory();
  }

  @Provides public static DiscountBundle.Factory provideDiscountBundleFactory() {
    return new DiscountBundle.Factory();
  }

  // Builds the clock from the most recent offset the account-status service has published.
  // blockingMostRecent(0L) yields 0L if nothing has been emitted yet, and iterator().next() reads
  // that value at once without waiting. For example, before any status arrives, the offset is 0,
  // and the clock works with no correction from server time.
  @Provides static ServerClock provideServerClock(PersistentAccountStatusService accountStatusService,
      Clock realtimeClock, RemoteLogger remoteLogger) {
    long localServerTimeOffset =
        accountStatusService.serverTimeMinusElapsedRealtime().blockingMostRecent(0L).iterator().next();
    return new ServerClock(localServerTimeOffset, realtimeClock, remoteLogger);
  }

  // Unlike provideBillIdKey, this method asks for the @WireGson-qualified Gson. It stores
  // CashDrawerShift under "cash-drawer-shift".
  @Provides
  static BundleKey<CashDrawerShift> provideCashDrawerShiftBundleKey(@WireGson Gson gson) {
    return BundleKey.json(gson, "cash-drawer-shift", CashDrawerShift.class);
  }

  // Hands out an executor that runs its work on the main thread and can be stopped.
  @Provides static StoppableSerialExecutor providesLoggedInExecutor() {
    return Executors.stoppableMainThreadExecutor();
  }

  // Each request builds a new LocaleOverrideFactory from the application and the injected system
  // Locale.
  @Provides static LocaleOverrideFactory provideLocaleOverrideFactory(Application application, Locale systemLocale) {
    return new LocaleOverrideFactory(application, systemLocale);
  }

  // Looks up the logged-in component from AppDelegate at the moment of provision.
  // RetrofitTaskInjector receives that component for injecting queued RetrofitTask instances.
  @Provides static TaskInjector<RetrofitTask> provideLoggedInTaskInjector(
      AppDelegate appDelegate) {
    CommonLoggedInComponent component =
        appDelegate.getLoggedInComponent(CommonLoggedInComponent.class);
    return new RetrofitTaskInjector(component);
  }

  // Code that depends on LoggedInScopeNotifier receives the LoggedInScopeRunner.
  @Binds abstract LoggedInScopeNotifier bindLoggedInScopeNotifier(
      LoggedInScopeRunner loggedInScopeRunner);
  // Maps OpenTicketsSettings to RealOpenTicketsSettings.
  @Binds
  abstract OpenTicketsSettings bindOpenTicketsSettings(
      RealOpenTicketsSettings realOpenTicketsSettings);

  // The pending-transactions store also serves as the counter of non-forwarded pending
  // transactions.
  @Binds abstract NonForwardedPendingTransactionsCounter provideNonForwardedPendingPaymentsCounter(PendingTransactionsStore pendingTransactionsStore);
  // Transaction metrics are supplied by Es1TransactionMetrics.
  @Binds abstract TransactionMetrics provideTransactionMetrics(Es1TransactionMetrics es1TransactionMetrics);
}
