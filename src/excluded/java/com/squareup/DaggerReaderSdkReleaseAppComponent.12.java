package com.squareup;
import com.squareup.address.AddressLayoutRunner;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiRequestController;
import com.squareup.api.ApiSessionLogger;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.applet.AppletSelection;
import com.squareup.applet.AppletsDrawerPresenter;
import com.squareup.applet.AppletsDrawerRunner;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadEventSink;
import com.squareup.brandaudio.BrandAudioSettingsController;
import com.squareup.buyercheckout.BuyerCartCoordinator;
import com.squareup.buyercheckout.PaymentPromptCoordinator;
import com.squareup.card.ExpirationHelper;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.FirmwareUpdateScreenHandler;
import com.squareup.checkoutflow.DefaultCheckoutflowConfigFactory;
import com.squareup.checkoutflow.emoney.EmoneyViewFactory;
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionCoordinator;
import com.squareup.checkoutflow.emoney.miryo.MiryoCancelDialogFactory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyAddTenderProcessor;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyDisplayRequestTextHelper;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCancelDialogFactory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCoordinator;
import com.squareup.checkoutflow.payother.PayOtherLayoutRunner;
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteCoordinator;
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogFactory;
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputCoordinator;
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionCoordinator;
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptCoordinator;
import com.squareup.checkoutflow.selecttender.SelectTenderCoordinator;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory;
import com.squareup.cnp.CnpFeesMessageHelper;
import com.squareup.cogs.NoCogs;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.log.HudToasterLogger;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.navigation.NavigationListener;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.BillPayment;
import com.squareup.payment.CardConverter;
import com.squareup.payment.InvoicePayment;
import com.squareup.payment.PaymentCapturer;
import com.squareup.payment.PaymentFlowTaskProvider;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.offline.EnqueueStoredPaymentRunner;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.TicketPayload;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.queue.UpdateProfileImage;
import com.squareup.queue.UploadItemizationPhoto;
import com.squareup.queue.UploadItemizationPhoto_MembersInjector;
import com.squareup.queue.cashmanagement.CashDrawerShiftEmail;
import com.squareup.queue.cashmanagement.CashDrawerShiftEmail_MembersInjector;
import com.squareup.queue.cashmanagement.CashDrawerShiftEnd;
import com.squareup.queue.cashmanagement.CashDrawerShiftEnd_MembersInjector;
import com.squareup.queue.cashmanagement.CashDrawerShiftUpdate;
import com.squareup.queue.cashmanagement.CashDrawerShiftUpdate_MembersInjector;
import com.squareup.queue.crm.EmailCollectionTask;
import com.squareup.queue.crm.EmailCollectionTask_MembersInjector;
import com.squareup.queue.crm.ReturnCouponTask;
import com.squareup.queue.crm.ReturnCouponTask_MembersInjector;
import com.squareup.queue.crm.SendBuyerLoyaltyStatusTask;
import com.squareup.queue.crm.SendBuyerLoyaltyStatusTask_MembersInjector;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.register.widgets.HudToaster;
import com.squareup.register.widgets.NohoDatePickerRunner;
import com.squareup.register.widgets.NohoDurationPickerRunner;
import com.squareup.server.ImageService;
import com.squareup.server.cashmanagement.CashManagementService;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.tenderpayment.DefaultTenderCompleter;
import com.squareup.tenderpayment.SelectMethodCoordinator;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedLayoutRunner;
import com.squareup.tenderpayment.separatetender.SeparateCustomEvenCoordinator;
import com.squareup.tenderpayment.separatetender.SeparateTenderCoordinator;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.tmn.CardReaderHelper;
import com.squareup.tmn.EmoneyAnalyticsLogger;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeWorkflow;
import com.squareup.ui.buyer.DisplayNameProvider;
import com.squareup.ui.buyer.auth.CardProcessingWorkflow;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableLayoutRunner;
import com.squareup.ui.buyer.tip.TipCoordinator;
import com.squareup.ui.buyer.tip.TipInputCoordinator;
import com.squareup.ui.buyer.workflow.BuyerScopeViewFactory;
import com.squareup.ui.cardreader.BatteryLevelToaster;
import com.squareup.ui.cart.BuyerCartFormatter;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.CreateGroupFlow;
import com.squareup.ui.library.UploadItemBitmapTask;
import com.squareup.ui.library.UploadItemBitmapTask_MembersInjector;
import com.squareup.ui.main.BadKeyboardHider;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.main.LocationPresenter;
import com.squareup.ui.main.MainActivityContainer;
import com.squareup.ui.main.MainActivityScopeRegistrar;
import com.squareup.ui.main.PaymentFlowHistoryFactoryStarter;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.ui.seller.InstrumentOnFileSellerWorkflow;
import com.squareup.ui.settings.signatureAndReceipt.DefaultChangeHudToaster;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;
import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.workflow.WorkflowViewFactory;
import shadow.mortar.Scoped;

