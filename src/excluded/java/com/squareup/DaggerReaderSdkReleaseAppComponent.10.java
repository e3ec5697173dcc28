package com.squareup;
import android.app.Application;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.account.LoggedInAccountModule_ProvideUserTokenFactory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.EmailCollectionEnabledSetting_Factory;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.loyalty.LoyaltyAnalytics;
import com.squareup.loyalty.LoyaltyAnalytics_Factory;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.LoyaltyServiceHelper_Factory;
import com.squareup.payment.BillPaymentEvents;
import com.squareup.payment.RealDanglingAuth;
import com.squareup.payment.Transaction;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.payment.pending.RealPendingTransactionsStore;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.quantity.PerUnitFormatter_Factory;
import com.squareup.queue.Cancel;
import com.squareup.queue.Cancel_MembersInjector;
import com.squareup.queue.Capture;
import com.squareup.queue.Capture_MembersInjector;
import com.squareup.queue.Cash;
import com.squareup.queue.Cash_MembersInjector;
import com.squareup.queue.DeclineReceipt;
import com.squareup.queue.EmailReceipt;
import com.squareup.queue.EmailReceiptById;
import com.squareup.queue.EnqueueDeclineReceipt;
import com.squareup.queue.EnqueueEmailReceipt;
import com.squareup.queue.EnqueueEmailReceiptById;
import com.squareup.queue.EnqueueSkipReceipt;
import com.squareup.queue.EnqueueSmsReceipt;
import com.squareup.queue.EnqueueSmsReceiptById;
import com.squareup.queue.Itemize;
import com.squareup.queue.OtherTenderTask;
import com.squareup.queue.PostPaymentTask_MembersInjector;
import com.squareup.queue.QueueService;
import com.squareup.queue.QueueService_LoggedInDependencies_Factory;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.queue.Sign;
import com.squareup.queue.SkipReceipt;
import com.squareup.queue.SmsReceipt;
import com.squareup.queue.SmsReceiptById;
import com.squareup.queue.UploadFailure;
import com.squareup.queue.UploadItemizationPhoto;
import com.squareup.queue.bills.AbstractCompleteBillTask_MembersInjector;
import com.squareup.queue.bills.AddAndCaptureTendersTask;
import com.squareup.queue.bills.AddTendersAndCompleteBillTask;
import com.squareup.queue.bills.AddTendersAndCompleteBillTask_MembersInjector;
import com.squareup.queue.bills.BillTask_MembersInjector;
import com.squareup.queue.bills.CancelBill;
import com.squareup.queue.bills.CancelBill_MembersInjector;
import com.squareup.queue.bills.CaptureTendersTask;
import com.squareup.queue.bills.CashBillTask;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.queue.bills.NoSaleBillTask;
import com.squareup.queue.bills.OtherTenderBillTask;
import com.squareup.queue.bills.RemoveTendersTask;
import com.squareup.queue.cashmanagement.CashDrawerShiftClose;
import com.squareup.queue.cashmanagement.CashDrawerShiftCreate;
import com.squareup.queue.cashmanagement.CashDrawerShiftEmail;
import com.squareup.queue.cashmanagement.CashDrawerShiftEnd;
import com.squareup.queue.cashmanagement.CashDrawerShiftUpdate;
import com.squareup.queue.crm.AccumulateStatusViaEmailTask;
import com.squareup.queue.crm.AttachContactPostPaymentTask;
import com.squareup.queue.crm.AttachContactTask;
import com.squareup.queue.crm.AttachContactTask_MembersInjector;
import com.squareup.queue.crm.EmailCollectionTask;
import com.squareup.queue.crm.ReturnCouponTask;
import com.squareup.queue.crm.SendBuyerLoyaltyStatusTask;
import com.squareup.queue.loyalty.MissedLoyaltyOpportunityTask;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.crm.RolodexService;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LoggedInSettingsModule_ProvideCurrencyFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideEmailCollectionEnabledFactory;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.DurationFormatter;
import com.squareup.text.DurationFormatter_Factory;
import com.squareup.text.Formatter;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.tickets.NoTickets;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.LocationActivity;
import com.squareup.ui.cart.CartEntryModule_ProvideTwoToneCartEntryViewModelFactoryFactory;
import com.squareup.ui.cart.CartEntryViewModelFactory;
import com.squareup.ui.library.UploadItemBitmapTask;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.AndroidModule_ProvideMessageQueueFactory;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Dagger component for the release app scope. Providers held in fields are built once and shared
 * with the nested logged-in component, which reads them through the enclosing instance rather than
 * holding its own copies.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;
  private Provider<RolodexService> provideRolodexServiceProvider;
  private Provider<AccountStatusResponse> provideStatusProvider;
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<LoyaltyService> provideLoyaltyServiceProvider;
  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<Res> provideResProvider;
  private Provider<Locale> provideLocaleProvider;
  private Provider<BillCreationService> provideBillCreationServiceProvider;
  private Provider<PaymentService> providePaymentServiceProvider;

  /**
   * Logged-in subcomponent. It is an inner (non-static) class, so every binding it reads from the
   * app scope, such as the payment, bill creation and Rolodex services, resolves against the one
   * enclosing app component.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<LoggedInScopeRunner> loggedInScopeRunnerProvider;

    private Provider<RealPendingTransactionsStore> realPendingTransactionsStoreProvider;

    private Provider emailCollectionEnabledSettingProvider;

    private Provider<Preference<Boolean>> provideEmailCollectionEnabledProvider;

    private Provider<RxSharedPreferences> provideRx2UserPreferencesProvider;

    private Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider;

    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<DurationFormatter> durationFormatterProvider;

    private Provider<CartEntryViewModelFactory> provideTwoToneCartEntryViewModelFactoryProvider;

    private Provider<BillPaymentEvents> billPaymentEventsProvider;

    private Provider<LocalTenderCache> localTenderCacheProvider;

    private Provider<NoTickets> noTicketsProvider;

    private Provider<TransactionLedgerManager> provideTransactionLedgerManagerProvider;

    private Provider<RealDanglingAuth> realDanglingAuthProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<VoidCompSettings> voidCompSettingsProvider;

    /**
     * Wires a batch of logged-in providers. Order matters: each provider is built from fields
     * assigned earlier, so the email collection preference must exist before the setting that
     * wraps it, and the per-unit and duration formatters must exist before the cart entry view
     * model factory that takes them.
     */
    private void initialize3() {
      // The preference is read from the user-scoped Rx2 preferences, so
      // provideRx2UserPreferencesProvider must already be assigned when this runs; otherwise the
      // factory captures a null provider and fails only on first get().
      this.provideEmailCollectionEnabledProvider = LoggedInSettingsModule_ProvideEmailCollectionEnabledFactory.create(provideRx2UserPreferencesProvider);
      // Wrapped in DoubleCheck so the setting is created at most once per logged-in component and
      // every caller shares that instance. It combines the feature flags, the account status and
      // the stored preference.
      this.emailCollectionEnabledSettingProvider = DoubleCheck.provider(EmailCollectionEnabledSetting_Factory.create(provideFeatureFlagFeaturesProvider, provideStatusProvider, provideEmailCollectionEnabledProvider));
      // Not scoped: each get() builds a new LoyaltyAnalytics over the shared event stream
      // analytics.
      this.loyaltyAnalyticsProvider = LoyaltyAnalytics_Factory.create(eventStreamAnalyticsProvider);
      // realEmployeeManagementProvider is passed as a raw Provider because the factory expects a
      // different declared type than RealEmployeeManagement. It is read here, so it must be
      // assigned before this method runs or the helper receives null.
      this.loyaltyServiceHelperProvider = LoyaltyServiceHelper_Factory.create(provideLoyaltyServiceProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), (Provider) realEmployeeManagementProvider, loyaltyAnalyticsProvider);
      // Combines the money formatter with the app locale; unscoped, so a new formatter is produced
      // per request.
      this.perUnitFormatterProvider = PerUnitFormatter_Factory.create(provideMoneyFormatterProvider, provideLocaleProvider);
      this.durationFormatterProvider = DurationFormatter_Factory.create(provideResProvider);
      // voidCompSettingsProvider, like realEmployeeManagementProvider above, is not assigned in
      // this method and must be set by an earlier initialize step. The resources provider is
      // passed twice on purpose, once directly and once inside durationFormatterProvider.
      this.provideTwoToneCartEntryViewModelFactoryProvider = CartEntryModule_ProvideTwoToneCartEntryViewModelFactoryFactory.create(provideApplicationProvider, perUnitFormatterProvider, voidCompSettingsProvider, provideResProvider, durationFormatterProvider);
    }

    /**
     * Bundles the three task queues and the task watcher used by the queue service while a user is
     * logged in. Each call builds a new dependencies object, but the queues come from this
     * component's getters.
     */
    @Override
    public QueueService.LoggedInDependencies queueServiceLoggedInDependencies() {
      return QueueService_LoggedInDependencies_Factory.newInstance(getPendingCapturesRetrofitQueue(), getTasksRetrofitQueue(), getLocalPaymentsRetrofitQueue(), getForLoggedInTaskWatcher());
    }

    /**
     * The inject methods below populate tasks that were created outside Dagger, for example ones
     * restored from a persisted queue, and so could not receive constructor injection. Each one
     * only delegates to a private helper that sets fields.
     */
    @Override
    public void inject(AddTendersAndCompleteBillTask task) {
      injectAddTendersAndCompleteBillTask(task);
    }

    @Override
    public void inject(AttachContactPostPaymentTask task) {
      injectAttachContactPostPaymentTask(task);
    }

    @Override
    public void inject(AttachContactTask task) {
      injectAttachContactTask(task);
    }

    @Override
    public void inject(Cancel cancel) {
      injectCancel(cancel);
    }

    @Override
    public void inject(CancelBill bill) {
      injectCancelBill(bill);
    }

    @Override
    public void inject(Capture capture) {
      injectCapture(capture);
    }

    @Override
    public void inject(Cash cash) {
      injectCash(cash);
    }

    @Override
    public void inject(CashBillTask task) {
      injectCashBillTask(task);
    }

    @Override
    public void inject(CompleteBill bill) {
      injectCompleteBill(bill);
    }

    @Override
    public void inject(DeclineReceipt receipt) {
      injectDeclineReceipt(receipt);
    }

    @Override
    public void inject(EmailReceipt receipt) {
      injectEmailReceipt(receipt);
    }

    @Override
    public void inject(EnqueueDeclineReceipt receipt) {
      injectEnqueueDeclineReceipt(receipt);
    }

    @Override
    public void inject(EnqueueEmailReceipt receipt) {
      injectEnqueueEmailReceipt(receipt);
    }

    @Override
    public void inject(EmailReceiptById id) {
      injectEmailReceiptById(id);
    }

    @Override
    public void inject(EnqueueEmailReceiptById id) {
      injectEnqueueEmailReceiptById(id);
    }

    @Override
    public void inject(EnqueueSkipReceipt receipt) {
      injectEnqueueSkipReceipt(receipt);
    }

    @Override
    public void inject(EnqueueSmsReceipt receipt) {
      injectEnqueueSmsReceipt(receipt);
    }

    @Override
    public void inject(EnqueueSmsReceiptById id) {
      injectEnqueueSmsReceiptById(id);
    }

    @Override
    public void inject(Itemize itemize) {
      injectItemize(itemize);
    }

    @Override
    public void inject(MissedLoyaltyOpportunityTask task) {
      injectMissedLoyaltyOpportunityTask(task);
    }

    @Override
    public void inject(NoSaleBillTask task) {
      injectNoSaleBillTask(task);
    }

    @Override
    public void inject(OtherTenderTask task) {
      injectOtherTenderTask(task);
    }

    @Override
    public void inject(OtherTenderBillTask task) {
      injectOtherTenderBillTask(task);
    }

    @Override
    public void inject(Sign sign) {
      injectSign(sign);
    }

    @Override
    public void inject(SkipReceipt receipt) {
      injectSkipReceipt(receipt);
    }

    @Override
    public void inject(SmsReceipt receipt) {
      injectSmsReceipt(receipt);
    }

    @Override
    public void inject(SmsReceiptById id) {
      injectSmsReceiptById(id);
    }

    @Override
    public void inject(UploadFailure.ForCapture capture) {
      injectForCapture(capture);
    }

    @Override
    public void inject(UploadFailure.ForSettle settle) {
      injectForSettle(settle);
    }

    @Override
    public void inject(CaptureTendersTask task) {
      injectCaptureTendersTask(task);
    }

    @Override
    public void inject(AddAndCaptureTendersTask task) {
      injectAddAndCaptureTendersTask(task);
    }

    @Override
    public void inject(RemoveTendersTask task) {
      injectRemoveTendersTask(task);
    }

    @Override
    public void inject(AccumulateStatusViaEmailTask task) {
      injectAccumulateStatusViaEmailTask(task);
    }

    @Override
    public void inject(CashDrawerShiftClose close) {
      injectCashDrawerShiftClose(close);
    }

    @Override
    public void inject(CashDrawerShiftCreate create) {
      injectCashDrawerShiftCreate(create);
    }

    @Override
    public void inject(CashDrawerShiftEmail email) {
      injectCashDrawerShiftEmail(email);
    }

    @Override
    public void inject(CashDrawerShiftEnd end) {
      injectCashDrawerShiftEnd(end);
    }

    @Override
    public void inject(CashDrawerShiftUpdate update) {
      injectCashDrawerShiftUpdate(update);
    }

    @Override
    public void inject(ReturnCouponTask task) {
      injectReturnCouponTask(task);
    }

    @Override
    public void inject(UploadItemBitmapTask task) {
      injectUploadItemBitmapTask(task);
    }

    @Override
    public void inject(UploadItemizationPhoto photo) {
      injectUploadItemizationPhoto(photo);
    }

    @Override
    public void inject(SendBuyerLoyaltyStatusTask task) {
      injectSendBuyerLoyaltyStatusTask(task);
    }

    @Override
    public void inject(EmailCollectionTask task) {
      injectEmailCollectionTask(task);
    }

    /**
     * The token is derived from the app scope's optional token string on each call. The factory
     * rejects the absent case, so this is only meaningful inside a logged-in session.
     */
    @Override
    public String userToken() {
      return LoggedInAccountModule_ProvideUserTokenFactory.provideUserToken(DaggerReaderSdkReleaseAppComponent.this.getMaybeUserTokenString());
    }

    @Override
    public PasscodeEmployeeManagement passcodeEmployeeManagement() {
      return passcodeEmployeeManagementProvider.get();
    }

    @Override
    public Transaction transaction() {
      return transactionProvider.get();
    }

    /**
     * Recomputed from the current account status settings on every call rather than cached, so it
     * reflects any later settings update.
     */
    @Override
    public CurrencyCode currencyCode() {
      return LoggedInSettingsModule_ProvideCurrencyFactory.provideCurrency(getAccountStatusSettings());
    }

    @Override
    public RolodexServiceHelper rolodexServiceHelper() {
      return realRolodexServiceHelperProvider.get();
    }

    /**
     * Like currencyCode, this builds a new JailKeeper from the account status settings on every
     * call instead of reusing one.
     */
    @Override
    public JailKeeper jailKeeper() {
      return ReaderSdkLoggedInModule_ProvideJailKeeperFactory.provideJailKeeper(getAccountStatusSettings());
    }

    @Override
    public LoggedInScopeRunner loggedInScopeRunner() {
      return loggedInScopeRunnerProvider.get();
    }

    @Override
    public PendingTransactionsStore pendingTransactionsStore() {
      return realPendingTransactionsStoreProvider.get();
    }

    /**
     * Returns a new subcomponent each time. Callers that need a stable graph for one activity
     * should hold the returned instance.
     */
    @Override
    public LocationActivity.Component locationActivity() {
      return new LA_ComponentImpl();
    }

    @Override
    public ReaderSdkMainActivityComponent mainActivity() {
      return new ReaderSdkMainActivityComponentImpl();
    }

    /**
     * Fields are set from the outermost superclass inward: RpcThreadTask schedulers, then BillTask
     * tickets, then AbstractCompleteBillTask services, then this class's own members. This mirrors
     * the generated members-injector order.
     */
    private AddTendersAndCompleteBillTask injectAddTendersAndCompleteBillTask(AddTendersAndCompleteBillTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      BillTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      // The enclosing instance is named explicitly so it is clear the bill creation service is the
      // app-scoped provider, not a logged-in one.
      AbstractCompleteBillTask_MembersInjector.injectService(instance, DaggerReaderSdkReleaseAppComponent.this.provideBillCreationServiceProvider.get());
      AbstractCompleteBillTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      AbstractCompleteBillTask_MembersInjector.injectDanglingAuth(instance, realDanglingAuthProvider.get());
      // The last local payment server id comes from a local setting and is shared with Cash and
      // the post-payment tasks, so all of them read and write the same stored value.
      AddTendersAndCompleteBillTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      AddTendersAndCompleteBillTask_MembersInjector.injectAddTendersRequestServerIds(instance, getLocalSettingOfAddTendersRequestServerIds());
      AddTendersAndCompleteBillTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      AddTendersAndCompleteBillTask_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
      AddTendersAndCompleteBillTask_MembersInjector.injectSettings(instance, DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
      AddTendersAndCompleteBillTask_MembersInjector.injectBillPaymentEvents(instance, billPaymentEventsProvider.get());
      return instance;
    }

    /**
     * Only PostPaymentTask members are injected. AttachContactPostPaymentTask is given the task
     * queue and the ids of the last local payment and the last capture, with no scheduler or
     * service injection.
     */
    private AttachContactPostPaymentTask injectAttachContactPostPaymentTask(AttachContactPostPaymentTask instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    private AttachContactTask injectAttachContactTask(AttachContactTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      AttachContactTask_MembersInjector.injectRolodexService(instance, provideRolodexServiceProvider.get());
      return instance;
    }

    /**
     * Cancel receives only the payment service, unlike CancelBill, which also receives schedulers
     * and the ledger.
     */
    private Cancel injectCancel(Cancel instance) {
      Cancel_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private CancelBill injectCancelBill(CancelBill instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      // No enclosing-instance qualifier is used here, but it still resolves to the app component's
      // bill creation service field, because the inner class has no field of that name.
      CancelBill_MembersInjector.injectService(instance, provideBillCreationServiceProvider.get());
      CancelBill_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      return instance;
    }

    /**
     * Capture shares the last-capture-payment-id setting with PostPaymentTask, and the task queue
     * it receives is the same one behind queueServiceLoggedInDependencies.
     */
    private Capture injectCapture(Capture instance) {
      Capture_MembersInjector.injectAfterCapture(instance, getAfterCapture());
      Capture_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      // The message queue is provided fresh on each injection through the static factory method,
      // not from a held provider.
      Capture_MembersInjector.injectMessageQueue(instance, AndroidModule_ProvideMessageQueueFactory.provideMessageQueue());
      Capture_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      Capture_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      Capture_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      Capture_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      return instance;
    }

    /**
     * Cash takes the same last-local-payment-server-id setting and local tender cache as
     * AddTendersAndCompleteBillTask, so both payment paths update shared local state.
     */
    private Cash injectCash(Cash instance) {
      Cash_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      Cash_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      Cash_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      Cash_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      Cash_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      return instance;
    }
  }
}
