/*
 * Builds MainActivityContainer instances for Dagger. The constructor, or create, stores one
 * Provider per container dependency. Each get() call resolves those providers and hands the
 * results to newInstance, which calls the container constructor with the arguments in the same
 * fixed order. Twenty dependencies are fetched right away with Provider.get(). The other six are
 * wrapped with DoubleCheck.lazy, so they are not created until the container first calls get() on
 * them. The factory keeps no container of its own, so every get() call constructs a new one.
 */
package com.squareup.ui.main;

import com.squareup.analytics.DeepLinkHelper;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.salesreport.SalesReportDetailLevelHolder;
import com.squareup.applet.Applets;
import com.squareup.container.AdditionalContainerLayerSetup;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.navigation.NavigationListener;
import com.squareup.navigation.ScreenNavigationLogger;
import com.squareup.opentickets.UnsyncedOpenTicketsSpinner;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.permissions.ui.LockScreenMonitor;
import com.squareup.settings.server.Features;
import com.squareup.ui.MainActivityBackHandler;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.widgets.glass.GlassConfirmController;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.mortar.Scoped;

public final class MainActivityContainer_Factory implements Factory<MainActivityContainer> {
  /**
   * Every provider field is assigned once in the constructor and only read in get(), so the same
   * set of providers backs each container this factory builds.
   */
  private final Provider<MainActivityBackHandler> activityBackHandlerProvider;

  /**
   * The registrar reaches the container as Lazy<Scoped>, so building the container does not obtain
   * a Scoped instance; that happens on the container's first call to get() on it.
   */
  private final Provider<Scoped> registrarProvider;

  /**
   * Also wrapped lazily in get(), like the registrar, so the screen runner is not resolved until
   * the container asks for it.
   */
  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  /**
   * Resolved eagerly in get(): building each container calls this provider once.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<GlassConfirmController> glassConfirmControllerProvider;

  private final Provider<JailKeeper> jailKeeperProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  /**
   * One of the six lazily passed dependencies, together with registrar, x2ScreenRunner, applets,
   * lockScreenMonitor and redirectPipelineDecorator; all the others are resolved inside get().
   */
  private final Provider<IntentParser> intentParserProvider;

  private final Provider<Applets> appletsProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  private final Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

  private final Provider<ScreenNavigationLogger> screenNavigationLoggerProvider;

  private final Provider<NavigationListener> navigationListenerProvider;

  private final Provider<SoftInputPresenter> softInputPresenterProvider;

  private final Provider<Home> homeProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  /**
   * Passed lazily as well, so the container can hold it without forcing its creation.
   */
  private final Provider<LockScreenMonitor> lockScreenMonitorProvider;

  private final Provider<RootViewSetup> rootViewSetupProvider;

  private final Provider<UnsyncedOpenTicketsSpinner> unsyncedOpenTicketsSpinnerProvider;

  private final Provider<SalesReportDetailLevelHolder> salesReportDetailLevelHolderProvider;

  /**
   * The nested decorator type belongs to MainActivityContainer itself and is likewise handed over
   * as a Lazy.
   */
  private final Provider<MainActivityContainer.RedirectPipelineDecorator>
      redirectPipelineDecoratorProvider;

  private final Provider<AdditionalContainerLayerSetup> additionalContainerLayerSetupProvider;