/**
 * Root component for the release app graph. Nested classes reach its providers through the
 * qualified DaggerReaderSdkReleaseAppComponent.this form, so outer provider fields must stay
 * non-static and be assigned before any nested component's injector runs.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<CashManagementService> provideCashManagementServiceProvider;

  private Provider<ImageService> provideImageServiceProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<PaymentService> providePaymentServiceProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<LoyaltyService> provideLoyaltyServiceProvider;

  /**
   * The nested components also declare fields named factoryProvider, and those shadow this one.
   * Inside them, an unqualified factoryProvider never means this feature-flag factory provider.
   */
  private Provider<FeatureFlagFeatures.Factory> factoryProvider;

  /**
   * Logged-in scope, held as an inner class of the app component. It lives only as long as its
   * enclosing instance and reads app-wide services from that instance.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
    implements ReaderSdkReleaseLoggedInComponent {
    /**
     * Each numeric suffix only keeps these names distinct from each other. The number does not
     * match any order of the types, so look up a provider by its declared type rather than by its
     * suffix.
     */
    private Provider<ThermalBitmapBuilder.Factory> factoryProvider;

    private Provider<ItemPhoto.Factory> factoryProvider2;

    /**
     * These providers are declared without a type argument, so get() returns Object. Any caller
     * must cast the result to the type it expects.
     */
    private Provider factoryProvider3;

    private Provider factoryProvider4;

    private Provider factoryProvider5;

    private Provider<BillPayment.Factory> factoryProvider6;

    private Provider<InvoicePayment.Factory> factoryProvider7;

    private Provider<PaymentFlowTaskProvider.Factory> factoryProvider8;

    private Provider<TicketPayload.Factory> factoryProvider9;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    /**
     * Fills in the two scheduler fields shared by the RPC thread task base class, then the cash
     * management service. Each get() runs once per injection, so the scoping of that provider
     * decides whether instances share a service.
     */
    private CashDrawerShiftEmail injectCashDrawerShiftEmail(CashDrawerShiftEmail instance) {
      // The main and RPC schedulers come from static factory calls rather than stored providers.
      // This repeats in every RPC task injector below, so a change to scheduler wiring has to
      // touch each of them.
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      CashDrawerShiftEmail_MembersInjector.injectCashManagementService(instance, DaggerReaderSdkReleaseAppComponent.this.provideCashManagementServiceProvider.get());
      return instance;
    }

    private CashDrawerShiftEnd injectCashDrawerShiftEnd(CashDrawerShiftEnd instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      CashDrawerShiftEnd_MembersInjector.injectCashManagementService(instance, DaggerReaderSdkReleaseAppComponent.this.provideCashManagementServiceProvider.get());
      return instance;
    }

    private CashDrawerShiftUpdate injectCashDrawerShiftUpdate(CashDrawerShiftUpdate instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      CashDrawerShiftUpdate_MembersInjector.injectCashManagementService(instance, DaggerReaderSdkReleaseAppComponent.this.provideCashManagementServiceProvider.get());
      return instance;
    }

    /**
     * Unlike the other RPC tasks, the loyalty service here comes from getLoyaltyServiceHelper()
     * and not from provideLoyaltyServiceProvider. ReturnCouponTask therefore may not receive the
     * same object that SendBuyerLoyaltyStatusTask gets.
     */
    private ReturnCouponTask injectReturnCouponTask(ReturnCouponTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      ReturnCouponTask_MembersInjector.injectLoyaltyService(instance, getLoyaltyServiceHelper());
      return instance;
    }

    /**
     * Receives members from both scopes: the image service, bus and file executor from the app
     * component, and the item photo factory from this logged-in component.
     */
    private UploadItemBitmapTask injectUploadItemBitmapTask(UploadItemBitmapTask instance) {
      UploadItemBitmapTask_MembersInjector.injectImageService(instance, DaggerReaderSdkReleaseAppComponent.this.provideImageServiceProvider.get());
      // The provider is typed as BadBus, but the injector takes a BadEventSink. This cast is only
      // valid while BadBus keeps that type.
      UploadItemBitmapTask_MembersInjector.injectBus(instance, (BadEventSink) DaggerReaderSdkReleaseAppComponent.this.provideBusProvider.get());
      // A new NoCogs is built on every injection, so uploads never share a catalog instance.
      UploadItemBitmapTask_MembersInjector.injectCogs(instance, new NoCogs());
      UploadItemBitmapTask_MembersInjector.injectItemPhotos(instance, factoryProvider2.get());
      // The SerialExecutor from the provider is passed as a plain Executor. The serial ordering of
      // file work comes from the executor itself, and the task does not enforce it.
      UploadItemBitmapTask_MembersInjector.injectFileThreadExecutor(instance, (Executor) DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider.get());
      return instance;
    }

    /**
     * Does not extend the RPC task wiring. It gets the main thread directly, plus Picasso and the
     * serial file executor, and no schedulers are injected.
     */
    private UploadItemizationPhoto injectUploadItemizationPhoto(UploadItemizationPhoto instance) {
      UploadItemizationPhoto_MembersInjector.injectPaymentService(instance, DaggerReaderSdkReleaseAppComponent.this.providePaymentServiceProvider.get());
      UploadItemizationPhoto_MembersInjector.injectMainThread(instance, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider.get());
      UploadItemizationPhoto_MembersInjector.injectPicasso(instance, DaggerReaderSdkReleaseAppComponent.this.providePicassoProvider.get());
      UploadItemizationPhoto_MembersInjector.injectFileThreadExecutor(instance, (Executor) DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider.get());
      return instance;
    }

    /**
     * The loyalty service is taken straight from the app-level provider, unlike
     * injectReturnCouponTask.
     */
    private SendBuyerLoyaltyStatusTask injectSendBuyerLoyaltyStatusTask(SendBuyerLoyaltyStatusTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      SendBuyerLoyaltyStatusTask_MembersInjector.injectLoyalty(instance, DaggerReaderSdkReleaseAppComponent.this.provideLoyaltyServiceProvider.get());
      return instance;
    }

    /**
     * The rolodex helper comes from this logged-in scope's provider, so it follows this scope's
     * lifetime and not the app's.
     */
    private EmailCollectionTask injectEmailCollectionTask(EmailCollectionTask instance) {
      RpcThreadTask_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
      RpcThreadTask_MembersInjector.injectRpcScheduler(instance, Rx1SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
      EmailCollectionTask_MembersInjector.injectRolodex(instance, realRolodexServiceHelperProvider.get());
      return instance;
    }

    @Override
    public void inject(UpdateProfileImage image) {
    }

    /**
     * Main-activity scope nested inside the logged-in component. Its own factoryProvider,
     * factoryProvider2 and similar fields shadow the logged-in fields of the same names, so inside
     * this class those names refer only to the activity-level bindings.
     */
    private final class ReaderSdkMainActivityComponentImpl
      implements ReaderSdkMainActivityComponent {
      private Provider<AddressLayoutRunner> addressLayoutRunnerProvider;

      private Provider<AndroidNfcState> androidNfcStateProvider;

      private Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<ApiRequestController> apiRequestControllerProvider;

      private Provider<ApiSessionLogger> apiSessionLoggerProvider;

      private Provider<ApiTransactionController> apiTransactionControllerProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<AppletSelection> appletSelectionProvider;

      private Provider<AppletsDrawerPresenter> appletsDrawerPresenterProvider;

      private Provider<AppletsDrawerRunner> appletsDrawerRunnerProvider;

      private Provider<BadKeyboardHider> badKeyboardHiderProvider;

      private Provider<BatteryLevelToaster> batteryLevelToasterProvider;

      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider;

      private Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

      private Provider<BuyerCartFormatter> buyerCartFormatterProvider;

      private Provider<BuyerScopeViewFactory> buyerScopeViewFactoryProvider;

      private Provider<BuyerScopeWorkflow> buyerScopeWorkflowProvider;

      private Provider buyerWorkflowProvider;

      private Provider<CardConverter> cardConverterProvider;

      private Provider<CardProcessingWorkflow> cardProcessingWorkflowProvider;

      private Provider<CardReaderHelper> cardReaderHelperProvider;

      private Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

      private Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider;

      private Provider<CreateGroupFlow> createGroupFlowProvider;

      private Provider<DefaultChangeHudToaster> defaultChangeHudToasterProvider;

      private Provider<DefaultCheckoutflowConfigFactory> defaultCheckoutflowConfigFactoryProvider;

      private Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider;

      private Provider<DefaultTenderCompleter> defaultTenderCompleterProvider;

      private Provider<DisplayNameProvider> displayNameProvider;

      private Provider<EmoneyAddTenderProcessor> emoneyAddTenderProcessorProvider;

      private Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider;

      private Provider<EmoneyDisplayRequestTextHelper> emoneyDisplayRequestTextHelperProvider;

      private Provider<EmoneyViewFactory> emoneyViewFactoryProvider;

      private Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider;

      private Provider<EnqueueStoredPaymentRunner> enqueueStoredPaymentRunnerProvider;

      private Provider<ExpirationHelper> expirationHelperProvider;

      /**
       * Same TicketPayload.Factory type as factoryProvider9 in the enclosing component, but this
       * is a separate field in the activity scope. Which provider is used depends on which scope's
       * field is read.
       */
      private Provider<TicketPayload.Factory> factoryProvider;

      private Provider<EmoneyPaymentProcessingCancelDialogFactory.Factory> factoryProvider10;

      private Provider<MiryoCancelDialogFactory.Factory> factoryProvider11;

      private Provider<TipCoordinator.Factory> factoryProvider12;

      private Provider<TipInputCoordinator.Factory> factoryProvider13;

      private Provider<PayOtherLayoutRunner.Factory> factoryProvider14;

      private Provider<SelectTenderCoordinator.Factory> factoryProvider15;

      private Provider<StoreAndForwardQuickEnableLayoutRunner.Factory> factoryProvider16;

      private Provider<ReceiptSelectionCoordinator.Factory> factoryProvider17;

      private Provider<ReceiptInputCoordinator.Factory> factoryProvider18;

      private Provider<ReceiptCompleteCoordinator.Factory> factoryProvider19;

      private Provider<SelectMethodCoordinator.Factory> factoryProvider2;

      private Provider<ReceiptSmsMarketingPromptCoordinator.Factory> factoryProvider20;

      private Provider<ReceiptErrorDialogFactory.Factory> factoryProvider21;

      private Provider<SoloSellerCashReceivedLayoutRunner.Factory> factoryProvider3;

      private Provider<BuyerCartCoordinator.Factory> factoryProvider4;

      private Provider<PaymentPromptCoordinator.Factory> factoryProvider5;

      private Provider<SeparateTenderCoordinator.Factory> factoryProvider6;

      private Provider<SeparateCustomEvenCoordinator.Factory> factoryProvider7;

      private Provider<EmoneyBrandSelectionCoordinator.Factory> factoryProvider8;

      private Provider<EmoneyPaymentProcessingCoordinator.Factory> factoryProvider9;

      private Provider<FailureMessageFactory> failureMessageFactoryProvider;

      private Provider<FirmwareUpdateScreenHandler> firmwareUpdateScreenHandlerProvider;

      /**
       * Both this set and forMainActivitySetOfWorkflowViewFactoryProvider have type
       * Set<WorkflowViewFactory>. Only the field name tells the buyer set apart from the
       * main-activity set, so pick the field by name, not by type.
       */
      private Provider<Set<WorkflowViewFactory>> forBuyerSetOfWorkflowViewFactoryProvider;

      private Provider<Set<Scoped>> forMainActivitySetOfScopedProvider;

      private Provider<Set<TenderOptionFactory>> forMainActivitySetOfTenderOptionFactoryProvider;

      private Provider<Set<WorkflowViewFactory>> forMainActivitySetOfWorkflowViewFactoryProvider;

      private Provider<HudToasterLogger> hudToasterLoggerProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<InstrumentOnFileSellerWorkflow> instrumentOnFileSellerWorkflowProvider;

      private Provider<LocationPresenter> locationPresenterProvider;

      /**
       * Also declared in the logged-in component. This field shadows that one within the activity
       * class.
       */
      private Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

      private Provider<MainActivityContainer> mainActivityContainerProvider;

      private Provider<MainActivityScopeRegistrar> mainActivityScopeRegistrarProvider;

      private Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

      private Provider<NavigationListener> navigationListenerProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      private Provider<NohoDatePickerRunner> nohoDatePickerRunnerProvider;

      private Provider<NohoDurationPickerRunner> nohoDurationPickerRunnerProvider;

      private Provider<OrderEntryScreenState> orderEntryScreenStateProvider;

      /**
       * Also declared in the logged-in component. This field shadows that one within the activity
       * class.
       */
      private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

      /**
       * Raw Provider: get() returns Object and needs a cast at the point of use.
       */
      private Provider parserProvider;

      private Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

      private Provider<PaymentCapturer> paymentCapturerProvider;

      private Provider<PaymentFlowHistoryFactoryStarter> paymentFlowHistoryFactoryStarterProvider;

      private Provider<PaymentHudToaster> paymentHudToasterProvider;

      private Provider<PaymentInputHandler> paymentInputHandlerProvider;

      /**
       * Also declared in the logged-in component. This field shadows that one within the activity
       * class.
       */
      private Provider<PerUnitFormatter> perUnitFormatterProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<PosCofDippedCardInfoProcessor> posCofDippedCardInfoProcessorProvider;
    }
  }
}
