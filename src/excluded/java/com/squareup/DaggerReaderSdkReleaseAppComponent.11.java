package com.squareup;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.RealDanglingAuth;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.print.LocalTenderCache;
import com.squareup.queue.DeclineReceipt;
import com.squareup.queue.DeclineReceipt_MembersInjector;
import com.squareup.queue.EmailReceipt;
import com.squareup.queue.EmailReceiptById;
import com.squareup.queue.EmailReceiptById_MembersInjector;
import com.squareup.queue.EmailReceipt_MembersInjector;
import com.squareup.queue.EnqueueDeclineReceipt;
import com.squareup.queue.EnqueueEmailReceipt;
import com.squareup.queue.EnqueueEmailReceiptById;
import com.squareup.queue.EnqueueSkipReceipt;
import com.squareup.queue.EnqueueSmsReceipt;
import com.squareup.queue.EnqueueSmsReceiptById;
import com.squareup.queue.Itemize;
import com.squareup.queue.Itemize_MembersInjector;
import com.squareup.queue.OtherTenderTask;
import com.squareup.queue.OtherTenderTask_MembersInjector;
import com.squareup.queue.PostPaymentTask_MembersInjector;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.queue.Sign;
import com.squareup.queue.Sign_MembersInjector;
import com.squareup.queue.SkipReceipt;
import com.squareup.queue.SkipReceipt_MembersInjector;
import com.squareup.queue.SmsReceipt;
import com.squareup.queue.SmsReceiptById;
import com.squareup.queue.SmsReceiptById_MembersInjector;
import com.squareup.queue.SmsReceipt_MembersInjector;
import com.squareup.queue.UploadFailure;
import com.squareup.queue.UploadFailure_MembersInjector;
import com.squareup.queue.bills.AbstractCompleteBillTask_MembersInjector;
import com.squareup.queue.bills.AddAndCaptureTendersTask;
import com.squareup.queue.bills.AddAndCaptureTendersTask_MembersInjector;
import com.squareup.queue.bills.BillTask_MembersInjector;
import com.squareup.queue.bills.CaptureTendersTask;
import com.squareup.queue.bills.CaptureTendersTask_MembersInjector;
import com.squareup.queue.bills.CashBillTask;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.queue.bills.LocalBillTask_MembersInjector;
import com.squareup.queue.bills.NoSaleBillTask;
import com.squareup.queue.bills.OtherTenderBillTask;
import com.squareup.queue.bills.RemoveTendersTask;
import com.squareup.queue.bills.RemoveTendersTask_MembersInjector;
import com.squareup.queue.cashmanagement.CashDrawerShiftClose;
import com.squareup.queue.cashmanagement.CashDrawerShiftClose_MembersInjector;
import com.squareup.queue.cashmanagement.CashDrawerShiftCreate;
import com.squareup.queue.cashmanagement.CashDrawerShiftCreate_MembersInjector;
import com.squareup.queue.crm.AccumulateStatusViaEmailTask;
import com.squareup.queue.crm.AccumulateStatusViaEmailTask_MembersInjector;
import com.squareup.queue.loyalty.MissedLoyaltyOpportunityTask;
import com.squareup.queue.loyalty.MissedLoyaltyOpportunityTask_MembersInjector;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.cashmanagement.CashManagementService;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.server.payment.PaymentService;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.tickets.NoTickets;

import javax.inject.Provider;

/**
 * Raw and unchecked provider types are used throughout, so those warnings are silenced for the
 * whole class rather than at each call.
 */
