/*
 * Builds LoyaltyPresenter objects for a Dagger dependency graph. The factory holds twenty-five
 * providers, one for each LoyaltyPresenter constructor argument. Each call to get asks every
 * provider for a value and hands the results, in a fixed order, to newInstance, which calls the
 * presenter's constructor. create is the static way to wrap a set of providers in a factory.
 * newInstance lets a caller that already holds the dependencies build a presenter without any
 * providers. The providers are the factory's only state, so whether the dependencies are shared or
 * new on each call depends on how each provider is scoped.
 */
package com.squareup.ui.buyer.loyalty;

import com.squareup.analytics.Analytics;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyAnalytics;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.loyalty.LoyaltyRulesFormatter;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.util.Locale;

import javax.inject.Provider;

import shadow.com.squareup.picasso.Picasso;

/**
 * Implements Dagger's Factory so the graph can treat this class as a Provider of LoyaltyPresenter.
 * Every field is final and set once in the constructor, so one factory always draws from the same
 * providers.
 */
public final class LoyaltyPresenter_Factory implements Factory<LoyaltyPresenter> {
  /**
   * Each field's name matches the constructor parameter it was given, but some names differ from
   * the type they supply. The fields below show where.
   */
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  /**
   * Supplies AccountStatusSettings even though the name says only "settings". It becomes the
   * presenter's second constructor argument.
   */
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  /**
   * Supplies the LoyaltyServiceHelper, which the presenter receives under the parameter name
   * "loyalty".
   */
  private final Provider<LoyaltyServiceHelper> loyaltyProvider;

  /**
   * Supplies the PhoneNumberHelper, which the presenter receives as "phoneNumbers".
   */
  private final Provider<PhoneNumberHelper> phoneNumbersProvider;

  private final Provider<Res> resProvider;

  private final Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<RetrofitQueue> retrofitQueueProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TopScreenChecker> topScreenCheckerProvider;

  /**
   * Supplies an RxJava Scheduler. Other Scheduler bindings could exist, so the graph has to choose
   * the main one for this provider.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

  /**
   * Supplies the OfflineModeMonitor, which newInstance names offlineModeMonitor.
   */
  private final Provider<OfflineModeMonitor> offlineModeProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * Supplies the PointsTermsFormatter, which the presenter receives as "pointsFormatter".
   */
  private final Provider<PointsTermsFormatter> pointsFormatterProvider;

  private final Provider<LoyaltyRulesFormatter> loyaltyRulesFormatterProvider;

  /**
   * Stores the providers without checking them or calling them, so no dependency is created until
   * get runs. A null provider only fails later, when get calls it.
   */
  public LoyaltyPresenter_Factory(Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<LoyaltyServiceHelper> loyaltyProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider, Provider<Res> resProvider,
      Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider, Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<Features> featuresProvider, Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Transaction> transactionProvider, Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<Locale> localeProvider, Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<OfflineModeMonitor> offlineModeProvider,
      Provider<CuratedImage> curatedImageProvider, Provider<Picasso> picassoProvider,
      Provider<PointsTermsFormatter> pointsFormatterProvider,
      Provider<LoyaltyRulesFormatter> loyaltyRulesFormatterProvider) {
    // Only assigns fields here. The parameter order must match the order that create uses when it
    // passes its arguments in.
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.settingsProvider = settingsProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.loyaltyProvider = loyaltyProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.resProvider = resProvider;
    this.loyaltyAnalyticsProvider = loyaltyAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.retrofitQueueProvider = retrofitQueueProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.transactionProvider = transactionProvider;
    this.topScreenCheckerProvider = topScreenCheckerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.localeProvider = localeProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.loyaltyDeviceSettingsProvider = loyaltyDeviceSettingsProvider;
    this.offlineModeProvider = offlineModeProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.picassoProvider = picassoProvider;
    this.pointsFormatterProvider = pointsFormatterProvider;
    this.loyaltyRulesFormatterProvider = loyaltyRulesFormatterProvider;
  }