  /**
   * Takes the providers in the same order as the container constructor's parameters. Nothing is
   * resolved here, so creating the factory has no effect on the dependency graph.
   */
  public MainActivityContainer_Factory(
      Provider<MainActivityBackHandler> activityBackHandlerProvider,
      Provider<Scoped> registrarProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<Features> featuresProvider,
      Provider<GlassConfirmController> glassConfirmControllerProvider,
      Provider<JailKeeper> jailKeeperProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<IntentParser> intentParserProvider,
      Provider<Applets> appletsProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider,
      Provider<ScreenNavigationLogger> screenNavigationLoggerProvider,
      Provider<NavigationListener> navigationListenerProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<Home> homeProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider,
      Provider<LockScreenMonitor> lockScreenMonitorProvider,
      Provider<RootViewSetup> rootViewSetupProvider,
      Provider<UnsyncedOpenTicketsSpinner> unsyncedOpenTicketsSpinnerProvider,
      Provider<SalesReportDetailLevelHolder> salesReportDetailLevelHolderProvider,
      Provider<MainActivityContainer.RedirectPipelineDecorator> redirectPipelineDecoratorProvider,
      Provider<AdditionalContainerLayerSetup> additionalContainerLayerSetupProvider) {
    // Assignments only. A null provider is stored as is; for an eagerly resolved dependency it
    // shows up as a NullPointerException only when get() calls it.
    this.activityBackHandlerProvider = activityBackHandlerProvider;
    this.registrarProvider = registrarProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.transactionProvider = transactionProvider;
    this.emvSwipePassthroughEnablerProvider = emvSwipePassthroughEnablerProvider;
    this.featuresProvider = featuresProvider;
    this.glassConfirmControllerProvider = glassConfirmControllerProvider;
    this.jailKeeperProvider = jailKeeperProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.intentParserProvider = intentParserProvider;
    this.appletsProvider = appletsProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.systemPermissionsPresenterProvider = systemPermissionsPresenterProvider;
    this.screenNavigationLoggerProvider = screenNavigationLoggerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.softInputPresenterProvider = softInputPresenterProvider;
    this.homeProvider = homeProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
    this.lockScreenMonitorProvider = lockScreenMonitorProvider;
    this.rootViewSetupProvider = rootViewSetupProvider;
    this.unsyncedOpenTicketsSpinnerProvider = unsyncedOpenTicketsSpinnerProvider;
    this.salesReportDetailLevelHolderProvider = salesReportDetailLevelHolderProvider;
    this.redirectPipelineDecoratorProvider = redirectPipelineDecoratorProvider;
    this.additionalContainerLayerSetupProvider = additionalContainerLayerSetupProvider;
  }