@SuppressWarnings({"unchecked", "rawtypes", "cast"})
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  // App-wide providers live on the outer component so every logged-in component shares one set of
  // them. They must be assigned before any inject method below runs, or the get() calls throw a
  // NullPointerException.
  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<BillCreationService> provideBillCreationServiceProvider;

  private Provider<CashManagementService> provideCashManagementServiceProvider;

  private Provider<LoyaltyService> provideLoyaltyServiceProvider;

  private Provider<PaymentService> providePaymentServiceProvider;

  // This is a non-static inner class, so it can exist only with an outer component. It reaches the
  // app-wide providers through DaggerReaderSdkReleaseAppComponent.this, while the ledger, tender
  // cache and dangling-auth providers are held per instance.
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    /**
     * These providers, and noTicketsProvider further down, must be set before the first inject
     * call. Each get() hands back whatever the provider's own scoping dictates, which may or may
     * not be a new object.
     */
    private Provider<TransactionLedgerManager> provideTransactionLedgerManagerProvider;

    private Provider<LocalTenderCache> localTenderCacheProvider;

    private Provider<RealDanglingAuth> realDanglingAuthProvider;

    /**
     * Fills the queued cash bill task field by field and returns the same object it was given, so
     * callers can chain it. The injectors run from the most general base type (RpcThreadTask) to
     * the most specific (LocalBillTask), matching the class hierarchy. The values do not depend on
     * each other, so the order only matters for readability.
     */
    private CashBillTask injectCashBillTask(CashBillTask instance) {
      // Each scheduler is fetched through the static factory on every call. No scheduler is stored
      // in a field of this component.
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      BillTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      // The two local settings are built fresh by their getters each time and are not cached here.
      LocalBillTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      LocalBillTask_MembersInjector.injectAddTendersRequestServerIds(instance, getLocalSettingOfAddTendersRequestServerIds());
      LocalBillTask_MembersInjector.injectBillCreationService(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideBillCreationServiceProvider.get());
      LocalBillTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      LocalBillTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      LocalBillTask_MembersInjector.injectTenderProtoFactory(
          instance, getDefaultTenderProtoFactory());
      return instance;
    }

    /**
     * This uses the same LocalBillTask injector set as the cash and other-tender bill tasks. If a
     * member is added to LocalBillTask, all three methods must be updated together, or some tasks
     * will keep a null field.
     */
    private NoSaleBillTask injectNoSaleBillTask(NoSaleBillTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      BillTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      LocalBillTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      LocalBillTask_MembersInjector.injectAddTendersRequestServerIds(instance, getLocalSettingOfAddTendersRequestServerIds());
      LocalBillTask_MembersInjector.injectBillCreationService(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideBillCreationServiceProvider.get());
      LocalBillTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      LocalBillTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      LocalBillTask_MembersInjector.injectTenderProtoFactory(
          instance, getDefaultTenderProtoFactory());
      return instance;
    }

    /**
     * Complete-bill tasks get their bill service through AbstractCompleteBillTask rather than
     * LocalBillTask. They also take the dangling-auth handler, which the local bill tasks never
     * receive.
     */
    private CompleteBill injectCompleteBill(CompleteBill instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      BillTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      AbstractCompleteBillTask_MembersInjector.injectService(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideBillCreationServiceProvider.get());
      AbstractCompleteBillTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      AbstractCompleteBillTask_MembersInjector.injectDanglingAuth(instance, realDanglingAuthProvider.get());
      return instance;
    }

    /**
     * This task does not receive RPC schedulers, so it must not depend on RpcThreadTask members.
     * It talks to PaymentService directly and can enqueue follow-up work on the retrofit task
     * queue.
     */
    private OtherTenderTask injectOtherTenderTask(OtherTenderTask instance) {
      OtherTenderTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      OtherTenderTask_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      OtherTenderTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      OtherTenderTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      OtherTenderTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      return instance;
    }

    /**
     * This set is identical to the one used for cash bill tasks. Keep these methods in sync.
     */
    private OtherTenderBillTask injectOtherTenderBillTask(OtherTenderBillTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      BillTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      LocalBillTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      LocalBillTask_MembersInjector.injectAddTendersRequestServerIds(instance, getLocalSettingOfAddTendersRequestServerIds());
      LocalBillTask_MembersInjector.injectBillCreationService(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideBillCreationServiceProvider.get());
      LocalBillTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      LocalBillTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      LocalBillTask_MembersInjector.injectTenderProtoFactory(
          instance, getDefaultTenderProtoFactory());
      return instance;
    }

    /**
     * The loyalty service comes from the app-wide provider, so it is shared across logged-in
     * components.
     */
    private MissedLoyaltyOpportunityTask injectMissedLoyaltyOpportunityTask(
        MissedLoyaltyOpportunityTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      MissedLoyaltyOpportunityTask_MembersInjector.injectLoyaltyService(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideLoyaltyServiceProvider.get());
      return instance;
    }

    /**
     * The plain receipt tasks only need the payment service. Their Enqueue counterparts instead
     * get the last-payment id settings and the task queue through PostPaymentTask.
     */
    private SkipReceipt injectSkipReceipt(SkipReceipt instance) {
      SkipReceipt_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    /**
     * The Enqueue receipt tasks all share the same three PostPaymentTask members: the last local
     * server id, the last capture id, and the queue. A change to PostPaymentTask must be mirrored
     * in every Enqueue method below.
     */
    private EnqueueSkipReceipt injectEnqueueSkipReceipt(EnqueueSkipReceipt instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    private DeclineReceipt injectDeclineReceipt(DeclineReceipt instance) {
      DeclineReceipt_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private EnqueueDeclineReceipt injectEnqueueDeclineReceipt(
        EnqueueDeclineReceipt instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    private Sign injectSign(Sign instance) {
      Sign_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private Itemize injectItemize(Itemize instance) {
      Itemize_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private SmsReceiptById injectSmsReceiptById(SmsReceiptById instance) {
      SmsReceiptById_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private EnqueueSmsReceiptById injectEnqueueSmsReceiptById(
        EnqueueSmsReceiptById instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    private SmsReceipt injectSmsReceipt(SmsReceipt instance) {
      SmsReceipt_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private EnqueueSmsReceipt injectEnqueueSmsReceipt(EnqueueSmsReceipt instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    private EmailReceiptById injectEmailReceiptById(EmailReceiptById instance) {
      EmailReceiptById_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private EnqueueEmailReceiptById injectEnqueueEmailReceiptById(
        EnqueueEmailReceiptById instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    private EmailReceipt injectEmailReceipt(EmailReceipt instance) {
      EmailReceipt_MembersInjector.injectPaymentService(instance, providePaymentServiceProvider.get());
      return instance;
    }

    private EnqueueEmailReceipt injectEnqueueEmailReceipt(EnqueueEmailReceipt instance) {
      PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, getLastCapturePaymentIdLocalSettingOfString());
      PostPaymentTask_MembersInjector.injectTaskQueue(instance, getTasksRetrofitQueue());
      return instance;
    }

    /**
     * The capture and settle upload-failure variants are injected identically: Gson for
     * serialisation and the crash logger.
     */
    private UploadFailure.ForCapture injectForCapture(UploadFailure.ForCapture instance) {
      // A new Gson instance is requested on every injection, from the static module factory.
      UploadFailure_MembersInjector.injectGson(instance, GsonModule_ProvideGsonFactory.provideGson());
      // The provider is typed as CrashReportingLogger but cast to OhSnapLogger. If the bound
      // logger is any other implementation, this throws ClassCastException at injection time.
      UploadFailure_MembersInjector.injectOhSnapLogger(
          instance, (OhSnapLogger) DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider.get());
      return instance;
    }

    private UploadFailure.ForSettle injectForSettle(UploadFailure.ForSettle instance) {
      UploadFailure_MembersInjector.injectGson(instance, GsonModule_ProvideGsonFactory.provideGson());
      UploadFailure_MembersInjector.injectOhSnapLogger(
          instance, (OhSnapLogger) DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider.get());
      return instance;
    }

    /**
     * This field is declared after the methods that use it. That is fine in Java, but it still has
     * to be assigned before any bill or tender task is injected.
     */
    private Provider<NoTickets> noTicketsProvider;

    /**
     * Capture uses the real capture-tender service wrapper built by
     * getRealServiceCaptureTenderService(), not the raw bill creation service.
     */
    private CaptureTendersTask injectCaptureTendersTask(CaptureTendersTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      CaptureTendersTask_MembersInjector.injectService(instance, getRealServiceCaptureTenderService());
      CaptureTendersTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      CaptureTendersTask_MembersInjector.injectDanglingAuth(instance, realDanglingAuthProvider.get());
      return instance;
    }

    /**
     * This task needs both the capture-tender service and the bill creation service, because it
     * adds tenders and then captures them. Feature flags come from the outer component.
     */
    private AddAndCaptureTendersTask injectAddAndCaptureTendersTask(
        AddAndCaptureTendersTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      AddAndCaptureTendersTask_MembersInjector.injectLastLocalPaymentServerId(instance, getLastLocalPaymentServerIdLocalSettingOfString());
      AddAndCaptureTendersTask_MembersInjector.injectAddTendersRequestServerIds(instance, getLocalSettingOfAddTendersRequestServerIds());
      AddAndCaptureTendersTask_MembersInjector.injectLocalTenderCache(instance, localTenderCacheProvider.get());
      AddAndCaptureTendersTask_MembersInjector.injectTickets(instance, noTicketsProvider.get());
      AddAndCaptureTendersTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      AddAndCaptureTendersTask_MembersInjector.injectFeatures(
          instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
      AddAndCaptureTendersTask_MembersInjector.injectCaptureTenderService(instance, getRealServiceCaptureTenderService());
      AddAndCaptureTendersTask_MembersInjector.injectBillCreationService(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideBillCreationServiceProvider.get());
      return instance;
    }

    /**
     * Removing tenders touches only the ledger and the remove-tender service. It gets no tickets
     * and no tender cache.
     */
    private RemoveTendersTask injectRemoveTendersTask(RemoveTendersTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      RemoveTendersTask_MembersInjector.injectTransactionLedgerManager(instance, provideTransactionLedgerManagerProvider.get());
      RemoveTendersTask_MembersInjector.injectRemoveTenderService(instance, getRealServiceRemoveTenderService());
      return instance;
    }

    private AccumulateStatusViaEmailTask injectAccumulateStatusViaEmailTask(
        AccumulateStatusViaEmailTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      AccumulateStatusViaEmailTask_MembersInjector.injectLoyalty(
          instance, DaggerReaderSdkReleaseAppComponent.this.provideLoyaltyServiceProvider.get());
      return instance;
    }

    /**
     * The cash drawer shift tasks share the app-wide cash management service. They are accessed
     * here through the implicit outer reference, without the
     * DaggerReaderSdkReleaseAppComponent.this qualifier.
     */
    private CashDrawerShiftClose injectCashDrawerShiftClose(CashDrawerShiftClose instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      CashDrawerShiftClose_MembersInjector.injectCashManagementService(instance, provideCashManagementServiceProvider.get());
      return instance;
    }

    private CashDrawerShiftCreate injectCashDrawerShiftCreate(CashDrawerShiftCreate instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(
          instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(
          instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      CashDrawerShiftCreate_MembersInjector.injectCashManagementService(instance, provideCashManagementServiceProvider.get());
      return instance;
    }
  }
}