  /**
   * Returns a new LoyaltyPresenter on every call, because newInstance always uses new. Only the
   * dependencies passed in can be shared, depending on each provider's scope.
   */
  @Override
  public LoyaltyPresenter get() {
    // Java evaluates arguments left to right, so the providers are called in the order written,
    // from buyerScopeRunnerProvider to loyaltyRulesFormatterProvider. If one of them throws, the
    // providers after it are never called and no presenter is built. Each of the 25 parameter
    // types appears only once, so putting two arguments in the wrong places would fail to compile
    // rather than quietly swap dependencies.
    return newInstance(buyerScopeRunnerProvider.get(), settingsProvider.get(), checkoutInformationEventLoggerProvider.get(), loyaltyProvider.get(), phoneNumbersProvider.get(), resProvider.get(), loyaltyAnalyticsProvider.get(), analyticsProvider.get(), clockProvider.get(), customerManagementSettingsProvider.get(), featuresProvider.get(), retrofitQueueProvider.get(), employeeManagementProvider.get(), transactionProvider.get(), topScreenCheckerProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get(), localeProvider.get(), loyaltySettingsProvider.get(), loyaltyDeviceSettingsProvider.get(), offlineModeProvider.get(), curatedImageProvider.get(), picassoProvider.get(), pointsFormatterProvider.get(), loyaltyRulesFormatterProvider.get());
  }

  /**
   * Static entry point that has the same parameters in the same order as the constructor. It lets
   * callers get a factory without using the constructor directly.
   */
  public static LoyaltyPresenter_Factory create(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<LoyaltyServiceHelper> loyaltyProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider, Provider<Res> resProvider,
      Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider, Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<Features> featuresProvider, Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Transaction> transactionProvider, Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<Locale> localeProvider, Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<OfflineModeMonitor> offlineModeProvider,
      Provider<CuratedImage> curatedImageProvider, Provider<Picasso> picassoProvider,
      Provider<PointsTermsFormatter> pointsFormatterProvider,
      Provider<LoyaltyRulesFormatter> loyaltyRulesFormatterProvider) {
    // Passes every provider straight through, in the same position it arrived in. Nothing is
    // validated and no provider is called.
    return new LoyaltyPresenter_Factory(buyerScopeRunnerProvider, settingsProvider, checkoutInformationEventLoggerProvider, loyaltyProvider, phoneNumbersProvider, resProvider, loyaltyAnalyticsProvider, analyticsProvider, clockProvider, customerManagementSettingsProvider, featuresProvider, retrofitQueueProvider, employeeManagementProvider, transactionProvider, topScreenCheckerProvider, mainSchedulerProvider, threadEnforcerProvider, localeProvider, loyaltySettingsProvider, loyaltyDeviceSettingsProvider, offlineModeProvider, curatedImageProvider, picassoProvider, pointsFormatterProvider, loyaltyRulesFormatterProvider);
  }

  /**
   * Builds a presenter from dependencies that already exist, skipping the providers entirely. get
   * goes through this method, so both paths create the presenter the same way.
   */
  public static LoyaltyPresenter newInstance(BuyerScopeRunner buyerScopeRunner,
      AccountStatusSettings settings, CheckoutInformationEventLogger checkoutInformationEventLogger,
      LoyaltyServiceHelper loyalty, PhoneNumberHelper phoneNumbers, Res res,
      LoyaltyAnalytics loyaltyAnalytics, Analytics analytics, Clock clock,
      CustomerManagementSettings customerManagementSettings, Features features,
      RetrofitQueue retrofitQueue, EmployeeManagement employeeManagement, Transaction transaction,
      TopScreenChecker topScreenChecker, Scheduler mainScheduler,
      ThreadEnforcer threadEnforcer, Locale locale, LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings, OfflineModeMonitor offlineModeMonitor,
      CuratedImage curatedImage, Picasso picasso, PointsTermsFormatter pointsFormatter,
      LoyaltyRulesFormatter loyaltyRulesFormatter) {
    // The argument order here is LoyaltyPresenter's constructor order. If that constructor gains,
    // loses or reorders a parameter, this call, this method's parameters, get, create, the
    // constructor and the fields all have to change to match.
    return new LoyaltyPresenter(buyerScopeRunner, settings, checkoutInformationEventLogger, loyalty, phoneNumbers, res, loyaltyAnalytics, analytics, clock, customerManagementSettings, features, retrofitQueue, employeeManagement, transaction, topScreenChecker, mainScheduler, threadEnforcer, locale, loyaltySettings, loyaltyDeviceSettings, offlineModeMonitor, curatedImage, picasso, pointsFormatter, loyaltyRulesFormatter);
  }
}