  /**
   * Arguments are evaluated left to right. For example, activityBackHandlerProvider.get() runs
   * first, then the registrar provider is only wrapped, then transactionProvider.get() runs, and
   * so on. If any eager provider throws, no container is built and the exception leaves get().
   */
  @Override
  public MainActivityContainer get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once and caches the value,
    // so repeated get() calls on that Lazy return the same instance even when they come from
    // several threads.
    return newInstance(activityBackHandlerProvider.get(), DoubleCheck.lazy(registrarProvider),
        DoubleCheck.lazy(x2ScreenRunnerProvider), transactionProvider.get(),
        emvSwipePassthroughEnablerProvider.get(), featuresProvider.get(),
        glassConfirmControllerProvider.get(), jailKeeperProvider.get(),
        transactionMetricsProvider.get(), DoubleCheck.lazy(intentParserProvider),
        DoubleCheck.lazy(appletsProvider), passcodeEmployeeManagementProvider.get(),
        permissionGatekeeperProvider.get(), apiTransactionControllerProvider.get(),
        systemPermissionsPresenterProvider.get(), screenNavigationLoggerProvider.get(),
        navigationListenerProvider.get(), softInputPresenterProvider.get(), homeProvider.get(),
        deepLinkHelperProvider.get(), DoubleCheck.lazy(lockScreenMonitorProvider),
        rootViewSetupProvider.get(), unsyncedOpenTicketsSpinnerProvider.get(),
        salesReportDetailLevelHolderProvider.get(),
        DoubleCheck.lazy(redirectPipelineDecoratorProvider),
        additionalContainerLayerSetupProvider.get());
  }

  /**
   * Equivalent to the constructor: it forwards the 26 providers unchanged and in the same order,
   * so the two signatures must stay aligned.
   */
  public static MainActivityContainer_Factory create(
      Provider<MainActivityBackHandler> activityBackHandlerProvider,
      Provider<Scoped> registrarProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<Features> featuresProvider,
      Provider<GlassConfirmController> glassConfirmControllerProvider,
      Provider<JailKeeper> jailKeeperProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<IntentParser> intentParserProvider,
      Provider<Applets> appletsProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider,
      Provider<ScreenNavigationLogger> screenNavigationLoggerProvider,
      Provider<NavigationListener> navigationListenerProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<Home> homeProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider,
      Provider<LockScreenMonitor> lockScreenMonitorProvider,
      Provider<RootViewSetup> rootViewSetupProvider,
      Provider<UnsyncedOpenTicketsSpinner> unsyncedOpenTicketsSpinnerProvider,
      Provider<SalesReportDetailLevelHolder> salesReportDetailLevelHolderProvider,
      Provider<MainActivityContainer.RedirectPipelineDecorator> redirectPipelineDecoratorProvider,
      Provider<AdditionalContainerLayerSetup> additionalContainerLayerSetupProvider) {
    // A new factory each time; two factories built from the same providers share those providers
    // but nothing else.
    return new MainActivityContainer_Factory(activityBackHandlerProvider, registrarProvider,
        x2ScreenRunnerProvider, transactionProvider, emvSwipePassthroughEnablerProvider,
        featuresProvider, glassConfirmControllerProvider, jailKeeperProvider,
        transactionMetricsProvider, intentParserProvider, appletsProvider,
        passcodeEmployeeManagementProvider, permissionGatekeeperProvider,
        apiTransactionControllerProvider, systemPermissionsPresenterProvider,
        screenNavigationLoggerProvider, navigationListenerProvider, softInputPresenterProvider,
        homeProvider, deepLinkHelperProvider, lockScreenMonitorProvider, rootViewSetupProvider,
        unsyncedOpenTicketsSpinnerProvider, salesReportDetailLevelHolderProvider,
        redirectPipelineDecoratorProvider, additionalContainerLayerSetupProvider);
  }

  /**
   * Builds a container from values that are already resolved and never touches the providers; the
   * six lazy dependencies must be supplied as Lazy wrappers. The parameter order mirrors
   * MainActivityContainer's constructor, so adding or reordering a dependency there means updating
   * this method, create, the constructor, the fields and get() together.
   */
  public static MainActivityContainer newInstance(MainActivityBackHandler activityBackHandler,
      Lazy<Scoped> registrar, Lazy<MaybeX2SellerScreenRunner> x2ScreenRunner,
      Transaction transaction, EmvSwipePassthroughEnabler emvSwipePassthroughEnabler,
      Features features, GlassConfirmController glassConfirmController, JailKeeper jailKeeper,
      TransactionMetrics transactionMetrics, Lazy<IntentParser> intentParser,
      Lazy<Applets> applets, PasscodeEmployeeManagement passcodeEmployeeManagement,
      PermissionGatekeeper permissionGatekeeper, ApiTransactionController apiTransactionController,
      SystemPermissionsPresenter systemPermissionsPresenter,
      ScreenNavigationLogger screenNavigationLogger, NavigationListener navigationListener,
      SoftInputPresenter softInputPresenter, Home home, DeepLinkHelper deepLinkHelper,
      Lazy<LockScreenMonitor> lockScreenMonitor, RootViewSetup rootViewSetup,
      UnsyncedOpenTicketsSpinner unsyncedOpenTicketsSpinner,
      SalesReportDetailLevelHolder salesReportDetailLevelHolder,
      Lazy<MainActivityContainer.RedirectPipelineDecorator> redirectPipelineDecorator,
      AdditionalContainerLayerSetup additionalContainerLayerSetup) {
    // A plain constructor call with no checks of its own; how null or odd arguments are handled is
    // decided by the container constructor.
    return new MainActivityContainer(activityBackHandler, registrar, x2ScreenRunner, transaction,
        emvSwipePassthroughEnabler, features, glassConfirmController, jailKeeper,
        transactionMetrics, intentParser, applets, passcodeEmployeeManagement,
        permissionGatekeeper, apiTransactionController, systemPermissionsPresenter,
        screenNavigationLogger, navigationListener, softInputPresenter, home, deepLinkHelper,
        lockScreenMonitor, rootViewSetup, unsyncedOpenTicketsSpinner, salesReportDetailLevelHolder,
        redirectPipelineDecorator, additionalContainerLayerSetup);
  }
}
